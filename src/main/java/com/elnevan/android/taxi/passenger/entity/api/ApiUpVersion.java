/*
 * Holds a response with an int code, a text desc and a list of VersionEntity records. Each record
 * has fields named for an Android URL, an APK name, a version number, a lowest-update version,
 * content text, an iOS URL and several flags. The outer class and the nested class are plain beans
 * whose setters store values unchanged and whose getters return them, so nothing is validated. An
 * unset list or string stays null and an unset int stays 0.
 */
package com.elnevan.android.taxi.passenger.entity.api;

import java.util.List;

public class ApiUpVersion {

    private int code;

    private String desc;
    /**
     * Holds VersionEntity items in whatever order the setter received them; it stays null until
     * setData is called.
     */
    private List<VersionEntity> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<VersionEntity> getData() {
        return data;
    }

    public void setData(List<VersionEntity> data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created without an ApiUpVersion instance; VersionEvent
     * carries one of these as its info.
     */
    public static class VersionEntity {

        private String androidurl;
        private String apkName;
        private int isHaveNew;
        private String VersionNO;
        private int IsUpdate;
        private String LowUpateVersion;
        private  String  Content;

        public String getAndroidurl() {
            return androidurl;
        }

        public void setAndroidurl(String androidurl) {
            this.androidurl = androidurl;
        }

        public String getApkName() {
            return apkName;
        }

        public void setApkName(String apkName) {
            this.apkName = apkName;
        }

        public int getIsHaveNew() {
            return isHaveNew;
        }

        public void setIsHaveNew(int isHaveNew) {
            this.isHaveNew = isHaveNew;
        }

        public String getVersionNO() {
            return VersionNO;
        }

        /**
         * The parameter differs from the field only in case, so the assignment needs no this
         * prefix.
         */
        public void setVersionNO(String versionNO) {
            VersionNO = versionNO;
        }

        /**
         * IsLast is a String, unlike the int flags isHaveNew and IsUpdate, so callers must compare
         * it as text.
         */
        private String IsLast;

        public String getIsLast() {
            return IsLast;
        }

        public void setIsLast(String isLast) {
            IsLast = isLast;
        }

        public int getIsUpdate() {
            return IsUpdate;
        }

        public void setIsUpdate(int isUpdate) {
            IsUpdate = isUpdate;
        }

        public String getLowUpateVersion() {
            return LowUpateVersion;
        }

        public void setLowUpateVersion(String lowUpateVersion) {
            LowUpateVersion = lowUpateVersion;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        private String IosUrl;

        public String getIosUrl() {
            return IosUrl;
        }

        public void setIosUrl(String iosUrl) {
            IosUrl = iosUrl;
        }
    }

}

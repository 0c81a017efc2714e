/*
 * Holds a response made of an int code, a text desc and a list of VersionEntity records, each with
 * a version number, update flags, text content and per-platform download fields. The class only
 * stores and returns values, and unlike AppVersion it keeps IsUpdate as an int.
 */
package com.jm.passenger.bean.api;

import java.util.List;

/**
 * 版本更新
 */
public class ApiUpVersion {

    private int code;
    private String desc;
    /**
     * data is null until setData is called and is returned as the same list object; an empty list
     * and a null one are different states, and callers must check for both.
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

    public static class VersionEntity {

        private String VersionNO;
        /**
         * IsUpdate and isHaveNew are ints, so an unset value reads as 0 rather than null, and
         * "never set" looks the same as a 0 that was sent.
         */
        private int IsUpdate;
        private int isHaveNew;
        private String LowUpateVersion;
        private String Content;
        private String IsLast;
        private String IosUrl;
        private String apkName;
        private String androidurl;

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
         * The parameter is lower-camel while the field starts with a capital, so the bare
         * assignment reaches the field; the same holds for the other capitalised setters below.
         */
        public void setVersionNO(String versionNO) {
            VersionNO = versionNO;
        }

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

        public String getIosUrl() {
            return IosUrl;
        }

        public void setIosUrl(String iosUrl) {
            IosUrl = iosUrl;
        }
    }
}

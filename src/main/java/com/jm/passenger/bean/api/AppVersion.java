/*
 * Stores a version record as Strings. In compareVersion it checks the stored VersionNo against a
 * given current version and returns one of the three APP_UPDATE values, raising NEED to FORCE when
 * IsUpdate is 1.
 */
package com.jm.passenger.bean.api;

import com.library.utils.StringUtils;

public class AppVersion {


    public final static int APP_UPDATE_NO = 0;// 不需要
    public final static int APP_UPDATE_NEED = 1;// 需要更新
    public final static int APP_UPDATE_FORCE = 2;// 强制更新


    private String VersionNo;

    private String Introductions;

    private String PlatForm;
    private String DownloadHttp;
    private String FileSize;
    private String IsUpdate;

    /**
     * 主要对比有没有大版本升级
     * 0是不需要更新，1是可以更新，2是必需更新
     */
    public int compareVersion(String versionMsg) {
        // An empty IsUpdate becomes "0" in the field itself, so getIsUpdate returns "0"
        // afterwards; any other non-numeric value throws at parseInt below.
        if (StringUtils.isEmpty(IsUpdate))
            IsUpdate = "0";
        int mode = APP_UPDATE_NO;
        if (!StringUtils.isEmpty(VersionNo)) {
            // A missing part counts as 0, so "1.2" compares as "1.2.0". Non-digits throw
            // NumberFormatException, and parts after the third are ignored.
            String[] date1 = versionMsg.split("\\.");
            String[] date2 = VersionNo.split("\\.");
            // Example: stored 1.2.0 against current 1.1.5 sets mode to 1 at the minor part, then
            // breaks at the patch part with mode still 1; stored 1.0.5 against 1.1.0 breaks at the
            // minor part with mode 0.
            for (int i = 0; i < 3; i++) {
                int webPart = i < date2.length ? Integer.parseInt(date2[i]) : 0;
                int nowPart = i < date1.length ? Integer.parseInt(date1[i]) : 0;
                if (webPart > nowPart) {
                    mode = 1;
                } else if (webPart < nowPart) {
                    break;
                }
            }
        }

        // The literals 1 and 2 equal APP_UPDATE_NEED and APP_UPDATE_FORCE; forcing applies only
        // when a newer version was found, so IsUpdate 1 with equal versions still returns 0.
        if (Integer.parseInt(IsUpdate) == 1 && mode == 1) {
            mode = 2;
        }

        return mode;
    }


    public void setVersionNo(String versionNo) {
        VersionNo = versionNo;
    }

    public void setIntroductions(String introductions) {
        Introductions = introductions;
    }

    public void setPlatForm(String platForm) {
        PlatForm = platForm;
    }

    public void setDownloadHttp(String downloadHttp) {
        DownloadHttp = downloadHttp;
    }

    public void setFileSize(String fileSize) {
        FileSize = fileSize;
    }

    public void setIsUpdate(String isUpdate) {
        IsUpdate = isUpdate;
    }

    public String getVersionNo() {
        return VersionNo;
    }

    public String getIntroductions() {
        return Introductions;
    }

    public String getPlatForm() {
        return PlatForm;
    }

    public String getDownloadHttp() {
        return DownloadHttp;
    }

    public String getFileSize() {
        return FileSize;
    }

    public String getIsUpdate() {
        return IsUpdate;
    }
}

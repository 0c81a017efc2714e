/*
 * Decides whether an app update is needed by comparing a server version string with the running
 * version, then upgrades the result to forced when the server's IsUpdate flag is 1. The three
 * result codes have the same values as the ones in VersionEvent. The other fields are plain text
 * set and read through accessors.
 */
package com.elnevan.android.taxi.passenger.entity.api;

import com.wdl.utils.data.StringUtils;

public class AppVersion {
    public static final int APP_UPDATE_NO = 0;     //无需更新
    public static final int APP_UPDATE_NEED = 1;   //建议更新
    public static final int APP_UPDATE_FORCE = 2;   //强制更新


    private String VersionNo;
    private String Introductions;
    private String PlatForm;
    private String FileSize;
    private String DownloadHttp;
    private String IsUpdate;

    /**
     * versionMsg must be non-null whenever VersionNo is non-empty, and every compared part must be
     * a decimal integer, or Integer.parseInt throws NumberFormatException.
     */
    public int compareVersion(String versionMsg) {
        int result = APP_UPDATE_NO;

        // An empty flag is written back to the field as "0", so after this call getIsUpdate
        // returns "0" instead of null.
        if (StringUtils.isEmpty(IsUpdate))
            IsUpdate = "0";

        // With no server version the result stays APP_UPDATE_NO, and the force check below cannot
        // upgrade it.
        if (!StringUtils.isEmpty(VersionNo)) {
            String[] nowVersions = versionMsg.split("\\.");
            String[] webVersions = VersionNo.split("\\.");

            // Only the first three dot-separated parts are compared, and a missing part counts as
            // 0, so "1.2" equals "1.2.0" and a fourth part is ignored.
            for (int i = 0; i < 3; i++) {
                int webPart = i < webVersions.length ? Integer.parseInt(webVersions[i]) : 0;
                int nowPart = i < nowVersions.length ? Integer.parseInt(nowVersions[i]) : 0;
                // For server "1.3.0" against current "1.2.3": part 0 is equal; part 1 has 3 > 2,
                // which gives NEED; part 2 has 0 < 3, which breaks, and NEED stays. For server
                // "1.0.5" against "2.0.0", part 0 has 1 < 2, which breaks at once and leaves NO.
                if (webPart > nowPart) {
                    result = APP_UPDATE_NEED;
                } else if (webPart < nowPart) {
                    break;
                }
            }
        }
        //根据服务器是否强制更新修改返回更新提示
        if (Integer.parseInt(IsUpdate) == 1 && result == APP_UPDATE_NEED)
            result = APP_UPDATE_FORCE;
        return result;
    }

    public void setVersionNo(String VersionNo) {
        this.VersionNo = VersionNo;
    }

    public void setIntroductions(String Introductions) {
        this.Introductions = Introductions;
    }

    public void setPlatForm(String PlatForm) {
        this.PlatForm = PlatForm;
    }

    public void setDownloadHttp(String DownloadHttp) {
        this.DownloadHttp = DownloadHttp;
    }

    public void setFileSize(String FileSize) {
        this.FileSize = FileSize;
    }

    public void setIsUpdate(String IsUpdate) {
        this.IsUpdate = IsUpdate;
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

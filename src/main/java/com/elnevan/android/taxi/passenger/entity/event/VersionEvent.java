/*
 * Pairs an update mode with the ApiUpVersion.VersionEntity it describes. The constants 0, 1 and 2
 * repeat AppVersion's result codes, so the two sets must stay in step.
 */
package com.elnevan.android.taxi.passenger.entity.event;

import com.elnevan.android.taxi.passenger.entity.api.ApiUpVersion;

public class VersionEvent {
    public static final int APP_UPDATE_NO = 0;     //无需更新
    public static final int APP_UPDATE_NEED = 1;   //建议更新
    public static final int APP_UPDATE_FORCE = 2;   //强制更新

    private int mode;
    /**
     * Stored exactly as passed, with no null check.
     */
    private ApiUpVersion.VersionEntity info;

    public VersionEvent(int mode, ApiUpVersion.VersionEntity info) {
        this.mode = mode;
        this.info = info;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public ApiUpVersion.VersionEntity getInfo() {
        return info;
    }

    public void setInfo(ApiUpVersion.VersionEntity info) {
        this.info = info;
    }
}

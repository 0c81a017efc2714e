/*
 * Event pairing an update mode with ApiUpVersion.VersionEntity info; the three APP_UPDATE_
 * constants name the mode values 0, 1 and 2.
 */
package com.jm.passenger.bean.event;

import com.jm.passenger.bean.api.ApiUpVersion;

public class VersionEvent {
    public static final int APP_UPDATE_NO = 0;
    public static final int APP_UPDATE_NEED = 1;
    public static final int APP_UPDATE_FORCE = 2;
    private int mode; //0不需要更新，1需要更新，2需强制更新
    private ApiUpVersion.VersionEntity info;

    /**
     * The constructor does not check that mode is 0, 1 or 2, so any int passes through, and info
     * is stored even when null.
     */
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

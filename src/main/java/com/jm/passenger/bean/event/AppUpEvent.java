/*
 * Event for the version check. url and desc start null and are filled only by their setters, so
 * new AppUpEvent(0) carries no link or text.
 */
package com.jm.passenger.bean.event;

/**
 * 版本检查结果。mode：0 无需更新，1 可选更新，2 强制更新
 */
public class AppUpEvent {
    int mode;
    String url;
    String desc;

    public AppUpEvent(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}

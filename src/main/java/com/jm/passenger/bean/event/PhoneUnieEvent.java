/*
 * Event pairing a boolean flag with a desc String; the flag's accessors follow the is/set pattern
 * as isUnie and setUnie.
 */
package com.jm.passenger.bean.event;

public class PhoneUnieEvent {
    boolean isUnie;
    String desc;

    public PhoneUnieEvent(boolean isUnie, String desc) {
        this.isUnie = isUnie;
        this.desc = desc;
    }

    public boolean isUnie() {
        return isUnie;
    }

    public void setUnie(boolean unie) {
        isUnie = unie;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}

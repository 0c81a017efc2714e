/*
 * Event carrying one lsh String, set at construction and replaceable through setLsh.
 */
package com.jm.passenger.bean.event;

public class PayLshEvent {
    String lsh;

    public PayLshEvent(String lsh) {
        this.lsh = lsh;
    }

    public String getLsh() {
        return lsh;
    }

    public void setLsh(String lsh) {
        this.lsh = lsh;
    }
}

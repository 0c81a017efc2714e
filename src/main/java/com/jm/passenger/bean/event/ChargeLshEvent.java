/*
 * Event carrying a single lsh String given at construction; the field is package-private and
 * mutable.
 */
package com.jm.passenger.bean.event;

public class ChargeLshEvent {
    String lsh;

    public ChargeLshEvent(String lsh) {
        this.lsh = lsh;
    }

    public String getLsh() {
        return lsh;
    }

    public void setLsh(String lsh) {
        this.lsh = lsh;
    }
}

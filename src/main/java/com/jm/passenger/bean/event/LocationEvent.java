/*
 * Event wrapping one Baidu BDLocation result for subscribers to read.
 */
package com.jm.passenger.bean.event;

import com.baidu.location.BDLocation;

/**
 * 定位结果
 */
public class LocationEvent {
    BDLocation location;

    public LocationEvent(BDLocation location) {
        this.location = location;
    }

    public BDLocation getLocation() {
        return location;
    }
}

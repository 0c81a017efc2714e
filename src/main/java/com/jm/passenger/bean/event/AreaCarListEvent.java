/*
 * Event object carrying one ApiCarListArea. The constructor stores it and the setter can replace
 * it, with no null check in either.
 */
package com.jm.passenger.bean.event;

import com.jm.passenger.bean.ApiCarListArea;

public class AreaCarListEvent {
    private ApiCarListArea carListArea;

    public AreaCarListEvent(ApiCarListArea carListArea) {
        this.carListArea = carListArea;
    }

    public ApiCarListArea getCarListArea() {
        return carListArea;
    }

    public void setCarListArea(ApiCarListArea carListArea) {
        this.carListArea = carListArea;
    }
}

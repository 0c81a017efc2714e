/*
 * Event carrying one DriverToCustomer object, stored as given by the constructor and replaceable
 * through the setter. The field is package-private.
 */
package com.jm.passenger.bean.event;

import com.jm.passenger.bean.api.DriverToCustomer;

public class DriverPostionEvent {
    DriverToCustomer driverToCustomer;

    public DriverPostionEvent(DriverToCustomer driverToCustomer) {
        this.driverToCustomer = driverToCustomer;
    }

    public DriverToCustomer getDriverToCustomer() {
        return driverToCustomer;
    }

    public void setDriverToCustomer(DriverToCustomer driverToCustomer) {
        this.driverToCustomer = driverToCustomer;
    }
}

/*
 * Event carrying one ApiBestCoupn.DataListEntity, set in the constructor and replaceable later.
 */
package com.jm.passenger.bean.event;

import com.jm.passenger.bean.api.ApiBestCoupn;

public class BestCouponsEvent {
    /**
     * Package-private, so code in this package can read or change it without going through the
     * accessors.
     */
    ApiBestCoupn.DataListEntity coupons;

    public BestCouponsEvent(ApiBestCoupn.DataListEntity coupons) {
        this.coupons = coupons;
    }

    public ApiBestCoupn.DataListEntity getCoupons() {
        return coupons;
    }

    public void setCoupons(ApiBestCoupn.DataListEntity coupons) {
        this.coupons = coupons;
    }
}

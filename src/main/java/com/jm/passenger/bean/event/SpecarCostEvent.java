/*
 * Event carrying one CurrentOrderCost set at construction; its package-private field can also be
 * changed directly from within this package.
 */
package com.jm.passenger.bean.event;

import com.jm.passenger.bean.api.CurrentOrderCost;

public class SpecarCostEvent {
    CurrentOrderCost cost;

    public SpecarCostEvent(CurrentOrderCost cost) {
        this.cost = cost;
    }

    public CurrentOrderCost getCost() {
        return cost;
    }

    public void setCost(CurrentOrderCost cost) {
        this.cost = cost;
    }
}

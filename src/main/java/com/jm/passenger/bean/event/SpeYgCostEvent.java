/*
 * Event carrying one ESpecarCost that can be replaced through setCost; unlike in SpecarCostEvent,
 * the cost field here is private.
 */
package com.jm.passenger.bean.event;

import com.jm.passenger.bean.api.ESpecarCost;

public class SpeYgCostEvent {
    private ESpecarCost cost;

    public SpeYgCostEvent(ESpecarCost cost) {
        this.cost = cost;
    }

    public ESpecarCost getCost() {
        return cost;
    }

    public void setCost(ESpecarCost cost) {
        this.cost = cost;
    }
}

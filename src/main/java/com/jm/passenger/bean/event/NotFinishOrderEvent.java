/*
 * Event carrying one ApiCommonResult, stored as given with no null check and replaceable through
 * setResult.
 */
package com.jm.passenger.bean.event;

import com.jm.passenger.bean.api.ApiCommonResult;

public class NotFinishOrderEvent {
    private ApiCommonResult result;

    public NotFinishOrderEvent(ApiCommonResult result) {
        this.result = result;
    }

    public ApiCommonResult getResult() {
        return result;
    }

    public void setResult(ApiCommonResult result) {
        this.result = result;
    }
}

/*
 * Wraps a single String named Result, which is null until setResult runs.
 */
package com.jm.passenger.bean.api;

public class Result {
    private String Result;

    public void setResult(String result) {
        Result = result;
    }

    public String getResult() {
        return Result;
    }
}

/*
 * Wraps a list of DriverEvaluation entries; the getter hands back the stored list itself, which is
 * null until set.
 */
package com.jm.passenger.bean.api;

import java.util.List;

public class DriverEvaResult {
    private List<DriverEvaluation> Result;

    public void setResult(List<DriverEvaluation> Result) {
        this.Result = Result;
    }

    public List<DriverEvaluation> getResult() {
        return Result;
    }
}

/*
 * Wraps a list of photo links for a driver's vehicle.
 */
package com.jm.passenger.bean.api;

import java.util.List;

/**
 * 司机车辆照片列表
 */
public class DriverImgs {

    /**
     * This field is never initialized, so getResult can return null.
     */
    private List<ResultEntity> Result;

    public List<ResultEntity> getResult() {
        return Result;
    }

    public static class ResultEntity {
        private String Plink; // 图片地址

        public String getPlink() {
            return Plink;
        }
    }
}

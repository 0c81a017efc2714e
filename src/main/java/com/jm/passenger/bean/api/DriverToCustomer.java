/*
 * Carries the driver's position and the estimated time to reach the passenger, each kept as text
 * inside a result list.
 */
package com.jm.passenger.bean.api;

import java.util.List;

/**
 * 司机到乘客的位置与预计时间
 */
public class DriverToCustomer {

    private List<ResultEntity> Result;

    public List<ResultEntity> getResult() {
        return Result;
    }

    /**
     * The values stay strings. Turning Lat and Log into numbers is left to whoever reads them.
     */
    public static class ResultEntity {
        private String Lat;       // 司机纬度
        private String Log;       // 司机经度
        private String Timelongs; // 预计到达时间

        public String getLat() {
            return Lat;
        }

        public String getLog() {
            return Log;
        }

        public String getTimelongs() {
            return Timelongs;
        }
    }
}

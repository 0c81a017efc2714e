/*
 * Carries a list of cost snapshots, each a nested DataListEntity that pairs a start point and time
 * with a current point and time, plus money figures for distance, duration and total. Nothing here
 * computes a fee, so totalMoney is whatever was set and is never checked against distanceMoney
 * plus timeLongMoney.
 */
package com.jm.passenger.bean.api;

import java.util.List;

public class CurrentOrderCost {

    /**
     * Null until setDataList runs; the getter returns this same list reference, so changes made
     * through it are seen by every holder of this object.
     */
    private List<DataListEntity> dataList;

    public void setDataList(List<DataListEntity> dataList) {
        this.dataList = dataList;
    }

    public List<DataListEntity> getDataList() {
        return dataList;
    }

    /**
     * Static nested class, so entries can be created without an outer CurrentOrderCost instance.
     */
    public static class DataListEntity {
        private String orderID;
        /**
         * Coordinates and times are Strings while distance and money are doubles, so coordinates
         * need parsing before any distance math.
         */
        private String startLat;
        private String startLng;
        private String startOrderTime;
        private String currentLat;
        private String currentLng;
        private String currentTime;
        /**
         * Double fields start at 0.0, so an entry with nothing set shows zero distance and zero
         * money rather than a missing value.
         */
        private double distance;
        private double distanceMoney;
        private String timeLong;
        private double timeLongMoney;
        private double totalMoney;
        /**
         * Unlike its siblings this field name is capitalized and its accessors sit after the
         * others, but they behave the same way.
         */
        private String FeeDesc;

        public void setOrderID(String orderID) {
            this.orderID = orderID;
        }

        public void setStartLat(String startLat) {
            this.startLat = startLat;
        }

        public void setStartLng(String startLng) {
            this.startLng = startLng;
        }

        public void setStartOrderTime(String startOrderTime) {
            this.startOrderTime = startOrderTime;
        }

        public void setCurrentLat(String currentLat) {
            this.currentLat = currentLat;
        }

        public void setCurrentLng(String currentLng) {
            this.currentLng = currentLng;
        }

        public void setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public void setDistanceMoney(double distanceMoney) {
            this.distanceMoney = distanceMoney;
        }

        public void setTimeLong(String timeLong) {
            this.timeLong = timeLong;
        }

        public void setTimeLongMoney(double timeLongMoney) {
            this.timeLongMoney = timeLongMoney;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }

        public String getOrderID() {
            return orderID;
        }

        public String getStartLat() {
            return startLat;
        }

        public String getStartLng() {
            return startLng;
        }

        public String getStartOrderTime() {
            return startOrderTime;
        }

        public String getCurrentLat() {
            return currentLat;
        }

        public String getCurrentLng() {
            return currentLng;
        }

        public String getCurrentTime() {
            return currentTime;
        }

        public double getDistance() {
            return distance;
        }

        public double getDistanceMoney() {
            return distanceMoney;
        }

        public String getTimeLong() {
            return timeLong;
        }

        public double getTimeLongMoney() {
            return timeLongMoney;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public String getFeeDesc() {
            return FeeDesc;
        }

        public void setFeeDesc(String feeDesc) {
            FeeDesc = feeDesc;
        }
    }
}

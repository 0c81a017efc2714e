/*
 * Wraps one ReturnListEntity holding distance, duration, total price and a TotalLists string, all
 * as text. Both the outer and the nested class implement Serializable, so the whole object can be
 * serialized together.
 */
package com.jm.passenger.bean.api;

import java.io.Serializable;

public class ESpecarCost implements Serializable{

    private ReturnListEntity ReturnList;

    public void setReturnList(ReturnListEntity ReturnList) {
        this.ReturnList = ReturnList;
    }

    public ReturnListEntity getReturnList() {
        return ReturnList;
    }

    /**
     * This type must stay Serializable, because the outer class holds it in a field. Serializing
     * an ESpecarCost throws NotSerializableException if this type is not serializable.
     */
    public static class ReturnListEntity implements Serializable{

        private String Distance;
        private String Timelong;
        private String TotalPrice;
        private String TotalLists;

        public void setTotalPrice(String TotalPrice) {
            this.TotalPrice = TotalPrice;
        }

        public void setDistance(String Distance) {
            this.Distance = Distance;
        }

        public void setTimelong(String Timelong) {
            this.Timelong = Timelong;
        }

        public void setTotalLists(String TotalLists) {
            this.TotalLists = TotalLists;
        }

        public String getTotalPrice() {
            return TotalPrice;
        }

        public String getDistance() {
            return Distance;
        }

        public String getTimelong() {
            return Timelong;
        }

        public String getTotalLists() {
            return TotalLists;
        }
    }
}

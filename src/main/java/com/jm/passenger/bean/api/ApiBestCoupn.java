/*
 * Wraps a list of coupon entries, each with a text ID and a Denomination held as a double, which
 * starts at 0.0 if never set.
 */
package com.jm.passenger.bean.api;

import java.util.List;

public class ApiBestCoupn {

    /**
     * dataList":[{"ID":"00000000-0000-0000-0000-000000000000","Denomination":"0.00"}]
     */

    private List<DataListEntity> dataList;

    public void setDataList(List<DataListEntity> dataList) {
        this.dataList = dataList;
    }

    public List<DataListEntity> getDataList() {
        return dataList;
    }

    public static class DataListEntity {
        private String ID;
        /**
         * Held as a double rather than text, unlike Denomination in ApiCouList, so a value like
         * 0.00 loses its two-decimal form.
         */
        private double Denomination;

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setDenomination(double Denomination) {
            this.Denomination = Denomination;
        }

        public String getID() {
            return ID;
        }

        public double getDenomination() {
            return Denomination;
        }
    }
}

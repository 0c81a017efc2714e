/*
 * Holds a list of records, each with a material name, an amount and an exchange time. All of these
 * are raw Strings with no parsing or checks, and the outer class only wraps the list.
 */
package com.jm.passenger.bean.api;

import java.util.List;

public class ApiJdList {
    /**
     * Null until setRecordList is called; the getter hands back the same list object it was given,
     * so changes made through it show up here too.
     */
    private List<RecordListEntity> RecordList;

    public void setRecordList(List<RecordListEntity> RecordList) {
        this.RecordList = RecordList;
    }

    public List<RecordListEntity> getRecordList() {
        return RecordList;
    }

    public static class RecordListEntity {
        private String MaterialName;
        private String KingtouAmount;
        private String ExchangeTime;

        public void setMaterialName(String MaterialName) {
            this.MaterialName = MaterialName;
        }

        public void setKingtouAmount(String KingtouAmount) {
            this.KingtouAmount = KingtouAmount;
        }

        public void setExchangeTime(String ExchangeTime) {
            this.ExchangeTime = ExchangeTime;
        }

        public String getMaterialName() {
            return MaterialName;
        }

        public String getKingtouAmount() {
            return KingtouAmount;
        }

        public String getExchangeTime() {
            return ExchangeTime;
        }
    }
}

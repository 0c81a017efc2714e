/*
 * Wraps a list of trade records, each with a transaction ID, fair value, type, account, status and
 * time, all Strings stored and returned as given. RechargeListEntity has the same six fields as
 * ChargeDetails but is a separate type, so one cannot be passed where the other is expected.
 */
package com.jm.passenger.bean.api;

import java.util.List;

public class ApiRechargList {
    /**
     * Null until setRechargeList runs; the getter returns the same list, not a copy, so edits made
     * through it change this object's state.
     */
    private List<RechargeListEntity> RechargeList;

    public void setRechargeList(List<RechargeListEntity> RechargeList) {
        this.RechargeList = RechargeList;
    }

    public List<RechargeListEntity> getRechargeList() {
        return RechargeList;
    }

    public static class RechargeListEntity {
        private String TransactionID;
        private String TradeFair;
        /**
         * TradeType and TradeStatus are free text here; no allowed values are checked.
         */
        private String TradeType;
        private String TradeAccount;
        private String TradeStatus;
        private String TradeTime;

        public void setTransactionID(String TransactionID) {
            this.TransactionID = TransactionID;
        }

        public void setTradeFair(String TradeFair) {
            this.TradeFair = TradeFair;
        }

        public void setTradeType(String TradeType) {
            this.TradeType = TradeType;
        }

        public void setTradeAccount(String TradeAccount) {
            this.TradeAccount = TradeAccount;
        }

        public void setTradeStatus(String TradeStatus) {
            this.TradeStatus = TradeStatus;
        }

        public void setTradeTime(String TradeTime) {
            this.TradeTime = TradeTime;
        }

        public String getTransactionID() {
            return TransactionID;
        }

        public String getTradeFair() {
            return TradeFair;
        }

        public String getTradeType() {
            return TradeType;
        }

        public String getTradeAccount() {
            return TradeAccount;
        }

        public String getTradeStatus() {
            return TradeStatus;
        }

        public String getTradeTime() {
            return TradeTime;
        }
    }
}

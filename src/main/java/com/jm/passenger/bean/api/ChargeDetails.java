/*
 * Holds a single trade record with transaction ID, fair value, type, account, status and time as
 * Strings; the fields match RechargeListEntity one for one, but this class has no conversion
 * between the two.
 */
package com.jm.passenger.bean.api;

public class ChargeDetails {
    private String TransactionID;
    /**
     * TradeFair is text, so any arithmetic on it requires parsing, and TradeTime is likewise kept
     * in whatever format arrives.
     */
    private String TradeFair;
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

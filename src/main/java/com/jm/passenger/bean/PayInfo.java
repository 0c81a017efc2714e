/*
 * Carries the details of a finished payment or a top-up, told apart by pay_type. The one-argument
 * constructor stores pay_type as given, while the no-argument one sets it to TYPE_PAY. The price
 * is text, while the tip is a double that starts at 0.0.
 */
package com.jm.passenger.bean;

import java.io.Serializable;

/**
 * 支付成功的订单信息
 */
public class PayInfo implements Serializable {
    public PayInfo(int pay_type) {
        this.pay_type = pay_type;
    }
    public PayInfo() {
        this.pay_type = TYPE_PAY;
    }

    /**
     * Only these two values are defined for pay_type, but neither constructor nor setPay_type
     * checks it, so any int is stored.
     */
    public static final int TYPE_PAY = 0;
    public static final int TYPE_CHARGE = 1;

    private int pay_type;

    private String pay_price;


    private double tip;

    public double getTip() {
        return tip;
    }

    public void setTip(double tip) {
        this.tip = tip;
    }

    private int orderType;

    // 充值 订单号
    private String orderSerno;
    private String customerPayId;


    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public String getPay_price() {
        return pay_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public String getOrderSerno() {
        return orderSerno;
    }

    public void setOrderSerno(String orderSerno) {
        this.orderSerno = orderSerno;
    }

    public String getCustomerPayId() {
        return customerPayId;
    }

    public void setCustomerPayId(String customerPayId) {
        this.customerPayId = customerPayId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * Lists every field, so the output shows which of the two pay types an instance holds as 0 or
     * 1.
     */
    @Override
    public String toString() {
        return "PayInfo{" +
                "pay_type=" + pay_type +
                ", pay_price='" + pay_price + '\'' +
                ", tip=" + tip +
                ", orderType=" + orderType +
                ", orderSerno='" + orderSerno + '\'' +
                ", customerPayId='" + customerPayId + '\'' +
                '}';
    }
}

/*
 * Event carrying Alipay's raw result string, which PayResult can split into its status and result
 * parts.
 */
package com.jm.passenger.bean.event;

/**
 * 支付宝支付结果（支付宝返回的结果串）
 */
public class AliPayEvent {
    String result;

    public AliPayEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}

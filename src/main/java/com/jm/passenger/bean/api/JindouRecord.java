/*
 * Records one exchange entry: the material name, the KingtouAmount and the exchange time. Each is
 * a String with plain accessors and is null until set, so amounts need parsing before they can be
 * summed.
 */
package com.jm.passenger.bean.api;

public class JindouRecord {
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

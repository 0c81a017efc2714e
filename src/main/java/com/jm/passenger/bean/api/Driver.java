/*
 * Holds a driver's profile as seven String fields with plain accessors, each null until its setter
 * runs. Every value stays text, ServiceLevel and Success included, so a caller that ranks or
 * compares them must parse first.
 */
package com.jm.passenger.bean.api;

public class Driver {

    private String WorkNo;
    private String HeadImg;
    private String Name;
    private String MobilePhone;
    private String ServiceLevel;
    /**
     * Success is a String rather than a boolean or a count, and the class gives it no meaning of
     * its own.
     */
    private String Success;
    private String CarNo;

    public void setWorkNo(String WorkNo) {
        this.WorkNo = WorkNo;
    }

    public void setHeadImg(String HeadImg) {
        this.HeadImg = HeadImg;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setMobilePhone(String MobilePhone) {
        this.MobilePhone = MobilePhone;
    }

    public void setServiceLevel(String ServiceLevel) {
        this.ServiceLevel = ServiceLevel;
    }

    public void setSuccess(String Success) {
        this.Success = Success;
    }

    public void setCarNo(String CarNo) {
        this.CarNo = CarNo;
    }

    public String getWorkNo() {
        return WorkNo;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public String getName() {
        return Name;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public String getServiceLevel() {
        return ServiceLevel;
    }

    public String getSuccess() {
        return Success;
    }

    public String getCarNo() {
        return CarNo;
    }
}

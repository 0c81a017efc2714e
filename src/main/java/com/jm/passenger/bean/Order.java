/*
 * Holds one ride order as simple state: int codes for type, car type, status and pay status, and
 * text for ids, coordinates, addresses, amounts and times. The three time fields are set from a
 * Date but kept and returned as text in the DATE_FORMAT pattern, so their setters and getters use
 * different types. Nothing checks the codes or amounts; values are stored exactly as given.
 */
package com.jm.passenger.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 订单完整信息
 */
public class Order implements Serializable {
    /**
     * With this constructor every int field starts at 0, which by the field comments already reads
     * as a grab order that is pending and unpaid; orderTip starts at "0" and the other text fields
     * start as null until set.
     */
    public Order() {
    }

    /**
     * Two-digit year, month, day, 24-hour hour, minute and second with no separators, so the text
     * is always 12 digits; for a time of 21:05:07 the last six are 210507. Because the width is
     * fixed, comparing two such strings orders them by time within one century.
     */
    public static final String DATE_FORMAT = "yyMMddHHmmss";

    // ID 订单号
    private String orderID;

    // 订单编号
    private String orderSerial;

    //订单类型 0:抢单 1:调度单 2:预约单
    private int orderType;

    //订单类型 1:快车，2:出租车
    private int orderCarType;

    //车型
    private int carType;

    //订单状态 0:待服务 1:已完成 -1:已取消
    private int orderStatus;

    //订单支付状态 0:未支付 1:已支付
    private int orderPayStatus;

    // 特殊需求
    private String remark;


    // 上车纬度
    private String startLat;

    // 上车经度
    private String startLng;

    // 起点地址
    private String startAddr;

    // 乘客端下单时间
    private String createDate;


    // 目的地纬度
    private String endLat;

    // 目的地经度
    private String endLng;

    // 目的地地址
    private String endAddr;

    // 结束时间
    private String endDate;

    // 预约单时间
    private String bookDate;

    //取消理由
    private String cancleReason;

    //实际用时
    private String orderUsedTime;

    //实际里程
    private String orderMileage;

    //订单金额
    private String orderAmount;

    //司机得到小费
    private String orderTip = "0";

    //支付方式
    private String orderPayWay;

    //所调司机ID
    private String driverId;

    //乘客电话
    private String passgerPhone;


    public String getPassgerPhone() {
        return passgerPhone;
    }

    public void setPassgerPhone(String passgerPhone) {
        this.passgerPhone = passgerPhone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderSerial() {
        return orderSerial;
    }

    public void setOrderSerial(String orderSerial) {
        this.orderSerial = orderSerial;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getOrderCarType() {
        return orderCarType;
    }

    public void setOrderCarType(int orderCarType) {
        this.orderCarType = orderCarType;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderPayStatus() {
        return orderPayStatus;
    }

    public void setOrderPayStatus(int orderPayStatus) {
        this.orderPayStatus = orderPayStatus;
    }

    public String getStartLat() {
        return startLat;
    }

    public void setStartLat(String startLat) {
        this.startLat = startLat;
    }

    public String getStartLng() {
        return startLng;
    }

    public void setStartLng(String startLng) {
        this.startLng = startLng;
    }

    public String getStartAddr() {
        return startAddr;
    }

    public void setStartAddr(String startAddr) {
        this.startAddr = startAddr;
    }

    /**
     * Returns the stored text, not a Date; to get a Date back, parse it with the same DATE_FORMAT,
     * where SimpleDateFormat places a two-digit year within 80 years before and 20 after the
     * moment that formatter was created.
     */
    public String getCreateDate() {
        return createDate;
    }

    /**
     * Builds a new SimpleDateFormat on each call instead of sharing one, since SimpleDateFormat is
     * not safe for concurrent use; it formats in the JVM's default time zone, so the same Date
     * gives different text on devices set to different zones.
     */
    public void setCreateDate(Date createDate) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        this.createDate = format.format(createDate);
    }

    public String getEndLat() {
        return endLat;
    }

    public void setEndLat(String endLat) {
        this.endLat = endLat;
    }

    public String getEndLng() {
        return endLng;
    }

    public void setEndLng(String endLng) {
        this.endLng = endLng;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * Passes the Date straight to format with no null check, unlike setBookDate, so only a
     * non-null Date should reach it.
     */
    public void setEndDate(Date endDate) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        this.endDate = format.format(endDate);
    }

    public String getBookDate() {
        return bookDate;
    }

    /**
     * A null Date is accepted here and sets bookDate back to null, so an order without a booking
     * time can leave it unset; any other Date is stored as 12-digit DATE_FORMAT text.
     */
    public void setBookDate(Date bookDate) {
        if (bookDate == null) {
            this.bookDate = null;
        } else {
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
            this.bookDate = format.format(bookDate);
        }

    }

    public String getCancleReason() {
        return cancleReason;
    }

    public void setCancleReason(String cancleReason) {
        this.cancleReason = cancleReason;
    }

    public String getOrderUsedTime() {
        return orderUsedTime;
    }

    public void setOrderUsedTime(String orderUsedTime) {
        this.orderUsedTime = orderUsedTime;
    }

    public String getOrderMileage() {
        return orderMileage;
    }

    public void setOrderMileage(String orderMileage) {
        this.orderMileage = orderMileage;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    /**
     * Starts as "0" rather than null, so a tip that was never set still reads as a zero amount;
     * setOrderTip accepts any text, including null, which replaces that default.
     */
    public String getOrderTip() {
        return orderTip;
    }

    public void setOrderTip(String orderTip) {
        this.orderTip = orderTip;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    /**
     * Prints all 25 fields, with text values in single quotes; a field never set appears as null,
     * and passgerPhone and the coordinates are included, so any log of this value carries them.
     */
    @Override
    public String toString() {
        return "Order{" +
                "orderID='" + orderID + '\'' +
                ", orderSerial='" + orderSerial + '\'' +
                ", orderType=" + orderType +
                ", orderCarType=" + orderCarType +
                ", carType=" + carType +
                ", orderStatus=" + orderStatus +
                ", orderPayStatus=" + orderPayStatus +
                ", startLat='" + startLat + '\'' +
                ", startLng='" + startLng + '\'' +
                ", startAddr='" + startAddr + '\'' +
                ", createDate='" + createDate + '\'' +
                ", endLat='" + endLat + '\'' +
                ", endLng='" + endLng + '\'' +
                ", endAddr='" + endAddr + '\'' +
                ", endDate='" + endDate + '\'' +
                ", bookDate='" + bookDate + '\'' +
                ", cancleReason='" + cancleReason + '\'' +
                ", orderUsedTime='" + orderUsedTime + '\'' +
                ", orderMileage='" + orderMileage + '\'' +
                ", orderAmount='" + orderAmount + '\'' +
                ", orderTip='" + orderTip + '\'' +
                ", orderPayWay='" + orderPayWay + '\'' +
                ", driverId='" + driverId + '\'' +
                ", passgerPhone='" + passgerPhone + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}

/*
 * Wraps one history response: an int code, a desc text and a list of order records. Each record is
 * a flat set of 24 text or int fields for one past order, read and written through getters and
 * setters only. Every code-like value, such as Status, OrderType and CarType, is kept as text
 * here, whereas Order holds similar values as ints. Moving data between the two therefore needs
 * parsing and a mapping between differing code tables.
 */
package com.jm.passenger.bean.api;

import java.util.List;

public class ApiHistoryItem {

    /**
     * code and desc start as 0 and null; nothing here interprets code, so reading success or
     * failure from it is up to the caller.
     */
    private int code;
    private String desc;
    /**
     * Returned by reference from getData and null until setData runs, so callers should check it
     * before iterating.
     */
    private List<DataEntity> data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String ActualDistance;//实际里程

        // 行数
        private int ROWNUMS;

        //订单ID
        private String ID;

        //0抢单，1 : 调度，2：预约单,3当前单
        private String OrderAttritute;

        //乘客电话
        private String PassengerPhoneNumber;

        //开始地点
        private String StartAddr;

        //结束地点
        private String EndAddr;

        //预约时间
        private String BookingTime;

        //车号
        private String OrderCarNo;

        //空驶费用  0.00
        private String SeatNo;

        //下单时间
        private String CreateDate;

        //下单状态-1代表取消，0代表待派趟，1代表待分配，2 代表完成，3代表停运)
        private String Status;

        //司机ID
        private String DriversID;

        //OrderType (0 代表抢单，1 代表调度，2 代表接机，3代表送机）
        private String OrderType;

        //1快车，2出租车
        private String CarType;

        //实际发车时间
        private String GetOnCarTime;

        //付款方式
        private String PayMode;

        //金额  0
        private String Amount;

        // 支付状态
        private String PayStatus;

        //需要支付的金额
        private String CustomerPay;

        //时长
        private String UsedTime;

        //司机名称
        private String DriverName;

        //车牌号
        private String CarNum;


        private String ContactMobile;  //乘车人手机号

        public String getActualDistance() {
            return ActualDistance;
        }

        /**
         * Assigns without this because the parameter name starts in lower case and so differs from
         * the field; if the parameter were renamed to ActualDistance, the line would assign the
         * parameter to itself and leave the field unchanged.
         */
        public void setActualDistance(String actualDistance) {
            ActualDistance = actualDistance;
        }

        public String getContactMobile() {
            return ContactMobile;
        }

        /**
         * Same pattern as setActualDistance: the lower-case parameter name is what makes the plain
         * assignment reach the field.
         */
        public void setContactMobile(String contactMobile) {
            ContactMobile = contactMobile;
        }

        public void setROWNUMS(int ROWNUMS) {
            this.ROWNUMS = ROWNUMS;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        /**
         * OrderAttritute adds 3 for a current order, beyond the 0 to 2 that Order.orderType uses
         * for the same grab, dispatch and booked kinds.
         */
        public void setOrderAttritute(String OrderAttritute) {
            this.OrderAttritute = OrderAttritute;
        }

        public void setPassengerPhoneNumber(String PassengerPhoneNumber) {
            this.PassengerPhoneNumber = PassengerPhoneNumber;
        }

        public void setStartAddr(String StartAddr) {
            this.StartAddr = StartAddr;
        }

        public void setEndAddr(String EndAddr) {
            this.EndAddr = EndAddr;
        }

        public void setBookingTime(String BookingTime) {
            this.BookingTime = BookingTime;
        }

        public void setOrderCarNo(String OrderCarNo) {
            this.OrderCarNo = OrderCarNo;
        }

        public void setSeatNo(String SeatNo) {
            this.SeatNo = SeatNo;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        /**
         * The Status codes in the field comment differ from Order.orderStatus: completed is 2 here
         * but 1 in Order, while cancelled is -1 in both, so a record with Status "2" maps to
         * orderStatus 1.
         */
        public void setStatus(String Status) {
            this.Status = Status;
        }

        public void setDriversID(String DriversID) {
            this.DriversID = DriversID;
        }

        /**
         * OrderType here uses 2 and 3 for airport pick-up and drop-off, while Order.orderType uses
         * 2 for a booked order, so the codes can't be copied across as they are.
         */
        public void setOrderType(String OrderType) {
            this.OrderType = OrderType;
        }

        /**
         * CarType uses the same 1 and 2 codes as Order.orderCarType, not Order.carType; converting
         * it with Integer.parseInt throws NumberFormatException on null or non-numeric text.
         */
        public void setCarType(String CarType) {
            this.CarType = CarType;
        }

        public void setGetOnCarTime(String GetOnCarTime) {
            this.GetOnCarTime = GetOnCarTime;
        }

        public void setPayMode(String PayMode) {
            this.PayMode = PayMode;
        }

        public void setAmount(String Amount) {
            this.Amount = Amount;
        }

        public void setPayStatus(String PayStatus) {
            this.PayStatus = PayStatus;
        }

        public void setCustomerPay(String CustomerPay) {
            this.CustomerPay = CustomerPay;
        }

        public void setUsedTime(String UsedTime) {
            this.UsedTime = UsedTime;
        }

        public void setDriverName(String DriverName) {
            this.DriverName = DriverName;
        }

        public void setCarNum(String CarNum) {
            this.CarNum = CarNum;
        }

        /**
         * ROWNUMS is the only int in a record, so it reads 0 when never set, which can't be told
         * apart from a real 0.
         */
        public int getROWNUMS() {
            return ROWNUMS;
        }

        public String getID() {
            return ID;
        }

        public String getOrderAttritute() {
            return OrderAttritute;
        }

        public String getPassengerPhoneNumber() {
            return PassengerPhoneNumber;
        }

        public String getStartAddr() {
            return StartAddr;
        }

        public String getEndAddr() {
            return EndAddr;
        }

        public String getBookingTime() {
            return BookingTime;
        }

        public String getOrderCarNo() {
            return OrderCarNo;
        }

        public String getSeatNo() {
            return SeatNo;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public String getStatus() {
            return Status;
        }

        public String getDriversID() {
            return DriversID;
        }

        public String getOrderType() {
            return OrderType;
        }

        public String getCarType() {
            return CarType;
        }

        public String getGetOnCarTime() {
            return GetOnCarTime;
        }

        public String getPayMode() {
            return PayMode;
        }

        public String getAmount() {
            return Amount;
        }

        public String getPayStatus() {
            return PayStatus;
        }

        public String getCustomerPay() {
            return CustomerPay;
        }

        public String getUsedTime() {
            return UsedTime;
        }

        public String getDriverName() {
            return DriverName;
        }

        public String getCarNum() {
            return CarNum;
        }

        /**
         * Prints all 24 fields, but ContactMobile and ActualDistance come last rather than in
         * declaration order; both phone fields appear in the output, so any log of it carries
         * them.
         */
        @Override
        public String toString() {
            return "DataEntity{" +
                    "ROWNUMS=" + ROWNUMS +
                    ", ID='" + ID + '\'' +
                    ", OrderAttritute='" + OrderAttritute + '\'' +
                    ", PassengerPhoneNumber='" + PassengerPhoneNumber + '\'' +
                    ", StartAddr='" + StartAddr + '\'' +
                    ", EndAddr='" + EndAddr + '\'' +
                    ", BookingTime='" + BookingTime + '\'' +
                    ", OrderCarNo='" + OrderCarNo + '\'' +
                    ", SeatNo='" + SeatNo + '\'' +
                    ", CreateDate='" + CreateDate + '\'' +
                    ", Status='" + Status + '\'' +
                    ", DriversID='" + DriversID + '\'' +
                    ", OrderType='" + OrderType + '\'' +
                    ", CarType='" + CarType + '\'' +
                    ", GetOnCarTime='" + GetOnCarTime + '\'' +
                    ", PayMode='" + PayMode + '\'' +
                    ", Amount='" + Amount + '\'' +
                    ", PayStatus='" + PayStatus + '\'' +
                    ", CustomerPay='" + CustomerPay + '\'' +
                    ", UsedTime='" + UsedTime + '\'' +
                    ", DriverName='" + DriverName + '\'' +
                    ", CarNum='" + CarNum + '\'' +
                    ", ContactMobile='" + ContactMobile + '\'' +
                    ", ActualDistance='" + ActualDistance + '\'' +
                    '}';
        }
    }
}

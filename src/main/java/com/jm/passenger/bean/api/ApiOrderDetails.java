/*
 * Carries one order's details as a Result value plus a nested MsgEntity with the order's
 * addresses, coordinates, driver, payment, timing and rating fields. Every MsgEntity value is a
 * String that the setters store and the getters return as is, with no parsing, defaults or checks,
 * so each field is null until its setter runs. toString is the only method with logic, and it just
 * joins all the fields into one line of text.
 */
package com.jm.passenger.bean.api;

public class ApiOrderDetails {
    /**
     * Result is text, and nothing here ties it to whether Msg is set; a caller reading getMsg()
     * must handle null itself before using any MsgEntity getter.
     */
    private String Result;
    private MsgEntity Msg;


    public void setResult(String Result) {
        this.Result = Result;
    }

    /**
     * setMsg replaces the nested entity reference without copying it, so later changes made
     * through the same MsgEntity object are visible via getMsg.
     */
    public void setMsg(MsgEntity Msg) {
        this.Msg = Msg;
    }

    public String getResult() {
        return Result;
    }

    public MsgEntity getMsg() {
        return Msg;
    }

    /**
     * MsgEntity has 41 String fields, each with one plain setter and one plain getter; adding a
     * field means writing the field, both accessors and its part of toString by hand.
     */
    public static class MsgEntity {
        /**
         * OrderID is kept as text, so comparing two orders means comparing Strings with equals,
         * not with ==.
         */
        private String OrderID;
        private String OrderAttritute;
        private String IsVoice;
        /**
         * BookingTime, CreateDate, EndDate and UsedTime are stored exactly as received; no date or
         * duration format is parsed or enforced here.
         */
        private String BookingTime;
        private String StartAddr;
        /**
         * Coordinates are Strings, so a caller that needs numbers must parse StartLat and StartLng
         * itself, and a null or non-numeric value will fail there, not here.
         */
        private String StartLat;
        private String StartLng;
        private String EndAddr;
        /**
         * EndLat and EndLng follow the same rule as the start pair: plain text, parsed only by
         * callers.
         */
        private String EndLat;
        private String EndLng;
        /**
         * Status and PayStatus hold whatever values arrive; no set of allowed values is checked in
         * this class.
         */
        private String Status;
        private String PayStatus;
        /**
         * The driver fields from DriversID through DriverLng are independent Strings, so one can
         * be set while the others stay null.
         */
        private String DriversID;
        private String DriverName;
        private String Level;
        private String CarNum;
        /**
         * DriverLat and DriverLng, like the other coordinate pairs, must be parsed by the caller
         * before any numeric use.
         */
        private String DriverLat;
        private String DriverLng;
        private String CancellationReason;
        /**
         * Amount and TipsTotal are text; summing them needs parsing, and this class fixes no
         * number format.
         */
        private String Amount;
        private String UsedTime;
        /**
         * TaxiStandDistance is likewise a String, and no unit is recorded in this class.
         */
        private String TaxiStandDistance;
        private String CreateDate;
        /**
         * IsStore, IsVoice and Success are Strings, not booleans; whatever values they carry are
         * read as text by callers.
         */
        private String IsStore;
        private String ContactMobile;
        /**
         * Terminal, OrderType, CarType and ServiceLevel are kept verbatim; this class does not map
         * them to any fixed set of values.
         */
        private String Terminal;
        private String EndDate;
        private String CustomerPayId;
        private String ReplyType;
        private String TipsTotal;
        /**
         * PayDetailInfos is a single String, not a list, so any structure inside it must be split
         * or parsed by the caller.
         */
        private String PayDetailInfos;
        private String OrderType;
        private String CarType;
        /**
         * HeadImg is stored as received; nothing here checks its form.
         */
        private String HeadImg;
        private String MobilePhone;
        private String ServiceLevel;
        /**
         * Success, Contents, Stars, Starscontent and Evaluationstatus are independent Strings;
         * Stars is not a number here and must be parsed before any arithmetic.
         */
        private String Success;
        private String Contents;
        private String Stars;
        private String Starscontent;
        private String Evaluationstatus;

        /**
         * Each setter assigns this.Field = Field; the this prefix is what makes the assignment
         * reach the field, because every parameter has the same name as its field and would
         * otherwise assign to itself.
         */
        public void setOrderID(String OrderID) {
            this.OrderID = OrderID;
        }

        public void setOrderAttritute(String OrderAttritute) {
            this.OrderAttritute = OrderAttritute;
        }

        public void setIsVoice(String IsVoice) {
            this.IsVoice = IsVoice;
        }

        public void setBookingTime(String BookingTime) {
            this.BookingTime = BookingTime;
        }

        public void setStartAddr(String StartAddr) {
            this.StartAddr = StartAddr;
        }

        public void setStartLat(String StartLat) {
            this.StartLat = StartLat;
        }

        public void setStartLng(String StartLng) {
            this.StartLng = StartLng;
        }

        public void setEndAddr(String EndAddr) {
            this.EndAddr = EndAddr;
        }

        public void setEndLat(String EndLat) {
            this.EndLat = EndLat;
        }

        public void setEndLng(String EndLng) {
            this.EndLng = EndLng;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public void setPayStatus(String PayStatus) {
            this.PayStatus = PayStatus;
        }

        public void setDriversID(String DriversID) {
            this.DriversID = DriversID;
        }

        public void setDriverName(String DriverName) {
            this.DriverName = DriverName;
        }

        public void setLevel(String Level) {
            this.Level = Level;
        }

        public void setCarNum(String CarNum) {
            this.CarNum = CarNum;
        }

        public void setDriverLat(String DriverLat) {
            this.DriverLat = DriverLat;
        }

        public void setDriverLng(String DriverLng) {
            this.DriverLng = DriverLng;
        }

        public void setCancellationReason(String CancellationReason) {
            this.CancellationReason = CancellationReason;
        }

        public void setAmount(String Amount) {
            this.Amount = Amount;
        }

        public void setUsedTime(String UsedTime) {
            this.UsedTime = UsedTime;
        }

        public void setTaxiStandDistance(String TaxiStandDistance) {
            this.TaxiStandDistance = TaxiStandDistance;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public void setIsStore(String IsStore) {
            this.IsStore = IsStore;
        }

        public void setContactMobile(String ContactMobile) {
            this.ContactMobile = ContactMobile;
        }

        public void setTerminal(String Terminal) {
            this.Terminal = Terminal;
        }

        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }

        public void setCustomerPayId(String CustomerPayId) {
            this.CustomerPayId = CustomerPayId;
        }

        public void setReplyType(String ReplyType) {
            this.ReplyType = ReplyType;
        }

        public void setTipsTotal(String TipsTotal) {
            this.TipsTotal = TipsTotal;
        }

        public void setPayDetailInfos(String PayDetailInfos) {
            this.PayDetailInfos = PayDetailInfos;
        }

        public void setOrderType(String OrderType) {
            this.OrderType = OrderType;
        }

        public void setCarType(String CarType) {
            this.CarType = CarType;
        }

        public void setHeadImg(String HeadImg) {
            this.HeadImg = HeadImg;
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

        public void setContents(String Contents) {
            this.Contents = Contents;
        }

        public void setStars(String Stars) {
            this.Stars = Stars;
        }

        public void setStarscontent(String Starscontent) {
            this.Starscontent = Starscontent;
        }

        public void setEvaluationstatus(String Evaluationstatus) {
            this.Evaluationstatus = Evaluationstatus;
        }

        /**
         * Getters return the stored reference with no default, so a field that was never set comes
         * back as null.
         */
        public String getOrderID() {
            return OrderID;
        }

        public String getOrderAttritute() {
            return OrderAttritute;
        }

        public String getIsVoice() {
            return IsVoice;
        }

        public String getBookingTime() {
            return BookingTime;
        }

        public String getStartAddr() {
            return StartAddr;
        }

        public String getStartLat() {
            return StartLat;
        }

        public String getStartLng() {
            return StartLng;
        }

        public String getEndAddr() {
            return EndAddr;
        }

        public String getEndLat() {
            return EndLat;
        }

        public String getEndLng() {
            return EndLng;
        }

        public String getStatus() {
            return Status;
        }

        public String getPayStatus() {
            return PayStatus;
        }

        public String getDriversID() {
            return DriversID;
        }

        public String getDriverName() {
            return DriverName;
        }

        public String getLevel() {
            return Level;
        }

        public String getCarNum() {
            return CarNum;
        }

        public String getDriverLat() {
            return DriverLat;
        }

        public String getDriverLng() {
            return DriverLng;
        }

        public String getCancellationReason() {
            return CancellationReason;
        }

        public String getAmount() {
            return Amount;
        }

        public String getUsedTime() {
            return UsedTime;
        }

        public String getTaxiStandDistance() {
            return TaxiStandDistance;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public String getIsStore() {
            return IsStore;
        }

        public String getContactMobile() {
            return ContactMobile;
        }

        public String getTerminal() {
            return Terminal;
        }

        public String getEndDate() {
            return EndDate;
        }

        public String getCustomerPayId() {
            return CustomerPayId;
        }

        public String getReplyType() {
            return ReplyType;
        }

        public String getTipsTotal() {
            return TipsTotal;
        }

        public String getPayDetailInfos() {
            return PayDetailInfos;
        }

        public String getOrderType() {
            return OrderType;
        }

        public String getCarType() {
            return CarType;
        }

        public String getHeadImg() {
            return HeadImg;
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

        public String getContents() {
            return Contents;
        }

        public String getStars() {
            return Stars;
        }

        public String getStarscontent() {
            return Starscontent;
        }

        public String getEvaluationstatus() {
            return Evaluationstatus;
        }

        /**
         * Builds one line that starts with MsgEntity{ and lists every field in declaration order,
         * each value in single quotes; a null field prints as 'null' through string concatenation,
         * which reads the same as the text null.
         */
        @Override
        public String toString() {
            // The output includes ContactMobile and MobilePhone, so anything that logs this string
            // records those values too.
            return "MsgEntity{" +
                    "OrderID='" + OrderID + '\'' +
                    ", OrderAttritute='" + OrderAttritute + '\'' +
                    ", IsVoice='" + IsVoice + '\'' +
                    ", BookingTime='" + BookingTime + '\'' +
                    ", StartAddr='" + StartAddr + '\'' +
                    ", StartLat='" + StartLat + '\'' +
                    ", StartLng='" + StartLng + '\'' +
                    ", EndAddr='" + EndAddr + '\'' +
                    ", EndLat='" + EndLat + '\'' +
                    ", EndLng='" + EndLng + '\'' +
                    ", Status='" + Status + '\'' +
                    ", PayStatus='" + PayStatus + '\'' +
                    ", DriversID='" + DriversID + '\'' +
                    ", DriverName='" + DriverName + '\'' +
                    ", Level='" + Level + '\'' +
                    ", CarNum='" + CarNum + '\'' +
                    ", DriverLat='" + DriverLat + '\'' +
                    ", DriverLng='" + DriverLng + '\'' +
                    ", CancellationReason='" + CancellationReason + '\'' +
                    ", Amount='" + Amount + '\'' +
                    ", UsedTime='" + UsedTime + '\'' +
                    ", TaxiStandDistance='" + TaxiStandDistance + '\'' +
                    ", CreateDate='" + CreateDate + '\'' +
                    ", IsStore='" + IsStore + '\'' +
                    ", ContactMobile='" + ContactMobile + '\'' +
                    ", Terminal='" + Terminal + '\'' +
                    ", EndDate='" + EndDate + '\'' +
                    ", CustomerPayId='" + CustomerPayId + '\'' +
                    ", ReplyType='" + ReplyType + '\'' +
                    ", TipsTotal='" + TipsTotal + '\'' +
                    ", PayDetailInfos='" + PayDetailInfos + '\'' +
                    ", OrderType='" + OrderType + '\'' +
                    ", CarType='" + CarType + '\'' +
                    ", HeadImg='" + HeadImg + '\'' +
                    ", MobilePhone='" + MobilePhone + '\'' +
                    ", ServiceLevel='" + ServiceLevel + '\'' +
                    ", Success='" + Success + '\'' +
                    ", Contents='" + Contents + '\'' +
                    ", Stars='" + Stars + '\'' +
                    ", Starscontent='" + Starscontent + '\'' +
                    ", Evaluationstatus='" + Evaluationstatus + '\'' +
                    '}';
        }
    }
}

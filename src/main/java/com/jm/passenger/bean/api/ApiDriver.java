/*
 * Wraps a list of driver records under the Result field. Each record holds seven text fields
 * describing a driver and car, filled and read only through setters and getters, with no checks.
 */
package com.jm.passenger.bean.api;

import java.util.List;

public class ApiDriver {

    private List<ResultEntity> Result;

    public void setResult(List<ResultEntity> Result) {
        this.Result = Result;
    }

    public List<ResultEntity> getResult() {
        return Result;
    }

    public static class ResultEntity {

        private String WorkNo;  // 工号
        private String HeadImg; // 司机头像
        private String Name;  // 姓名
        private String MobilePhone;  //手机
        private String ServiceLevel;  // 总等级
        /**
         * The completed-order count and ServiceLevel are text, so any sorting or comparison by
         * them must parse them first; compared as strings, "9" sorts after "10".
         */
        private String Success;  // 完成订单数
        private String CarNo;  // 车牌号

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
}

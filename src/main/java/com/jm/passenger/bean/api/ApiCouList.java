/*
 * Wraps a list of coupon items, each a flat record whose fields line up with the sample in its
 * Javadoc. Only the item class implements Serializable, so a single item can be serialized on its
 * own while the wrapper cannot. The list itself is stored and returned by reference.
 */
package com.jm.passenger.bean.api;

import java.io.Serializable;
import java.util.List;

public class ApiCouList {

    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public static class DataListBean implements Serializable {
        /**
         * ID : 8d1baace-a6d1-4256-b0cb-27d1d7e82830
         * iRow : 1
         * Title : 免费打车券
         * Denomination : 9
         * ValidityDate : 21
         * Status : 0
         * UseDate : null
         * ZoneCode : 8924768C20264D808
         * GivingType : 3
         * CType : 3
         * Comment : 8
         */

        private String ID;
        private int iRow;
        private String Title;
        /**
         * Denomination and ValidityDate are text here, so amounts and validity must be parsed
         * before use; ApiBestCoupn keeps its Denomination as a double instead.
         */
        private String Denomination;
        private String ValidityDate;
        private int Status;
        /**
         * Declared as Object because the sample shows null for it; callers must check for null and
         * for the runtime type before use, since any value type can end up here.
         */
        private Object UseDate;
        private String ZoneCode;
        private int GivingType;
        private int CType;
        private String Comment;

        public int getIRow() {
            return iRow;
        }

        public void setIRow(int iRow) {
            this.iRow = iRow;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getDenomination() {
            return Denomination;
        }

        public void setDenomination(String Denomination) {
            this.Denomination = Denomination;
        }

        public String getValidityDate() {
            return ValidityDate;
        }

        public void setValidityDate(String ValidityDate) {
            this.ValidityDate = ValidityDate;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public Object getUseDate() {
            return UseDate;
        }

        public void setUseDate(Object UseDate) {
            this.UseDate = UseDate;
        }

        public String getZoneCode() {
            return ZoneCode;
        }

        public void setZoneCode(String ZoneCode) {
            this.ZoneCode = ZoneCode;
        }

        public int getGivingType() {
            return GivingType;
        }

        public void setGivingType(int GivingType) {
            this.GivingType = GivingType;
        }

        public int getCType() {
            return CType;
        }

        public void setCType(int CType) {
            this.CType = CType;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String Comment) {
            this.Comment = Comment;
        }
    }
}

/*
 * Holds one coupon record as plain mutable fields with a getter and setter for each. No parsing,
 * checks or defaults are added beyond Java's own: int fields start at 0 and String fields at null
 * until a setter runs.
 */
package com.jm.passenger.bean.api;

import java.io.Serializable;

/**
 * Implements Serializable without declaring a serialVersionUID, so Java derives one from the class
 * shape. Adding, removing or renaming a field changes that value, and instances written before the
 * change can then no longer be read back.
 */
public class Coupons implements Serializable{

    private int iRow;
    private String ID;
    private String Title;
    /**
     * Denomination and the two date fields are kept as text, so any arithmetic or date comparison
     * has to parse them first.
     */
    private String Denomination;
    private String ValidityDate;
    private int Status;
    private String UseDate;
    private String ZoneCode;
    private int GivingType;
    private int CType;
    private String Comment;

    public void setIRow(int iRow) {
        this.iRow = iRow;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setDenomination(String Denomination) {
        this.Denomination = Denomination;
    }

    public void setValidityDate(String ValidityDate) {
        this.ValidityDate = ValidityDate;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setUseDate(String UseDate) {
        this.UseDate = UseDate;
    }

    public void setZoneCode(String ZoneCode) {
        this.ZoneCode = ZoneCode;
    }

    public void setGivingType(int GivingType) {
        this.GivingType = GivingType;
    }

    public void setCType(int CType) {
        this.CType = CType;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
    }

    public int getIRow() {
        return iRow;
    }

    public String getID() {
        return ID;
    }

    public String getTitle() {
        return Title;
    }

    public String getDenomination() {
        return Denomination;
    }

    public String getValidityDate() {
        return ValidityDate;
    }

    public int getStatus() {
        return Status;
    }

    public String getUseDate() {
        return UseDate;
    }

    public String getZoneCode() {
        return ZoneCode;
    }

    public int getGivingType() {
        return GivingType;
    }

    public int getCType() {
        return CType;
    }

    public String getComment() {
        return Comment;
    }
}

/*
 * Holds the logged-in user's profile as thirteen text fields, including numeric ones such as
 * money, credits and age, which callers must parse themselves. The class declares no constructor,
 * so every field starts as null and is filled one setter at a time. The getters return whatever
 * was stored, with no defaulting.
 */
package com.jm.passenger.bean;

/**
 * 用户(登录用户)类
 */
public class User {

    private String WorkNo;
    private String Account;
    private String Name;
    private String Sex;
    private String JoinDate;
    private String Phone;
    /**
     * The balance stays as text, so arithmetic needs a parse such as new
     * BigDecimal(getRMBMoney()), which throws on null or non-numeric text.
     */
    private String RMBMoney;
    private String Credits;
    private String Voice;
    private String PostAddress;
    private String Age;
    /**
     * couponsNum and cardNum are counts held as text; nothing here defaults them to 0, so the
     * caller must treat a null or empty value as no count.
     */
    private String couponsNum;
    private String cardNum;

    public String getCouponsNum() {
        return couponsNum;
    }

    public void setCouponsNum(String couponsNum) {
        this.couponsNum = couponsNum;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setWorkNo(String WorkNo) {
        this.WorkNo = WorkNo;
    }

    public void setAccount(String Account) {
        this.Account = Account;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public void setJoinDate(String JoinDate) {
        this.JoinDate = JoinDate;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public void setRMBMoney(String RMBMoney) {
        this.RMBMoney = RMBMoney;
    }

    public void setCredits(String Credits) {
        this.Credits = Credits;
    }

    public void setVoice(String Voice) {
        this.Voice = Voice;
    }

    public void setPostAddress(String PostAddress) {
        this.PostAddress = PostAddress;
    }

    public void setAge(String Age) {
        this.Age = Age;
    }

    public String getWorkNo() {
        return WorkNo;
    }

    public String getAccount() {
        return Account;
    }

    public String getName() {
        return Name;
    }

    public String getSex() {
        return Sex;
    }

    public String getJoinDate() {
        return JoinDate;
    }

    public String getPhone() {
        return Phone;
    }

    public String getRMBMoney() {
        return RMBMoney;
    }

    public String getCredits() {
        return Credits;
    }

    public String getVoice() {
        return Voice;
    }

    public String getPostAddress() {
        return PostAddress;
    }

    public String getAge() {
        return Age;
    }

    /**
     * Includes Phone, PostAddress and every other field, so any log of it carries them; a field
     * never set prints as null.
     */
    @Override
    public String toString() {
        return "User{" +
                "WorkNo='" + WorkNo + '\'' +
                ", Account='" + Account + '\'' +
                ", Name='" + Name + '\'' +
                ", Sex='" + Sex + '\'' +
                ", JoinDate='" + JoinDate + '\'' +
                ", Phone='" + Phone + '\'' +
                ", RMBMoney='" + RMBMoney + '\'' +
                ", Credits='" + Credits + '\'' +
                ", Voice='" + Voice + '\'' +
                ", PostAddress='" + PostAddress + '\'' +
                ", Age='" + Age + '\'' +
                ", couponsNum='" + couponsNum + '\'' +
                ", cardNum='" + cardNum + '\'' +
                '}';
    }
}

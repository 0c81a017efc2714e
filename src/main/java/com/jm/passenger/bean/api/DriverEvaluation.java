/*
 * Holds one evaluation of a driver (its text, time, UserTel and a star rating), all as Strings.
 */
package com.jm.passenger.bean.api;

public class DriverEvaluation {
    private String Contents;
    private String Times;
    private String UserTel;
    /**
     * Stars is text, so averaging or comparing ratings needs a numeric parse, and that parse can
     * fail on empty or null values.
     */
    private String Stars;

    public void setContents(String Contents) {
        this.Contents = Contents;
    }

    public void setTimes(String Times) {
        this.Times = Times;
    }

    public void setUserTel(String UserTel) {
        this.UserTel = UserTel;
    }

    public void setStars(String Stars) {
        this.Stars = Stars;
    }

    public String getContents() {
        return Contents;
    }

    public String getTimes() {
        return Times;
    }

    public String getUserTel() {
        return UserTel;
    }

    public String getStars() {
        return Stars;
    }
}

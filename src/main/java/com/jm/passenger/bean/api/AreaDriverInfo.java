/*
 * Describes one driver and car with IDs, names, a contact number, a distance, a position, a level
 * and a status; every value is a String stored and returned as given, with no parsing, defaults or
 * checks.
 */
package com.jm.passenger.bean.api;

public class AreaDriverInfo {
    private String CarID;
    private String CarNo;
    /**
     * DCdistances is text, and no unit is recorded here; sorting drivers by it needs numeric
     * parsing, since String order puts "10" before "9".
     */
    private String DCdistances;
    private String DriverName;
    private String ContactMobile;
    private String DriversID;
    /**
     * Latitude and Longitude are Strings, so callers must parse them, and a null or malformed
     * value fails at that point rather than in this class.
     */
    private String Latitude;
    private String Longitude;
    private String Level;
    private String DriverStatus;

    public void setCarID(String CarID) {
        this.CarID = CarID;
    }

    public void setCarNo(String CarNo) {
        this.CarNo = CarNo;
    }

    public void setDCdistances(String DCdistances) {
        this.DCdistances = DCdistances;
    }

    public void setDriverName(String DriverName) {
        this.DriverName = DriverName;
    }

    public void setContactMobile(String ContactMobile) {
        this.ContactMobile = ContactMobile;
    }

    public void setDriversID(String DriversID) {
        this.DriversID = DriversID;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public void setLevel(String Level) {
        this.Level = Level;
    }

    public void setDriverStatus(String DriverStatus) {
        this.DriverStatus = DriverStatus;
    }

    public String getCarID() {
        return CarID;
    }

    public String getCarNo() {
        return CarNo;
    }

    public String getDCdistances() {
        return DCdistances;
    }

    public String getDriverName() {
        return DriverName;
    }

    public String getContactMobile() {
        return ContactMobile;
    }

    public String getDriversID() {
        return DriversID;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getLevel() {
        return Level;
    }

    public String getDriverStatus() {
        return DriverStatus;
    }
}

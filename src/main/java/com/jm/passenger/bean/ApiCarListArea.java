/*
 * Holds a list of car entries, each a flat record of text describing a car, its driver and its
 * position. The outer object only carries the list. Every value inside an entry is read and
 * written through plain getters and setters, with no checks or conversion.
 */
package com.jm.passenger.bean;

import java.util.List;

public class ApiCarListArea {

    /**
     * Stays null until setCarList is called; getCarList hands back this same list reference, so
     * changes made to the returned list are seen here too.
     */
    private List<CarListEntity> CarList;

    public void setCarList(List<CarListEntity> CarList) {
        this.CarList = CarList;
    }

    public List<CarListEntity> getCarList() {
        return CarList;
    }

    /**
     * Static nested, so entries can be created without an outer ApiCarListArea instance; every
     * field starts as null, and the setters store whatever they get, including null or empty text.
     */
    public static class CarListEntity {
        private String CarID;
        private String CarNo;
        private String DCdistances;
        private String DriverName;
        private String ContactMobile;
        private String DriversID;
        /**
         * Latitude and Longitude are kept as text, so any distance or map work must parse them
         * first, for example with Double.parseDouble, which throws on null or non-numeric text.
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
}

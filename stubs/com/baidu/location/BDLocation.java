/* Stand-in for the Baidu Location SDK (not available here): one location fix (coordinates as the platform gave them, no bd09 conversion). */
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private String city;

    BDLocation(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The city of the nearest known place; null when none is near. */
    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }
}

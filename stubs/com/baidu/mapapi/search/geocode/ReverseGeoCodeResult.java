/* Stand-in for the Baidu search SDK (its service is not available here): the address of a point and the places near it, from the Places list. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    /** Places this close (metres) count as near the point. */
    private static final double NEAR = 1000;

    public static class AddressComponent {
        public String district = "";
        public String street = "";
        public String streetNumber = "";
    }

    private final LatLng location;
    private final AddressComponent addressDetail = new AddressComponent();
    private final List<PoiInfo> poiList = new ArrayList<>();

    /** The nearest place gives the address; none near the point: RESULT_NOT_FOUND. */
    ReverseGeoCodeResult(LatLng location) {
        this.location = location;
        List<Places.Place> near = Places.near(location, NEAR);
        if (near.isEmpty()) {
            error = ERRORNO.RESULT_NOT_FOUND;
            return;
        }
        Places.Place nearest = near.get(0);
        addressDetail.district = nearest.district;
        addressDetail.street = nearest.street;
        addressDetail.streetNumber = nearest.streetNumber;
        for (Places.Place place : near) {
            PoiInfo poi = new PoiInfo();
            poi.name = place.name;
            poi.address = place.address;
            poi.location = place.location;
            poiList.add(poi);
        }
    }

    /** The point asked about. */
    public LatLng getLocation() {
        return location;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}

/* Stand-in data for the Baidu search SDK (its service is not available here): a small list of named places with coordinates, which the GeoCoder, SuggestionSearch and LocationClient stand-ins answer from. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Places {
    /** name, address, city, district, street, street number, latitude, longitude */
    private static final String[][] TABLE = {
            {"中心书城", "福田区福中一路2014号", "深圳市", "福田区", "福中一路", "2014号", "22.548554", "114.065944"},
            {"深圳音乐厅", "福田区福中一路2016号", "深圳市", "福田区", "福中一路", "2016号", "22.548900", "114.063400"},
            {"深圳图书馆", "福田区福中一路2001号", "深圳市", "福田区", "福中一路", "2001号", "22.549300", "114.061200"},
            {"深圳市民中心", "福田区福中三路1号", "深圳市", "福田区", "福中三路", "1号", "22.543099", "114.057868"},
            {"莲花山公园", "福田区红荔路6030号", "深圳市", "福田区", "红荔路", "6030号", "22.555200", "114.062500"},
            {"深圳会展中心", "福田区福华三路111号", "深圳市", "福田区", "福华三路", "111号", "22.534400", "114.059600"},
            {"福田站", "福田区益田路", "深圳市", "福田区", "益田路", "", "22.537900", "114.055500"},
            {"东门步行街", "罗湖区解放路", "深圳市", "罗湖区", "解放路", "", "22.548500", "114.124300"},
            {"罗湖火车站", "罗湖区建设路", "深圳市", "罗湖区", "建设路", "", "22.532000", "114.117700"},
            {"世界之窗", "南山区深南大道9037号", "深圳市", "南山区", "深南大道", "9037号", "22.540500", "113.979100"},
            {"深圳北站", "龙华区致远中路", "深圳市", "龙华区", "致远中路", "", "22.609700", "114.029200"},
            {"深圳宝安国际机场", "宝安区航站四路", "深圳市", "宝安区", "航站四路", "", "22.639300", "113.810800"},
    };

    public static class Place {
        public final String name, address, city, district, street, streetNumber;
        public final LatLng location;

        Place(String[] row) {
            name = row[0];
            address = row[1];
            city = row[2];
            district = row[3];
            street = row[4];
            streetNumber = row[5];
            location = new LatLng(Double.parseDouble(row[6]), Double.parseDouble(row[7]));
        }
    }

    private static List<Place> all() {
        List<Place> places = new ArrayList<>();
        for (String[] row : TABLE) {
            places.add(new Place(row));
        }
        return places;
    }

    /** The places within radius metres of the point, nearest first. */
    public static List<Place> near(final LatLng point, double radius) {
        List<Place> found = new ArrayList<>();
        for (Place place : all()) {
            if (DistanceUtil.getDistance(point, place.location) <= radius) {
                found.add(place);
            }
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(DistanceUtil.getDistance(point, a.location), DistanceUtil.getDistance(point, b.location));
            }
        });
        return found;
    }

    /** The places in the city (any city when it is empty) whose name or address holds the keyword. */
    public static List<Place> find(String keyword, String city) {
        List<Place> found = new ArrayList<>();
        for (Place place : all()) {
            boolean inCity = city == null || city.isEmpty() || city.equals(place.city);
            if (inCity && (place.name.contains(keyword) || place.address.contains(keyword))) {
                found.add(place);
            }
        }
        return found;
    }
}

/*
 * Checks the place names, suggestion filtering and picked-time texts that ModuleUtils builds.
 * reverseGeoCode runs a real GeoCoder request and idles the main looper so the listener has stored
 * the result before it is returned; the name test passes that result to getMapShowLocMsgByRr.
 */
package com.jm.passenger.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;
import com.jm.passenger.bean.AddressInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The address and time helpers that Home and PlaceChoose rest on. */
@RunWith(RobolectricTestRunner.class)
public class ModuleUtilsTest {

    @Test
    public void placeNameIsDistrictStreetAndThePlaceWithin100mElseTheStreetNumber() {
        assertEquals("福田区福中一路中心书城", ModuleUtils.getMapShowLocMsgByRr(reverseGeoCode(22.548600, 114.066200))); // 27 m away
        assertEquals("福田区福中一路2014号", ModuleUtils.getMapShowLocMsgByRr(reverseGeoCode(22.546000, 114.068000))); // 350 m away
    }

    @Test
    public void suggestionsLackingPointKeyCityOrDistrictAreDropped() {
        List<SuggestionInfo> found = new ArrayList<>();
        // Five suggestions: number 0 is complete, and numbers 1 to 4 each lack one field, an empty
        // key, a null city, an empty district or a null point.
        for (int missing = 0; missing <= 4; missing++) {
            SuggestionInfo info = new SuggestionInfo();
            info.key = missing == 1 ? "" : "莲花山公园";
            info.city = missing == 2 ? null : "深圳市";
            info.district = missing == 3 ? "" : "福田区";
            info.pt = missing == 4 ? null : new LatLng(22.5552, 114.0625);
            found.add(info);
        }
        // Only the complete suggestion survives, which shows an empty string and a null are both
        // treated as missing.
        List<AddressInfo> places = ModuleUtils.convertSugListToAddresList(found);
        assertEquals(1, places.size());
        // The address joins city and district, and the point's coordinates become text.
        assertEquals(Arrays.asList("莲花山公园", "深圳市福田区", "22.5552", "114.0625"),
                Arrays.asList(places.get(0).getName(), places.get(0).getAddr(), places.get(0).getLati(), places.get(0).getLongi()));
    }

    @Test
    public void pickedTimeReadsBackAndShowsAsTodaysHalfDayOrAsItsDate() {
        // Relative text such as "明天" is not in the expected pattern and gives null rather than a
        // guessed date.
        assertNull(ModuleUtils.getTimpikerDate("明天 09:30"));
        Date picked = ModuleUtils.getTimpikerDate("2025-03-14 21:05:00");
        // A picked time in the "yyyy-MM-dd HH:mm:ss" form reads back, and a day other than today
        // shows as month, day and time.
        assertEquals("03-14 21:05", ModuleUtils.getFridenlyTime(picked));

        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 9);
        today.set(Calendar.MINUTE, 30);
        // A time today shows only a half-day word and a 12-hour clock: 14:30 becomes "下午 02:30".
        assertEquals("上午 09:30", ModuleUtils.getFridenlyTime(today.getTime()));
        today.set(Calendar.HOUR_OF_DAY, 14);
        assertEquals("下午 02:30", ModuleUtils.getFridenlyTime(today.getTime()));
    }

    /** The reverse geocoding of the point, as Home asks for it. */
    private static ReverseGeoCodeResult reverseGeoCode(double lat, double lng) {
        // A one-element array lets the anonymous listener hand its result back to this method.
        ReverseGeoCodeResult[] result = new ReverseGeoCodeResult[1];
        GeoCoder coder = GeoCoder.newInstance();
        coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                result[0] = reverseGeoCodeResult;
            }
        });
        coder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(lat, lng)));
        // The result is delivered by a posted callback; idling the main looper runs it before the
        // return, and null is returned if no result came.
        ShadowLooper.idleMainLooper();
        return result[0];
    }
}

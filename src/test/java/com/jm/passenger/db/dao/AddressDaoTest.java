package com.jm.passenger.db.dao;

import com.jm.passenger.bean.AddressInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The address history that PlaceChoose shows: each pick counts as one use, the most used first. */
@RunWith(RobolectricTestRunner.class)
public class AddressDaoTest {

    @Test
    public void historyListsTheMostUsedPlacesFirstAndKeepsSlotsApart() {
        AddressDao dao = new AddressDao(RuntimeEnvironment.getApplication());
        // Each pick is a fresh AddressInfo, as a search result or a nearby place is.
        dao.addNewAddress(place("深圳音乐厅", "22.5489", "114.0634", 0));
        for (int i = 0; i < 3; i++) {
            dao.addNewAddress(place("莲花山公园", "22.5552", "114.0625", 0));
        }
        for (int i = 0; i < 2; i++) {
            dao.addNewAddress(place("深圳图书馆", "22.5493", "114.0612", 0));
        }
        // A saved slot is one row, replaced in place, and not part of the history.
        dao.addNewAddress(place("世界之窗", "22.5405", "113.9791", 1));
        dao.addNewAddress(place("深圳北站", "22.6097", "114.0292", 1));

        assertEquals(Arrays.asList("莲花山公园", "深圳图书馆", "深圳音乐厅"), names(dao.getAddrListByType(0)));
        assertEquals(Arrays.asList("深圳北站"), names(dao.getAddrListByType(1)));
    }

    private static AddressInfo place(String name, String lat, String lng, int type) {
        AddressInfo info = new AddressInfo();
        info.setName(name);
        info.setAddr("深圳市福田区");
        info.setLati(lat);
        info.setLongi(lng);
        info.setType(type);
        return info;
    }

    private static List<String> names(List<AddressInfo> list) {
        List<String> names = new ArrayList<>();
        for (AddressInfo info : list) {
            names.add(info.getName());
        }
        return names;
    }
}

/*
 * Walks the home screen's start and end pickers under Robolectric, with a new backend for each
 * test and the device position fixed beforehand. The start picker lists places near that position,
 * the end is found by keyword, and the empty home slot is filled from the pick history and then
 * used. Each picker is started from the intent Home.clickForResult captures, and Home.handBack
 * returns its result to the activity that asked, so the chain of screens is replayed one step at a
 * time. The test ends by reading the saved picks back through AddressDao.
 */
package com.jm.passenger.core.order.place;

import android.app.Activity;
import android.view.View;

import com.jm.passenger.AppHost;
import com.jm.passenger.R;
import com.jm.passenger.bean.AddressInfo;
import com.jm.passenger.core.main.Home;
import com.jm.passenger.db.dao.AddressDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.List;

import backend.Main;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PlaceChooseActivityTest {
    private Main server;

    @Before
    public void startServer() throws Exception {
        server = Main.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void startAndEndFromNearbyPlacesKeywordHistoryAndTheHomeSlot() {
        Home.fix(22.548554, 114.065944); // at 中心书城
        Activity home = Home.start();
        // The start text must show the place at the fixed position before any picker is opened.
        AppHost.runUntil(() -> "福田区福中一路中心书城".equals(Home.text(home, R.id.order_details_start_desc)), 20000);

        // The start's screen lists the places near it.
        IntentForResult request = Home.clickForResult(home, R.id.order_details_start);
        Activity place = AppHost.start(request.intent);
        assertEquals("福田区福中一路中心书城", Home.text(place, R.id.place_choose_key));
        // The home-slot entry is visible on the picker even while the slot is still empty.
        assertEquals(View.VISIBLE, place.findViewById(R.id.addr_used_home).getVisibility());
        Home.tapPlace(place, "深圳音乐厅");
        Home.handBack(home, request, place);
        AppHost.runUntil(() -> "福田区福中一路深圳音乐厅".equals(Home.text(home, R.id.order_details_start_desc)), 20000);
        // The map centre moves to the chosen place: 22.5489 to within 1e-9 is the picked point,
        // not the fixed 22.548554.
        assertEquals(22.5489, Home.centre(home).latitude, 1e-9);

        // The end by keyword.
        Home.chooseEnd(home, "公园", "莲花山公园");
        assertEquals("莲花山公园", Home.text(home, R.id.order_details_end_desc));

        // The empty home slot is filled from the history, then chosen.
        request = Home.clickForResult(home, R.id.order_details_end);
        place = AppHost.start(request.intent);
        // The home slot opens its own picker, whose list comes from the pick history; 莲花山公园
        // appearing there shows that list has loaded.
        IntentForResult slot = Home.clickForResult(place, R.id.addr_used_home);
        Activity history = AppHost.start(slot.intent);
        AppHost.runUntil(() -> AppHost.withText(history.findViewById(R.id.place_choose_list), "莲花山公园") != null, 20000);
        Home.tapPlace(history, "深圳音乐厅");
        Home.handBack(place, slot, history);
        // The picked place is written into the slot's description before the slot itself is
        // tapped.
        assertEquals("深圳音乐厅", Home.text(place, R.id.addr_used_home_desc));
        Home.tap(place.findViewById(R.id.addr_used_home));
        Home.handBack(home, request, place);
        assertEquals("深圳音乐厅", Home.text(home, R.id.order_details_end_desc));

        // Each pick was saved: 深圳音乐厅 twice in the history, and as the home slot.
        AddressDao dao = new AddressDao(RuntimeEnvironment.getApplication());
        List<AddressInfo> picked = dao.getAddrListByType(0);
        // Two history entries with 深圳音乐厅 ahead of 莲花山公园, so repeated picks of 深圳音乐厅 are not stored
        // as extra rows.
        assertEquals(2, picked.size());
        assertEquals("深圳音乐厅", picked.get(0).getName());
        assertEquals("莲花山公园", picked.get(1).getName());
        // Type 1 holds the home slot, read separately from the history's type 0.
        assertEquals("深圳音乐厅", dao.getAddrListByType(1).get(0).getName());
    }
}

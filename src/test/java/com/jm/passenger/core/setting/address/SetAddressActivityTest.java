/*
 * Tests the saved-address screen. Each of its three rows (home, company, other) opens the place
 * chooser, and the place picked is stored and shown on that row. The test checks that the stored
 * places appear on a newly started screen and in PlaceChooseActivity's diy mode. Setup starts a
 * backend and simulates a GPS fix, then waits until AppManger holds it. pick runs one chooser
 * round trip by hand, passing the chooser's result back to the screen with receiveResult.
 * AddressDao counts by type, which shows that a second pick replaces the first.
 */
package com.jm.passenger.core.setting.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jm.passenger.AppHost;
import com.jm.passenger.R;
import com.jm.passenger.bean.AddressInfo;
import com.jm.passenger.core.order.place.PlaceChooseActivity;
import com.jm.passenger.core.setting.config.SettingActivity;
import com.jm.passenger.db.dao.AddressDao;
import com.jm.passenger.manger.AppManger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import backend.Main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetAddressActivityTest {
    private Main server;

    @Before
    public void startServer() throws Exception {
        server = Main.start();
        // the suggestion search needs the city of a known position
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // The fix is stamped with the current time.
        here.setLatitude(22.548554);
        here.setLongitude(114.065944);
        here.setTime(System.currentTimeMillis());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Waits up to 20000 ms for the app to record the simulated position before any test
        // searches.
        AppHost.runUntil(() -> AppManger.getInstance().currentLocation != null, 20000);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void savedAddressesAreShownAndOfferedBackInPlaceChoose() {
        Activity setting = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        setting.findViewById(R.id.setting_dizhibu).performClick();
        Activity setAddr = AppHost.follow(20000);
        // Each keyword is expected to return, as its first suggestion, the full name that
        // assertSlots checks.
        pick(setAddr, R.id.addr_used_home, "莲花山");
        pick(setAddr, R.id.addr_used_company, "会展");
        pick(setAddr, R.id.addr_used_other, "北站");
        assertSlots(setAddr);
        // A new screen can only show the three places if they were stored, not just kept in the
        // first screen's views.
        assertSlots(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SetAddressActivity.class)));

        // Opens the chooser with a null argument and true, which this test expects to show the
        // saved rows.
        Activity chooser = AppHost.start(PlaceChooseActivity.getDiyIntent(RuntimeEnvironment.getApplication(), null, true));
        assertSlots(chooser);
        // In the chooser, tapping a saved row returns that address as the result, without a
        // search.
        chooser.findViewById(R.id.addr_used_company).performClick();
        // Runs the posted work, so the result code and intent are set before they are read.
        ShadowLooper.idleMainLooper();
        ShadowActivity shadow = shadowOf(chooser);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("深圳会展中心", ((AddressInfo) shadow.getResultIntent().getSerializableExtra(PlaceChooseActivity.INTENT_DATA_ADDR)).getName());
    }

    @Test
    public void aSlotPickedAgainReplacesItsAddress() {
        Activity setAddr = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SetAddressActivity.class));
        pick(setAddr, R.id.addr_used_home, "莲花山");
        // Picking the same row twice must leave one stored entry, checked by the type 1 count
        // below.
        pick(setAddr, R.id.addr_used_home, "图书馆");

        Activity again = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SetAddressActivity.class));
        assertEquals("深圳图书馆", text(again, R.id.addr_used_home_desc));
        // Type 1 is the home row, since home is the only row picked in this test.
        assertEquals(1, new AddressDao(again).getAddrListByType(1).size());
    }

    // The screen made again while the chooser is open (turned, say): the place still goes to the row asked for.
    @Test
    public void aPlaceChosenForARecreatedScreenGoesToItsRow() {
        Activity setAddr = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SetAddressActivity.class));
        setAddr.findViewById(R.id.addr_used_home).performClick();
        // Keeps the request code and intent the screen used, so the answer can be sent to a
        // different instance.
        ShadowActivity.IntentForResult asked = shadowOf(setAddr).getNextStartedActivityForResult();
        Activity chooser = AppHost.start(asked.intent);
        ((EditText) chooser.findViewById(R.id.place_choose_key)).setText("莲花山");
        RecyclerView list = chooser.findViewById(R.id.place_choose_list);
        AppHost.runUntil(() -> list.getChildCount() > 0, 20000);
        // Taps the first suggestion without waiting for it to match the keyword, unlike pick; the
        // expected name is checked below.
        list.getChildAt(0).performClick();

        // A newly started screen stands in for the recreated one; it receives the old request code
        // and must still fill the home row.
        Activity again = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SetAddressActivity.class));
        shadowOf(again).callOnActivityResult(asked.requestCode, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("莲花山公园", text(again, R.id.addr_used_home_desc));
        assertEquals(1, new AddressDao(again).getAddrListByType(1).size());
    }

    /** Opens the chooser from the row, searches the keyword, taps the first place found and hands the result back. */
    private static void pick(Activity setAddr, int row, String keyword) {
        setAddr.findViewById(row).performClick();
        // The chooser is the activity that the row's tap started.
        Activity chooser = AppHost.follow(20000);
        ((EditText) chooser.findViewById(R.id.place_choose_key)).setText(keyword);
        RecyclerView list = chooser.findViewById(R.id.place_choose_list);
        // Waits for the first row to contain the keyword, not just for any row to appear, before
        // it taps.
        AppHost.runUntil(() -> list.getChildCount() > 0 && text(list.getChildAt(0), R.id.item_place_name).contains(keyword), 20000);
        list.getChildAt(0).performClick();
        ShadowActivity shadow = shadowOf(chooser);
        // The chooser's result is passed to the screen by hand, together with the intent that
        // started it.
        shadowOf(setAddr).receiveResult(chooser.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        // Destroys the finished chooser before the next round trip.
        AppHost.destroyFinished();
    }

    /**
     * Passes only if all three rows show the places picked in
     * savedAddressesAreShownAndOfferedBackInPlaceChoose.
     */
    private static void assertSlots(Activity screen) {
        assertEquals("莲花山公园", text(screen, R.id.addr_used_home_desc));
        assertEquals("深圳会展中心", text(screen, R.id.addr_used_company_desc));
        assertEquals("深圳北站", text(screen, R.id.addr_used_other_desc));
    }

    /**
     * Searches the whole window's view tree for the id.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

/*
 * Drives HomeActivity and the screens it opens under Robolectric through the Home helpers, with a
 * fresh backend.Main for each test. Most tests use readyToCall to sign in as PHONE, fix the device
 * at the default centre and pick an end. They then press Call through call, which returns the
 * Order handed to the dispatch screen so its fields and its 8F00 frame from ControlCmd can be
 * checked. Other tests cover the map following fixes and drags, nearby car markers, the drawer
 * signed in and out, and the GPS prompt; debug reads the server's record of orders and frames.
 */
package com.jm.passenger.core.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.jm.passenger.AppHost;
import com.jm.passenger.R;
import com.jm.passenger.bean.Order;
import com.jm.passenger.bean.User;
import com.jm.passenger.core.order.account.OrderAccountChooseActivity;
import com.jm.passenger.core.order.date.OrderDateSelectDialogActivity;
import com.jm.passenger.core.order.disptach.OrderPreStatusActivity;
import com.jm.passenger.core.order.history.OrderHistoryActivity;
import com.jm.passenger.core.order.status.OrderStatusActivity;
import com.jm.passenger.core.order.tip.OrderTipChooseActivity;
import com.jm.passenger.core.setting.about.AboutActivity;
import com.jm.passenger.core.setting.config.SettingActivity;
import com.jm.passenger.core.user.details.UserDetailActivity;
import com.jm.passenger.core.user.login.UserLoginActivity;
import com.jm.passenger.core.wallect.main.WallectActivity;
import com.jm.passenger.core.web.AppShowHtmlActivity;
import com.jm.passenger.manger.AppManger;
import com.jm.passenger.manger.push.cmd.ControlCmd;
import com.library.weidget.wheel.timepicker.TimePickerCustome;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import backend.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * The signed-in account's phone: the account screen must show it as the default, the drawer as
     * the user name, and debug sends it with each query to the server.
     */
    private static final String PHONE = "13800138000";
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
    public void startFollowsMyPositionTheDragAndTheLocateIcon() {
        Home.fix(22.548900, 114.063400); // at 深圳音乐厅
        Activity home = Home.start();
        // The label changes only when the answer for this position arrives, so it is polled rather
        // than read once.
        AppHost.runUntil(() -> "福田区福中一路深圳音乐厅".equals(Home.text(home, R.id.indexcall_mapshow_loc)), 20000);

        // Dragged so that 深圳图书馆 is in the centre, the start follows the map.
        Home.drag(home, 22.549300 - 22.548900, 114.061200 - 114.063400);
        AppHost.runUntil(() -> "福田区福中一路深圳图书馆".equals(Home.text(home, R.id.indexcall_mapshow_loc)), 20000);
        // The start row of the order panel takes the same address as the map's label.
        assertEquals("福田区福中一路深圳图书馆", Home.text(home, R.id.order_details_start_desc));

        // After a drag a new fix no longer moves the map, until the locate icon is pressed.
        Home.fix(22.555200, 114.062500); // at 莲花山公园
        // Waits on the stored location, not on the screen, since the screen is expected not to
        // change; 22.5552 is the new fix's latitude.
        AppHost.runUntil(() -> AppManger.getInstance().currentLocation.getLatitude() == 22.5552, 20000);
        // 22.5493 is where the drag put the centre (深圳图书馆), so the map stays there, to within
        // 0.0001 degrees.
        assertEquals(22.5493, Home.centre(home).latitude, 0.0001);
        Home.tap(home.findViewById(R.id.indexcall_mapshow_location));
        AppHost.runUntil(() -> "福田区红荔路莲花山公园".equals(Home.text(home, R.id.indexcall_mapshow_loc)), 20000);
        // Comparing the LatLng strings checks both coordinates of the new fix.
        assertEquals(new LatLng(22.5552, 114.0625).toString(), Home.centre(home).toString());
    }

    /** The GPS prompt. */
    @Test
    public void gpsOffAsksToOpenTheLocationSettings() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is switched off before Home starts, so the prompt comes up during the start.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity home = Home.start();
        // Read without waiting: the prompt must already be up when Home.start returns.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(AppHost.withText(dialog.getWindow().getDecorView(), home.getString(R.string.shifoukaiqigps)));
        Home.tap(AppHost.withText(dialog.getWindow().getDecorView(), "确定"));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, AppHost.nextStarted().getAction());
    }

    @Test
    public void nearbyCarsOfTheChosenTypeAreMarkers() {
        Activity home = Home.start();
        // Seed drivers within 2 km of the default centre: taxis D001-D003, special cars D004-D006.
        List<String> taxis = Arrays.asList("22.5499,114.0668", "22.5452,114.0601", "22.5601,114.0802");
        List<String> specials = Arrays.asList("22.547,114.0695", "22.5512,114.0621", "22.5402,114.055");
        // The start-up asks for all cars and then for taxis; the answer that comes last is drawn.
        AppHost.runUntil(() -> !Home.markers(home).isEmpty(), 20000);
        // A second's wait lets both start-up answers arrive before the tab changes, so a late
        // start-up answer cannot redraw over the special cars.
        Home.settle();
        Home.tap(home.findViewById(R.id.channel_specar));
        // Lists compare in order, so the markers must be drawn in the order the drivers are
        // listed.
        AppHost.runUntil(() -> Home.markers(home).equals(specials), 20000);
        Home.tap(home.findViewById(R.id.channel_taxi));
        AppHost.runUntil(() -> Home.markers(home).equals(taxis), 20000);
    }

    /** The radios set the order kind and class, with the car-type bits that the call frame carries (orderCarType decimal, class bit mask hex). */
    @Test
    public void radiosSetTheKindAndClassThatTheCallCarries() {
        Activity home = readyToCall();
        // Taxi is the default: order kind 1, class mask 0. Each assertCall presses Call again; the
        // dispatch start is only recorded, so Home stays in front for the next tap.
        assertCall(home, 1, 0);

        Home.tap(home.findViewById(R.id.channel_specar));
        assertEquals(View.VISIBLE, home.findViewById(R.id.channel_specar_channels).getVisibility());
        assertTrue(((RadioButton) home.findViewById(R.id.channel_specar_soft)).isChecked());
        assertEquals(home.getString(R.string.hujiaoyuezuche), Home.text(home, R.id.carcall_call));
        // A special car with soft checked: kind 2, class bit 1.
        assertCall(home, 2, 1);

        // Back from taxi the soft radio is still checked: the order is a soft one again.
        Home.tap(home.findViewById(R.id.channel_taxi));
        assertEquals(View.GONE, home.findViewById(R.id.channel_specar_channels).getVisibility());
        Home.tap(home.findViewById(R.id.channel_specar));
        assertCall(home, 2, 1);

        Home.tap(home.findViewById(R.id.channel_specar_business));
        assertCall(home, 2, 2);
        Home.tap(home.findViewById(R.id.channel_specar_haohua));
        // One bit per class: soft 1, business 2, 豪华 4.
        assertCall(home, 2, 4);
    }

    @Test
    public void specialCarEstimateAndItsCostPage() {
        Activity home = readyToCall();
        Home.tap(home.findViewById(R.id.channel_specar));
        // 中心书城 to 莲花山公园: 0.82 km straight, 1.1 km by road, 2 minutes; soft 12 + 2.8 + 0.8.
        AppHost.runUntil(() -> "15.6".equals(Home.text(home, R.id.order_details_pay_desc)), 20000);
        // The cost row shows only once an estimate is there.
        assertEquals(View.VISIBLE, home.findViewById(R.id.order_details_pay_con).getVisibility());
        Home.tap(home.findViewById(R.id.channel_specar_haohua));
        AppHost.runUntil(() -> "31.6".equals(Home.text(home, R.id.order_details_pay_desc)), 20000);

        // click returns the intent of the cost page without starting it; the page's address
        // travels in its url extra.
        Intent page = Home.click(home, R.id.order_details_pay);
        String url = page.getStringExtra("url");
        // Both addresses must be Uri-encoded and both positions given; userCarTime follows the
        // clock, so only the prefix and the userId suffix are checked.
        assertTrue(url, url.startsWith("http://api.taxi-service.example:8061/EstimatedCost.html?__from=android&startAddr=" + Uri.encode("福田区福中一路中心书城")
                + "&startlng=114.065944&startlat=22.548554&endAddr=" + Uri.encode("深圳市福田区莲花山公园") + "&endlng=114.0625&endlat=22.5552&cartype=3&userCarTime="));
        assertTrue(url, url.endsWith("&userId=" + AppManger.getInstance().user.getWorkNo()));
        Activity web = AppHost.start(page);
        assertTrue(web instanceof AppShowHtmlActivity);
        // The web screen must load the url exactly as it was handed over.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.html_show_web)).getLastLoadedUrl());

        // Soft checked, a new end chosen on the taxi tab: back on 约租车 the new route is estimated.
        Home.tap(home.findViewById(R.id.channel_specar_soft));
        AppHost.runUntil(() -> "15.6".equals(Home.text(home, R.id.order_details_pay_desc)), 20000);
        Home.drag(home, 0, 0); // a touch on the map: later fixes no longer move it (nor re-estimate)
        Home.tap(home.findViewById(R.id.channel_taxi));
        Home.chooseEnd(home, "步行街", "东门步行街");
        Home.tap(home.findViewById(R.id.channel_specar));
        // The soft estimate for the new route from 中心书城 to 东门步行街.
        AppHost.runUntil(() -> "37.9".equals(Home.text(home, R.id.order_details_pay_desc)), 20000);
    }

    @Test
    public void timeTipAndPhoneShowOnThePanelAndGoIntoTheOrder() {
        Activity home = readyToCall();

        IntentForResult request = Home.clickForResult(home, R.id.order_details_date);
        Activity date = AppHost.start(request.intent);
        assertTrue(date instanceof OrderDateSelectDialogActivity);
        // Kept so the check below can show that cancelling changed nothing.
        String now = Home.text(home, R.id.order_details_date_desc);
        Home.tap(date.findViewById(R.id.choose_date_cancle));
        assertTrue(date.isFinishing());
        // handBack passes this RESULT_CANCELED to Home, which must then leave the date as it was.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(date).getResultCode());
        Home.handBack(home, request, date);
        assertEquals(now, Home.text(home, R.id.order_details_date_desc));

        request = Home.clickForResult(home, R.id.order_details_date);
        date = AppHost.start(request.intent);
        TimePickerCustome picker = date.findViewById(R.id.choose_date_timepicker);
        // Child 0 is the day wheel; children 1 and 2 are set to 9 and 30, the 09:30 checked below.
        NumberPicker day = (NumberPicker) picker.getChildAt(0);
        ((NumberPicker) picker.getChildAt(1)).setValue(9);
        ((NumberPicker) picker.getChildAt(2)).setValue(30);
        day.setValue(2); // 明天
        // NumberPicker.setValue does not call the listener, so the picker is told of the day
        // change (0 to 2) directly.
        picker.onValueChange(day, 0, 2);
        Home.tap(date.findViewById(R.id.choose_date_ok));
        Home.handBack(home, request, date);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The panel shows the date as MM-dd followed by the time.
        assertEquals(new SimpleDateFormat("MM-dd").format(tomorrow.getTime()) + " 09:30", Home.text(home, R.id.order_details_date_desc));

        request = Home.clickForResult(home, R.id.order_details_tip);
        Activity tip = AppHost.start(request.intent);
        assertTrue(tip instanceof OrderTipChooseActivity);
        NumberPicker wheel = tip.findViewById(R.id.choose_tip_wheel);
        // The tip wheel goes up to 50.
        assertEquals(50, wheel.getMaxValue());
        wheel.setValue(20);
        Home.tap(tip.findViewById(R.id.choose_tip_ok));
        Home.handBack(home, request, tip);
        assertEquals("20元", Home.text(home, R.id.order_details_tip_desc));

        request = Home.clickForResult(home, R.id.order_details_account);
        Activity account = AppHost.start(request.intent);
        ((EditText) account.findViewById(R.id.choose_account_phone)).setText("13912345678");
        Home.tap(account.findViewById(R.id.choose_account_ok));
        Home.handBack(home, request, account);
        // The panel shows only the last five digits of the chosen number: 13912345678 gives 45678.
        assertEquals("45678", Home.text(home, R.id.order_details_account_desc));

        Order order = call(home);
        // The book date is yyMMdd followed by HHmmss, so 09:30 becomes 093000.
        assertEquals(new SimpleDateFormat("yyMMdd").format(tomorrow.getTime()) + "093000", order.getBookDate());
        assertEquals("20", order.getOrderTip());
        assertEquals("13912345678", order.getPassgerPhone());
        // The two characters at offset 50, just before the kind at 52, must be 01.
        assertTrue(ControlCmd.getUploadOrderCmd(order).startsWith("01", 50)); // a booked order
    }

    @Test
    public void accountChoiceTakesOnlyAPhoneNumberAndMyPhoneIsTheDefault() {
        Activity home = readyToCall();
        IntentForResult request = Home.clickForResult(home, R.id.order_details_account);
        Activity account = AppHost.start(request.intent);
        assertEquals(PHONE, Home.text(account, R.id.choose_account_myphone));
        // Rejected: empty, ten digits, and eleven digits not starting with 1.
        for (String wrong : new String[] {"", "1391234567", "23912345678"}) {
            ((EditText) account.findViewById(R.id.choose_account_phone)).setText(wrong);
            Home.tap(account.findViewById(R.id.choose_account_ok));
            assertEquals(home.getString(R.string.phonedesc), ShadowToast.getTextOfLatestToast());
            // A rejected number keeps the screen open.
            assertFalse(account.isFinishing());
        }
        Home.tap(account.findViewById(R.id.choose_account_myphone));
        Home.handBack(home, request, account);
        assertEquals(home.getString(R.string.lianxiwo), Home.text(home, R.id.order_details_account_desc));
        // Choosing "my phone" puts the account's own number into the order.
        assertEquals(PHONE, call(home).getPassgerPhone());
    }

    @Test
    public void callSendsTheOrderAndOpensDispatchThenAnUnfinishedOrderIsOffered() {
        Activity home = readyToCall();
        assertEquals(View.VISIBLE, home.findViewById(R.id.carcall_call).getVisibility());
        Home.tap(home.findViewById(R.id.carcall_call));
        assertNotNull(AppHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "叫车中.."));
        // Here the dispatch screen is actually started, so its own traffic with the server runs.
        Activity dispatch = AppHost.follow(20000);
        assertTrue(dispatch instanceof OrderPreStatusActivity);

        // The dispatch screen's 8F00 made the order; its 9001 answer (the order serial) reached the app.
        AppHost.runUntil(() -> debug("orders").contains("\"status\":0"), 20000);
        // The leading greedy .* makes the match take the last orderId in the text.
        String orderId = debug("orders").replaceAll(".*\"orderId\":(\\d+).*", "$1");
        // [^}]* keeps the match inside one frame's object, so msgId 9001 and the state must belong
        // to the same frame.
        AppHost.runUntil(() -> debug("frames").matches(".*\"msgId\":\"9001\"[^}]*\"state\":\"(received|acked)\".*"), 20000);

        // With that order unfinished, Call on Home finds it and offers to open it.
        Home.tap(home.findViewById(R.id.carcall_call));
        // The latest dialog may still be the earlier 叫车中.. one, so the wait looks for the
        // unfinished-order text.
        AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null && AppHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您有未完成的订单，是否查看？") != null, 20000);
        Home.tap(AppHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        Intent status = AppHost.nextStarted();
        assertEquals(OrderStatusActivity.class.getName(), status.getComponent().getClassName());
        // The status screen is given the same order serial under orderserno.
        assertEquals(orderId, status.getStringExtra("orderserno"));
    }

    @Test
    public void callWithoutLoginAsksToLogIn() {
        // No signIn here, so the app has no logged-in user.
        Home.fix(22.548554, 114.065944);
        Activity home = Home.start();
        Home.chooseEnd(home, "公园", "莲花山公园");
        Home.tap(home.findViewById(R.id.carcall_call));
        assertEquals("请登录后叫车", ShadowToast.getTextOfLatestToast());
        // Without login, Call starts nothing.
        assertNull(AppHost.nextStarted());

        // The estimate shows, but its cost page and the passenger's phone ask to log in first.
        Home.tap(home.findViewById(R.id.channel_specar));
        AppHost.runUntil(() -> "15.6".equals(Home.text(home, R.id.order_details_pay_desc)), 20000);
        for (int row : new int[] {R.id.order_details_pay, R.id.order_details_account}) {
            // Reset so the toast checked belongs to this row's tap.
            ShadowToast.reset();
            assertNull(Home.click(home, row));
            assertEquals(home.getString(R.string.qingxiandenglu), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        AppHost.signIn(PHONE, "123456");
        Activity home = Home.start();
        assertEquals(PHONE, Home.text(home, R.id.indexmenu_user_name));

        // Each click only records the start, so Home stays current for the next item.
        assertEquals(UserDetailActivity.class.getName(), Home.click(home, R.id.indexmenu_user).getComponent().getClassName());
        assertEquals(OrderHistoryActivity.class.getName(), Home.click(home, R.id.indexmenu_history).getComponent().getClassName());
        assertEquals(WallectActivity.class.getName(), Home.click(home, R.id.indexmenu_wallect).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), Home.click(home, R.id.indexmenu_setting).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), Home.click(home, R.id.indexmenu_about).getComponent().getClassName());

        Home.tap(home.findViewById(R.id.indexmenu_callcenter));
        View callDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(AppHost.withText(callDialog, home.getString(R.string.phone_custome)));
        Home.tap(AppHost.withText(callDialog, "呼叫"));
        // 呼叫 starts a tel: intent with the service number.
        assertEquals("tel:" + home.getString(R.string.phone_custome), AppHost.nextStarted().getDataString());
    }

    @Test
    public void drawerAsksToLogInFirst() {
        Activity home = Home.start();
        // These four items require login, whereas About opens without it.
        for (int item : new int[] {R.id.indexmenu_user, R.id.indexmenu_history, R.id.indexmenu_wallect, R.id.indexmenu_setting}) {
            ShadowToast.reset();
            assertNull(Home.click(home, item));
            assertEquals(home.getString(R.string.qingxiandenglu), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(AboutActivity.class.getName(), Home.click(home, R.id.indexmenu_about).getComponent().getClassName());
        IntentForResult login = Home.clickForResult(home, R.id.indexmenu_loginorout_con);
        assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Login is started for a result with request code 501.
        assertEquals(501, login.requestCode);
    }

    /** Signed in, Home at the default centre (中心书城), end 莲花山公园 picked by keyword. */
    private Activity readyToCall() {
        AppHost.signIn(PHONE, "123456");
        // The position of 中心书城, the same startlat and startlng the cost page carries.
        Home.fix(22.548554, 114.065944);
        Activity home = Home.start();
        // The start row is filled only after the address answer arrives.
        AppHost.runUntil(() -> "福田区福中一路中心书城".equals(Home.text(home, R.id.order_details_start_desc)), 20000);
        Home.chooseEnd(home, "公园", "莲花山公园");
        assertEquals("莲花山公园", Home.text(home, R.id.order_details_end_desc));
        return home;
    }

    /** Presses Call and returns the order handed to the dispatch screen (which is not started). */
    private static Order call(Activity home) {
        Home.tap(home.findViewById(R.id.carcall_call));
        Intent[] next = new Intent[1];
        // The dispatch start can come after the press returns, so the looper runs until a start is
        // recorded.
        AppHost.runUntil(() -> (next[0] = AppHost.nextStarted()) != null, 20000);
        assertEquals(OrderPreStatusActivity.class.getName(), next[0].getComponent().getClassName());
        // The Order travels as the Serializable extra "order".
        return (Order) next[0].getSerializableExtra("order");
    }

    /** The order's kind and class bit mask, and where the 8F00 frame carries them. */
    private static void assertCall(Activity home, int orderCarType, int carType) {
        Order order = call(home);
        assertEquals(orderCarType, order.getOrderCarType());
        assertEquals(carType, order.getCarType());
        String frame = ControlCmd.getUploadOrderCmd(order);
        // "0" plus the value matches only single-digit values, as here: kind 2 gives "02" at
        // offsets 52 to 54.
        assertEquals("0" + orderCarType, frame.substring(52, 54));
        // The class mask sits at offsets 102 to 104: mask 4 gives "04".
        assertEquals("0" + carType, frame.substring(102, 104));
    }

    private String debug(String what) {
        // Reads the whole body of server.url() + "debug/<what>?phone=PHONE" as UTF-8; any failure
        // is rethrown unchecked, so the lambdas given to runUntil can call it.
        try (InputStream in = new URL(server.url() + "debug/" + what + "?phone=" + PHONE).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

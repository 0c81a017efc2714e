/*
 * Covers the wallet area against a fresh backend.Main server: the wallet summary reached from
 * Home's drawer, the balance page with its recharge presets and history, the coupon list, and the
 * jindou page with its records. Each test signs in through AppHost and seeds server data through
 * the app's own ApiWorks calls, in recharge and jindou. It then opens screens and reads their
 * TextViews and list rows through the ListRows helpers. Navigation is checked either by following
 * the started activity with AppHost.follow or by reading the next started intent without starting
 * it. The user field is set at sign-in and read by the seeding helpers, so sign-in must come
 * before any seeding.
 */
package com.jm.passenger.core.wallect.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jm.passenger.AppHost;
import com.jm.passenger.Constants;
import com.jm.passenger.R;
import com.jm.passenger.bean.PayInfo;
import com.jm.passenger.bean.User;
import com.jm.passenger.bean.api.ApiCouList;
import com.jm.passenger.bean.api.Result;
import com.jm.passenger.core.adapter.CouponsListAdapter;
import com.jm.passenger.core.main.HomeActivity;
import com.jm.passenger.core.pay.main.PayActivity;
import com.jm.passenger.core.wallect.balance.BalaceActivity;
import com.jm.passenger.core.wallect.coupons.CouponsActivity;
import com.jm.passenger.core.wallect.jindou.JinDouActivity;
import com.jm.passenger.core.wallect.jindou.JinDouHistoryActivity;
import com.jm.passenger.core.wallect.recharge.RechargeHistoryActivity;
import com.jm.passenger.core.web.AppShowHtmlActivity;
import com.jm.passenger.manger.AppManger;
import com.jm.passenger.manger.api.ApiWorks;
import com.jm.passenger.utils.ModuleUtils;
import com.library.weidget.AutoLoadRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Main;

import static com.jm.passenger.core.ListRows.pull;
import static com.jm.passenger.core.ListRows.row;
import static com.jm.passenger.core.ListRows.rows;
import static com.jm.passenger.core.ListRows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallectActivityTest {
    private Main server;
    /**
     * Assigned at sign-in; recharge and jindou read its WorkNo, so they fail if called before it
     * is set.
     */
    private User user;

    @Before
    public void startServer() throws Exception {
        server = Main.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // Home's drawer opens the wallet, which shows the server's sums and writes balance and jindou back to the user.
    @Test
    public void walletShowsTheSumsAndWritesThemBack() {
        HomeActivity home = (HomeActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        user = AppHost.signIn("13800138000", "123456");
        // The order is created unpaid and then marked paid through the server, which is what puts
        // 50 into the balance.
        server.paymentDone(recharge("50"));
        // The account's jindou start at 100, as the jindou tests show, so spending 20 leaves the
        // 80 asserted below.
        jindou(-20, "兑换雨伞");

        click(home.findViewById(R.id.indexmenu_wallect));
        Activity wallet = AppHost.follow(20000);
        // The balance is polled until it shows 50.0; the other sums are then read directly.
        AppHost.runUntil(() -> "50.0".equals(shown(wallet, R.id.wallect_balance_desc)), 20000);
        assertEquals("0", shown(wallet, R.id.wallect_cardnum_desc));
        assertEquals("80", shown(wallet, R.id.wallect_jindou_desc));
        // Three coupons, matching the three rows the coupon tests expect.
        assertEquals("3", shown(wallet, R.id.wallect_coupons_desc));
        // Besides the views, the balance and jindou must also be written back onto AppManger's
        // user.
        assertEquals("50.0", AppManger.getInstance().user.getRMBMoney());
        assertEquals("80", AppManger.getInstance().user.getCredits());
    }

    // The balance page offers its note page and sends a preset amount to the pay screen in recharge mode; the
    // billing stand-in answers unpaid, so the recharge fails.
    @Test
    public void rechargeFromTheBalanceEndsUnpaid() {
        signIn();
        Activity balance = fromWallet(R.id.wallect_balance, BalaceActivity.class);
        // A new account shows a balance of 0.0 with the yuan sign in front.
        assertEquals("¥0.0", shown(balance, R.id.wallect_balance_money));
        click(balance.findViewById(R.id.wallect_balance_usedesc));
        // The note page's intent is only inspected; it is never started.
        Intent note = AppHost.nextStarted();
        assertEquals(AppShowHtmlActivity.class.getName(), note.getComponent().getClassName());
        assertEquals(Constants.CONFIG_URL_BALANCEUSE_DESC, note.getStringExtra("url"));

        // The preset's label and the amount sent differ: price50 sends 40, and price100 sends 50
        // in aTypedAmountOverridesThePreset.
        click(balance.findViewById(R.id.wallect_balance_price50));
        click(balance.findViewById(R.id.wallect_balance_quchognzhi));
        Intent intent = AppHost.nextStarted();
        PayInfo info = (PayInfo) intent.getSerializableExtra("payinfo");
        assertEquals(PayInfo.TYPE_CHARGE, info.getPay_type());
        assertEquals("40", info.getPay_price());

        Activity pay = AppHost.start(intent);
        assertEquals("40", shown(pay, R.id.pay_charge_amount));
        click(pay.findViewById(R.id.pay_main_commit));
        // Confirming the dialog's positive button starts the payment; the test then waits for the
        // 充值失败 toast.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.runUntil(() -> "充值失败".equals(ShadowToast.getTextOfLatestToast()), 20000);
    }

    // A typed amount replaces the preset; clearing the field brings the preset back.
    @Test
    public void aTypedAmountOverridesThePreset() {
        signIn();
        Activity balance = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), BalaceActivity.class));
        EditText other = balance.findViewById(R.id.wallect_balance_otherprice);
        click(balance.findViewById(R.id.wallect_balance_price30));
        // A typed 88 takes precedence over the chosen price30.
        other.setText("88");
        assertEquals("88", rechargeAmount(balance));
        // Choosing price100 after typing makes the preset count again, giving 50; clearing the
        // field afterwards still gives 50.
        click(balance.findViewById(R.id.wallect_balance_price100));
        assertEquals("50", rechargeAmount(balance));
        other.setText("");
        assertEquals("50", rechargeAmount(balance));
    }

    // The balance page's link opens the recharge history; a pull reloads it.
    @Test
    public void rechargeHistoryListsTheRechargesAndReloadsOnAPull() {
        signIn();
        Activity balance = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), BalaceActivity.class));
        click(balance.findViewById(R.id.wallect_balance_chognzhimingxi));
        Activity history = AppHost.follow(20000);
        assertEquals(RechargeHistoryActivity.class, history.getClass());
        View empty = history.findViewById(R.id.nocontent);
        // The empty view turning visible is the only sign that the first load finished with no
        // rows.
        AppHost.runUntil(() -> empty.getVisibility() == View.VISIBLE, 20000);

        // This order is created but never marked paid, and it must still show up in the history
        // after the pull.
        recharge("30");
        SwipeRefreshLayout refresh = history.findViewById(R.id.wallect_recharge_history_refresh);
        pull(refresh);
        AutoLoadRecyclerView list = history.findViewById(R.id.wallect_recharge_history_list);
        // After the pull the list must hold exactly the one new order, the empty view must hide,
        // and the refresh indicator must stop.
        AppHost.runUntil(() -> rows(list) == 1, 20000);
        assertEquals("30.0", text(row(list, 0), R.id.item_recharge_money));
        assertEquals(View.GONE, empty.getVisibility());
        assertFalse(refresh.isRefreshing());
    }

    // The wallet's coupon link lists the coupons (all kinds, not for choosing), each on the card of its status.
    @Test
    public void couponsFromTheWalletListTheCoupons() {
        signIn();
        Activity coupons = fromWallet(R.id.wallect_coupons, CouponsActivity.class);
        AutoLoadRecyclerView list = coupons.findViewById(R.id.coupons_list);
        AppHost.runUntil(() -> rows(list) == 3, 20000);
        View first = row(list, 0);
        assertEquals("新用户专车券", text(first, R.id.item_coupons_title));
        assertEquals("10.0", text(first, R.id.item_coupons_price));
        assertEquals(View.GONE, first.findViewById(R.id.item_coupons_choose).getVisibility());
        // card reports which mipmap resource the row's background was created from.
        assertEquals(R.mipmap.def_coupons_use, card(first));
        assertEquals("通用立减券", text(row(list, 2), R.id.item_coupons_title));
    }

    // The status picks the row's card and colour: usable green, used and expired grey on their own cards, void grey.
    @Test
    public void couponRowsShowTheirStatus() {
        signIn();
        Activity coupons = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), CouponsActivity.class));
        AutoLoadRecyclerView list = coupons.findViewById(R.id.coupons_list);
        AppHost.runUntil(() -> rows(list) == 3, 20000);
        CouponsListAdapter adapter = (CouponsListAdapter) list.getAdapter();
        List<ApiCouList.DataListBean> byStatus = new ArrayList<>();
        // Builds four coupons with statuses 0 to 3 and puts them into the adapter, so status n
        // lands in row n.
        for (int status = 0; status <= 3; status++) {
            ApiCouList.DataListBean coupon = new ApiCouList.DataListBean();
            coupon.setID("S" + status);
            coupon.setDenomination("5.0");
            coupon.setStatus(status);
            byStatus.add(coupon);
        }
        adapter.replace(byStatus);
        int green = coupons.getResources().getColor(R.color.label_green);
        int grey = coupons.getResources().getColor(R.color.gray_white);
        // cards[n] is the background expected for status n, and only status 0 is coloured green.
        int[] cards = {R.mipmap.def_coupons_use, R.mipmap.def_coupons_used, R.mipmap.def_coupons_overdate, R.mipmap.def_coupons_use_normal};
        for (int status = 0; status <= 3; status++) {
            View row = row(list, status);
            assertEquals(cards[status], card(row));
            assertEquals(status == 0 ? green : grey, ((TextView) row.findViewById(R.id.item_coupons_price)).getCurrentTextColor());
        }
    }

    // The wallet's jindou page shows the user's jindou and the materials, and links the rules page and the records.
    @Test
    public void jinDouShowsTheCountAndTheMaterials() {
        signIn();
        Activity jindou = fromWallet(R.id.wallect_myjindou, JinDouActivity.class);
        assertEquals("100", shown(jindou, R.id.wallect_jindou_count));
        AutoLoadRecyclerView list = jindou.findViewById(R.id.wallect_jindou_matrallist);
        AppHost.runUntil(() -> rows(list) == 3, 20000);
        assertEquals("雨伞", text(row(list, 0), R.id.item_material_name));
        // 雨伞 costs 200 jindou, more than the 100 the account holds.
        assertEquals("200", text(row(list, 0), R.id.item_material_jdcount));

        click(jindou.findViewById(R.id.wallect_jindou_desc));
        Intent rules = AppHost.nextStarted();
        assertEquals(AppShowHtmlActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals(Constants.CONFIG_URL_JDDETAIL, rules.getStringExtra("url"));
        click(jindou.findViewById(R.id.wallect_jindou_history));
        assertEquals(JinDouHistoryActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    // A jindou record that was spent shows red as it is; one that was earned shows green with a plus.
    @Test
    public void jinDouRecordsShowTheirSign() {
        signIn();
        // The spend of 50 lists first, above the earned +100 record, which makes two rows in all.
        jindou(-50, "兑换雨伞");
        Activity history = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), JinDouHistoryActivity.class));
        AutoLoadRecyclerView list = history.findViewById(R.id.wallect_jindou_history_list);
        AppHost.runUntil(() -> rows(list) == 2, 20000);
        TextView spent = row(list, 0).findViewById(R.id.item_jindouhistory_count);
        assertEquals("-50", spent.getText().toString());
        assertEquals(history.getResources().getColor(R.color.app_red), spent.getCurrentTextColor());
        TextView earned = row(list, 1).findViewById(R.id.item_jindouhistory_count);
        assertEquals("+100", earned.getText().toString());
        assertEquals(history.getResources().getColor(R.color.label_green), earned.getCurrentTextColor());
    }

    private static int card(View row) {
        // The row's background drawable is traced back to the resource id it was created from,
        // which lets the test tell the four card mipmaps apart.
        return shadowOf(row.findViewById(R.id.item_coupons_bg).getBackground()).getCreatedFromResId();
    }

    private String rechargeAmount(Activity balance) {
        click(balance.findViewById(R.id.wallect_balance_quchognzhi));
        // The pay price is read from the payinfo of the next started intent; the pay screen itself
        // is not built.
        return ((PayInfo) AppHost.nextStarted().getSerializableExtra("payinfo")).getPay_price();
    }

    private void signIn() {
        user = AppHost.signIn("13800138000", "123456");
    }

    /** Opens the wallet and from it the screen behind the view. */
    private static Activity fromWallet(int id, Class<? extends Activity> expected) {
        // The wallet is started directly here, not through Home's drawer.
        Activity wallet = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), WallectActivity.class));
        click(wallet.findViewById(id));
        Activity next = AppHost.follow(20000);
        assertEquals(expected, next.getClass());
        return next;
    }

    /** A recharge order as the pay screen creates it (unpaid); returns its serial. */
    private String recharge(String amount) {
        final List<Result> answer = new ArrayList<>();
        // The amount is encrypted with ModuleUtils.DesEncry before it is sent; the Result is the
        // order serial that the first test passes to server.paymentDone.
        ApiWorks.getChargeSerNo(user.getWorkNo(), ModuleUtils.DesEncry(amount), "1", answer::add);
        AppHost.runUntil(() -> answer.size() == 1, 20000);
        return answer.get(0).getResult();
    }

    /** A jindou change on the server, as the app's (uncalled) updateJinDou makes it. */
    private void jindou(int credit, String what) {
        final List<String> answer = new ArrayList<>();
        // A negative credit is a spend; the answer is waited for so the server holds the record
        // before any screen loads it.
        ApiWorks.updateJinDou(user.getWorkNo(), credit, what, answer::add);
        AppHost.runUntil(() -> answer.size() == 1, 20000);
    }

    /** A tap, then the main looper runs (ButterKnife lets the next tap through only after that). */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

package com.jm.passenger.core.pay.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.alipay.sdk.app.PayTask;
import com.jm.passenger.AppHost;
import com.jm.passenger.R;
import com.jm.passenger.bean.PayInfo;
import com.jm.passenger.core.order.status.OrderStatusActivity;
import com.jm.passenger.core.pay.Trips;
import com.jm.passenger.core.pay.result.PayResultActivity;
import com.jm.passenger.manger.AppManger;
import com.jm.passenger.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    private Main server;

    @Before
    public void startServer() throws Exception {
        server = Main.start();
    }

    @After
    public void stopServer() {
        PayTask.answerForTests = null;
        WXAPIFactory.installedForTests = false;
        WXAPIFactory.answerForTests = -2;
        server.stop();
    }

    // A finished special-car order paid from the wallet with the best coupon; the result page
    // reports it and closes, and the order screen shows it paid.
    @Test
    public void specialCarOrderPaidFromTheWalletWithTheBestCoupon() {
        Trips.home();
        OrderStatusActivity status = Trips.finishedTrip(server, 2, 1, "42.4", "2");
        String id = Trips.lastOrder(server);
        assertEquals("未支付", text(status, R.id.order_status_pay_desc));
        status.findViewById(R.id.order_status_finish_paynow).performClick();
        Activity pay = AppHost.follow(20000);
        awaitText(pay, R.id.pay_orderpay_coupons_count, "10.0");
        assertEquals("44.4", text(pay, R.id.pay_orderpay_count));
        assertEquals("34.4", text(pay, R.id.pay_orderpay_dealcount));
        assertEquals("(0.0)", text(pay, R.id.pay_main_qianbaozhifu_ye));

        click(pay, R.id.pay_main_qianbaozhifu);
        confirmPay(pay);
        awaitToast(pay.getString(R.string.qianbaoyuebuzu));
        assertEquals("0", Trips.order(server, id).get("payStatus").getAsString());

        Trips.recharge(server, "50");
        confirmPay(pay);
        Activity result = AppHost.follow(20000);
        assertTrue(result instanceof PayResultActivity);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals("15.6", AppManger.getInstance().user.getRMBMoney());
        assertEquals(View.VISIBLE, result.findViewById(R.id.pay_result_success).getVisibility());
        assertEquals("wallet", Trips.order(server, id).get("payMode").getAsString());
        AppHost.runUntil(() -> Trips.answered(server, "8F20", id), 20000);
        AppHost.runUntil(result::isFinishing, 20000);
        assertTrue(shadowOf(result).getResultIntent().getBooleanExtra("result", false));

        shadowOf(status).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals("已支付", text(status, R.id.order_status_pay_desc));
        assertEquals(View.GONE, status.findViewById(R.id.order_status_finish_paynow).getVisibility());
        assertEquals("(15.6)", text(AppHost.start(orderPayment("", "7.06")), R.id.pay_main_qianbaozhifu_ye));
    }

    // The best coupon for the amount is offered; the coupon list in choose mode returns
    // another coupon, or none from its header row, and the amount to pay follows: the amount to
    // one decimal less the coupon, not below 0.
    @Test
    public void chosenCouponRecomputesTheAmountToPay() {
        Trips.home();
        Activity pay = AppHost.start(orderPayment("", "7.06"));
        awaitText(pay, R.id.pay_orderpay_coupons_count, "10.0");
        assertEquals("0.0", text(pay, R.id.pay_orderpay_dealcount));

        RecyclerView list = openCoupons(pay);
        assertNotNull(AppHost.withText(list, "10.0"));
        assertNull(AppHost.withText(list, "5.0"));
        pick(pay, list, "3.0");
        assertEquals("3.0", text(pay, R.id.pay_orderpay_coupons_count));
        assertEquals("4.1", text(pay, R.id.pay_orderpay_dealcount));

        pick(pay, openCoupons(pay), null);
        assertEquals("0", text(pay, R.id.pay_orderpay_coupons_count));
        assertEquals("7.1", text(pay, R.id.pay_orderpay_dealcount));
    }

    // Nothing left to pay after the coupon: the wallet pays it, whatever method is ticked, and an
    // empty wallet is enough.
    @Test
    public void zeroToPayIsPaidFromTheWalletWhateverTheMethod() {
        Trips.home();
        OrderStatusActivity status = Trips.finishedTrip(server, 2, 1, "7.0", "0");
        status.findViewById(R.id.order_status_finish_paynow).performClick();
        Activity pay = AppHost.follow(20000);
        awaitText(pay, R.id.pay_orderpay_coupons_count, "10.0");
        assertEquals("0.0", text(pay, R.id.pay_orderpay_dealcount));
        assertTrue(((CheckBox) pay.findViewById(R.id.pay_main_alizhifu_cb)).isChecked());

        confirmPay(pay);
        assertTrue(AppHost.follow(20000) instanceof PayResultActivity);
        JsonObject order = Trips.order(server, Trips.lastOrder(server));
        assertEquals("1", order.get("payStatus").getAsString());
        assertEquals("wallet", order.get("payMode").getAsString());
    }

    // Alipay on an order: the pay order is made on the server, then the payment service answers.
    // 6001 (the stand-in's unpaid answer) shows the failure page and leaves the order unpaid, 8000
    // waits, 9000 shows success and the result frame marks the order paid. A paid order gets no
    // new pay order: "支付失败！".
    @Test
    public void thirdPartyAnswersDecideTheOrderPayment() {
        Trips.home();
        OrderStatusActivity status = Trips.finishedTrip(server, 2, 1, "37.4", "0");
        String id = Trips.lastOrder(server);
        Activity failed = payAgain(status);
        confirmPay(failed);
        Activity result = AppHost.follow(20000);
        assertEquals(View.VISIBLE, result.findViewById(R.id.pay_result_error).getVisibility());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());
        AppHost.runUntil(result::isFinishing, 20000);
        assertEquals("0", Trips.order(server, id).get("payStatus").getAsString());

        Activity pay = payAgain(status);
        PayTask.answerForTests = "resultStatus={8000};memo={};result={}";
        confirmPay(pay);
        awaitToast("支付结果确认中");
        assertFalse(pay.isFinishing());

        pay = payAgain(status);
        PayTask.answerForTests = "resultStatus={9000};memo={};result={}";
        confirmPay(pay);
        result = AppHost.follow(20000);
        assertEquals(View.VISIBLE, result.findViewById(R.id.pay_result_success).getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        AppHost.runUntil(() -> "1".equals(Trips.order(server, id).get("payStatus").getAsString()), 20000);

        pay = AppHost.start(orderPayment(id, "37.4"));
        awaitText(pay, R.id.pay_orderpay_coupons_count, "3.0");
        confirmPay(pay);
        awaitToast("支付失败！");
    }

    // WeChat (there only when a test says so) answers by starting the app's entry activity:
    // cancelled, its answer unless a test gives another, shows the failure page; paid (0) success.
    @Test
    public void weChatAnswersAnOrderPaymentThroughTheAppsEntryActivity() {
        Trips.home();
        OrderStatusActivity status = Trips.finishedTrip(server, 2, 1, "37.4", "0");
        WXAPIFactory.installedForTests = true;
        Activity pay = payAgain(status);
        payByWeChat(pay);
        assertEquals(View.VISIBLE, AppHost.follow(20000).findViewById(R.id.pay_result_error).getVisibility());

        WXAPIFactory.answerForTests = 0;
        pay = payAgain(status);
        payByWeChat(pay);
        assertEquals(View.VISIBLE, AppHost.follow(20000).findViewById(R.id.pay_result_success).getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    // Recharge (type 1) takes the same path: the recharge order, then Alipay or WeChat, whose
    // answers only show a message; the balance moves only when the payment platform reports.
    @Test
    public void rechargeShowsThePaymentServicesAnswer() {
        Trips.home();
        PayInfo info = new PayInfo(PayInfo.TYPE_CHARGE);
        info.setPay_price("50");
        Activity pay = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("payinfo", info));
        assertEquals("50", text(pay, R.id.pay_charge_amount));
        assertEquals(View.GONE, pay.findViewById(R.id.pay_main_qianbaozhifu).getVisibility());
        confirmPay(pay);
        awaitToast("充值失败");
        PayTask.answerForTests = "resultStatus={9000};memo={};result={}";
        confirmPay(pay);
        awaitToast("充值成功");

        click(pay, R.id.pay_main_weixinzhifu);
        confirmPay(pay);
        awaitToast("当前环境不支持微信支付");
        WXAPIFactory.installedForTests = true;
        payByWeChat(pay);
        awaitToast(pay.getString(R.string.chongzhishibai));
        WXAPIFactory.answerForTests = 0;
        payByWeChat(pay);
        awaitToast(pay.getString(R.string.chognzhichenggong));
        assertEquals("0.0", AppManger.getInstance().user.getRMBMoney());
    }

    /** Pays with WeChat, whose answer comes back through the app's entry activity. */
    private static void payByWeChat(Activity pay) {
        click(pay, R.id.pay_main_weixinzhifu);
        confirmPay(pay);
        assertTrue(AppHost.follow(20000) instanceof WXPayEntryActivity);
    }

    /** Taps the order screen's pay button; returns the pay screen once it offers the best coupon. */
    private static Activity payAgain(OrderStatusActivity status) {
        click(status, R.id.order_status_finish_paynow);
        Activity pay = AppHost.follow(20000);
        awaitText(pay, R.id.pay_orderpay_coupons_count, "10.0");
        return pay;
    }

    /** Opens the coupon list (choose mode) from the pay screen; returns its list once loaded. */
    private static RecyclerView openCoupons(Activity pay) {
        click(pay, R.id.pay_orderpay_coupons);
        RecyclerView list = AppHost.follow(20000).findViewById(R.id.coupons_list);
        AppHost.runUntil(() -> list.getChildCount() > 1, 20000);
        return list;
    }

    /** Taps the coupon of that value (null: the header row) and hands the answer back to the pay screen. */
    private static void pick(Activity pay, RecyclerView list, String value) {
        View row = list.getChildAt(0);
        for (int i = 1; value != null && i < list.getChildCount(); i++) {
            if (AppHost.withText(list.getChildAt(i), value) != null) row = list.getChildAt(i);
        }
        row.performClick();
        Activity coupons = (Activity) list.getContext();
        assertTrue(coupons.isFinishing());
        shadowOf(pay).receiveResult(coupons.getIntent(), shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
    }

    /** The pay screen for a special-car order, as the order screen opens it. */
    private static Intent orderPayment(String orderId, String amount) {
        PayInfo info = new PayInfo(PayInfo.TYPE_PAY);
        info.setPay_price(amount);
        info.setOrderSerno(orderId);
        info.setOrderType(2);
        return new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("payinfo", info);
    }

    /** Taps a view; its debounced listener takes taps again once the main looper has run. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void awaitText(Activity activity, int id, String text) {
        AppHost.runUntil(() -> text.equals(text(activity, id)), 20000);
    }

    private static void confirmPay(Activity pay) {
        click(pay, R.id.pay_main_commit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(pay.getString(R.string.querenzhifu), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void awaitToast(String text) {
        AppHost.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 20000);
        ShadowToast.reset();
    }
}

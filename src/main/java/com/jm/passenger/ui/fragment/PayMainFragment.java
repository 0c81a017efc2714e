/*
 * Drives a payment screen that either performs a recharge (pay_type 1) or pays a ride order (any
 * other pay_type), letting the user pick wallet, Alipay, WeChat or cash as the channel. initViews
 * fills the amounts from the host-supplied payInfo and, for orders, asks the server for the best
 * coupon, whose denomination is subtracted into pay_money. On confirm, doPay first fetches a
 * server serial number into customePayOrderno and is re-entered from that reply's callback to
 * launch the Alipay or WeChat SDK; wallet and zero-amount orders go straight to a server wallet
 * request, and cash updates the order status. Results arrive through the base handler (Alipay),
 * EventBus (WeChat) or Volley callbacks, set payResult, and are reported to the host with
 * sendMsgToActivity codes. Any change to the amount or coupon clears the cached serial, so the
 * next confirm requests a fresh one.
 */
package com.jm.passenger.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mapapi.model.LatLng;
import com.jm.passenger.BaseApplication;
import com.jm.passenger.Constants;
import com.jm.passenger.R;
import com.jm.passenger.engine.api.remote.PlatformApi;
import com.jm.passenger.engine.pay.ali.AliPayManger;
import com.jm.passenger.engine.pay.ali.PayResult;
import com.jm.passenger.engine.pay.weixin.WxPayManger;
import com.jm.passenger.entity.PayInfo;
import com.jm.passenger.entity.User;
import com.jm.passenger.entity.api.ApiCommonResult;
import com.jm.passenger.entity.api.Coupons;
import com.jm.passenger.entity.api.Result;
import com.jm.passenger.entity.event.PayEvent;
import com.jm.passenger.ui.base.BaseActivity;
import com.jm.passenger.ui.base.BaseFragment;
import com.jm.passenger.utils.ModuleUtils;
import com.jm.passenger.utils.UIHelper;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.wdl.utils.data.GsonUtils;
import com.wdl.utils.data.StringUtils;
import com.wdl.utils.debug.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host must set payInfo before the view is built, because initViews dereferences it without a
 * null check. It must also set activity, which is handed to the WeChat and Alipay managers.
 */
public class PayMainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Never assigned in this class. doWxPay passes it to WxPayManger.initManger and doAliPay
     * passes it to AliPayManger.pay.
     */
    public BaseActivity activity;

    // 支付方式
    private static final int PAYTYPE_QB = 0;
    /**
     * With PAYTYPE_QB, these numbers are also sent to the server as currentPayType + "" in
     * getPaySerNO and getChargeSerNo, so renumbering them changes the requests.
     */
    private static final int PAYTYPE_ALI = 1;
    private static final int PAYTYPE_WEIXIN = 2;
    private static final int PAYTYPE_CRASH = 3;

    // 支付信息
    public PayInfo payInfo;

    // 用户信息;
    private User user;

    /**
     * Defaults to PAYTYPE_ALI in initViews and changes only through onClick. It decides the branch
     * taken on confirm and in doPay.
     */
    private int currentPayType;
    // 支付金额
    private String pay_money;
    /**
     * Public. Set from the amount field's text, with empty or a lone "." stored as "0.0".
     * refreshDealMoney reads the field itself rather than this value.
     */
    public String inputMoney; // 用户输入的金额

    // 下单的订单号
    private String customePayOrderno;
    // 当前最优的打车券
    public Coupons bestCoupons;

    // 是否支付成功
    public boolean payResult = false;

    /**
     * ***********************控件***************************
     */
    private LinearLayout ll_qb, ll_ali, ll_weixin, ll_crash;
    private CheckBox cb_qb, cb_ali, cb_weixin, cb_crash;
    private Button bt_commit;

    private LinearLayout ll_rcharge, ll_orderpay, ll_orderpay_coupons, ll_tip;
    /**
     * Holds the fare without the tip. It is editable only for taxi orders, and every edit
     * recomputes pay_money through the TextWatcher.
     */
    private EditText tv_orderpay_count;
    private TextView tv_rcharge_count, tv_orderpay_couponscount, tv_orderpay_dealcount, tv_qbye, tv_tip;

    /**
     * 注册EventBus
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy. Both @Subscribe methods receive events
        // only in that window, and any matching event posted during it is handled, not just ones
        // from this screen.
        EventBus.getDefault().register(this);
    }

    /**
     * 解绑EventBus
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_pay_main;
    }

    @Override
    protected void initViews(View view) {
        // Runs first: doAliPay hands the base class handler to AliPayManger, and handMsg handles
        // the resulting 10000 message.
        initHandler();
        // Later read for getRMBMoney and getWorkNo with no null check, so a user must already be
        // present in BaseApplication.
        user = BaseApplication.getInstance().user;
        findViews(view);
        setListeners();

        // This is only the starting value. For orders it is recomputed by refreshDealMoney
        // whenever the amount field or the coupon changes.
        pay_money = payInfo.getPay_price();
        // Only pay_type 1 takes the recharge layout. Every other value shows the order layout,
        // although doPay only acts on 0 and 1.
        if (payInfo.getPay_type() == 1) {
            // 充值
            ll_rcharge.setVisibility(View.VISIBLE);
            ll_orderpay.setVisibility(View.GONE);
            ll_qb.setVisibility(View.GONE);
            tv_rcharge_count.setText(pay_money);
            currentPayType = PAYTYPE_ALI;
            cb_ali.setChecked(true);
        } else {
            ll_rcharge.setVisibility(View.GONE);
            ll_orderpay.setVisibility(View.VISIBLE);
            ll_qb.setVisibility(View.VISIBLE);

            // Cash is hidden for special-car orders, so only taxi and other order types can reach
            // doCrashPay.
            if (payInfo.getOrderType() == Constants.CARTYPE_SPECAR)
                ll_crash.setVisibility(View.GONE);

            // For taxi orders the editable field shows the fare minus the tip. For example, price
            // "25" and tip 3 give formatPoint(22.0, 1). A price of 0, or one equal to the tip,
            // leaves the field blank for the rider to type.
            if (payInfo.getOrderType() == Constants.CARTYPE_TAXI) {
                ll_tip.setVisibility(View.VISIBLE);

                tv_tip.setText("" + payInfo.getTip());
                tv_orderpay_count.setEnabled(true);
                // An empty price is treated as "0", so parseDouble sees a number here.
                double payPrice = Double.parseDouble(StringUtils.isEmpty(payInfo.getPay_price()) ? "0" : payInfo.getPay_price());
                if (payPrice != 0 && payPrice != payInfo.getTip())
                    tv_orderpay_count.setText("" + ModuleUtils.formatPoint(payPrice - payInfo.getTip(), 1));
                else
                    tv_orderpay_count.setText("");
            } else {
                ll_tip.setVisibility(View.GONE);
                tv_orderpay_count.setEnabled(false);
                tv_orderpay_count.setText(payInfo.getPay_price());
            }

            // setListeners has already attached the TextWatcher, so the setText calls above have
            // run refreshDealMoney. pay_money here is that recomputed value, not the raw price.
            tv_orderpay_dealcount.setText(pay_money);

            // The balance is shown in parentheses here, but parseQbPayResult_M later writes it
            // without them.
            tv_qbye.setText("(" + user.getRMBMoney() + ")");
            currentPayType = PAYTYPE_ALI;
            cb_ali.setChecked(true);

            // Only order payments look up a coupon. The reply may set bestCoupons and lower
            // pay_money through refreshBestCouponView.
            getCouponsBest();
        }
    }

    @Override
    protected void handMsg(android.os.Message msg) {
        super.handMsg(msg);
        // msg.obj is cast to String and passed to parseAliPayResult. Other codes get only the base
        // handling.
        switch (msg.what) {
            // 支付宝支付结果
            case 10000:
                dismissWaittingDialog();
                parseAliPayResult((String) msg.obj);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayEvent(BaseResp event) {
        // Codes other than 0, -1 and -2 are ignored, so neither outcome is reported for them.
        if (event.errCode == 0) {
            // 支付成功
            parseWxPayResult(true);
        } else if (event.errCode == -1 || event.errCode == -2) {
            // 支付失败
            parseWxPayResult(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onpayEvent(PayEvent event) {
        // Only mode 0 closes the waiting dialog. Other modes are ignored here.
        int mode = event.getPayMode();
        if (mode == 0)
            dismissWaittingDialog();
    }

    /**
     * Rebuilds pay_money from the amount field, adding the tip for taxi orders and subtracting the
     * coupon. For example, field "20", tip 2 and denomination "5" give 22, then 17. A coupon
     * larger than the fare clamps the result to 0.
     */
    private void refreshDealMoney() {
        String money = tv_orderpay_count.getText().toString().trim();
        // A lone "." would make parseDouble throw, so it is treated like empty input.
        if (StringUtils.isEmpty(money) || ".".equals(money)) money = "0";

        double m;
        if (payInfo.getOrderType() == Constants.CARTYPE_TAXI)
            m = ModuleUtils.formatPoint(Double.parseDouble(money) + payInfo.getTip(), 1);
        else
            m = ModuleUtils.formatPoint(Double.parseDouble(money), 1);

        if (bestCoupons != null) {
            // The denomination string is parsed as a double, so it must be numeric.
            m = m - Double.parseDouble(bestCoupons.getDenomination());
        }
        pay_money = (m < 0 ? 0 : ModuleUtils.formatPoint(m, 1)) + "";
        tv_orderpay_dealcount.setText(pay_money);
        // A serial fetched for the old amount must not be reused, so doPay will request a new one.
        customePayOrderno = null;
    }

    @Override
    public void onClick(View v) {
        // Each payment row sets the type and leaves exactly one checkbox ticked. Clicks come from
        // the row layouts, not the checkboxes.
        switch (v.getId()) {
            case R.id.pay_main_qianbaozhifu:
                currentPayType = PAYTYPE_QB;
                clearPayTypeChecked();
                cb_qb.setChecked(true);
                break;
            case R.id.pay_main_alizhifu:
                currentPayType = PAYTYPE_ALI;
                clearPayTypeChecked();
                cb_ali.setChecked(true);
                break;
            case R.id.pay_main_weixinzhifu:
                currentPayType = PAYTYPE_WEIXIN;
                clearPayTypeChecked();
                cb_weixin.setChecked(true);
                break;
            case R.id.pay_main_xianjinzhifu:
                currentPayType = PAYTYPE_CRASH;
                clearPayTypeChecked();
                cb_crash.setChecked(true);
                break;
            case R.id.pay_main_commit:
                // Nothing is charged until the positive button is pressed. The negative button
                // only closes the dialog.
                UIHelper.getAlertDialog(getActivity(),
                        getActivity().getString(R.string.querenzhifu),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Cash skips both the coupon and the serial number. With a coupon,
                                // createCouponOrder runs first and calls doPay only after a
                                // successful reply.
                                if (currentPayType == PAYTYPE_CRASH) {
                                    doCrashPay();
                                } else {
                                    if (bestCoupons != null) createCouponOrder();
                                    else doPay();
                                }
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                break;
            case R.id.pay_orderpay_coupons:
                // 选择优惠券
                sendMsgToActivity(202);
                break;
        }
    }

    /**
     * This method is re-entrant. The first call, with no serial, only requests one; the reply
     * handler stores the serial and calls doPay again, which then launches the Alipay or WeChat
     * SDK. An empty pay_money stops with a toast.
     */
    private void doPay() {
        if (StringUtils.isEmpty(pay_money))
            displayShort(getActivity().getString(R.string.shurujinebunengweikong));
        else {
            // Only the recharge branch uses this encrypted value. The order branch passes a
            // separately derived fare through DesEncry.
            String encryMoney = ModuleUtils.DesEncry(pay_money);
            if (payInfo.getPay_type() == 1) {
                if (StringUtils.isEmpty(customePayOrderno))
                    getChargeSerNo(encryMoney);
                else {
                    if (currentPayType == PAYTYPE_ALI) {
                        doAliPay(false);
                    } else if (currentPayType == PAYTYPE_WEIXIN) {
                        doWxPay(false);
                    }
                }
            } else if (payInfo.getPay_type() == 0) {
                // Wallet payment, or an order whose coupon brings pay_money to 0, goes to doQbPay
                // even if Alipay or WeChat was ticked. "0.0" parses as 0.
                if (currentPayType == PAYTYPE_QB || Double.parseDouble(pay_money) == 0) {
                    doQbPay();
                } else {
                    if (StringUtils.isEmpty(customePayOrderno)) {
                        String money;
                        // The serial request carries the fare without tip and before coupon: the
                        // typed field for taxi, or price minus tip otherwise. getPaySerNO sends
                        // the coupon id and amount alongside it.
                        if (payInfo.getOrderType() == Constants.CARTYPE_TAXI)
                            money = tv_orderpay_count.getText().toString().trim();
                        else
                            money = "" + ModuleUtils.formatPoint(Double.parseDouble(payInfo.getPay_price()) - payInfo.getTip(), 1);

                        String moneyd = ModuleUtils.DesEncry(money);
                        getPaySerNO(moneyd);
                    } else {
                        // Reached only after the serial is set. The true argument selects the
                        // order-payment notify URL.
                        if (currentPayType == PAYTYPE_ALI) {
                            doAliPay(true);
                        } else if (currentPayType == PAYTYPE_WEIXIN) {
                            doWxPay(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * 微信支付
     */
    private void doWxPay(boolean isPay) {
        // isPay is true for order payment and false for recharge, which switches the notify URL
        // and the body text. The call uses the cached customePayOrderno and pay_money.
        showProDialog(null, getActivity().getString(R.string.tijiaozhifuzhongqingshaohou));
        String notify_url = ModuleUtils.getStrFromResource(R.string.wx_notify_url_zf);
        String body = "支付";
        if (!isPay) {
            notify_url = ModuleUtils.getStrFromResource(R.string.wx_notify_url_cz);
            body = "充值";
        }

        WxPayManger wxPayManger = new WxPayManger();
        wxPayManger.initManger(activity);
        // If pay returns false, the dialog is closed and a toast is shown. No result message is
        // sent in that case.
        if (!wxPayManger.pay(customePayOrderno, body, pay_money, notify_url)) {
            dismissWaittingDialog();
            displayShort("当前环境不支持微信支付");
        }
    }

    /**
     * 解析微信支付结果
     */
    private void parseWxPayResult(boolean isSuccess) {
        // For orders, both outcomes set payResult and then send 205. For recharge, only success
        // sends 206; failure only shows a toast.
        if (isSuccess) {
            if (payInfo.getPay_type() == 0) {
                LogUtil.log_d(PayMainFragment.class, "进行微信支付结果");
                payResult = true;
                sendMsgToActivity(205);
            } else {
                displayShort(getActivity().getString(R.string.chognzhichenggong));
                sendMsgToActivity(206);
            }
        } else {
            if (payInfo.getPay_type() == 0) {
                payResult = false;
                sendMsgToActivity(205);
            } else {
                displayShort(getActivity().getString(R.string.chongzhishibai));
            }
        }
    }

    /**
     * 支付宝支付
     */
    private void doAliPay(boolean isPay) {
        // The isPay flag chooses between the recharge and order notify URLs. The result comes back
        // on the handler as message 10000.
        showProDialog(null, getActivity().getString(R.string.tijiaozhifuzhongqingshaohou));

        String notify_url = ModuleUtils.getStrFromResource(R.string.ali_url_cz);
        if (isPay) notify_url = ModuleUtils.getStrFromResource(R.string.ali_url_pay);

        // 支付宝支付
        AliPayManger manger = new AliPayManger();
        manger.pay(activity, handler, "车费", "费用提示", pay_money, customePayOrderno, notify_url);
    }

    /**
     * 抽取支付宝支付结果
     *
     * @param resultDesc json格式的支付宝支付结果
     */
    private void parseAliPayResult(String resultDesc) {
        PayResult aliResult = new PayResult(resultDesc);
        aliResult.getResult();
        // 判断resultStatus 为9000则代表支付成功
        String payStatus = aliResult.getResultStatus();

        if (TextUtils.equals(payStatus, "9000")) {
            if (payInfo.getPay_type() == 1) {
                payResult = true;
                displayShort("充值成功");
                sendMsgToActivity(206);
            } else {
                payResult = true;
                sendMsgToActivity(205);
            }
        } else if (TextUtils.equals(payStatus, "8000")) {
            displayShort("支付结果确认中");
        } else {
            // A failed recharge does not notify the host, while a failed order payment sends 205
            // with payResult false.
            if (payInfo.getPay_type() == 1) {
                displayShort("充值失败");
                payResult = false;
            } else {
                payResult = false;
                sendMsgToActivity(205);
            }
            // 判断resultStatus 为非"9000"则代表可能支付失败
            // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
        }
    }

    /**
     * 现金支付
     */
    private void doCrashPay() {
        // Cash uses no serial or coupon. It asks the server to set the order to status 11, and
        // both callbacks funnel into parseCrashPay, with null meaning a network error.
        showProDialog(null, getActivity().getString(R.string.tijiaozhifuzhongqingshaohou));
        PlatformApi.upOrderStatus(payInfo.getOrderSerno(), 11, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                parseCrashPay(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                parseCrashPay(null);
            }
        });
    }

    /**
     * 解析结果
     */
    private void parseCrashPay(String jsonStr) {
        // Only a Result of "SM0013" counts as success and sends 207. An empty reply, an unparsable
        // reply or any other code shows the failure toast.
        disProDialog();
        if (!StringUtils.isEmpty(jsonStr)) {
            Result obj = GsonUtils.getObj(jsonStr, Result.class);
            if (obj != null && "SM0013".equals(obj.getResult())) {
                sendMsgToActivity(207);
                return;
            }
        }
        displayShort(getActivity().getString(R.string.zhifushibai));
    }

    /**
     * 钱包支付
     */
    private void doQbPay() {
        // 钱包支付
        if (Double.parseDouble(user.getRMBMoney()) - Double.parseDouble(pay_money) < 0) {
            // The check uses pay_money after the coupon. For example, balance "10.0" and pay_money
            // "12.5" give -2.5, so only the toast is shown and no request is made.
            displayShort(getActivity().getString(R.string.qianbaoyuebuzu));
        } else {
            // These stay empty strings when no coupon is chosen, and are sent that way.
            String couponsID = "";
            String couponsAmt = "";
            if (bestCoupons != null) {
                couponsID = bestCoupons.getID();
                couponsAmt = bestCoupons.getDenomination();
            }

            String money;
            if (payInfo.getOrderType() == Constants.CARTYPE_TAXI)
                money = tv_orderpay_count.getText().toString().trim();
            else
                money = "" + ModuleUtils.formatPoint(Double.parseDouble(payInfo.getPay_price()) - payInfo.getTip(), 1);
            String moneyd = ModuleUtils.DesEncry(money);

            showProDialog(null, getActivity().getString(R.string.tijiaozhifuzhongqingshaohou));
            // Sends the encrypted fare without tip, plus coupon id and amount, for the order
            // serial. Both callbacks reach parseQbPayResult_M, with null on error.
            PlatformApi.doQbPay_M(payInfo.getOrderSerno(), moneyd, couponsID, couponsAmt, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    parseQbPayResult_M(response.toString());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    parseQbPayResult_M(null);
                }
            });
        }
    }

    /**
     * 解析钱包支付结果
     */
    private void parseQbPayResult_M(String jsonStr) {
        // With code 1, pay_money is subtracted from the cached user balance and payResult is set
        // true. An empty reply leaves payResult at its previous value. In every case 205 is sent
        // afterwards.
        disProDialog();
        LogUtil.log(PayMainFragment.class, "钱包支付结果：" + jsonStr);
        if (!StringUtils.isEmpty(jsonStr)) {
            ApiCommonResult obj = GsonUtils.getObj(jsonStr, ApiCommonResult.class);
            if (obj != null && obj.getCode() == 1) {
                double nowmoney = Double.parseDouble(user.getRMBMoney()) - Double.parseDouble(pay_money);
                user.setRMBMoney("" + nowmoney);
                tv_qbye.setText("" + nowmoney);
                payResult = true;
            } else {
                payResult = false;
            }
        }
        sendMsgToActivity(205);
    }

    /**
     * 获取支付订单的流水
     */
    private void getPaySerNOComplete(String jsonResult) {
        // With code 1, the returned data becomes customePayOrderno and doPay is re-entered to
        // launch the SDK. Otherwise the server's desc is shown if the reply parsed, else the
        // generic failure text.
        String desc = getActivity().getString(R.string.zhifushibai);
        if (!StringUtils.isEmpty(jsonResult)) {
            ApiCommonResult obj = GsonUtils.getObj(jsonResult, ApiCommonResult.class);
            if (obj != null && obj.getCode() == 1) {
                customePayOrderno = obj.getData();
                doPay();
                return;
            } else if (obj != null)
                desc = obj.getDesc();
        }
        displayShort(desc);
    }

    /**
     * 获取预支付充值订单
     */
    private void getChargeSerNoComplete(String jsonResult) {
        // The Result value is taken as the serial only when present, non-empty and free of "PK".
        // Anything else, including malformed JSON, shows the failure toast.
        LogUtil.log_d(PayMainFragment.class, "获取预支付订单：" + jsonResult);
        if (StringUtils.isEmpty(jsonResult)) {
            displayShort(getActivity().getString(R.string.zhifushibai));
        } else {
            try {
                JSONObject object = new JSONObject(jsonResult);
                if (object.has("Result") && !StringUtils.isEmpty(object.getString("Result")) && object.getString("Result").indexOf("PK") < 0) {
                    customePayOrderno = object.getString("Result");
                    doPay();
                } else {
                    displayShort(getActivity().getString(R.string.zhifushibai));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                displayShort(getActivity().getString(R.string.zhifushibai));
            }
        }
    }

    /**
     * 获取最优打车券
     */
    private void getBestCouponComplete(String jsonResult) {
        // This closes the waiting dialog opened in getCouponsBest. An empty reply just shows 0.
        // Otherwise only the first element of dataList is applied, and any parse exception is
        // swallowed, leaving bestCoupons as it was.
        dismissWaittingDialog();
        if (StringUtils.isEmpty(jsonResult)) {
            tv_orderpay_couponscount.setText("0");
        } else {
            try {
                JSONObject object = new JSONObject(jsonResult);
                if (object.has("dataList")) {
                    if (object.getJSONArray("dataList").length() > 0) {
                        List<Coupons> couponses = GsonUtils.fromJsonArray(object.getString("dataList"), Coupons.class);
                        if (couponses != null && couponses.size() > 0) {
                            refreshBestCouponView(couponses.get(0));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 生成优惠券预支付流水号
     */
    private void createCouponOrderComplete(String jsonResult) {
        // Only a Result of exactly "PK0013" continues to doPay. Any other value, an empty reply or
        // bad JSON shows the failure toast.
        LogUtil.log_d(PayMainFragment.class, "生成预支付打车券：" + jsonResult);
        if (StringUtils.isEmpty(jsonResult))
            displayShort(getActivity().getString(R.string.zhifushibai));
        else {
            try {
                JSONObject obj = new JSONObject(jsonResult);
                if (obj.has("Result") && "PK0013".equals(obj.getString("Result"))) {
                    doPay();
                } else {
                    displayShort(getActivity().getString(R.string.zhifushibai));
                }
            } catch (JSONException e) {
                displayShort(getActivity().getString(R.string.zhifushibai));
            }
        }
    }

    /**
     * 获取最优的打车券
     */
    private void getCouponsBest() {
        // Fallback coordinates are used when there is no current location, and an empty price is
        // sent as "0".
        showWaittingDialog(null, false);
        LatLng loc = null;
        if (BaseApplication.getInstance().currentLocation != null)
            loc = new LatLng(BaseApplication.getInstance().currentLocation.getLatitude(), BaseApplication.getInstance().currentLocation.getLongitude());
        String lat = loc == null ? "22.548554" : (loc.latitude + "");
        String lng = loc == null ? "114.065944" : (loc.longitude + "");

        String orderType = payInfo.getOrderType() + "";
        PlatformApi.getCouponBest(
                user.getWorkNo(),
                lat,
                lng,
                StringUtils.isEmpty(payInfo.getPay_price()) ? "0" : payInfo.getPay_price(),
                orderType,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        getBestCouponComplete(response.toString());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        getBestCouponComplete(null);
                    }
                });
    }

    /**
     * 非充值生成预支付打车券订单
     */
    private void createCouponOrder() {
        // Requires bestCoupons to be non-null; the confirm handler calls this only in that case.
        PlatformApi.createCouponOrder(bestCoupons.getID(), payInfo.getOrderSerno(), new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                createCouponOrderComplete(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                createCouponOrderComplete(null);
            }
        });
    }

    /**
     * 获取支付订单的流水
     */
    private void getPaySerNO(String encryMoney) {
        // Empty strings are sent when no coupon is chosen. currentPayType goes as its numeric
        // string.
        String couponsID = "";
        String couponsAmt = "";
        if (bestCoupons != null) {
            couponsID = bestCoupons.getID();
            couponsAmt = bestCoupons.getDenomination();
        }
        PlatformApi.getPaySerNo_M(payInfo.getOrderSerno(), encryMoney, currentPayType + "", couponsID, couponsAmt, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                getPaySerNOComplete(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getPaySerNOComplete(null);
            }
        });
    }

    /**
     * 获取充值订单的流水
     */
    private void getChargeSerNo(String encryMoney) {
        // Recharge serial requests carry the user's work number, the encrypted amount and the
        // channel number, but no coupon.
        PlatformApi.getChargeSerNo(user.getWorkNo(), encryMoney, currentPayType + "" + "", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                getChargeSerNoComplete(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getChargeSerNoComplete(null);
            }
        });
    }

    /**
     * 清除支付方式选择
     */
    private void clearPayTypeChecked() {
        // Clears all four boxes so the caller can tick exactly one.
        cb_ali.setChecked(false);
        cb_weixin.setChecked(false);
        cb_qb.setChecked(false);
        cb_crash.setChecked(false);
    }

    /**
     * 优惠券选择回调
     */
    public void couponSeltcted(Coupons coupons) {
        // Public entry for a chosen coupon. Passing null removes the coupon and recomputes the
        // amount without it.
        refreshBestCouponView(coupons);
    }

    private void refreshBestCouponView(Coupons coupons) {
        // The coupon is stored before refreshDealMoney runs, because that method reads
        // bestCoupons. It also clears the cached serial.
        bestCoupons = coupons;
        if (coupons != null) {
            tv_orderpay_couponscount.setText("" + coupons.getDenomination());
        } else {
            tv_orderpay_couponscount.setText("0");
        }
        refreshDealMoney();
    }

    private void findViews(View view) {
        // The casts must match the widget types in frg_pay_main, or a ClassCastException is
        // thrown.
        ll_qb = (LinearLayout) view.findViewById(R.id.pay_main_qianbaozhifu);
        cb_qb = (CheckBox) view.findViewById(R.id.pay_main_qianbaozhifu_cb);
        ll_weixin = (LinearLayout) view.findViewById(R.id.pay_main_weixinzhifu);
        cb_weixin = (CheckBox) view.findViewById(R.id.pay_main_weixinzhifu_cb);
        ll_ali = (LinearLayout) view.findViewById(R.id.pay_main_alizhifu);
        cb_ali = (CheckBox) view.findViewById(R.id.pay_main_alizhifu_cb);
        ll_crash = (LinearLayout) view.findViewById(R.id.pay_main_xianjinzhifu);
        cb_crash = (CheckBox) view.findViewById(R.id.pay_main_xianjinzhifu_cb);
        bt_commit = (Button) view.findViewById(R.id.pay_main_commit);

        ll_rcharge = (LinearLayout) view.findViewById(R.id.pay_charge);
        tv_rcharge_count = (TextView) view.findViewById(R.id.pay_charge_amount);

        ll_orderpay = (LinearLayout) view.findViewById(R.id.pay_orderpay);
        ll_orderpay_coupons = (LinearLayout) view.findViewById(R.id.pay_orderpay_coupons);
        tv_orderpay_count = (EditText) view.findViewById(R.id.pay_orderpay_count);
        tv_orderpay_couponscount = (TextView) view.findViewById(R.id.pay_orderpay_coupons_count);
        tv_orderpay_dealcount = (TextView) view.findViewById(R.id.pay_orderpay_dealcount);

        tv_qbye = (TextView) view.findViewById(R.id.pay_main_qianbaozhifu_ye);

        ll_tip = (LinearLayout) view.findViewById(R.id.pay_orderpay_tip_con);
        tv_tip = (TextView) view.findViewById(R.id.pay_orderpay_tip);
    }

    private void setListeners() {
        bt_commit.setOnClickListener(this);
        ll_orderpay_coupons.setOnClickListener(this);
        ll_qb.setOnClickListener(this);
        ll_ali.setOnClickListener(this);
        ll_crash.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        // Fires for user edits and for the setText calls in initViews alike. Each change
        // recomputes pay_money and drops the cached serial.
        tv_orderpay_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                inputMoney = s.toString();
                if (".".equals(inputMoney) || StringUtils.isEmpty(inputMoney))
                    inputMoney = "0.0";

                refreshDealMoney();
            }
        });
    }
}

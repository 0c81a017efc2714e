/*
 * Lets the passenger either pay for a finished order or top up the wallet, using the wallet, Ali,
 * Wx or cash, and reports the outcome to the host activity. The host must set payInfo and activity
 * before the view is built: initViews reads payInfo to choose the recharge layout (pay_type 1) or
 * the order layout, and order mode then looks up the best coupon, which recomputes pay_money.
 * Commit runs a two-pass doPay. The first pass asks the server for a serial number into
 * customePayOrderno; its callback calls doPay again, which starts the payment SDK. SDK results
 * return through handMsg (Ali) or EventBus (Wx) and end in sendMsgToActivity codes plus the
 * payResult flag. Changing the method or the amount clears the serial, so the next commit fetches
 * a fresh one.
 */
package com.elnevan.android.taxi.passenger.ui.fragment;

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
import com.elnevan.android.taxi.passenger.BaseApplication;
import com.elnevan.android.taxi.passenger.Constants;
import com.elnevan.android.taxi.passenger.R;
import com.elnevan.android.taxi.passenger.engine.api.remote.PlatformApi;
import com.elnevan.android.taxi.passenger.engine.pay.ali.AliPayManger;
import com.elnevan.android.taxi.passenger.engine.pay.ali.PayResult;
import com.elnevan.android.taxi.passenger.engine.pay.weixin.WxPayManger;
import com.elnevan.android.taxi.passenger.entity.PayInfo;
import com.elnevan.android.taxi.passenger.entity.User;
import com.elnevan.android.taxi.passenger.entity.api.ApiCommonResult;
import com.elnevan.android.taxi.passenger.entity.api.Coupons;
import com.elnevan.android.taxi.passenger.entity.api.Result;
import com.elnevan.android.taxi.passenger.entity.event.PayEvent;
import com.elnevan.android.taxi.passenger.ui.base.BaseActivity;
import com.elnevan.android.taxi.passenger.ui.base.BaseFragment;
import com.elnevan.android.taxi.passenger.utils.ModuleUtils;
import com.elnevan.android.taxi.passenger.utils.UIHelper;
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

public class PayMainFragment extends BaseFragment
        implements View.OnClickListener
{

    /**
     * These values double as the pay type code sent to the server, because getPaySerNO and
     * getChargeSerNo send currentPayType + "". Renumbering them changes those requests.
     */
    private static final int PAYTYPE_QB = 0;//钱包支付
    private static final int PAYTYPE_ALI = 1;//支付宝充值
    private static final int PAYTYPE_WEIXIN = 2;//微信充值

    /**
     * Cash uses no SDK and no serial number: commit sends it straight to doCrashPay, which only
     * updates the order status.
     */
    private static final int PAYTYPE_CRASH = 3; //现金支付
    //下面是控件
    private LinearLayout ll_qb;
    private CheckBox cb_qb;
    private LinearLayout ll_weixin;
    private CheckBox cb_weixin;
    private LinearLayout ll_ali;
    private CheckBox cb_ali;

    private LinearLayout ll_crash;
    private CheckBox cb_crash;


    private Button bt_commit;

    /**
     * Both layouts start on PAYTYPE_ALI. Only initViews and the method rows in onClick change it,
     * and doPay branches on it.
     */
    private int currentPayType;
    /**
     * Null or empty means doPay must fetch a serial number before any SDK call. It is cleared by
     * clearPayTypeChecked and refreshDealMoney, so a serial issued for one method or amount is not
     * reused for another.
     */
    private String customePayOrderno;

    //针对充值界面使用的控件
    private LinearLayout ll_rcharge;
    private TextView tv_rcharge_count;

    //针对支付界面使用的控件
    private User user;
    private LinearLayout ll_orderpay;
    private LinearLayout ll_tip;
    private TextView tv_tip;
    private LinearLayout ll_orderpay_coupons;
    /**
     * Holds the fare without the tip. It is editable only for taxi orders, and every edit runs
     * refreshDealMoney through the watcher in setListeners.
     */
    private EditText tv_orderpay_count;
    /**
     * Set by the text watcher on each edit, with an empty field or a lone "." normalised to "0.0".
     */
    public String inputMoney;
    /**
     * The coupon being applied. It is set only through refreshBestCouponView, from the best-coupon
     * lookup or from couponSeltcted. When non-null, its denomination is subtracted in
     * refreshDealMoney, it makes commit go through createCouponOrder, and its ID and amount go
     * with wallet payments and serial requests.
     */
    public Coupons bestCoupons;
    private TextView tv_orderpay_couponscount;
    private TextView tv_orderpay_dealcount;
    private TextView tv_qbye;

    /**
     * Must be assigned before initViews runs, because initViews dereferences it at once. pay_type
     * 1 is the recharge flow and 0 is order payment; other values show the order layout but doPay
     * does nothing for them.
     */
    public PayInfo payInfo;
    /**
     * The amount the SDKs charge and the wallet balance is checked against. In order mode
     * refreshDealMoney rewrites it as fare plus tip (for taxis) minus the coupon.
     */
    private String pay_money;

    /**
     * Handed to WxPayManger and AliPayManger, so the host must set it before any Ali or Wx
     * payment.
     */
    public BaseActivity activity;
    /**
     * Read by the host after message 205 to learn whether the order payment succeeded. Paths that
     * do not set it leave the previous value in place.
     */
    public boolean payResult = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the Wx response and PayEvent
        // subscribers live for the fragment's whole life, including while the SDK screen is on
        // top.
        EventBus.getDefault().register(this);
    }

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
        // The handler must exist before any Ali payment, because it is passed to AliPayManger and
        // its messages come back through handMsg.
        initHandler();

        user = BaseApplication.getInstance().user;

        findViews(view);

        setListeners();

        //设置金额
        pay_money = payInfo.getPay_price();
        // In the recharge layout the wallet row is hidden, so the wallet cannot be chosen. The
        // amount is fixed and only shown as text.
        if (payInfo.getPay_type() == 1) {
            ll_rcharge.setVisibility(View.VISIBLE);
            ll_orderpay.setVisibility(View.GONE);
            ll_qb.setVisibility(View.GONE);

            tv_rcharge_count.setText(pay_money);
            //默认支付宝
            currentPayType = PAYTYPE_ALI;
            cb_ali.setChecked(true);

        } else {
            ll_rcharge.setVisibility(View.GONE);
            ll_orderpay.setVisibility(View.VISIBLE);
            ll_qb.setVisibility(View.VISIBLE);

            // Special-car orders hide the cash row, so cash can only be chosen for other order
            // types.
            if (payInfo.getOrderType() == Constants.CARTYPE_SPECAR){
                ll_crash.setVisibility(View.GONE);
            }
            // For taxis the tip is shown apart and the fare is typed in. When the price is zero or
            // equals the tip, the field is left blank; for example, a price of "5" with a tip of 5
            // gives a blank field, and refreshDealMoney adds the tip back on top of whatever is
            // typed.
            if (payInfo.getOrderType() == Constants.CARTYPE_TAXI){
                ll_tip.setVisibility(View.VISIBLE);
                tv_tip.setText(""+payInfo.getTip());

                tv_orderpay_count.setEnabled(true);

                // An empty price is read as 0, so that case also leaves the field blank.
                double payPrice = Double.parseDouble(StringUtils.isEmpty(payInfo.getPay_price())?"0":payInfo.getPay_price());
                if (payPrice == 0 || payPrice == payInfo.getTip()){
                    tv_orderpay_count.setText("");
                }else{
                    tv_orderpay_count.setText(payInfo.getPay_price());
                }
            }else{
                ll_tip.setVisibility(View.GONE);
                tv_orderpay_count.setEnabled(false);
                // setText fires the watcher, so refreshDealMoney has already recomputed pay_money
                // from this text before the next lines run.
                tv_orderpay_count.setText(payInfo.getPay_price());
            }
            tv_orderpay_dealcount.setText(pay_money);
            tv_qbye.setText("(" + user.getRMBMoney() + ")");

            currentPayType = PAYTYPE_ALI;
            cb_ali.setChecked(true);

            //获取最佳打车券，在获取前设置支付金额，否则获取的优惠券没有意义
            getCouponsBest();
        }

    }

    /**
     * Handles the Wx SDK response posted on EventBus. errCode 0 goes to the success branch and -1
     * or -2 to the failure branch; any other code is ignored and leaves the progress dialog
     * showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayEvent(com.tencent.mm.sdk.modelbase.BaseResp event) {
        if (event.errCode == 0) {
            //成功
            parseWxPayResult(true);
        } else if (event.errCode == -1 || event.errCode == -2) {
            //取消
            parseWxPayResult(false);
        }
    }

    /**
     * Only pay mode 0 has an effect here: it closes the waiting dialog. Other modes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onpayEvent(PayEvent event) {
        int mode = event.getPayMode();
        if (mode == 0) {
            dismissWaittingDialog();
        }
    }

    /**
     * 刷新打车券的支持后的现金现金
     */
    private void refreshDealMoney() {
        // Empty text or a lone "." counts as 0. Taxi example: field "30", tip 5, coupon "10" gives
        // 35 − 10 = 25 before the final format. A coupon larger than the total is clamped to 0,
        // which later sends doPay down the wallet path.
        String money = tv_orderpay_count.getText().toString().trim();
        if (StringUtils.isEmpty(money) || ".".equals(money)) {
            money = "0";
        }
        double m;
        if (payInfo.getOrderType() == Constants.CARTYPE_TAXI){
           m = ModuleUtils.formatPoint(Double.parseDouble(money)+payInfo.getTip(),1);
        }else{
             m = ModuleUtils.formatPoint(Double.parseDouble(money), 1);
        }
        if (bestCoupons != null) {
            m -= Double.parseDouble(bestCoupons.getDenomination());
        }
        pay_money = ModuleUtils.formatPoint(m < 0 ? 0 : m, 1) + "";
        tv_orderpay_dealcount.setText(pay_money);
        // The amount may have changed, so any serial fetched for the old amount is dropped.
        customePayOrderno = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each method row clears every checkbox and the serial, then checks its own box, so
            // exactly one method is shown as chosen.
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

                // Nothing is paid until the confirm dialog is accepted. Cash skips the coupon and
                // serial steps. With a coupon, createCouponOrder must succeed first, and its
                // callback continues into doPay; otherwise doPay runs directly.
                UIHelper.getAlertDialog(getActivity(), getActivity().getString(R.string.querenzhifu), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //支付流程
                        //1，判断金额不能为0
                        //2，判断是预充值还是订单支付.
                        //3，获取充值订单号
                        if (currentPayType == PAYTYPE_CRASH){
                            doCrashPay();
                        }else{
                            if (bestCoupons != null){
                                createCouponOrder();
                            }else{
                                doPay();
                            }

                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();


                break;
            case R.id.pay_orderpay_coupons:
                // Asks the host to open coupon selection. The chosen coupon comes back through
                // couponSeltcted.
                sendMsgToActivity(202);
                break;
            default:
                break;
        }
    }

    @Override
    protected void handMsg(Message msg) {
        super.handMsg(msg);
        switch (msg.what) {
            // The handler passed to AliPayManger delivers the Ali result string in msg.obj under
            // this code, and parseAliPayResult reads it.
            case 10000:
                dismissWaittingDialog();
                //支付宝支付流程
                String pay_rs_str = (String) msg.obj;
                parseAliPayResult(pay_rs_str);
                break;

            default:
                break;
        }
    }

    private void doPay() {
        // Runs twice per payment. The first call has no serial, so it requests one; the completion
        // callback stores the serial and calls doPay again, which then launches the SDK.
        if (StringUtils.isEmpty(pay_money)) {
            displayShort(getActivity().getString(R.string.shurujinebunengweikong));
        } else {
            // The amount is passed through ModuleUtils.DesEncry before it goes into a request.
            String encryMoney = ModuleUtils.DesEncry(pay_money);
            if (payInfo.getPay_type() == 1) {
                //充值业务
                if (StringUtils.isEmpty(customePayOrderno)) {
                    getChargeSerNo(encryMoney);
                } else {
                    // Only Ali and Wx start a payment here; any other selected method does nothing
                    // on this pass.
                    if (currentPayType == PAYTYPE_ALI) {
                        //支付宝支付
                        doAliPay(false);
                    } else if (currentPayType == PAYTYPE_WEIXIN) {
                        //微信支付
                        doWxPay(false);
                    }
                }
            } else if (payInfo.getPay_type() == 0) {
                //订单支付业务
                if (currentPayType == PAYTYPE_QB || Double.parseDouble(pay_money) == 0) {
                    //钱包支付
                    doQbPay();
                } else {

                    if (StringUtils.isEmpty(customePayOrderno)) {
                        String money;
                        // The serial request carries the fare before the coupon, with the coupon
                        // sent separately: the typed fare for taxis, otherwise the price minus the
                        // tip. The SDK is later charged pay_money.
                        if (payInfo.getOrderType() == Constants.CARTYPE_TAXI){
                            money = tv_orderpay_count.getText().toString().trim();
                        }else{
                            money = ""+ModuleUtils.formatPoint(Double.parseDouble(payInfo.getPay_price())-payInfo.getTip(),1);
                        }

                        //获取预支付流水号
                        encryMoney = ModuleUtils.DesEncry(money);
                        getPaySerNO(encryMoney);
                    } else {
                        if (currentPayType == PAYTYPE_ALI) {
                            //支付宝支付
                            doAliPay(true);
                        } else if (currentPayType == PAYTYPE_WEIXIN) {
                            //微信支付
                            doWxPay(true);
                        }
                    }
                }
            }

        }
    }

    /**
     * 微信支付流程
     *
     * @param isPay
     */
    private void doWxPay(boolean isPay) {
        // isPay true uses the payment notify URL and body; false uses the recharge ones. If pay()
        // returns false, the dialog is closed and a toast explains that Wx is unsupported;
        // otherwise the result arrives later through onWxPayEvent.
        showProDialog(null, getActivity().getString(R.string.tijiaozhifuzhongqingshaohou));
        String notify_url = ModuleUtils.getStrFromResource(R.string.wx_notify_url_zf);

        String body = "支付";
        if (!isPay) {
            notify_url = ModuleUtils.getStrFromResource(R.string.wx_notify_url_cz);
            body = "充值";
        }

        WxPayManger wxPayManger = new WxPayManger();
        wxPayManger.initManger(activity);

        if (!wxPayManger.pay(customePayOrderno, body, pay_money, notify_url)) {
            dismissWaittingDialog();
            displayShort("当前环境不支持微信支付");
        }

    }

    /**
     * 解析微信支付返回结果
     *
     * @param isSuccess
     */
    private void parseWxPayResult(boolean isSuccess) {
        // Order payments always send 205 with payResult set, whether the payment succeeded or
        // failed. A recharge success toasts and sends 206, while a recharge failure only toasts.
        if (isSuccess) {
            if (payInfo.getPay_type() == 0) {
                LogUtil.log_d(PayMainFragment.class,"进行微信支付结果");
                payResult = true;
                sendMsgToActivity(205);
            } else {
                //为充值业务，成功后退回到钱包界面进行刷新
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
     * 支付宝支付流程
     */
    private void doAliPay(boolean isPay) {

        // The recharge notify URL is the default and is swapped for the payment URL when isPay is
        // true. The result comes back to handMsg through handler.
        showProDialog(null, getActivity().getString(R.string.tijiaozhifuzhongqingshaohou));
        String notify_url = ModuleUtils.getStrFromResource(R.string.ali_url_cz);

        if (isPay) {
            notify_url = ModuleUtils.getStrFromResource(R.string.ali_url_pay);
        }

        AliPayManger manger = new AliPayManger();
        manger.pay(activity, handler, "车费", "费用提示", pay_money, customePayOrderno, notify_url);

    }


    /**
     * 解析支付结果
     *
     * @param resultDesc
     */
    private void parseAliPayResult(String resultDesc) {
        // A 9000 status sets payResult true and sends 206 for a recharge or 205 for an order. An
        // 8000 status only toasts, leaving payResult unchanged and sending nothing. Any other
        // status sets payResult false and sends 205 for orders, or only toasts for a recharge.
        PayResult aliResult = new PayResult(resultDesc);
        /**
         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
         */

        aliResult.getResult();// 同步返回需要验证的信息

        String payStatus = aliResult.getResultStatus();
        // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档

        if (TextUtils.equals(payStatus, "9000")) {
            //支付成功
            if (payInfo.getPay_type() == 1) {
                payResult = true;
                //充值成功
                displayShort("充值成功");
                sendMsgToActivity(206);
            } else {
                payResult = true;
                sendMsgToActivity(205);
            }
        } else {
            // 判断resultStatus 为非"9000"则代表可能支付失败
            // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
            if (TextUtils.equals(payStatus, "8000")) {
                //支付确认中
                displayShort("支付结果确认中");
            } else {
                //其他情况一律为支付失败
                if (payInfo.getPay_type() == 1) {
                    displayShort("充值失败");
                    payResult = false;
                } else {
                    payResult = false;
                    sendMsgToActivity(205);
                }
            }

        }
    }


    /**
     * 现金支付，只改变订单状态
     */
    private void doCrashPay(){
        // Sends the order serial with the fixed status 11 to upOrderStatus. Both the response and
        // the error paths end in parseCrashPay, and a network error arrives there as null.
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
    
    private void parseCrashPay(String jsonStr){
        disProDialog();
        if (!StringUtils.isEmpty(jsonStr)){
            Result result = GsonUtils.getObj(jsonStr,Result.class);
            // Only the exact result "SM0013" counts as success and sends 207. Null, empty,
            // unparsable or any other result shows the payment-failed toast.
            if (result != null && "SM0013".equals(result.getResult())){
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
        // The balance check uses pay_money, the amount after the coupon. For example, a balance of
        // "20" against "25.0" gives −5, which shows the low-balance toast and sends no request.
        double money = Double.parseDouble(user.getRMBMoney()) - Double.parseDouble(pay_money);
        if (money < 0) {
            //钱包金额不足
            displayShort(getActivity().getString(R.string.qianbaoyuebuzu));
        } else {
            //钱包支付
            String couponsID = "";
            String couponsAmt = "";
            if(bestCoupons != null){
                couponsID = bestCoupons.getID();
                couponsAmt = bestCoupons.getDenomination();
            }
            String money_temp;
            // The amount is built the same way as in doPay's serial request: the typed fare for
            // taxis, otherwise the price minus the tip.
            if (payInfo.getOrderType() == Constants.CARTYPE_TAXI){
                money_temp = tv_orderpay_count.getText().toString().trim();
            }else{
                money_temp = ""+ModuleUtils.formatPoint(Double.parseDouble(payInfo.getPay_price())-payInfo.getTip(),1);
            }

            String encryMoney = ModuleUtils.DesEncry(money_temp);
            showProDialog(null, getActivity().getString(R.string.tijiaozhifuzhongqingshaohou));
            PlatformApi.doQbPay_M(payInfo.getOrderSerno(), encryMoney, couponsID, couponsAmt, new Response.Listener() {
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
     * A code of 1 takes pay_money off the user's stored balance and shows the new balance. Message
     * 205 is sent on every path; when the response is null, payResult keeps its previous value.
     */
    private void parseQbPayResult_M(String jsonStr){
        disProDialog();
        LogUtil.log(PayMainFragment.class,"钱包支付结果："+jsonStr);
        if (!StringUtils.isEmpty(jsonStr)) {
           ApiCommonResult commonResult = GsonUtils.getObj(jsonStr,ApiCommonResult.class);
            if (commonResult.getCode() == 1) {
                //修改钱包金额
                double nowmoney = Double.parseDouble(user.getRMBMoney()) - Double.parseDouble(pay_money);
                user.setRMBMoney(nowmoney + "");
                tv_qbye.setText(nowmoney + "");
                payResult = true;
            } else {
                payResult = false;
            }
        }
        sendMsgToActivity(205);
    }

    //########################-附加接口的请求-#############################
    private void getPaySerNOComplete(String jsonResult) {
        // A code of 1 means getData holds the serial, and calling doPay again then starts the SDK.
        // Otherwise the server's description is shown, or the generic failure text if nothing was
        // parsed.
        String desc = getActivity().getString(R.string.zhifushibai);
        if (!StringUtils.isEmpty(jsonResult)) {
            ApiCommonResult baseResult = GsonUtils.getObj(jsonResult,ApiCommonResult.class);
            if (baseResult != null && baseResult.getCode() == 1) {
                customePayOrderno = baseResult.getData();
                doPay();
                return;
            }
            if (baseResult != null) {
                desc = baseResult.getDesc();
            }
        }
        displayShort(desc);
    }

    private void getChargeSerNoComplete(String jsonResult) {
        LogUtil.log_d(PayMainFragment.class, "获取预支付订单：" + jsonResult);
        if (StringUtils.isEmpty(jsonResult)) {
            displayShort(getActivity().getString(R.string.zhifushibai));
        } else {
            try {
                JSONObject object = new JSONObject(jsonResult);
                // Result is taken as the recharge serial only when it is present, non-empty and
                // does not contain "PK". Anything else, or a JSON error, shows the failure toast.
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

    private void getBestCouponComplete(String jsonResult) {
        // The first entry of dataList is treated as the best coupon. An empty response shows "0"
        // and leaves bestCoupons and pay_money as they were; parse errors are printed and
        // otherwise ignored.
        dismissWaittingDialog();
        if (StringUtils.isEmpty(jsonResult)) {
            tv_orderpay_couponscount.setText("0");
        } else {
            try {
                JSONObject object = new JSONObject(jsonResult);
                if (object.has("dataList") && object.getJSONArray("dataList").length() > 0) {
                    List<Coupons> couponses = GsonUtils.fromJsonArray(object.getString("dataList"), Coupons.class);
                    if (couponses != null && couponses.size() > 0) {
                        //获取最佳打车券
                        refreshBestCouponView(couponses.get(0));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void createCouponOrderComplete(String jsonResult){
        LogUtil.log_d(PayMainFragment.class, "生成预支付打车券：" + jsonResult);
        if (StringUtils.isEmpty(jsonResult)) {
            displayShort(getActivity().getString(R.string.zhifushibai));
        } else {
            try {
                JSONObject obj = new JSONObject(jsonResult);
                // Only the exact result "PK0013" continues into doPay; every other reply ends in
                // the failure toast.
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
     * 获取最佳打车券
     */
    private void getCouponsBest() {
        // The waiting dialog opened here is closed in getBestCouponComplete, which both the
        // success and the error listener call.
        showWaittingDialog(null, false);

        LatLng loc = null;
        if (BaseApplication.getInstance().currentLocation != null) {
            loc = new LatLng(BaseApplication.getInstance().currentLocation.getLatitude(),
                    BaseApplication.getInstance().currentLocation.getLongitude());
        }
        // With no current location, fixed fallback coordinates are sent instead.
        String lat = loc == null ? "22.548554" : loc.latitude + "";
        String lng = loc == null ? "114.065944" : loc.longitude + "";
        String orderType = (payInfo.getOrderType()) + "";

        // The raw pay price is sent, not pay_money, with an empty price sent as "0".
        PlatformApi.getCouponBest(user.getWorkNo(), lat, lng, StringUtils.isEmpty(payInfo.getPay_price()) ? "0" : payInfo.getPay_price(), orderType, new Response.Listener() {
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
     * 生成打车券订单
     */
    private void createCouponOrder() {
        // Callers check that bestCoupons is non-null first; the coupon is linked to the order
        // before any serial is requested.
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
     * 获取订单支付流水号
     * @param encryMoney
     */
    private void getPaySerNO(String encryMoney) {
        String couponsID = "";
        String couponsAmt = "";
        if(bestCoupons != null){
            couponsID = bestCoupons.getID();
            couponsAmt = bestCoupons.getDenomination();
        }
        // currentPayType goes into the request, which is why changing the method clears
        // customePayOrderno.
        PlatformApi.getPaySerNo_M(payInfo.getOrderSerno(), encryMoney, currentPayType + "",couponsID,couponsAmt, new Response.Listener() {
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
     * 获取预充值订单支付流水号
     */
    private void getChargeSerNo(String encryMoney) {
        // A recharge is tied to the user's work number rather than to an order serial.
        PlatformApi.getChargeSerNo(user.getWorkNo(), encryMoney, currentPayType + "", new Response.Listener() {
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


    private void clearPayTypeChecked() {
        // Clearing the serial here forces the next commit to request one for the newly chosen
        // method.
        customePayOrderno = null;
        cb_ali.setChecked(false);
        cb_weixin.setChecked(false);
        cb_qb.setChecked(false);
        cb_crash.setChecked(false);
    }

    /**
     * Entry point for the host to apply the coupon picked in the list. A null argument removes the
     * coupon, and pay_money is recomputed either way.
     */
    public void couponSeltcted(Coupons coupons) {
        refreshBestCouponView(coupons);
    }

    /**
     * 刷新打车券界面
     */
    private void refreshBestCouponView(Coupons coupons) {
        // The count shows "0" when no coupon is applied; refreshDealMoney then recomputes
        // pay_money and drops the serial.
        bestCoupons = coupons;
        if (coupons != null) {
            tv_orderpay_couponscount.setText(coupons.getDenomination() + "");
        } else {
            tv_orderpay_couponscount.setText("0");
        }
        refreshDealMoney();
    }

    /**
     * 获取控件
     */
    private void findViews(View view) {

        // The ll_ rows receive clicks, while the cb_ boxes only show which method is selected.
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
                if (".".equals(inputMoney) || StringUtils.isEmpty(inputMoney)) {
                    inputMoney = "0.0";
                }
                refreshDealMoney();
            }
        });
    }
}

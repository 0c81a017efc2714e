/*
 * Drives the payment screen as a chain of asynchronous steps: doPay checks which prerequisite is
 * still missing (coupon voucher, serial number), asks the interactor for it, and the matching
 * @Subscribe handler stores the answer and calls doPay again until a payment channel is launched.
 * customePayOrderno, couponsCustomNo and bestCoupons carry the state between these steps, and
 * changing pay type, coupon or amount clears the serial number so a fresh one is fetched. init
 * must register with EventBus before any interactor call, or the replies are dropped; destory
 * unregisters.
 */
package com.jm.passenger.core.pay.main;

import android.text.TextUtils;

import com.jm.passenger.Constants;
import com.jm.passenger.R;
import com.jm.passenger.bean.PayInfo;
import com.jm.passenger.bean.api.ApiCouList;
import com.jm.passenger.bean.event.AliPayEvent;
import com.jm.passenger.bean.event.BestCouponsEvent;
import com.jm.passenger.bean.event.ChargeLshEvent;
import com.jm.passenger.bean.event.CrashPayEvent;
import com.jm.passenger.bean.event.PayEvent;
import com.jm.passenger.bean.event.PayLshEvent;
import com.jm.passenger.bean.event.QbPayEvent;
import com.jm.passenger.bean.event.YzfDcqEvent;
import com.jm.passenger.manger.AppManger;
import com.jm.passenger.manger.pay.ali.AliPayManger;
import com.jm.passenger.manger.pay.ali.PayResult;
import com.jm.passenger.manger.pay.weixin.WxPayManger;
import com.jm.passenger.utils.ModuleUtils;
import com.library.mvp.presenter.BasePresenter;
import com.library.utils.LogUtil;
import com.library.utils.StringUtils;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayPresenterImpl extends BasePresenter<PayView,PayInteractor> implements PayPresenter {
    /**
     * Values held in currentPayType; the chosen value is also sent to the server as payType when a
     * serial number is requested.
     */
    public static final int PAYTYPE_QB=0;
    public static final int PAYTYPE_ALI=1;
    public static final int PAYTYPE_WEIXIN=2;
    public static final int PAYTYPE_CRASH=3;

    /**
     * Serial number for the pending payment; while null or empty, doPay fetches one before opening
     * Alipay or WeChat.
     */
    private String customePayOrderno;
    /**
     * Starts as 0, which is PAYTYPE_QB, until payTypeChange is called.
     */
    private int currentPayType;
    private PayInfo payInfo;

    /**
     * Coupon applied to the current order; its denomination is subtracted from the shown amount
     * and its ID and amount go with wallet and serial-number requests.
     */
    private ApiCouList.DataListBean bestCoupons;
    /**
     * Reset to empty when a coupon is applied and set non-empty once the voucher was created, so
     * doPay creates the voucher once per applied coupon.
     */
    private String couponsCustomNo;

    public PayPresenterImpl(PayView van) {
        super(van);
    }

    @Override
    public void init() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destory() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initPayInfo(PayInfo info) {
        if(info==null){
            view.showTip("数据初始化错误，请稍后重试..");
        }else{
            LogUtil.log("pay_main","支付信息："+info.toString());
            payInfo=info;
            // Pay type 1 is a top-up: only the charge amount is shown and no coupon lookup is
            // made.
            if(info.getPay_type()==1){
                view.showChargeView();
                view.refreshChargeMoney(info.getPay_price());
            }else{
                view.showPayView();
                view.refreshUserMoney(AppManger.getInstance().user.getRMBMoney());
                if((info.getOrderType())== Constants.CARTYPE_TAXI){
                    view.showPayTaxiView();
                    view.refreshTipMoney(info.getTip()+"");

                    // For taxis the order amount is left blank when the price is zero or equals
                    // the tip alone, e.g. price "5" with tip 5; an empty price counts as 0.
                    double money=Double.parseDouble(StringUtils.isEmpty(info.getPay_price())?"0":info.getPay_price());
                    if(money==0||money==info.getTip()){
                        view.refreshOrderMoney("");
                    }else{
                        view.refreshOrderMoney(info.getPay_price());
                    }
                }else{
                    view.showPaySpecarView();
                    view.refreshOrderMoney(info.getPay_price());
                }
                view.refreshSjZfMoney(info.getPay_price());

                // The reply arrives later as a BestCouponsEvent, whose handler applies the coupon
                // and recomputes the amount to pay.
                interactor.getBestCoupons(AppManger.getInstance().user.getWorkNo(),info.getPay_price(),info.getOrderType());
            }
        }
    }

    /**
     * Re-entered by the event handlers after each prerequisite arrives. Example, an order paid by
     * Alipay with a coupon: the first call creates the voucher, YzfDcqEvent marks it and calls
     * back, the second call fetches the serial number, PayLshEvent stores it and calls back, and
     * the third call launches Alipay with type 1.
     */
    @Override
    public void doPay() {
        if(payInfo.getPay_type()==1){ //充值

            String pay_money=payInfo.getPay_price();
            // A top-up needs only the serial number; once ChargeLshEvent stores it, the repeated
            // call opens Alipay or WeChat with type 0.
            if(StringUtils.isEmpty(customePayOrderno)){
                //获取充值流水号接口
                interactor.getChargetLsh(AppManger.getInstance().user.getWorkNo(),pay_money,currentPayType);
            }else{
                if(currentPayType==PAYTYPE_ALI){
                    doAlipay(0,pay_money);
                }else if(currentPayType==PAYTYPE_WEIXIN){
                    doWxPay(0,pay_money);
                }
            }
        }else if(payInfo.getPay_type()==0){
            if(currentPayType==PAYTYPE_CRASH){
                //现金支付不用传递实际支付金额
                doCrashPay();
            }else{
                String pay_money=view.getRealMoney();
                if(StringUtils.isEmpty(pay_money)){
                    view.showTip(AppManger.getInstance().getString(R.string.shurujinebunengweikong));
                }else if(currentPayType!=PAYTYPE_QB&&(Double.parseDouble(pay_money)!=0)){
                    if(bestCoupons!=null&&StringUtils.isEmpty(couponsCustomNo)){
                        //生成金额抵用券
                        interactor.createYzfDcq(bestCoupons.getID(),payInfo.getOrderSerno());
                    }else{
                        if(StringUtils.isEmpty(customePayOrderno)){
                            String money="";
                            // Taxi orders send the on-screen amount; other orders send the price
                            // minus the tip, e.g. price 50 and tip 5 give 45.
                            if(payInfo.getOrderType()==Constants.CARTYPE_TAXI){
                                money=view.getRealMoney();
                            }else{
                                double dmoney=Double.parseDouble(payInfo.getPay_price())-payInfo.getTip();
                                money=(ModuleUtils.formatPoint(dmoney,1))+"";
                            }
                            String couponsID="";
                            String couponsAmt="";
                            if(bestCoupons!=null){
                                couponsID=bestCoupons.getID();
                                couponsAmt=bestCoupons.getDenomination()+"";
                            }
                            //获取支付流水号
                            interactor.getYzfLsh(payInfo.getOrderSerno(),money,currentPayType,couponsID,couponsAmt);
                        }else{
                            if(currentPayType==PAYTYPE_ALI){
                                doAlipay(1,view.getRealMoney());
                            }else if(currentPayType==PAYTYPE_WEIXIN){
                                doWxPay(1,view.getRealMoney());
                            }
                        }
                    }
                }else{  //钱包支付
                    doQbPay();
                }
            }
        }
    }

    @Override
    public void payTypeChange(int type) {
        // The serial number was requested for the previous pay type, so it is dropped.
        currentPayType=type;
        customePayOrderno=null;
    }

    @Override
    public void doAlipay(int type, String money) {
        // type 1 selects the order-payment notify URL and anything else the top-up one; doPay
        // passes 1 for orders and 0 for top-ups.
        String url_notify= ModuleUtils.getStrFromResource(R.string.ali_url_cz);
        if(type==1){
            url_notify= ModuleUtils.getStrFromResource(R.string.ali_url_pay);
        }
        AliPayManger aliPayManger=new AliPayManger();
        aliPayManger.pay(view.getActivity(),"车费","费用提示",money,customePayOrderno,url_notify);
    }

    @Override
    public void doQbPay() {
        String zhzfje=view.getRealMoney();
        // Compares the cached wallet balance with the on-screen amount, e.g. balance 20 and amount
        // 25 leave -5, so only a tip is shown.
        double syje=Double.parseDouble(AppManger.getInstance().user.getRMBMoney())-Double.parseDouble(zhzfje);
        if(syje<0){
            view.showTip(AppManger.getInstance().getString(R.string.qianbaoyuebuzu));
        }else{
            String couponsID="";
            String couponsAmt="";
            if(bestCoupons!=null){
                couponsID=bestCoupons.getID();
                couponsAmt=bestCoupons.getDenomination()+"";
            }
            String money="";
            // Same amount rule as in doPay.
            if(payInfo.getOrderType()==Constants.CARTYPE_TAXI){
                money=view.getRealMoney();
            }else{
                double dmoney=Double.parseDouble(payInfo.getPay_price())-payInfo.getTip();
                money=(ModuleUtils.formatPoint(dmoney,1))+"";
            }
            interactor.qbPay(payInfo.getOrderSerno(),money,couponsID,couponsAmt);
        }
    }

    @Override
    public void doCrashPay(){
        // Cash sends no amount; only a successful reply reaches the view, through
        // handCrashPayEvent.
        interactor.crashPay(payInfo.getOrderSerno(),11);
    }

    @Override
    public void doWxPay(int type, String money) {
        String notify_url= ModuleUtils.getStrFromResource(R.string.wx_notify_url_zf);
        String proDec="支付";
        if(type==0){
            notify_url=ModuleUtils.getStrFromResource(R.string.wx_notify_url_cz);
            proDec="充值";
        }

        WxPayManger manger=new WxPayManger();
        manger.initManger(view.getActivity());
        // A false return means WeChat pay could not be started, which is reported as a tip.
        if(!manger.pay(customePayOrderno,proDec,money,notify_url)){
            view.showTip("当前环境不支持微信支付");
        }
    }

    @Override
    public void refreshCoupons(ApiCouList.DataListBean couponnBean) {
        bestCoupons=couponnBean;
        // The empty marker makes doPay create a voucher for this coupon before fetching a serial
        // number.
        couponsCustomNo="";

        view.refreshBestCouponsView(couponnBean);

        // Recomputes from the original order price, not from the shown amount, so the coupon is
        // subtracted only once.
        refreshRealMoney(payInfo.getPay_price());
    }

    @Override
    public void refreshRealMoney(String yhtparam) {
        // Empty or lone "." input counts as 0. Taxi orders add the tip, the coupon denomination is
        // subtracted and a negative result shows as 0: input 30, tip 5 and coupon 10 give 35, then
        // 25, while a coupon of 40 gives 0.
        if(StringUtils.isEmpty(yhtparam)||".".equals(yhtparam)) yhtparam="0";
        double ypaym = 0;
        if ((this.payInfo.getOrderType()) ==Constants.CARTYPE_TAXI) {
            ypaym = ModuleUtils.formatPoint((Double
                    .parseDouble(yhtparam) + payInfo.getTip()),1);
        } else {
            ypaym = ModuleUtils.formatPoint(Double
                    .parseDouble(yhtparam), 1);
        }
        if (bestCoupons != null) {
            ypaym -= Double.parseDouble(bestCoupons.getDenomination());
        }
        view.refreshSjZfMoney(ModuleUtils.formatPoint((ypaym < 0.0D ? 0.0D : ypaym), 1) + "");
        // The amount changed, so the next doPay requests a new serial number.
        this.customePayOrderno = null;
    }

    @Override
    public int getOrderType() {
        return payInfo.getOrderType();
    }

    @Override
    public ApiCouList.DataListBean getBestCoupons() {
        return bestCoupons;
    }

    @Subscribe
    public void handYzfDcqEvent(YzfDcqEvent event){
        if(event.isResult()){
            // Any non-empty value marks the voucher as created, so the repeated doPay moves on to
            // the serial number.
            couponsCustomNo="sucess";
            doPay();
        }else{
            view.showTip("支付失败");
        }
    }

    @Subscribe
    public void handZfLshEvent(PayLshEvent event){
        if(!StringUtils.isEmpty(event.getLsh())){
            // Storing the serial number lets the repeated doPay launch the chosen channel.
            customePayOrderno=event.getLsh();
            doPay();
        }else{
            view.showTip("支付失败！");
        }
    }

    @Subscribe
    public void handGetChargeLsh(ChargeLshEvent event){
        if(!StringUtils.isEmpty(event.getLsh())){
            customePayOrderno=event.getLsh();
            doPay();
        }else{
            LogUtil.log("pay","获取充值流水号失败!");
            view.showTip("支付失败！");
        }
    }

    @Subscribe
    public void handCouponEvent(BestCouponsEvent event){
        // A null coupon leaves any coupon already applied in place; the reply is copied into a
        // DataListBean, the type refreshCoupons takes.
        if(event.getCoupons()!=null){
            ApiCouList.DataListBean couponnBean=new ApiCouList.DataListBean();
            couponnBean.setID(event.getCoupons().getID());
            couponnBean.setDenomination(event.getCoupons().getDenomination()+"");

            refreshCoupons(couponnBean);
        }
    }

    @Subscribe
    public void handQbPayEvent(QbPayEvent event){
        if(event.isResult()){
            // The cached balance is reduced locally by the on-screen amount instead of being
            // fetched again, e.g. 100 minus 25 gives 75.
            double nowmoney=ModuleUtils.formatPoint(Double.parseDouble(AppManger.getInstance().user.getRMBMoney())-Double.parseDouble(view.getRealMoney()),1);
            AppManger.getInstance().user.setRMBMoney(nowmoney+"");
            view.refreshUserMoney(""+nowmoney);

            view.showResultPage(payInfo.getOrderSerno(),payInfo.getPay_price(),true);
        }else{
            view.showResultPage(payInfo.getOrderSerno(),"",false);
        }
    }

    @Subscribe
    public void handCrashPayEvent(CrashPayEvent event){
        if(event.isResult()){
            view.crashPaySucess();
        }
    }

    @Subscribe
    public void handAliPayEvent(AliPayEvent event){
        PayResult payResult = new PayResult(event.getResult());
        String resultInfo = payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为"9000"则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // A top-up success only shows a tip, while an order opens the result page.
            if(payInfo.getPay_type()==1){
                view.showTip("充值成功");
            }else{
                view.showResultPage(payInfo.getOrderSerno(),payInfo.getPay_price(),true);
            }
        } else {
            // 判断resultStatus 为非"9000"则代表可能支付失败
            // "8000"代表支付结果还在等待确认
            if (TextUtils.equals(resultStatus, "8000")) {
                // A pending result shows neither the success nor the failure page.
                view.showTip("支付结果确认中");
            } else {
                if(payInfo.getPay_type()==1){
                    view.showTip("充值失败");
                }else{
                    view.showResultPage(payInfo.getOrderSerno(),"",false);
                }
            }
        }
    }

    @Subscribe
    public void handPayEvent(PayEvent event){
        int payMode=event.getPayMode();
        // Only pay mode 0 closes the waiting indicator; other modes are ignored.
        if(payMode==0){
            view.dissWaitting();
        }
    }

    @Subscribe
    public void handWxPayEvent(BaseResp event){
        // errCode 0 is success and -1 or -2 failure; any other code is ignored. Here pay type 0 is
        // tested for orders, so the branches are swapped compared with the Alipay handler.
        if(event.errCode==0){
            /*支付成功*/
            if(payInfo.getPay_type()==0){
                LogUtil.log_d(PayActivity.class,"进行微信支付结果");
                view.showResultPage(payInfo.getOrderSerno(),payInfo.getPay_price(),true);
            }else{
                view.showTip(AppManger.getInstance().getString(R.string.chognzhichenggong));
            }
        }else if(event.errCode==-1||event.errCode==-2){
            if(payInfo.getPay_type()==0){
                /*失败*/
                view.showResultPage(payInfo.getOrderSerno(),"",false);
            }else{
                view.showTip(AppManger.getInstance().getString(R.string.chongzhishibai));
            }
        }
    }

    @Override
    public PayInteractor createInteractor() {
        return new PayInteractorImpl();
    }
}

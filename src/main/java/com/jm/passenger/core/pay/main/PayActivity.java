/*
 * The payment screen, acting as the view for a PayPresenter. It forwards user input to the
 * presenter: amount edits, payment-type picks, coupon choice and confirm. The presenter calls back
 * its refresh and show methods to redraw amounts and switch between layouts. Startup runs in
 * initM, which hands the PayInfo from the launch intent to the presenter after presenter.init and
 * initHandler. The four payment checkboxes act as one choice: a row click clears them all and
 * checks one, and only a change to checked reaches the presenter, as a type code.
 */
package com.jm.passenger.core.pay.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseMvpActivity;
import com.jm.passenger.bean.PayInfo;
import com.jm.passenger.bean.api.ApiCouList;
import com.jm.passenger.core.pay.result.PayResultActivity;
import com.jm.passenger.core.wallect.coupons.CouponsActivity;
import com.jm.passenger.utils.UIHelper;
import com.library.utils.StringUtils;

public class PayActivity extends BaseMvpActivity<PayPresenter> implements PayView {
    @BindView(R.id.pay_main_qianbaozhifu)
    LinearLayout ll_qb;
    @BindView(R.id.pay_main_xianjinzhifu)
    LinearLayout ll_crash;

    //zhifu
    @BindView(R.id.pay_main_qianbaozhifu_cb)
    CheckBox cb_qb;
    @BindView(R.id.pay_main_alizhifu)
    LinearLayout ll_ali;
    @BindView(R.id.pay_main_alizhifu_cb)
    CheckBox cb_ali;
    @BindView(R.id.pay_main_weixinzhifu)
    LinearLayout ll_wx;
    @BindView(R.id.pay_main_weixinzhifu_cb)
    CheckBox cb_weixin;
    @BindView(R.id.pay_main_xianjinzhifu_cb)
    CheckBox cb_crash;
    //分割

    @BindView(R.id.pay_charge)
    LinearLayout ll_rcharge;
    @BindView(R.id.pay_charge_amount)
    TextView tv_rcharge_count;
    //分割
    @BindView(R.id.pay_orderpay)
    LinearLayout ll_orderpay;
    @BindView(R.id.pay_orderpay_coupons_count)
    TextView tv_orderpay_couponscount;//优惠券
    @BindView(R.id.pay_orderpay_dealcount)
    TextView tv_orderpay_dealcount;//实际支付
    @BindView(R.id.pay_main_qianbaozhifu_ye)
    TextView tv_qbye;
    @BindView(R.id.pay_orderpay_count)
    EditText tv_orderpay_count;//订单支付；订单原金额

    @BindView(R.id.pay_orderpay_tip_con)
    LinearLayout ll_tip;
    @BindView(R.id.pay_orderpay_tip)
    TextView tv_tip;


    @BindView(R.id.title)
    TextView tv_title;

    /**
     * The PayInfo travels as a Serializable extra under "payinfo", the same key initM reads back;
     * without that extra, initPayInfo receives null.
     */
    public static Intent getDiyIntent(Activity context, PayInfo info) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("payinfo", info);
        return intent;
    }


    @Override
    public int getLayoutId() {
        return R.layout.aty_pay_main;
    }

    @Override
    public PayPresenter createPresenter() {
        return new PayPresenterImpl(this);
    }

    @Override
    public void initM() {
        tv_title.setText("支付");
        // The order matters: init and initHandler run before the pay info is handed over, so
        // whatever they set up already exists when initPayInfo starts.
        presenter.init();
        initHandler();
        presenter.initPayInfo((PayInfo) getIntent().getSerializableExtra("payinfo"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destory();
    }


    /**
     * Charge layout: hides the order block and the wallet and cash rows, then checks cb_ali. A
     * checkbox only notifies on an actual change, so this reaches payTypeChange(1) only if cb_ali
     * was unchecked.
     */
    @Override
    public void showChargeView() {
        ll_rcharge.setVisibility(View.VISIBLE);
        ll_orderpay.setVisibility(View.GONE);

        //已下为充值时
        ll_crash.setVisibility(View.GONE);
        ll_qb.setVisibility(View.GONE);
        cb_ali.setChecked(true);
    }

    @Override
    public void showPayView() {
        ll_rcharge.setVisibility(View.GONE);
        ll_orderpay.setVisibility(View.VISIBLE);

        //已下为普通支付
        ll_qb.setVisibility(View.VISIBLE);
        cb_ali.setChecked(true);
    }

    @Override
    public void crashPaySucess() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Shows the tip row, leaves cash as the only visible method and locks the amount field;
     * checking cb_crash sends type 3 to the presenter if it was unchecked.
     */
    @Override
    public void showPayTaxiView() {
        ll_tip.setVisibility(View.VISIBLE);
        ll_qb.setVisibility(View.GONE);
        ll_wx.setVisibility(View.GONE);
        ll_ali.setVisibility(View.GONE);
        tv_orderpay_count.setEnabled(false);
        cb_crash.setChecked(true);
    }

    @Override
    public void showPaySpecarView() {
        ll_tip.setVisibility(View.GONE);
        tv_orderpay_count.setEnabled(false);
        ll_crash.setVisibility(View.GONE);
    }

    @Override
    public void refreshChargeMoney(String money) {
        tv_rcharge_count.setText(money);
    }

    @Override
    public void refreshOrderMoney(String money) {
        tv_orderpay_count.setText(money);
    }

    @Override
    public void refreshUserMoney(String money) {
        // The balance is wrapped in parentheses, so for example "12.50" is shown as "(12.50)".
        tv_qbye.setText("(" + money + ")");
    }

    @Override
    public void refreshTipMoney(String money) {
        tv_tip.setText(money);
    }

    @Override
    public void refreshSjZfMoney(String money) {
        tv_orderpay_dealcount.setText(money);
    }

    /**
     * Unchecking fires each box's listener with false, which the onChecked handlers ignore, so
     * clearing alone never changes the presenter's pay type.
     */
    @Override
    public void refreshPayTypeView() {
        cb_ali.setChecked(false);
        cb_weixin.setChecked(false);
        cb_qb.setChecked(false);
        cb_crash.setChecked(false);
    }

    /**
     * A null coupon shows "0"; otherwise the coupon's denomination is shown as text.
     */
    @Override
    public void refreshBestCouponsView(ApiCouList.DataListBean info) {
        if (info != null) {
            tv_orderpay_couponscount.setText(info.getDenomination() + "");
        } else {
            tv_orderpay_couponscount.setText("0");
        }
    }

    @Override
    public void showTip(String desc) {
        Toast.makeText(this, desc, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWaitting(String desc) {

    }

    @Override
    public void dissWaitting() {

    }

    /**
     * Reads back the amount last written by refreshSjZfMoney, with surrounding spaces trimmed.
     */
    @Override
    public String getRealMoney() {
        return tv_orderpay_dealcount.getText().toString().trim();
    }


    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * The result page opens before this screen finishes. RESULT_OK is set only when isChonazhi is
     * true, so on other paths the caller gets no OK result from here.
     */
    @Override
    public void showResultPage(String orderID, String money, boolean isChonazhi) {
        startActivity(PayResultActivity.getDiyIntent(this, money, orderID, isChonazhi));
        if (isChonazhi) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @OnClick(R.id.title_left)
    public void clickBack() {
        finish();
    }

    /**
     * Runs after every change, including the setText in refreshOrderMoney, since a TextWatcher
     * also sees programmatic edits. An empty field or a lone "." becomes "0.0", so the presenter
     * never gets an empty string or a bare dot. For example, "" gives "0.0", while "12." is passed
     * on unchanged.
     */
    @OnTextChanged(value = R.id.pay_orderpay_count, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onAfterMoneyChanged(CharSequence text) {
        String inputMoney = text.toString();
        if (".".equals(inputMoney) || StringUtils.isEmpty(inputMoney)) {
            inputMoney = "0.0";
        }
        presenter.refreshRealMoney(inputMoney);
    }

    // pay types: 0 wallet, 1 alipay, 2 wechat, 3 cash
    @OnCheckedChanged(R.id.pay_main_qianbaozhifu_cb)
    void onCheckedQB(boolean isChecked) {
        // Only the change to checked is forwarded. The false calls made while refreshPayTypeView
        // clears the boxes are dropped, so each row click yields one payTypeChange.
        if (isChecked) {
            presenter.payTypeChange(0);
        }
    }

    @OnCheckedChanged(R.id.pay_main_alizhifu_cb)
    void onCheckedAL(boolean isChecked) {
        if (isChecked) {
            presenter.payTypeChange(1);
        }
    }

    @OnCheckedChanged(R.id.pay_main_weixinzhifu_cb)
    void onCheckedWx(boolean isChecked) {
        if (isChecked) {
            presenter.payTypeChange(2);
        }
    }

    @OnCheckedChanged(R.id.pay_main_xianjinzhifu_cb)
    void onCheckedCrash(boolean isChecked) {
        if (isChecked) {
            presenter.payTypeChange(3);
        }
    }

    /**
     * Clearing first keeps a single box checked. Clicking the row that is already selected still
     * re-sends its code: the box goes to false (ignored) and then to true, so payTypeChange(1)
     * fires again.
     */
    @OnClick(R.id.pay_main_alizhifu)
    public void clickALI() {
        refreshPayTypeView();
        cb_ali.setChecked(true);
    }

    @OnClick(R.id.pay_main_weixinzhifu)
    public void clickWX() {
        refreshPayTypeView();
        cb_weixin.setChecked(true);
    }

    @OnClick(R.id.pay_main_xianjinzhifu)
    public void clickCrash() {
        refreshPayTypeView();
        cb_crash.setChecked(true);
    }

    @OnClick(R.id.pay_main_qianbaozhifu)
    public void clickQB() {
        refreshPayTypeView();
        cb_qb.setChecked(true);
    }

    /**
     * Request code 100 must match the check in onActivityResult; the coupon list is given the
     * presenter's order type and its current best coupon.
     */
    @OnClick(R.id.pay_orderpay_coupons)
    public void clickCoupns() {
        startActivityForResult(CouponsActivity.getDiyIntent(this,
                presenter.getOrderType(), true, presenter.getBestCoupons()), 100);
    }

    @OnClick(R.id.pay_main_commit)
    public void clickCommit() {
        // Payment starts only from the first listener passed to the dialog; the second listener
        // just closes it.
        UIHelper.getAlertDialog(getActivity(), getActivity().getString(R.string.querenzhifu), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                presenter.doPay();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 100 is read. The chosen coupon comes back as a
        // Serializable under "data" and is handed to the presenter.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            ApiCouList.DataListBean coupons = (ApiCouList.DataListBean) data.getSerializableExtra("data");
            presenter.refreshCoupons(coupons);
        }
    }
}

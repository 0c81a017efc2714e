/*
 * Runs the payment flow for one PayInfo taken from the intent. A main pay fragment and a coupon
 * picker share R.id.pay_content through a fragment stack. The fragments report back through
 * message codes handled in handMsg, which opens the coupon list, returns a picked coupon to the
 * main fragment or launches PayResultActivity. Each exit through onFinish sets RESULT_OK only for
 * a successful outcome before closing.
 */
package com.elnevan.android.taxi.passenger.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.elnevan.android.taxi.passenger.R;
import com.elnevan.android.taxi.passenger.entity.PayInfo;
import com.elnevan.android.taxi.passenger.entity.api.Coupons;
import com.elnevan.android.taxi.passenger.ui.base.BaseActivity;
import com.elnevan.android.taxi.passenger.ui.base.BaseFragment;
import com.elnevan.android.taxi.passenger.ui.fragment.PayMainFragment;
import com.elnevan.android.taxi.passenger.ui.fragment.WallectCouponsFragment;
import com.wdl.utils.system.FragmentStackManger;

public class PayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra holding the serializable PayInfo, as set by the order history screen.
     */
    public static final String EXTRAS_PAYINFO = "pay_info";
    private static final int INTENT_CODE_PAYRESULT = 500;

    /**
     * Message codes handled in handMsg; the hosted fragments use them to drive the flow.
     */
    public static final int WHAT_PAYRESULT_CLOSED = 204;
    public static final int WHAT_PAYRESULT_SHOW = 205;
    public static final int WHAT_RECHAEGE_SUCCESS = 206;
    public static final int WHAT_CRASH_SUCCESS = 207;

    public static final int WHAT_SHOWCOUPONSLISTFRAGMENT = 202;
    public static final int WHAT_COUPONS_SELECTED = 203;
    private TextView tv_title;
    private PayInfo payInfo;

    private PayMainFragment payMainFragment;
    private WallectCouponsFragment couponsFragment;
    /**
     * Copied from the main fragment when the result screen is shown; decides whether the title
     * back button and a closed result report success.
     */
    private boolean isPaySuccess = false;
    private String money;

    @Override
    public int getLayoutId() {
        return R.layout.aty_pay;
    }

    @Override
    public void init() {
        fragmentStackManger = new FragmentStackManger(R.id.pay_content, getFragmentManager());
        payInfo = (PayInfo) getIntent().getSerializableExtra(EXTRAS_PAYINFO);
        initViews();
        showPayMainFragment();
    }

    private void initViews() {
        tv_title = (TextView) findViewById(R.id.title);
        findViewById(R.id.title_left).setOnClickListener(this);
        // title_tv lets handMsg restore the title after returning from the coupon list.
        title_tv = tv_title;
    }

    private void showPayMainFragment() {
        payMainFragment = new PayMainFragment();
        payMainFragment.setTitleDesc(getString(R.string.zhifu));
        payMainFragment.payInfo = payInfo;
        payMainFragment.activity = this;

        registerFragementListener(payMainFragment);
        fragmentStackManger.addFragment(payMainFragment);
        fragmentStackManger.showFragment(payMainFragment);
        tv_title.setText(getString(R.string.zhifu));
    }

    private void showCouponsFragment(Coupons coupons) {
        couponsFragment = new WallectCouponsFragment();
        couponsFragment.setTitleDesc(getString(R.string.dachequan));
        registerFragementListener(couponsFragment);
        couponsFragment.isChoose = true;
        // The picker gets the order's type and the coupon to start with as selected; isChoose is
        // set for picking a coupon for this payment.
        couponsFragment.coupons_type = payInfo.getOrderType();
        couponsFragment.selectCoupons = coupons;

        fragmentStackManger.addFragment(couponsFragment);
        fragmentStackManger.showFragment(couponsFragment);
        tv_title.setText(getString(R.string.dachequan));
    }


    private void showPayResultFragment() {
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("orderSerno", payInfo.getOrderSerno());
        intent.putExtra("isPaySuccess", isPaySuccess);
        intent.putExtra("money", money);
        startActivityForResult(intent, INTENT_CODE_PAYRESULT);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_CODE_PAYRESULT && resultCode == RESULT_OK) {
            // A missing result extra counts as failure, so the activity closes without RESULT_OK.
            boolean isPayResult = data.getBooleanExtra("result", false);
            onFinish(isPayResult);
        }
    }

    @Override
    protected void handMsg(Message msg) {
        super.handMsg(msg);
        switch (msg.what) {
            case WHAT_SHOWCOUPONSLISTFRAGMENT:
                // Opens the picker with the main fragment's best coupon preselected.
                showCouponsFragment(payMainFragment.bestCoupons);
                break;
            case WHAT_COUPONS_SELECTED:
                payMainFragment.couponSeltcted(couponsFragment.selectCoupons);
                // After the coupon is handed to the main fragment, the stack returns to the
                // previous fragment and the title is taken from its title description.
                fragmentStackManger.showPreFragmentByReplace();
                String titleDesc = ((BaseFragment) fragmentStackManger.getCurrentFragment()).getTitleDesc();
                if (title_tv != null) {
                    title_tv.setText(titleDesc);
                }
                break;
            case WHAT_PAYRESULT_SHOW:
                // Snapshots the outcome and amount before the result screen opens, so later
                // messages and the back button use them.
                isPaySuccess = payMainFragment.payResult;
                money = payMainFragment.inputMoney;
                showPayResultFragment();
                break;
            // Recharge and cash success both close with RESULT_OK.
            case WHAT_RECHAEGE_SUCCESS:
                onFinish(true);

                break;
            case WHAT_CRASH_SUCCESS:
                onFinish(true);
                break;
            case WHAT_PAYRESULT_CLOSED:
                // A closed result screen reports success only if the payment had succeeded.
                onFinish(isPaySuccess);
                break;
        }
    }

    /**
     * Finishes in every case; only a true result sets RESULT_OK for the caller.
     */
    private void onFinish(boolean result) {
        if (result) {
            setResult(RESULT_OK);
        }
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                // After a successful payment the back button closes with RESULT_OK; otherwise it
                // goes through onBack.
                if (isPaySuccess) {
                    onFinish(isPaySuccess);
                } else {
                    onBack();
                }
                break;
        }
    }

}

/*
 * Shows the outcome of a payment, reports it to the control side, and closes itself two seconds
 * later. init reads the "orderID", "result" and "money" extras and shows either the success layout
 * or the failure text. It then sends the upload command through AppManger and posts WHAT_CLOSE to
 * the handler. When that message arrives, handMsg finishes with RESULT_OK and the same "result"
 * boolean that the title-bar back button returns. getDiyIntent builds the Intent with the three
 * extras that init expects, and onDestroy drops any pending close.
 */
package com.jm.passenger.core.pay.result;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseActivity;
import com.jm.passenger.manger.AppManger;
import com.jm.passenger.manger.push.cmd.ControlCmd;
import com.jm.passenger.utils.ModuleUtils;
import com.library.utils.StringUtils;

/**
 * 支付结果页面
 */

public class PayResultActivity extends BaseActivity {

    /**
     * The message code for the delayed close; handMsg switches on it and onDestroy removes it.
     */
    public static final int WHAT_CLOSE = 100;

    /**
     * 支付成功的LinearLayout
     */
    @BindView(R.id.pay_result_success)
    LinearLayout ll_success;

    /**
     * 支付失败的TextView
     */
    @BindView(R.id.pay_result_error)
    TextView tv_failed;

    @BindView(R.id.title)
    TextView tv_title;

    private boolean isPaySuccess = false; // 是否支付成功
    /**
     * Stays "" when the Intent has no "money" extra; sendPayResulttoControl overwrites it with its
     * DesEncry form when it is not empty.
     */
    private String money = ""; //订单金额
    private String orderSerno; // 订单编号

    @Override
    public int getLayoutId() {
        return R.layout.aty_pay_result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending close keeps handMsg from calling setResult and finish on an
        // activity that is already destroyed.
        handler.removeMessages(WHAT_CLOSE);
    }

    @Override
    public void init() {
        initHandler();
        tv_title.setText(getString(R.string.zhifujieguo));
        orderSerno = getIntent().getStringExtra("orderID");
        // A missing "result" extra falls back to false, so the page shows the failure text.
        isPaySuccess = getIntent().getBooleanExtra("result", false);
        if (getIntent().hasExtra("money")){
            money = getIntent().getStringExtra("money");
        }
        if (isPaySuccess) {
            // 支付成功
            ll_success.setVisibility(View.VISIBLE);
            tv_failed.setVisibility(View.GONE);
        } else {
            // 支付失败
            tv_failed.setVisibility(View.VISIBLE);
            ll_success.setVisibility(View.GONE);
        }
        // Runs once per init, before the delayed close is posted. For example, a successful
        // payment with money "20" sends the DesEncry form of "20" with isSuccess true.
        sendPayResulttoControl(isPaySuccess);
        // 发送延时消息, 2s
        handler.sendEmptyMessageDelayed(WHAT_CLOSE, 2*1000);
    }

    @Override
    protected void handMsg(Message msg) {
        super.handMsg(msg);
        switch (msg.what){
            case WHAT_CLOSE:
                // 关闭当前页面
                Intent intent = new Intent();
                // Carries the outcome back to the caller's onActivityResult, so a timed close and
                // a back tap report the same result.
                intent.putExtra("result", isPaySuccess);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @OnClick({R.id.title_left})
    public void clickBack() {
        Intent intent = new Intent();
        intent.putExtra("result", isPaySuccess);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 向控制端发送消息
     */
    private void sendPayResulttoControl(boolean isSuccess) {
        // Empty money is sent as "" unencrypted; a non-empty value replaces the field with its
        // encrypted form.
        if (!StringUtils.isEmpty(money)) {
            money = ModuleUtils.DesEncry(money);
        }
        // 要发送的消息内容
        String uploadPayResultCmd = ControlCmd.getUploadPayResultCmd(orderSerno, money, isSuccess);
        AppManger.getInstance().sendMsgToControl(uploadPayResultCmd);
    }
    /**
     * 方法描述：getDiyIntent方法, 通过这个获取到启动本Activity的Intent, 前面是context对象, 然后是3个Extra数据
     *
     * @param context
     * @return
     */
    public static Intent getDiyIntent(Activity context, String money, String orderID, boolean result) {
        // These keys must match the ones init reads: "money", "orderID" and "result".
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("orderID", orderID);
        intent.putExtra("result", result);
        return intent;
    }
}

/*
 * Shows four cancellation reasons and lets the user mark exactly one. Each row click clears all
 * checkboxes, checks its own box and records the reason number 1 to 4 in reason. The OK button
 * returns that number under RESULT_DATA with RESULT_OK and closes the screen. The back button
 * closes it without setting a result.
 */
package com.jm.passenger.core.order.cancle;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseActivity;

public class OrderCancleReasonActivity extends BaseActivity {

    public static final String RESULT_DATA = "result_data";

    @BindView(R.id.order_cancle_reason_1_cb)
    CheckBox cb_reason1;
    @BindView(R.id.order_cancle_reason_2_cb)
    CheckBox cb_reason2;
    @BindView(R.id.order_cancle_reason_3_cb)
    CheckBox cb_reason3;
    @BindView(R.id.order_cancle_reason_4_cb)
    CheckBox cb_reason4;

    /**
     * 0 means no row was tapped yet, and that 0 is what OK returns if the user confirms without
     * choosing.
     */
    private int reason = 0;

    @Override
    public int getLayoutId() {
        return R.layout.aty_order_cancle;
    }

    @Override
    public void init() {
        initViews();
    }

    /**
     * The title view is looked up directly here because it is not one of the bound fields.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText(R.string.quxiaodingdan);
    }

    @OnClick(R.id.title_left)
    public void clickBak() {
        finish();
    }

    @OnClick(R.id.order_cancle_reason_1)
    public void clickR1() {
        // Clearing every box first keeps the choice single, so tapping row 1 and then row 3 leaves
        // only box 3 checked.
        clearCbs();
        cb_reason1.setChecked(true);
        // Selection only records the number; nothing is returned until OK is pressed.
        setResults(1);
    }

    @OnClick(R.id.order_cancle_reason_2)
    public void clickR2() {
        clearCbs();
        cb_reason2.setChecked(true);

        setResults(2);
    }

    @OnClick(R.id.order_cancle_reason_3)
    public void clickR3() {
        clearCbs();
        cb_reason3.setChecked(true);

        setResults(3);
    }

    @OnClick(R.id.order_cancle_reason_4)
    public void clickR4() {
        clearCbs();
        cb_reason4.setChecked(true);

        setResults(4);
    }

    @OnClick(R.id.order_cancle_ok)
    public void clickCommit() {
        setResultsFinish();
    }

    /**
     * Each call overwrites the previous value, so only the last tapped row counts.
     */
    private void setResults(int reasons) {
        this.reason = reasons;
    }

    private void setResultsFinish() {
        final Intent data = new Intent();
        // The value is stored as an int extra, so a reader uses getIntExtra with RESULT_DATA.
        data.putExtra(RESULT_DATA, reason);
        setResult(RESULT_OK, data);
        finish();
    }

    private void clearCbs() {
        cb_reason1.setChecked(false);
        cb_reason2.setChecked(false);
        cb_reason3.setChecked(false);
        cb_reason4.setChecked(false);
    }
}

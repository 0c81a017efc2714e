/*
 * A screen where the user picks a tip on a wheel and hands the picked item's text back to its
 * caller. Callers build the launch intent with getDiyIntent, which stores the preset under "tip".
 * init fills the wheel and moves it to that preset only when the extra is present; otherwise the
 * wheel stays at its default position. clickOK returns the selection under RETURN_VALUE and
 * finishes, while cancel finishes without setting a result.
 */
package com.jm.passenger.core.order.tip;

import android.app.Activity;
import android.content.Intent;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseActivity;
import com.library.weidget.wheel.wheel.WheelView;
import com.library.weidget.wheel.wheel.adapter.NumberWheelAdapter;

public class OrderTipChooseActivity extends BaseActivity {
    private static int TIP_MAX = 50;

    @BindView(R.id.choose_tip_wheel)
    WheelView tips;

    public static String RETURN_VALUE = "value";

    public static Intent getDiyIntent(Activity context, int value) {
        Intent intent = new Intent(context, OrderTipChooseActivity.class);
        intent.putExtra("tip", value);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.atydlg_choose_tip;
    }

    @Override
    public void init() {
        NumberWheelAdapter adapter = new NumberWheelAdapter(0, TIP_MAX, 1, "");
        tips.setAdapter(adapter);
        if (getIntent().hasExtra("tip")) {
            int tip = getIntent().getIntExtra("tip", 0);
            tips.select(tip);
        }
    }

    @OnClick(R.id.choose_tip_ok)
    public void clickOK() {
        Intent data = new Intent();
        // The value goes back as the current item's text, not as an int, so the receiver must
        // parse it itself.
        data.putExtra(RETURN_VALUE, tips.getCurrentItemString());
        setResult(RESULT_OK, data);
        finish();
    }

    @OnClick(R.id.choose_tip_cancle)
    public void clickCancle() {
        finish();
    }
}

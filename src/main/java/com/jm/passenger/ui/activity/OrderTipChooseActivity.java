/*
 * Lets the user pick a tip from a number wheel. OK returns the wheel's current item as a string
 * extra under RETURN_VALUE with RESULT_OK, while cancel finishes without setting a result, so the
 * caller gets RESULT_CANCELED.
 */
package com.jm.passenger.ui.activity;

import android.content.Intent;
import android.view.View;

import com.jm.passenger.R;
import com.jm.passenger.ui.base.BaseActivity;
import com.jm.passenger.ui.weidget.wheel.wheel.WheelView;
import com.jm.passenger.ui.weidget.wheel.wheel.adapter.NumberWheelAdapter;

public class OrderTipChooseActivity extends BaseActivity {

	/**
	 * Upper end of the tip wheel.
	 */
	private static int TIP_MAX = 50;

	private WheelView tips;
	public static String RETURN_VALUE = "value";

	@Override
	public int getLayoutId() {
		return R.layout.atydlg_choose_tip;
	}

	@Override
	public void init() {
		tips = (WheelView) findViewById(R.id.choose_tip_wheel);
		findViewById(R.id.choose_tip_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra(RETURN_VALUE, tips.getCurrentItemString());
				setResult(RESULT_OK, data);
				finish();
			}
		});

		findViewById(R.id.choose_tip_cancle).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		// The wheel is filled by a NumberWheelAdapter built from 0, TIP_MAX and 1 with an empty
		// label.
		NumberWheelAdapter adapter = new NumberWheelAdapter(0, TIP_MAX, 1, "");
		tips.setAdapter(adapter);
	}

}

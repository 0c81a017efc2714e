/*
 * Runs the payment flow for one order described by the PayInfo extra, swapping fragments in the
 * pay_content container through FragmentStackManger. The main pay fragment and the coupon list
 * exchange results through handMsg codes, with the activity reading and writing their public
 * fields. A pay result opens PayResultActivity. Its reply, a WHAT_RECHAEGE_SUCCESS or
 * WHAT_CRASH_SUCCESS message, or back after a successful payment all end in onFinish, which sets
 * RESULT_OK only on success.
 */
package com.jm.passenger.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.jm.passenger.R;
import com.jm.passenger.entity.PayInfo;
import com.jm.passenger.entity.api.Coupons;
import com.jm.passenger.ui.base.BaseActivity;
import com.jm.passenger.ui.base.BaseFragment;
import com.jm.passenger.ui.fragment.PayMainFragment;
import com.jm.passenger.ui.fragment.WallectCouponsFragment;
import com.wdl.utils.system.FragmentStackManger;

public class PayActivity extends BaseActivity implements View.OnClickListener {

	private PayMainFragment payMainFragment;
	private WallectCouponsFragment couponsFragment;
	private TextView tv_title;
	private PayInfo payInfo;

	/**
	 * Amount read from the main fragment when the result screen is opened, and passed to it.
	 */
	private String money;
	/**
	 * Set from the main fragment's result; it decides whether back closes with RESULT_OK.
	 */
	private boolean isPaySuccess = false;
	public static final String EXTRAS_PAYINFO = "pay_info";
	private static final int INTENT_CODE_PAYRESULT = 500;

	public static final int WHAT_SHOWCOUPONSLISTFRAGMENT = 202;
	public static final int WHAT_COUPONS_SELECTED = 203;
	public static final int WHAT_PAYRESULT_CLOSED = 204;
	public static final int WHAT_PAYRESULT_SHOW = 205;
	public static final int WHAT_RECHAEGE_SUCCESS = 206;
	public static final int WHAT_CRASH_SUCCESS = 207;

	@Override
	public int getLayoutId() {
		return R.layout.aty_pay;
	}

	@Override
	public void init() {
		fragmentStackManger = new FragmentStackManger(R.id.pay_content,
				getFragmentManager());
		// The PayInfo extra must be present, since the coupon and result paths read it.
		payInfo = (PayInfo) getIntent().getSerializableExtra(EXTRAS_PAYINFO);
		initViews();
		showPayMainFragment();
	}

	private void initViews() {
		tv_title = (TextView) findViewById(R.id.title);

		findViewById(R.id.title_left).setOnClickListener(this);
		// title_tv is pointed at the same view, so the title set after returning from coupons
		// lands on this screen's title bar.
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

	private void showCouponsFragment(Coupons bestCoupons) {
		couponsFragment = new WallectCouponsFragment();
		couponsFragment.setTitleDesc(getString(R.string.dachequan));

		registerFragementListener(couponsFragment);
		// Opens in choose mode, limited to the order's type, with the main fragment's best coupon
		// preselected; the selection is read back on WHAT_COUPONS_SELECTED.
		couponsFragment.isChoose = true;
		couponsFragment.coupons_type = payInfo.getOrderType();
		couponsFragment.selectCoupons = bestCoupons;

		fragmentStackManger.addFragment(couponsFragment);
		fragmentStackManger.showFragment(couponsFragment);
		tv_title.setText(getString(R.string.dachequan));
	}

	private void showPayResultFragment() {
		Intent intent = new Intent(this, PayResultActivity.class);
		intent.putExtra("orderSerno",
				payInfo.getOrderSerno());
		intent.putExtra("isPaySuccess", isPaySuccess);
		intent.putExtra("money", money);
		startActivityForResult(intent, INTENT_CODE_PAYRESULT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == INTENT_CODE_PAYRESULT
				&& resultCode == RESULT_OK) {
			// Only RESULT_OK from the result screen closes this one; a missing result extra counts
			// as not paid.
			boolean result = data.getBooleanExtra("result", false);
			onFinish(result);
		}
	}

	@Override
	protected void handMsg(Message msg) {
		super.handMsg(msg);

		switch (msg.what) {
		case WHAT_SHOWCOUPONSLISTFRAGMENT:
			showCouponsFragment(payMainFragment.bestCoupons);
			break;
		case WHAT_COUPONS_SELECTED:
			// The chosen coupon is copied into the main fragment before returning to it, and the
			// title is restored from the fragment now shown.
			payMainFragment.couponSeltcted(couponsFragment.selectCoupons);
			fragmentStackManger.showPreFragmentByReplace();
			String titleDesc = ((BaseFragment) fragmentStackManger
					.getCurrentFragment()).getTitleDesc();
			if (title_tv != null) {
				title_tv.setText(titleDesc);
			}
			break;
		case WHAT_PAYRESULT_CLOSED:
			onFinish(isPaySuccess);
			break;
		case WHAT_PAYRESULT_SHOW:
			// Result and amount are taken from the main fragment before the result screen opens.
			isPaySuccess = payMainFragment.payResult;
			money = payMainFragment.inputMoney;
			showPayResultFragment();
			break;
		case WHAT_RECHAEGE_SUCCESS:
			onFinish(true);
			break;
		case WHAT_CRASH_SUCCESS:
			onFinish(true);
			break;
		}
	}

	private void onFinish(boolean paySuccess) {
		// Without success the activity closes with no result set, so the caller sees
		// RESULT_CANCELED.
		if (paySuccess)
			setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			// After a successful payment back closes with RESULT_OK instead of stepping back
			// through fragments.
			if (isPaySuccess) {
				onFinish(isPaySuccess);
				return;
			}

			onBack();
			break;
		}
	}

}

/*
 * Shows the stored wallet balance and lets the user pick or type a top-up amount before opening
 * the payment screen. The radio group and the custom-amount field share the money and checkedMoney
 * fields. The group records a preset in both, while the text field overrides money while it has
 * text and restores the last preset when cleared. The pay button wraps money in a PayInfo and
 * starts PayActivity for a result; the other two links open the usage-description page or ask the
 * host activity to show the history.
 */
package com.jm.passenger.ui.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jm.passenger.BaseApplication;
import com.jm.passenger.Constants;
import com.jm.passenger.R;
import com.jm.passenger.entity.PayInfo;
import com.jm.passenger.entity.User;
import com.jm.passenger.ui.activity.AppShowHtmlActivity;
import com.jm.passenger.ui.activity.PayActivity;
import com.jm.passenger.ui.base.BaseFragment;
import com.jm.passenger.ui.weidget.ClearEditText;
import com.wdl.utils.data.StringUtils;

public class WallectBalanceFragment extends BaseFragment implements
		View.OnClickListener {

	private User currentUser;
	private TextView tv_money, tv_usedesc, tv_history;
	private RadioGroup rg_price;
	private ClearEditText et_price;
	private Button bt_commit;
	private String money, checkedMoney;

	@Override
	public int getLayoutId() {
		return R.layout.frg_wallect_balance;
	}

	@Override
	protected void initViews(View currentContextView) {
		// The balance is read from the application-wide user object, which the wallet overview
		// screen writes after its fetch; no request is made here.
		currentUser = BaseApplication.getInstance().user;
		tv_money = (TextView) currentContextView
				.findViewById(R.id.wallect_balance_money);
		tv_usedesc = (TextView) currentContextView
				.findViewById(R.id.wallect_balance_usedesc);
		tv_history = (TextView) currentContextView
				.findViewById(R.id.wallect_balance_chognzhimingxi);
		rg_price = (RadioGroup) currentContextView
				.findViewById(R.id.wallect_balance_price);
		et_price = (ClearEditText) currentContextView
				.findViewById(R.id.wallect_balance_otherprice);
		bt_commit = (Button) currentContextView
				.findViewById(R.id.wallect_balance_quchognzhi);
		setListeners();
		tv_money.setText("¥" + currentUser.getRMBMoney());
	}

	private void setListeners() {
		tv_usedesc.setOnClickListener(this);
		tv_history.setOnClickListener(this);
		bt_commit.setOnClickListener(this);
		rg_price.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each preset id maps to a fixed string; any other id leaves money unchanged but
				// still copies it into checkedMoney.
				switch (checkedId) {
				case R.id.wallect_balance_price30:
					money = "30";
					break;
				case R.id.wallect_balance_price50:
					money = "40";
					break;
				case R.id.wallect_balance_price100:
					money = "50";
					break;
				}
				checkedMoney = money;
			}
		});
		et_price.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String tmp = s.toString().trim();
				if (StringUtils.isEmpty(tmp)) {
					// Example: choose the first preset (money becomes "30"), type 88 (money
					// becomes "88"), then clear the field (money is back to "30"). Checking a
					// preset while text is still present replaces the typed amount in money.
					money = checkedMoney;
				} else {
					money = tmp;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wallect_balance_usedesc:
			Intent intent = new Intent(getActivity(), AppShowHtmlActivity.class);
			intent.putExtra("title",
					getString(R.string.yueshiyongshuoming));

			intent.putExtra("url",
					Constants.CONFIG_URL_BALANCEUSE_DESC);
			startActivity(intent);
			break;
		case R.id.wallect_balance_chognzhimingxi:
			sendMsgToActivity(200);
			break;
		case R.id.wallect_balance_quchognzhi:
			Intent intent2 = new Intent(getActivity(), PayActivity.class);
			PayInfo payInfo = new PayInfo(1);
			// If no preset was checked and no text was typed, money is still null when it is set
			// here.
			payInfo.setPay_price(money);
			intent2.putExtra("pay_info", payInfo);
			// Request code 503 identifies this payment launch when the result comes back to
			// onActivityResult.
			startActivityForResult(intent2, 503);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		}
	}
}

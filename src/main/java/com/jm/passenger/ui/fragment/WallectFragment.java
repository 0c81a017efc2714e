/*
 * Shows the wallet overview (balance, card count, credits and coupon count), fetched once when the
 * view is built. Tapping the balance, credits or coupons row only sends 201, 202 or 203 to the
 * host activity, which decides what to show next. The fetched values are written both to the
 * labels and to the application-wide user object, where the balance and credits screens read them.
 */
package com.jm.passenger.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jm.passenger.BaseApplication;
import com.jm.passenger.R;
import com.jm.passenger.engine.api.remote.PlatformApi;
import com.jm.passenger.entity.User;
import com.jm.passenger.ui.base.BaseFragment;
import com.wdl.utils.data.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallectFragment extends BaseFragment implements View.OnClickListener {

	private LinearLayout ll_jindou, ll_coupons, ll_balance;
	private TextView tv_jindou, tv_coupons, tv_balance, tv_cardnum;
	private User currentUser;

	@Override
	public int getLayoutId() {
		return R.layout.frg_wallect_main;
	}

	@Override
	protected void initViews(View currentContextView) {
		currentUser = BaseApplication.getInstance().user;
		ll_balance = (LinearLayout) currentContextView
				.findViewById(R.id.wallect_balance);
		ll_jindou = (LinearLayout) currentContextView
				.findViewById(R.id.wallect_myjindou);
		ll_coupons = (LinearLayout) currentContextView
				.findViewById(R.id.wallect_coupons);
		tv_balance = (TextView) currentContextView
				.findViewById(R.id.wallect_balance_desc);
		tv_cardnum = (TextView) currentContextView
				.findViewById(R.id.wallect_cardnum_desc);
		tv_coupons = (TextView) currentContextView
				.findViewById(R.id.wallect_coupons_desc);
		tv_jindou = (TextView) currentContextView
				.findViewById(R.id.wallect_jindou_desc);

		setListeners();
		getWallectDetails();
	}

	private void setListeners() {
		ll_balance.setOnClickListener(this);
		ll_jindou.setOnClickListener(this);
		ll_coupons.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wallect_balance:
			sendMsgToActivity(201);
			break;
		case R.id.wallect_myjindou:
			sendMsgToActivity(202);
			break;
		case R.id.wallect_coupons:
			sendMsgToActivity(203);
			break;
		}
	}

	/**
	 * 获取用户账户明细(余额，荆斗，卡券)
	 */
	private void getWallectDetails() {
		// Only the first entry of dataList is used; an empty body, an empty array or a network
		// error leaves the labels and the user object untouched.
		PlatformApi.getUserAmountDetails(currentUser.getWorkNo(),
				new Response.Listener() {
					@Override
					public void onResponse(Object response) {
						if (!StringUtils.isEmpty(response.toString())) {
							try {
								JSONArray array = new JSONObject(response
										.toString()).getJSONArray("dataList");
								if (array.length() > 0) {
									// All four fields are read before anything is written, so a
									// missing key throws JSONException before any label or user
									// field changes, and the catch only logs it.
									JSONObject object = array.getJSONObject(0);
									String money = object.getString("Money");
									String CardCounts = object
											.getString("CardCounts");
									String Kingtou = object
											.getString("Kingtou");
									String CoupoCounts = object
											.getString("CoupoCounts");
									
									tv_balance.setText(money);
									tv_cardnum.setText(CardCounts);
									tv_jindou.setText(Kingtou);
									tv_coupons.setText(CoupoCounts);
									
									// Values are stored as the strings the server sent; a Money of
									// 12.50 is kept as "12.50" and later shown with a ¥ prefix by
									// the balance screen.
									currentUser.setCredits(Kingtou);
									currentUser.setRMBMoney(money);
									currentUser.setCardNum(CardCounts);
									currentUser.setCouponsNum(CoupoCounts);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
	}
}

/*
 * Lists the logged-in user's coupons of one type, and can also act as a picker that returns the
 * chosen coupon. A caller builds the launch intent with getDiyIntent. init reads the type, the
 * choose flag and any preselected coupon back from those extras, wires the adapter, and requests
 * the list using the user's work number. When an item is clicked, the adapter's current selection
 * goes back to the caller as the "data" extra with RESULT_OK, and the screen closes.
 */
package com.jm.passenger.core.wallect.coupons;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseActivity;
import com.jm.passenger.bean.User;
import com.jm.passenger.bean.api.ApiCouList;
import com.jm.passenger.bean.api.ApiCouList.DataListBean;
import com.jm.passenger.core.adapter.CouponsListAdapter;
import com.jm.passenger.manger.AppManger;
import com.jm.passenger.manger.api.ApiWorks;
import com.jm.passenger.utils.InitView;
import com.library.weidget.AutoLoadRecyclerView;

public class CouponsActivity extends BaseActivity {

	@BindView(R.id.coupons_list)
	AutoLoadRecyclerView rcy_list;
	@BindView(R.id.title)
	TextView tv_title;
	@BindView(R.id.nocontent)
	LinearLayout ll_nocontent;
	//用户信息
	private User user;
	//需要请求的打车券类型
	private int coupons_type = 0;
	//判断是否是用来选用的
	private boolean isChoose = false;
	private CouponsListAdapter adapter;
	//需打车券对象
	private DataListBean selectCoupons;

	/**
	 * @param couponsType
	 *            需要请求的打车券类型
	 * @param isChoose
	 *            是否跳过来选择
	 */
	public static Intent getDiyIntent(Activity context, int couponsType, boolean isChoose, DataListBean coupon) {
		// The coupon extra is only added when non-null, so init then finds no "coupon" key and
		// selectCoupons stays null.
		Intent intent = new Intent(context, CouponsActivity.class);
		intent.putExtra("type", couponsType);
		intent.putExtra("choose", isChoose);
		if (coupon != null) {
			intent.putExtra("coupon", coupon);
		}
		return intent;

	}

	@Override
	public int getLayoutId() {
		return R.layout.aty_wallect_coupons;
	}

	@Override
	public void init() {
		tv_title.setText("打车券");
		// getCouponsList calls getWorkNo on this user, so a user must already be set in AppManger
		// before this screen starts.
		user = AppManger.getInstance().user;
		// The hasExtra checks keep the field defaults (type 0, not choosing, no coupon) when the
		// activity is started without getDiyIntent.
		if (getIntent().hasExtra("type")) {
			coupons_type = getIntent().getIntExtra("type", 0);
		}
		if (getIntent().hasExtra("choose")) {
			isChoose = getIntent().getBooleanExtra("choose", false);
		}
		if (getIntent().hasExtra("coupon")) {
			// The extra must have been stored as a Serializable DataListBean, as getDiyIntent
			// does; any other type fails this cast.
			selectCoupons = (DataListBean) getIntent().getSerializableExtra("coupon");
		}
		InitView.initVritalReclyView(this, rcy_list);
		adapter = new CouponsListAdapter(this, isChoose);
		rcy_list.setAdapter(adapter);
		// The previous choice is only marked in picker mode; a coupon passed with choose false is
		// stored but not shown as selected.
		if (isChoose && selectCoupons != null) {
			adapter.setSelectedCoupons(selectCoupons);
		}
		adapter.setItemClickListener(new CouponsListAdapter.ItemClickListener() {
			@Override
			public void itemClick(boolean isHeader) {
				// isHeader is not used; the result always carries whatever the adapter reports as
				// selected at the moment of the click.
				selectCoupons = adapter.getSelectedCoupons();
				Intent data = new Intent();
				data.putExtra("data", selectCoupons);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		// Requested after the adapter is attached, so the response can fill it directly.
		getCouponsList();
	}

	@OnClick(R.id.title_left)
	public void clickBack() {
		this.finish();
	}

	private void getCouponsList() {
		// The waiting dialog is dismissed as the first step of the response.
		showWaittingDialog(null, true);
		ApiWorks.getCouponList(user.getWorkNo(), coupons_type,
			new ApiWorks.ResponseListener<ApiCouList>() {
				@Override
				public void onResponse(ApiCouList apiCouList) {
					dismissWaittingDialog();
					// Null response, null list and empty list all take the else branch and show
					// the no-content layout instead of the list.
					if (apiCouList != null && apiCouList.getDataList() != null
						&& apiCouList.getDataList().size() > 0) {
						ll_nocontent.setVisibility(View.GONE);
						rcy_list.setVisibility(View.VISIBLE);
						adapter.replace(apiCouList.getDataList());
					} else {
						ll_nocontent.setVisibility(View.VISIBLE);
						rcy_list.setVisibility(View.GONE);
					}
				}
			});
	}

}

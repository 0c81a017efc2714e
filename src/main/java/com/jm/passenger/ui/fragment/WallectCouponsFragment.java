/*
 * Lists the user's coupons from the server, either as a plain list of the user's coupons or, when
 * isChoose is set, as a picker that marks and reports a selected coupon. The caller sets
 * coupons_type, isChoose and selectCoupons before the view is built, because initViews reads them
 * once to configure the adapter and the request. getCouponsList shows a waiting dialog and routes
 * both success and failure to getDataComplete, which decides between the list and the empty
 * placeholder.
 */
package com.jm.passenger.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jm.passenger.BaseApplication;
import com.jm.passenger.R;
import com.jm.passenger.engine.api.remote.PlatformApi;
import com.jm.passenger.entity.User;
import com.jm.passenger.entity.api.Coupons;
import com.jm.passenger.ui.adapter.CouponsListAdapter;
import com.jm.passenger.ui.base.BaseFragment;
import com.jm.passenger.ui.view.InitView;
import com.jm.passenger.ui.weidget.AutoLoadRecyclerView;
import com.wdl.utils.data.GsonUtils;
import com.wdl.utils.data.StringUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * description:优惠券
 */
public class WallectCouponsFragment extends BaseFragment {

	private AutoLoadRecyclerView rcy_list;
	private LinearLayout ll_nocontent;
	private CouponsListAdapter adapter;
	private User user;
	public int coupons_type = 0;
	public boolean isChoose = false;// 是否时选择，不是则是我的优惠券
	public Coupons selectCoupons;// 选中的优惠券

	@Override
	public int getLayoutId() {
		return R.layout.frg_wallect_coupons;
	}

	@Override
	protected void initViews(View currentContextView) {
		user = BaseApplication.getInstance().user;
		rcy_list = (AutoLoadRecyclerView) currentContextView
				.findViewById(R.id.coupons_list);
		ll_nocontent = (LinearLayout) currentContextView
				.findViewById(R.id.nocontent);
		InitView.initVritalReclyView(getActivity(), rcy_list);

		adapter = new CouponsListAdapter(getActivity(), isChoose);
		rcy_list.setAdapter(adapter);
		if (isChoose) {
			adapter.setSelectedCoupons(selectCoupons);
		}
		
		adapter.setItemClickListener(new CouponsListAdapter.ItemClickListener() {
			@Override
			public void itemClick(boolean isHeader) {
				// Each item tap copies the adapter's current selection into the public field
				// before message 203 tells the host activity to read it.
				selectCoupons = adapter.getSelectedCoupons();
				sendMsgToActivity(203);
			}
		});

		getCouponsList();
	}
	
	/**
	 * 获取优惠券列表
	 */
	private void getCouponsList() {
		showWaittingDialog(null, true);
		// A network failure is passed on as null, so the same completion path closes the dialog
		// and shows the placeholder.
		PlatformApi.getCouponList(user.getWorkNo(), coupons_type,
				new Response.Listener() {
					@Override
					public void onResponse(Object response) {
						getDataComplete(response.toString());
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						getDataComplete(null);
					}
				});
	}

	private void getDataComplete(String jsonResult) {
		dismissWaittingDialog();
		// Null or empty text, a missing or empty dataList array, and any parse exception all end
		// in the no-content view; only a non-empty array replaces the adapter's items.
		if (StringUtils.isEmpty(jsonResult)) {
			ll_nocontent.setVisibility(View.VISIBLE);
			rcy_list.setVisibility(View.GONE);
		} else {
			ll_nocontent.setVisibility(View.GONE);
			rcy_list.setVisibility(View.VISIBLE);
			try {
				JSONObject object = new JSONObject(jsonResult);
				JSONArray dataList = object.getJSONArray("dataList");
				if (dataList != null && dataList.length() > 0) {
					ll_nocontent.setVisibility(View.GONE);
					rcy_list.setVisibility(View.VISIBLE);
					List<Coupons> couponsList = GsonUtils.fromJsonArray(
							object.getString("dataList"), Coupons.class);
					adapter.replace(couponsList);
				} else {
					ll_nocontent.setVisibility(View.VISIBLE);
					rcy_list.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				ll_nocontent.setVisibility(View.VISIBLE);
				rcy_list.setVisibility(View.GONE);
			}
		}
	}
}

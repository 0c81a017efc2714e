/*
 * Shows the signed-in user's order history as a paged list, with radio tabs that filter it to all,
 * taxi or special-car orders. A tab change, a return to the screen, pull-to-refresh and the list's
 * load-more callback each set page_index, isRefreshing and current_type, then call
 * getOrderHistory. Every reply goes to getDataComplete, which replaces or appends adapter rows and
 * advances page_index. Tapping an order opens its status screen, and paying builds a PayInfo and
 * hands it to PayActivity.
 */
package com.jm.passenger.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jm.passenger.BaseApplication;
import com.jm.passenger.Constants;
import com.jm.passenger.R;
import com.jm.passenger.engine.api.remote.PlatformApi;
import com.jm.passenger.entity.PayInfo;
import com.jm.passenger.entity.api.ApiHistoryItem;
import com.jm.passenger.entity.api.ApiHistoryItem.DataEntity;
import com.jm.passenger.ui.adapter.OrderHistoryAdapter;
import com.jm.passenger.ui.base.BaseActivity;
import com.jm.passenger.ui.view.InitView;
import com.jm.passenger.ui.view.SpaceItemDecoration;
import com.jm.passenger.ui.weidget.AutoLoadRecyclerView;
import com.wdl.utils.data.GsonUtils;
import com.wdl.utils.data.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryActivity extends BaseActivity implements
		View.OnClickListener {

	private RadioGroup rg_con;
	private SwipeRefreshLayout swp_refresh;
	private AutoLoadRecyclerView rcy_list;
	private OrderHistoryAdapter adapter;
	private RadioButton rb_all;
	private LinearLayout ll_nonecontent;
	private List<DataEntity> orderList_all;
	private List<DataEntity> orderList_specar;
	private List<DataEntity> orderList_taxi;

	/**
	 * Rows asked for per request, also used to turn a cached list length back into a page count
	 * when switching tabs.
	 */
	private int page_size = 8;
	/**
	 * -1 means all orders, otherwise a Constants car type; it is sent with each request and is
	 * also used to drop replies for a tab that is no longer selected.
	 */
	private int current_type = -1;
	/**
	 * Number of pages already shown; requests ask for page_index + 1, and only a non-empty reply
	 * increments it.
	 */
	private int page_index = 0;
	/**
	 * When true, the next non-empty reply replaces the adapter's rows instead of appending to
	 * them.
	 */
	private boolean isRefreshing = false;
	/**
	 * Makes the first onResume skip reloading, because the first load already comes from checking
	 * the all tab in initViews.
	 */
	private boolean isFristIN = true;

	@Override
	public int getLayoutId() {
		return R.layout.aty_order_history;
	}

	@Override
	public void init() {
		// The lists must exist before initViews, since checking rb_all there runs the tab
		// listener, which reads them.
		orderList_all = new ArrayList<DataEntity>();
		orderList_specar = new ArrayList<DataEntity>();
		orderList_taxi = new ArrayList<DataEntity>();
		initViews();
	}

	private void initViews() {
		findViewById(R.id.title_left).setOnClickListener(this);
		((TextView) findViewById(R.id.title))
				.setText(R.string.wodedingdan);

		rg_con = (RadioGroup) findViewById(R.id.order_histroy_rg);
		rb_all = (RadioButton) findViewById(R.id.order_histroy_rb_all);
		swp_refresh = (SwipeRefreshLayout) findViewById(R.id.order_history_refresh);
		rcy_list = (AutoLoadRecyclerView) findViewById(R.id.order_history_list);
		ll_nonecontent = (LinearLayout) findViewById(R.id.nocontent);

		InitView.initSwipeRefreshLayout(swp_refresh);
		InitView.initVritalReclyView(this, rcy_list);
		rcy_list.addItemDecoration(new SpaceItemDecoration(0, 0, 5, 0));
		adapter = new OrderHistoryAdapter(this);
		rcy_list.setAdapter(adapter);

		// Listeners are set before rb_all.setChecked(true), so checking the tab fires
		// onCheckedChanged, which finds an empty list and loads page 1 with the waiting dialog.
		setListeners();
		rb_all.setChecked(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On later resumes, such as coming back from the order status screen, page 1 is fetched
		// again in replace mode.
		if (isFristIN == false) {
			isRefreshing = true;
			page_index = 0;
			getOrderHistory(true);
		} else {
			isFristIN = false;
		}
	}

	private void setListeners() {
		// Load-more keeps page_index and isRefreshing as they are, so the next page is requested
		// and appended.
		rcy_list.setLoadMoreListener(new AutoLoadRecyclerView.LoadMoreListener() {

			@Override
			public void loadMore() {
				loadMoreData();
			}
		});

		swp_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh restarts at page 1 in replace mode; no waiting dialog, since the
				// swipe indicator already shows progress.
				isRefreshing = true;
				page_index = 0;
				getOrderHistory(false);
			}
		});

		rg_con.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Defaults to the all list so an unmatched id still gives the adapter a list.
				List<DataEntity> tmpList = orderList_all;
				switch (checkedId) {
				case R.id.order_histroy_rb_all:
					current_type = -1;
					tmpList = orderList_all;
					break;

				case R.id.order_histroy_rb_taxi:
					current_type = Constants.CARTYPE_TAXI;
					tmpList = orderList_taxi;
					break;
				case R.id.order_histroy_rb_specar:
					current_type = Constants.CARTYPE_SPECAR;
					tmpList = orderList_specar;
					break;
				default:
					break;
				}

				// Results still pending for the previous tab are dropped, so its refresh state ends here.
				isRefreshing = false;
				swp_refresh.setRefreshing(false);
				if (rcy_list.isLoadingMore()) {
					rcy_list.loadFinish(true);
				}
				dismissWaittingDialog();
				adapter.setList(tmpList);
				// A non-empty cached list sets page_index to length / page_size rounded up: with
				// page_size 8, 16 rows give 2 and 17 rows give 3. An empty list resets to page 0
				// and fetches page 1 with the dialog.
				int length = tmpList.size();
				if (length == 0) {
					page_index = 0;
					getOrderHistory(true);
				} else {
					page_index = length % page_size == 0 ? (length / page_size)
							: ((length / page_size) + 1);
				}
			}
		});

		adapter.setListener(new OrderHistoryAdapter.itemClickListener() {

			@Override
			public void itemClick(DataEntity details) {
				Intent intent = new Intent(OrderHistoryActivity.this,
						OrderStatusActivity.class);
				intent.putExtra("orderserno", details.getID());
				startActivity(intent);
			}

			@Override
			public void payNow(DataEntity details) {
				// Payment starts with pay type 0, an empty customer pay id and no tip, for the
				// order's amount and id; an empty order type is sent as 0.
				PayInfo payInfo = new PayInfo();
				payInfo.setPay_type(0);
				payInfo.setCustomerPayId("");
				payInfo.setPay_price(details.getAmount());
				payInfo.setOrderSerno(details.getID());
				payInfo.setOrderType(Integer.parseInt(StringUtils
						.isEmpty(details.getOrderType()) ? "0" : details
						.getOrderType()));
				payInfo.setTip(0.0);

				Intent intent = new Intent(OrderHistoryActivity.this,
						PayActivity.class);
				intent.putExtra(PayActivity.EXTRAS_PAYINFO, payInfo);
				startActivity(intent);
				// Closing the history screen here means backing out of payment does not return to
				// it.
				finish();
			}
		});
	}

	private void loadMoreData() {
		getOrderHistory(false);
	}

	private void getOrderHistory(boolean isShowWaitingDialog) {
		if (isShowWaitingDialog) {
			showWaittingDialog(null, true);
		}

		// The type is captured at send time; if the user switches tabs before the reply, for
		// example from taxi to all, requestType no longer equals current_type and the reply is
		// ignored.
		final int requestType = current_type;
		// Asks for the logged-in user's work number, page size, the 1-based page number and the
		// tab's car type.
		PlatformApi.getOrderHistory_M(BaseApplication.getInstance().user
				.getWorkNo(), page_size, page_index + 1, current_type,
				new Response.Listener() {
					@Override
					public void onResponse(Object response) {
						if (requestType != current_type) {
							return;
						}
						getDataComplete(response.toString());
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if (requestType != current_type) {
							return;
						}
						// A failed request is passed on as null, which getDataComplete handles the
						// same as an empty reply.
						getDataComplete(null);
					}
				});
	}

	private void getDataComplete(String jsonResult) {
		// Both progress indicators are stopped first, whatever the reply holds.
		if (swp_refresh.isRefreshing()) {
			swp_refresh.setRefreshing(false);
		}

		if (rcy_list.isLoadingMore()) {
			rcy_list.loadFinish(true);
		}

		if (!StringUtils.isEmpty(jsonResult)) {
			ApiHistoryItem obj = GsonUtils.getObj(jsonResult,
					ApiHistoryItem.class);
			List<DataEntity> data = obj.getData();

			if (data != null && data.size() > 0) {
				// 0 is View.VISIBLE: the empty placeholder is hidden once rows arrive.
				if (ll_nonecontent.getVisibility() == 0) {
					ll_nonecontent.setVisibility(View.GONE);
				}
				if (isRefreshing) {
					// isRefreshing is cleared only here, so after an empty or failed refresh the
					// next non-empty reply still replaces the rows.
					isRefreshing = false;
					adapter.replace(data);
				} else {
					adapter.appendList(data);
				}

				page_index++;
				this.dismissWaittingDialog();
				return;
			}
		}

		// Reached on a failed request, a missing data list or an empty page; page_index is not
		// advanced, so the next load asks for the same page again.
		getDataNoData();
		this.dismissWaittingDialog();
	}

	private void getDataNoData() {
		// The placeholder shows only when nothing is listed, so an empty load-more keeps the rows
		// already shown.
		if (adapter.getItemCount() == 0) {
			ll_nonecontent.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		}
	}
}

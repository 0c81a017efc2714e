/*
 * Shows the passenger's order history as a paged list with three tabs: all orders, taxi and
 * special car. Each tab keeps its own cached list, and that list is handed to one shared adapter.
 * Tab changes, pull-to-refresh, scrolling to the end and returning to the screen all go through
 * getOrderHistory, which requests one page for the current car type. getDataComplete then replaces
 * or appends rows and advances page_index. A reply is dropped when the tab changed after its
 * request went out, so a slow response cannot fill the wrong tab. Tapping a row opens the order
 * status screen, and paying an unpaid order hands a PayInfo to PayActivity.
 */
package com.elnevan.android.taxi.passenger.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elnevan.android.taxi.passenger.BaseApplication;
import com.elnevan.android.taxi.passenger.Constants;
import com.elnevan.android.taxi.passenger.R;
import com.elnevan.android.taxi.passenger.engine.api.remote.PlatformApi;
import com.elnevan.android.taxi.passenger.entity.PayInfo;
import com.elnevan.android.taxi.passenger.entity.api.ApiHistoryItem;
import com.elnevan.android.taxi.passenger.ui.adapter.OrderHistoryAdapter;
import com.elnevan.android.taxi.passenger.ui.base.BaseActivity;
import com.elnevan.android.taxi.passenger.ui.view.InitView;
import com.elnevan.android.taxi.passenger.ui.view.SpaceItemDecoration;
import com.elnevan.android.taxi.passenger.ui.weidget.AutoLoadRecyclerView;
import com.wdl.utils.data.GsonUtils;
import com.wdl.utils.data.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryActivity extends BaseActivity implements View.OnClickListener {

    private RadioButton rb_all;
    private RadioGroup rg_con;
    private AutoLoadRecyclerView rcy_list;
    private SwipeRefreshLayout swp_refresh;
    private LinearLayout ll_nonecontent;

    /**
     * Number of orders asked for per request; also used to rebuild page_index from a cached list's
     * size.
     */
    private int page_size = 8;
    /**
     * Car type sent with each request; -1 stands for the all tab, otherwise one of the Constants
     * car types picked by the radio group.
     */
    private int current_type = -1;
    /**
     * Pages already loaded for the current tab; a load-more asks for page_index + 1, so at 0 the
     * next request is page 1.
     */
    private int page_index = 0;

    /**
     * When set, the next request asks for page 1 and its rows replace the list instead of being
     * appended; cleared once a response is handled.
     */
    private boolean isRefreshing = false;
    private OrderHistoryAdapter adapter;
    /**
     * Per-tab caches; the adapter is pointed at one of them on each tab change, so returning to a
     * tab with cached rows shows them without a new request.
     */
    private List<ApiHistoryItem.DataEntity> orderList_all;
    private List<ApiHistoryItem.DataEntity> orderList_specar;
    private List<ApiHistoryItem.DataEntity> orderList_taxi;
    /**
     * Makes the first onResume skip the reload, because the first page is loaded through the tab
     * listener instead.
     */
    private boolean isFristIN = true;

    @Override
    public int getLayoutId() {
        return R.layout.aty_order_history;
    }

    @Override
    public void init() {
        orderList_all = new ArrayList<>();
        orderList_specar = new ArrayList<>();
        orderList_taxi = new ArrayList<>();
        initViews();
    }

    private void initViews() {
        findViewById(R.id.title_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(R.string.wodedingdan);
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
        setListeners();
        // Checked after setListeners so the radio group listener is already registered to select
        // the all list and start its first load.
        rb_all.setChecked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Later resumes, such as coming back from the status screen, reload page 1 with a waiting
        // dialog so changed order states appear.
        if (!isFristIN) {
            isRefreshing = true;
            getOrderHistory(true);
        } else {
            isFristIN = false;
        }

    }

    private void setListeners() {
        rcy_list.setLoadMoreListener(new AutoLoadRecyclerView.LoadMoreListener() {
            @Override
            public void loadMore() {
                loadMoreData();
            }
        });

        swp_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh asks for page 1 without the waiting dialog, since the swipe
                // spinner already shows progress.
                isRefreshing = true;
                getOrderHistory(false);
            }
        });

        rg_con.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Defaults to the all list so an unmatched checked id still gives the adapter a
                // valid list.
                List<ApiHistoryItem.DataEntity> tmpList = orderList_all;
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
                }
                adapter.setList(tmpList);
                int length = tmpList.size();
                if (length == 0) {
                    // nothing cached for this tab, load the first page
                    page_index = 0;
                    getOrderHistory(true);
                } else {
                    // Rebuilds the page count from the cached size, rounding up for a partial last
                    // page: 17 rows with page_size 8 give 17 / 8 + 1 = 3, while 16 rows give
                    // exactly 2, so the next load-more asks for page 4 or 3.
                    page_index = length % page_size == 0 ? length / page_size : length / page_size + 1;
                }
            }
        });

        adapter.setListener(new OrderHistoryAdapter.itemClickListener() {
            @Override
            public void itemClick(ApiHistoryItem.DataEntity details) {
                //展示订单详情
                Intent intent = new Intent(OrderHistoryActivity.this, OrderStatusActivity.class);
                // Passes the order id under the orderserno key, the same key
                // OrderPreStatusActivity uses when it opens the status screen.
                intent.putExtra("orderserno", details.getID());
                startActivity(intent);
            }

            @Override
            public void payNow(ApiHistoryItem.DataEntity details) {
                // Builds a payment for the full order amount with no tip and pay type 0; an empty
                // order type is sent as 0.
                PayInfo payInfo = new PayInfo();
                payInfo.setPay_type(0);
                payInfo.setCustomerPayId("");
                payInfo.setPay_price(details.getAmount());
                payInfo.setOrderSerno(details.getID());
                payInfo.setOrderType(Integer.parseInt(StringUtils.isEmpty(details.getOrderType())?"0":details.getOrderType()));
                payInfo.setTip(0.0);

                Intent intent = new Intent(OrderHistoryActivity.this,PayActivity.class);
                intent.putExtra(PayActivity.EXTRAS_PAYINFO,payInfo);
                startActivity(intent);
                // This screen closes once payment starts, so leaving the pay screen does not
                // return to the history.
                finish();
            }
        });
    }

    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        // Asks for page_index + 1, or for page 1 if a refresh is pending.
        getOrderHistory(false);
    }

    private void getOrderHistory(boolean isShowWaitingDialog) {
        if (isShowWaitingDialog) {
            showWaittingDialog(null, true);
        }
        // Snapshot of the tab at request time; both callbacks compare it with current_type and, if
        // the user switched tabs meanwhile, only stop the spinners and discard the reply.
        final int request_type = current_type;
        // The page argument is 1 while refreshing, otherwise the page after the last one loaded.
        PlatformApi.getOrderHistory_M(
                BaseApplication.getInstance().user.getWorkNo(),
                page_size, (isRefreshing ? 1 : page_index + 1),
                current_type,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object o) {
                        if (request_type != current_type) {
                            stopLoadingViews();
                            return;
                        }
                        getDataComplete(o.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (request_type != current_type) {
                            stopLoadingViews();
                            return;
                        }
                        // A failed request is handled like an empty reply, so the no-content view
                        // appears only when nothing has been loaded yet.
                        getDataComplete(null);
                    }
                });
    }

    /**
     * Stops the swipe and load-more indicators without touching the list or the page state.
     */
    private void stopLoadingViews() {
        if (swp_refresh.isRefreshing()) {
            swp_refresh.setRefreshing(false);
        }
        if (rcy_list.isLoadingMore()) {
            rcy_list.loadFinish(true);
        }
    }

    /**
     * Handles both success and failure (a null result). Non-empty data hides the empty view. A
     * refresh then replaces the rows and resets page_index to 0 before the shared increment,
     * leaving it at 1. A load-more appends the rows and moves page_index from n to n + 1.
     */
    private void getDataComplete(String result) {
        if (swp_refresh.isRefreshing()) {
            swp_refresh.setRefreshing(false);
        }

        if (rcy_list.isLoadingMore()) {
            rcy_list.loadFinish(true);
        }

        if (!StringUtils.isEmpty(result)) {
            ApiHistoryItem obj = GsonUtils.getObj(result, ApiHistoryItem.class);
            List<ApiHistoryItem.DataEntity> data = obj.getData();
            if (data != null && data.size() > 0) {

                if (ll_nonecontent.getVisibility() == View.VISIBLE) {
                    ll_nonecontent.setVisibility(View.GONE);
                }
                if (isRefreshing) {
                    isRefreshing = false;
                    adapter.replace(data);
                    page_index = 0;
                } else {
                    adapter.appendList(data);
                }
                page_index = page_index + 1;
                dismissWaittingDialog();
                return;
            }
        }

        // Empty or missing data also clears isRefreshing, so the next scroll does not ask for page
        // 1 again.
        isRefreshing = false;
        getDataNoData();
        dismissWaittingDialog();

    }

    private void getDataNoData() {
        // Shown only while no page has been loaded; an empty later page leaves the existing rows
        // visible.
        if (page_index == 0) {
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

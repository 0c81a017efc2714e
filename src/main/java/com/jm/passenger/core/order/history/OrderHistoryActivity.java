/*
 * Screen listing the passenger's past orders, filtered by all, taxi or special car, and loaded
 * page by page from ApiWorks.getOrderHistory_M. Three triggers feed one loader: switching tabs,
 * pull-to-refresh and scrolling to the end. Refreshes reset page_index to zero, and the loader
 * replaces or appends rows depending on isRefreshing. Each response is checked against the tab it
 * was requested for, so a late answer cannot land in another tab. Tapping a row opens its status
 * screen, and paying opens the pay screen and closes this one.
 */
package com.jm.passenger.core.order.history;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.passenger.Constants;
import com.jm.passenger.R;
import com.jm.passenger.base.BaseActivity;
import com.jm.passenger.bean.PayInfo;
import com.jm.passenger.bean.api.ApiHistoryItem;
import com.jm.passenger.core.adapter.OrderHistoryAdapter;
import com.jm.passenger.core.order.status.OrderStatusActivity;
import com.jm.passenger.core.pay.main.PayActivity;
import com.jm.passenger.manger.AppManger;
import com.jm.passenger.manger.api.ApiWorks;
import com.jm.passenger.utils.InitView;
import com.jm.passenger.utils.SpaceItemDecoration;
import com.library.utils.StringUtils;
import com.library.weidget.AutoLoadRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryActivity extends BaseActivity {

    @BindView(R.id.order_history_list)
    AutoLoadRecyclerView rcy_list;
    @BindView(R.id.order_history_refresh)
    SwipeRefreshLayout swp_refresh;
    @BindView(R.id.order_histroy_rg)
    RadioGroup rg_con;
    @BindView(R.id.order_histroy_rb_all)
    RadioButton rb_all;
    @BindView(R.id.nocontent)
    LinearLayout ll_nonecontent;

    @BindView(R.id.title)
    TextView tv_title;

    private OrderHistoryAdapter adapter;
    /**
     * One cached row list per tab; a tab switch shows that tab's list and, when it is empty,
     * fetches the first page.
     */
    private List<ApiHistoryItem.DataEntity> orderList_all, orderList_specar, orderList_taxi;

    /**
     * page_size is the rows per request; page_index counts pages already loaded, so the next
     * request asks for page page_index + 1; current_type is -1 for all orders or a car type
     * constant.
     */
    private int page_size = 8;
    private int current_type = -1;
    private int page_index = 0;

    private boolean isRefreshing = false;  //是否是刷新
    /**
     * Lets onResume skip its reload on the first resume, since the initial load comes from
     * checking the All tab in initViews.
     */
    private boolean isFristIN = true; //判断是否是重新进入此页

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
        tv_title.setText(R.string.wodedingdan);
        InitView.initSwipeRefreshLayout(swp_refresh);
        InitView.initVritalReclyView(this, rcy_list);
        rcy_list.addItemDecoration(new SpaceItemDecoration(0, 0, 5, 0));
        adapter = new OrderHistoryAdapter(this);
        rcy_list.setAdapter(adapter);
        setListeners();
        // The listeners are installed before this line, so checking the All button reaches the
        // group listener, which loads the first page.
        rb_all.setChecked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume after the first reloads page 1 with the wait dialog and replaces the list.
        if (!isFristIN) {
            isRefreshing = true;
            page_index = 0;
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
                // The swipe spinner is already showing, so no wait dialog is requested.
                isRefreshing = true;
                page_index = 0;
                getOrderHistory(false);
            }
        });

        rg_con.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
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
                // A refresh still pending for the previous tab is dropped when it answers.
                isRefreshing = false;
                adapter.setList(tmpList);
                int length = tmpList.size();
                if (length == 0) {
                    page_index = 0;
                    getOrderHistory(true);
                } else {
                    ll_nonecontent.setVisibility(View.GONE);
                    // page_index becomes the number of pages the cached rows fill, rounded up. For
                    // example, 10 rows with page_size 8 give 10 % 8 = 2, so 10 / 8 + 1 = 2, and
                    // the next load asks for page 3.
                    page_index = (length % page_size == 0) ? (length / page_size) : (length / page_size + 1);
                }
            }
        });

        adapter.setListener(new OrderHistoryAdapter.itemClickListener() {
            @Override
            public void itemClick(ApiHistoryItem.DataEntity details) {
                Intent intent = new Intent(OrderHistoryActivity.this, OrderStatusActivity.class);
                intent.putExtra("orderserno", details.getID());
                startActivity(intent);
            }

            @Override
            public void payNow(ApiHistoryItem.DataEntity details) {
                PayInfo payInfo = new PayInfo();
                payInfo.setPay_type(0);
                payInfo.setCustomerPayId("");
                payInfo.setPay_price(details.getAmount());
                payInfo.setOrderSerno(details.getID());
                // An empty order type is sent as 0; a non-numeric value makes parseInt throw
                // NumberFormatException.
                payInfo.setOrderType(Integer.parseInt(StringUtils.isEmpty(details.getOrderType()) ? "0" : details.getOrderType()));
                payInfo.setTip(0.0);
                startActivity(PayActivity.getDiyIntent(OrderHistoryActivity.this, payInfo));
                // This screen closes after starting payment, so the pay screen takes its place in
                // the back stack.
                finish();
            }
        });
    }

    private void loadMoreData() {
        getOrderHistory(false);
    }


    /**
     * @param isFrist 是否展示加载框
     */
    private void getOrderHistory(boolean isFrist) {
        if (isFrist) {
            showWaittingDialog(null, true);
        }
        // The tab is captured at request time so the response can be compared with the tab that is
        // selected when it arrives.
        final int requestType = current_type;
        ApiWorks.getOrderHistory_M(AppManger.getInstance().user.getWorkNo(), page_size, page_index + 1, current_type,
                new ApiWorks.ResponseListener<ApiHistoryItem>() {
                    @Override
                    public void onResponse(ApiHistoryItem apiHistoryItem) {
                        // Both spinners are stopped before any other check, so they end even when
                        // the response is dropped or empty.
                        if (swp_refresh.isRefreshing()) {
                            swp_refresh.setRefreshing(false);
                        }
                        if (rcy_list.isLoadingMore()) {
                            rcy_list.loadFinish(true);
                        }
                        // A response for a tab that is no longer selected is dropped.
                        if (requestType != current_type) {
                            dismissWaittingDialog();
                            return;
                        }
                        // A null, failed or empty page ends loading. The empty view appears only
                        // when the list is empty, so a failed refresh keeps the rows shown.
                        if (apiHistoryItem == null || apiHistoryItem.getData() == null || apiHistoryItem.getData().size() <= 0) {
                            getDataNoData();
                            dismissWaittingDialog();
                        } else {
                            List<ApiHistoryItem.DataEntity> entities = apiHistoryItem.getData();

                            if (ll_nonecontent.getVisibility() == View.VISIBLE) {
                                ll_nonecontent.setVisibility(View.GONE);
                            }

                            // A refresh replaces the adapter's rows and clears the flag; any other
                            // load appends. page_index advances only for a non-empty response, so
                            // after an empty page the next request asks for the same page again.
                            if (isRefreshing) {
                                isRefreshing = false;
                                adapter.replace(entities);
                            } else {
                                adapter.appendList(entities);
                            }
                            page_index++;
                            dismissWaittingDialog();
                        }
                    }
                });
    }

    private void getDataNoData() {
        if (adapter.getItemCount() == 0) {
            ll_nonecontent.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.title_left)
    public void clickBack() {
        finish();
    }

}

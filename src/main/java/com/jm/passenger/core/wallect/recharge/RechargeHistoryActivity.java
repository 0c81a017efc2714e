/*
 * Lists the current user's recharge records with pull-to-refresh. init configures the swipe layout
 * and a vertical recycler with item spacing, attaches a ChargeHistoryAdapter, registers the
 * listeners and then starts the first load. Each load, whether from init or from a refresh
 * gesture, shows a waiting dialog and requests the history by the user's work number. The callback
 * then closes the dialog, stops the refresh spinner, and either shows the empty placeholder or
 * hides it and hands the returned list to the adapter.
 */
package com.jm.passenger.core.wallect.recharge;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseActivity;
import com.jm.passenger.bean.User;
import com.jm.passenger.bean.api.ApiRechargList;
import com.jm.passenger.core.adapter.ChargeHistoryAdapter;
import com.jm.passenger.manger.AppManger;
import com.jm.passenger.manger.api.ApiWorks;
import com.jm.passenger.utils.InitView;
import com.jm.passenger.utils.SpaceItemDecoration;
import com.library.weidget.AutoLoadRecyclerView;

public class RechargeHistoryActivity extends BaseActivity {


    @BindView(R.id.wallect_recharge_history_list) AutoLoadRecyclerView rcy_list;
    @BindView(R.id.wallect_recharge_history_refresh) SwipeRefreshLayout swp_refresh;
    @BindView(R.id.title) TextView tv_title;
    @BindView(R.id.nocontent) LinearLayout ll_nocontent;

    private ChargeHistoryAdapter adapter;
    /**
     * Read from AppManger in init; every request uses its work number.
     */
    private User user;

    @Override
    public int getLayoutId() {
        return R.layout.aty_user_recharge_history;
    }

    @Override
    public void init() {
        tv_title.setText("充值明细");
        user = AppManger.getInstance().user;
        InitView.initSwipeRefreshLayout(swp_refresh);
        InitView.initVritalReclyView(this, rcy_list);
        rcy_list.addItemDecoration(new SpaceItemDecoration(0, 0, 5, 0));
        adapter = new ChargeHistoryAdapter(this);
        rcy_list.setAdapter(adapter);
        // Listeners are set before the first load, so a pull during that load starts another
        // getChargeHistory call.
        setListeners();
        getChargeHistory();
    }

    @OnClick(R.id.title_left)
    public void clickBack() {
        finish();
    }

    private void setListeners() {
        swp_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getChargeHistory();
            }
        });
        rcy_list.setLoadMoreListener(new AutoLoadRecyclerView.LoadMoreListener() {
            @Override
            public void loadMore() {
            }
        });
    }

    private void getChargeHistory() {
        // Shown on both the first load and refreshes; the callback always dismisses it, whatever
        // the response holds.
        showWaittingDialog(null, true);
        ApiWorks.getChargeHistory(user.getWorkNo(), new ApiWorks.ResponseListener<ApiRechargList>() {
            @Override
            public void onResponse(ApiRechargList apiRechargList) {
                dismissWaittingDialog();
                // On the first load the spinner is not running, so this only stops a spinner
                // started by a pull-to-refresh.
                if (swp_refresh.isRefreshing()) {
                    swp_refresh.setRefreshing(false);
                }
                // A null response, a null list and an empty list are all treated as no records and
                // make the placeholder visible.
                if (apiRechargList == null || apiRechargList.getRechargeList() == null || apiRechargList.getRechargeList().size() <= 0) {
                    ll_nocontent.setVisibility(View.VISIBLE);
                } else {
                    ll_nocontent.setVisibility(View.GONE);
                    // The full returned list goes to adapter.replace on every successful load.
                    adapter.replace(apiRechargList.getRechargeList());
                }
            }
        });
    }

}

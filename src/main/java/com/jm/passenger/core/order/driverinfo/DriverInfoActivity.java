/*
 * Shows one driver's profile, looked up by the driver ID passed in the launching intent, and below
 * it either paged passenger evaluations or paged images in one shared RecyclerView, switched by
 * two radio buttons. init requests the driver details, and when they arrive refreshDriverView
 * fills the header and loads the first page of the active tab. Nothing is fetched for either tab
 * while driver is null. currentContent picks which fetch runs and which page counter a
 * pull-to-refresh resets, and isRefresh decides whether the next successful page replaces or
 * extends the adapter's list.
 */
package com.jm.passenger.core.order.driverinfo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseActivity;
import com.jm.passenger.bean.api.ApiDriver;
import com.jm.passenger.bean.api.DriverEvaResult;
import com.jm.passenger.bean.api.DriverEvaluation;
import com.jm.passenger.bean.api.DriverImgs;
import com.jm.passenger.core.adapter.DriverEvaluaAdapter;
import com.jm.passenger.core.adapter.DriverImgAdapter;
import com.jm.passenger.manger.api.ApiWorks;
import com.jm.passenger.utils.InitView;
import com.jm.passenger.utils.SpaceItemDecoration;
import com.library.utils.StringUtils;
import com.library.weidget.AutoLoadRecyclerView;
import com.library.weidget.CustomFiveStars;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DriverInfoActivity extends BaseActivity {
    public static final String EXTRAS_DRIVERID = "driver_id";

    /**
     * The driver ID stored here is what init reads back; a null or empty ID skips the details
     * request, so driver stays null and neither tab ever loads.
     */
    public static Intent getDiyIntent(Activity context, String driverID) {
        Intent intent = new Intent(context, DriverInfoActivity.class);
        intent.putExtra(EXTRAS_DRIVERID, driverID);
        return intent;
    }

    @BindView(R.id.driver_info_icon)
    ImageView iv_icon;
    @BindView(R.id.driver_info_carno)
    TextView tv_driver;
    @BindView(R.id.driver_info_accept)
    TextView tv_accept;
    @BindView(R.id.driver_info_level)
    CustomFiveStars level;

    @BindView(R.id.driver_info_rb_pl)
    RadioButton rb_pl;

    @BindView(R.id.driver_info_refresh)
    SwipeRefreshLayout swp_refresh;
    @BindView(R.id.driver_info_rcy_list)
    AutoLoadRecyclerView rcy_list;

    @BindView(R.id.nocontent)
    LinearLayout ll_noncontent;

    @BindView(R.id.title)
    TextView tv_title;

    private String extras_driverid;
    private ApiDriver.ResultEntity driver;


    /**
     * 0 means the evaluation tab and 1 the image tab; refreshConten and the refresh listener both
     * branch on it.
     */
    private int currentContent = 0;
    private DriverEvaluaAdapter evaluaAdapter;
    private List<DriverEvaluation> evaList;
    /**
     * 1-based number of the next evaluation page to request; ckIndex plays the same role for
     * images, and each only advances after a non-empty page.
     */
    private int plIndex = 1;

    /****图片**/
    private int ckIndex = 1;
    private DriverImgAdapter imgAdapter;
    private List<DriverImgs.ResultEntity> imgList;
    /**
     * A single instance is kept so it can be removed when switching to the evaluation list and
     * removed before re-adding on the image grid, leaving at most one copy attached.
     */
    private final SpaceItemDecoration imgDecoration = new SpaceItemDecoration(2, 2, 2, 2);

    /**
     * Set by pull-to-refresh and cleared by the next response, whether it brings data or not.
     */
    private boolean isRefresh = false;

    @Override
    public int getLayoutId() {
        return R.layout.aty_driver_info;
    }

    @Override
    public void init() {
        evaList = new ArrayList<>();
        imgList = new ArrayList<>();
        extras_driverid = getIntent().getStringExtra(EXTRAS_DRIVERID);
        tv_title.setText(R.string.sijixinxi);
        InitView.initSwipeRefreshLayout(swp_refresh);
        setListeners();
        if (!StringUtils.isEmpty(extras_driverid)) {
            getDriverInfo();
        }

        // If this checks the button, plChecked runs, but its fetch returns early because driver is
        // still null, so the first evaluation page is actually requested from refreshDriverView.
        rb_pl.setChecked(true);
    }


    private void refreshDriverView() {
        ImageLoader.getInstance().displayImage(driver.getHeadImg(), iv_icon, InitView.getDisplayOptions());
        tv_driver.setText("车牌:" + driver.getCarNo());
        tv_accept.setText("接单：" + driver.getSuccess());
        // An empty service level is shown as 0 stars.
        level.show(Integer.parseInt(StringUtils.isEmpty(driver.getServiceLevel()) ? "0" : driver.getServiceLevel()));
        // Loads the first page for whichever tab is active now that the driver is known.
        refreshConten();
    }


    /**
     * Only the newly checked button acts; the uncheck event from the other button in the group is
     * ignored.
     */
    @OnCheckedChanged(R.id.driver_info_rb_ck)
    void onCheckedCK(boolean checked) {
        if (checked) ckChecked();
    }

    @OnCheckedChanged(R.id.driver_info_rb_pl)
    void onCheckedPL(boolean checked) {
        if (checked) plChecked();
    }


    private void setListeners() {

        swp_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // Resetting only the active tab's counter makes the request return page 1, and
                // isRefresh makes that page replace the old list.
                if (currentContent == 0) plIndex = 1;
                else ckIndex = 1;
                refreshConten();
            }
        });

        rcy_list.setLoadMoreListener(new AutoLoadRecyclerView.LoadMoreListener() {
            @Override
            public void loadMore() {
                // Requests the page at the current index; since isRefresh is false the result is
                // appended.
                refreshConten();
            }
        });


    }

    /**
     * The image adapter is created once over imgList, so switching tabs back and forth keeps
     * already loaded images and only fetches when none are loaded yet.
     */
    private void ckChecked() {
        showDataView(true);
        currentContent = 1;
        InitView.initGridReclyView(this, 2, rcy_list);
        if (imgAdapter == null) {
            imgAdapter = new DriverImgAdapter(this);
            imgAdapter.setList(imgList);
        }
        rcy_list.setAdapter(imgAdapter);
        // Removing first keeps the spacing from stacking when this tab is selected repeatedly.
        rcy_list.removeItemDecoration(imgDecoration);
        rcy_list.addItemDecoration(imgDecoration);
        if (imgList.size() == 0)
            refreshConten();
    }

    private void plChecked() {
        showDataView(true);
        currentContent = 0;
        InitView.initVritalReclyView(this, rcy_list);
        // The evaluation list uses no spacing, so any grid decoration left from the image tab is
        // dropped.
        rcy_list.removeItemDecoration(imgDecoration);
        if (evaluaAdapter == null) {
            evaluaAdapter = new DriverEvaluaAdapter(this);
            evaluaAdapter.setList(evaList);
        }
        rcy_list.setAdapter(evaluaAdapter);

        if (evaList.size() == 0)
            refreshConten();
    }

    private void refreshConten() {
        // Both fetches need the driver; the image request is keyed by its car number.
        if (driver == null) return;
        if (currentContent == 0) {
            getDriverPl();
        } else {
            getDriverImgs();
        }
    }

    private void getDriverInfo() {
        showWaittingDialog(null, true);
        ApiWorks.getDriverDetails(extras_driverid, new ApiWorks.ResponseListener<ApiDriver>() {
            @Override
            public void onResponse(ApiDriver apiDriver) {
                dismissWaittingDialog();
                // On an empty or missing result driver stays null, so the header is left blank and
                // the lists stay unloaded.
                if (apiDriver == null || apiDriver.getResult() == null || apiDriver.getResult().size() <= 0)
                    return;
                driver = apiDriver.getResult().get(0);
                refreshDriverView();
            }
        });
    }


    private void getDriverPl() {
        // Requests 20 evaluations per page for this driver ID.
        ApiWorks.getDriverEvaluationList(null, extras_driverid, plIndex, 20, new ApiWorks.ResponseListener<DriverEvaResult>() {
            @Override
            public void onResponse(DriverEvaResult driverEvaResult) {
                // Both indicators are stopped before any outcome is handled, so an empty or failed
                // page does not leave a spinner running.
                if (swp_refresh.isRefreshing()) swp_refresh.setRefreshing(false);
                if (rcy_list.isLoadingMore()) rcy_list.loadFinish(true);
                if (driverEvaResult == null) {
                    isRefresh = false;
                    // An empty first page switches to the no-content view; an empty later page
                    // leaves the list and the index as they are, so the next load-more asks for
                    // the same page again.
                    if (plIndex == 1)
                        showDataView(false);
                    return;
                }
                if (driverEvaResult == null || driverEvaResult.getResult() == null || driverEvaResult.getResult().size() <= 0) {
                    isRefresh = false;
                    if (plIndex == 1) {
                        showDataView(false);
                    }
                    return;
                }
                showDataView(true);
                // For example, after pages 1 and 2 have loaded, plIndex is 3.
                plIndex++;
                if (isRefresh) {
                    isRefresh = false;
                    evaluaAdapter.replace(driverEvaResult.getResult());
                } else {
                    evaluaAdapter.appendList(driverEvaResult.getResult());
                }
            }
        });

    }

    /**
     * Switches between the no-content placeholder and the refresh layout that holds the list.
     */
    private void showDataView(boolean isHasDat) {
        if (isHasDat) {
            ll_noncontent.setVisibility(View.GONE);
            swp_refresh.setVisibility(View.VISIBLE);
        } else {
            ll_noncontent.setVisibility(View.VISIBLE);
            swp_refresh.setVisibility(View.GONE);
        }
    }

    private void getDriverImgs() {
        // Images are paged 10 at a time and looked up by car number rather than driver ID.
        ApiWorks.getDriverImgs(driver.getCarNo(), ckIndex, 10, new ApiWorks.ResponseListener<DriverImgs>() {
            @Override
            public void onResponse(DriverImgs driverImgs) {
                dismissWaittingDialog();
                if (swp_refresh.isRefreshing()) swp_refresh.setRefreshing(false);
                if (rcy_list.isLoadingMore()) rcy_list.loadFinish(true);
                if (driverImgs == null) {
                    isRefresh = false;
                    if (ckIndex == 1)
                        showDataView(false);
                    return;
                }
                if (driverImgs == null || driverImgs.getResult() == null || driverImgs.getResult().size() <= 0) {
                    isRefresh = false;
                    if (ckIndex == 1) {
                        showDataView(false);
                    }
                    return;
                }
                showDataView(true);
                ckIndex++;
                if (isRefresh) {
                    isRefresh = false;
                    imgAdapter.replace(driverImgs.getResult());
                } else {
                    imgAdapter.appendList(driverImgs.getResult());
                }
            }
        });
    }

    @OnClick(R.id.title_left)
    public void clickBack() {
        finish();
    }
}

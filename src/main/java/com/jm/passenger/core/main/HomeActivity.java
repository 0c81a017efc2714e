/*
 * The home screen of the passenger app: a Baidu map, a slidable order panel and a side drawer
 * menu. It is the MainView for a MainPresenter that holds the order being built. Radio buttons,
 * clicks and map gestures are forwarded to the presenter, which calls back into the refresh and
 * show methods to update the views. Pickers for the start and end place, date, tip and phone are
 * opened with startActivityForResult, and onActivityResult passes their results back to the
 * presenter. initM fixes the set-up order: map controller, listeners, presenter, then the first
 * car type.
 */
package com.jm.passenger.core.main;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.igexin.sdk.PushManager;
import com.jm.passenger.Constants;
import com.jm.passenger.R;
import com.jm.passenger.base.BaseMvpActivity;
import com.jm.passenger.bean.AddressInfo;
import com.jm.passenger.bean.ApiCarListArea;
import com.jm.passenger.bean.Order;
import com.jm.passenger.bean.User;
import com.jm.passenger.core.order.account.OrderAccountChooseActivity;
import com.jm.passenger.core.order.date.OrderDateSelectDialogActivity;
import com.jm.passenger.core.order.disptach.OrderPreStatusActivity;
import com.jm.passenger.core.order.history.OrderHistoryActivity;
import com.jm.passenger.core.order.place.PlaceChooseActivity;
import com.jm.passenger.core.order.status.OrderStatusActivity;
import com.jm.passenger.core.order.tip.OrderTipChooseActivity;
import com.jm.passenger.core.setting.about.AboutActivity;
import com.jm.passenger.core.setting.config.SettingActivity;
import com.jm.passenger.core.user.details.UserDetailActivity;
import com.jm.passenger.core.user.login.UserLoginActivity;
import com.jm.passenger.core.wallect.main.WallectActivity;
import com.jm.passenger.manger.AppManger;
import com.jm.passenger.utils.ActivityIntentUtils;
import com.jm.passenger.utils.InitView;
import com.jm.passenger.utils.ModuleUtils;
import com.jm.passenger.utils.UIHelper;
import com.library.utils.AppUtils;
import com.library.utils.LogUtil;
import com.library.utils.StringUtils;
import com.library.weidget.CustomeLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseMvpActivity<MainPresenter> implements MainView {

    /**
     * Request codes that route each picker's result in onActivityResult. The login page uses the
     * literal 501 instead, which must stay equal in goLoginPage and in the switch.
     */
    private final static int REQUEST_CODE_START = 100;
    private final static int REQUEST_CODE_END = 101;
    private final static int REQUEST_CHOOSE_DATE = 102;
    private final static int REQUEST_CHOOSE_TIP = 103;
    private final static int REQUEST_CHOOSE_PHONE = 104;

    @BindView(R.id.indexcall_mapshow_map)
    MapView bdMapView;
    @BindView(R.id.indexcall_mapshow_loc)
    TextView tv_loc;
    @BindView(R.id.orderdetails_conn)
    CustomeLinearLayout cll_order;
    @BindView(R.id.carcall_call)
    Button bt_call;
    @BindView(R.id.order_details_end_desc)
    TextView tv_end_desc;
    @BindView(R.id.order_details_start_desc)
    TextView tv_start_desc;
    @BindView(R.id.order_details_date_desc)
    TextView tv_date_desc;
    @BindView(R.id.order_details_tip_desc)
    TextView tv_tip_desc;
    @BindView(R.id.order_details_account_desc)
    TextView tv_account_desc;
    @BindView(R.id.order_details_fygsz)
    TextView tv_cost_desc;
    @BindView(R.id.order_details_pay)
    LinearLayout ll_pay;
    @BindView(R.id.order_details_pay_desc)
    TextView tv_paydesc;
    @BindView(R.id.title_right_tv)
    TextView tv_right;
    @BindView(R.id.indexmenu_user_name)
    TextView tv_user_name;
    @BindView(R.id.indexmenu_loginorout)
    TextView tv_loginout;
    @BindView(R.id.channel_specar_channels)
    LinearLayout ll_channels_specar;
    @BindView(R.id.home_menu)
    DrawerLayout dl_menu;
    @BindView(R.id.channel_taxi)
    RadioButton rb_taxi;
    @BindView(R.id.channel_specar_business)
    RadioButton cb_swx;
    @BindView(R.id.channel_specar_haohua)
    RadioButton cb_hhx;
    @BindView(R.id.channel_specar_soft)
    RadioButton cb_ssx;
    @BindView(R.id.order_details_pay_con)
    LinearLayout ll_specar_paycon;
    @BindView(R.id.orderdetails_place)
    LinearLayout ll_place;
    @BindView(R.id.orderdetails_other)
    LinearLayout ll_other;


    /**
     * Map controller assigned in initM and null before that. setListeners, refreshBdMapCenter and
     * refreshCarListOnMap all depend on initM having run first.
     */
    private BaiduMap bdMap;
    /**
     * Marker icons built once when the field is initialised and shared by every car marker of that
     * type. They are recycled in onDestroy.
     */
    private BitmapDescriptor taxiMarker = BitmapDescriptorFactory.fromResource(R.mipmap.icon_taxi_marker);
    private BitmapDescriptor specarMarker = BitmapDescriptorFactory.fromResource(R.mipmap.icon_specar_marker);
    /**
     * Markers currently on the map, kept so clearCarListOnMap can remove them. refreshCarListOnMap
     * only appends, so repeated refreshes without a clear in between pile up markers on the map
     * and in this list.
     */
    private List<Marker> carMarkerList;

    @Override
    public int getLayoutId() {
        return R.layout.aty_index;
    }

    /**
     * Runs the set-up in dependency order. The map must be obtained before setListeners registers
     * its callbacks on bdMap, and the presenter is initialised before the first car type is
     * chosen.
     */
    @Override
    public void initM() {
        PushManager.getInstance().initialize(getApplicationContext());
        presenter.sub();
        // Created before presenter.initMain, so the marker methods have a list to work on once the
        // presenter starts calling back.
        carMarkerList = new ArrayList<>();
        bdMap = bdMapView.getMap();
        InitView.initBdmapView(bdMapView);
        // Must follow the bdMap assignment, because setListeners registers listeners on bdMap and
        // would fail on null.
        setListeners();
        presenter.initMain();

        // Checking the taxi button fires onCheckedTaxi through its binding, which sends
        // CARTYPE_TAXI to presenter.orderTypeChange. This is why it comes after initMain.
        rb_taxi.setChecked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the presenter can refresh the views after
        // the user returns from any other page.
        presenter.initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the drawer on leaving, so coming back from a menu page shows the map and not the
        // open menu.
        dl_menu.closeDrawers();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the shared marker bitmaps are recycled. The null checks
        // keep destruction going even if a bitmap was never created.
        bdMapView.onDestroy();
        super.onDestroy();
        presenter.destory();
        if(null != taxiMarker){
            taxiMarker.recycle();
        }
        if(null != specarMarker){
            specarMarker.recycle();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch acts only on RESULT_OK. A cancelled picker leaves the presenter's order
        // state unchanged.
        switch (requestCode) {
            case REQUEST_CODE_START:
                if (resultCode == RESULT_OK) {
                    // The chosen address is read from the extras under
                    // PlaceChooseActivity.INTENT_DATA_ADDR and cast to AddressInfo. The start and
                    // end branches differ only in which presenter method gets it.
                    AddressInfo info = (AddressInfo) data.getExtras().get(PlaceChooseActivity.INTENT_DATA_ADDR);
                    presenter.startAddrChange(info);
                }
                break;
            case REQUEST_CODE_END:
                if (resultCode == RESULT_OK) {
                    AddressInfo info = (AddressInfo) data.getExtras().get(PlaceChooseActivity.INTENT_DATA_ADDR);
                    presenter.endAddrChange(info);
                }
                break;
            case REQUEST_CHOOSE_DATE:
                if (resultCode == RESULT_OK) {
                    // The key "date" matches the extra that clickDate puts on the launching
                    // intent.
                    String dateStr = data.getStringExtra("date");
                    presenter.dateChange(dateStr);
                }
                break;
            case REQUEST_CHOOSE_TIP:
                if (resultCode == RESULT_OK) {
                    String tip = data.getStringExtra(OrderTipChooseActivity.RETURN_VALUE);
                    presenter.tipChange(tip);
                }
                break;
            case REQUEST_CHOOSE_PHONE:
                if (resultCode == RESULT_OK) {
                    String phone = data.getStringExtra(OrderAccountChooseActivity.RETURN_VALUE);
                    presenter.phoneChange(phone);
                }
                break;
            // Result of the login page opened by goLoginPage. The drawer header is refreshed from
            // the user AppManger now holds.
            case 501:
                if (resultCode == RESULT_OK) {
                    refreshAfterLogin(AppManger.getInstance().user);
                }
                break;
        }
    }

    @Override
    public void goWebPage(String title, String url, boolean showTitle) {
        ActivityIntentUtils.showHtmlActivity(this, url, title, showTitle);
    }

    @Override
    public void goLoginPage() {
        Intent intent = new Intent(this, UserLoginActivity.class);
        // Started for a result so that onActivityResult case 501 can refresh the header after a
        // successful login.
        startActivityForResult(intent, 501);
    }

    @Override
    public void goPrePage(Order order) {
        Intent intent = new Intent(this, OrderPreStatusActivity.class);
        intent.putExtra("order", order);
        startActivity(intent);
    }

    @Override
    public void showTip(String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoginOutView() {
        UIHelper.getAlertDialog(HomeActivity.this, getString(R.string.querendengchu), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppManger.getInstance().loginOut();
                // Passing null switches the header back to the logged-out state straight after
                // AppManger clears the login.
                refreshAfterLogin(null);
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void showWaitingTip(String desc, boolean isCancle) {
        showWaittingDialog(desc, isCancle);
    }

    @Override
    public void dissWaitingTip() {
        dismissWaittingDialog();
    }

    /**
     * A non-null user shows their phone, hides the title-bar login text and offers logout. Null
     * restores the login prompt and shows the title-bar login text.
     */
    @Override
    public void refreshAfterLogin(User user) {
        if (null != user) {
            tv_right.setVisibility(View.GONE);
            tv_user_name.setText(user.getPhone());
            tv_loginout.setText(R.string.loginout);
        } else {
            tv_right.setVisibility(View.VISIBLE);
            tv_user_name.setText(getString(R.string.qingxiandenglu));
            tv_loginout.setText(R.string.login);
        }
    }

    @Override
    public void refreshBdMapCenter(LatLng ll) {
        LogUtil.log("home", "通知地图刷新位置！");
        // Recentres on the given point with zoom fixed at 19 and animates rather than jumping.
        MapStatus.Builder builder = new MapStatus.Builder()
                .target(ll)
                .zoom(19);
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(builder.build());
        bdMap.animateMapStatus(update);
    }

    @Override
    public void refreshYgCost(String desc) {
        // The pay row is shown while tv_cost_desc is made INVISIBLE, not GONE, so its space in the
        // layout is kept.
        ll_pay.setVisibility(View.VISIBLE);
        tv_cost_desc.setVisibility(View.INVISIBLE);
        tv_paydesc.setText(desc);
    }

    @Override
    public void showGpsTip() {
        UIHelper.getAlertDialog(this, getString(R.string.shifoukaiqigps), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.openGpsSetting(HomeActivity.this);
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void refreshStartMsg(String addrName) {
        tv_loc.setText(addrName);
        tv_start_desc.setText(addrName);
    }

    @Override
    public void refreshEndMsg(String addrName) {
        tv_end_desc.setText(addrName);
        // The call button appears once an end address is set. Later calls leave it visible.
        if (bt_call.getVisibility() == View.GONE || bt_call.getVisibility() == View.INVISIBLE) {
            bt_call.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshCfDate(String date) {
        tv_date_desc.setText(date);
    }

    @Override
    public void refreshTip(String tip) {
        // The tip text gets a unit string appended. clickTip later parses the presenter's stored
        // tip as an integer.
        tv_tip_desc.setText(tip + getString(R.string.yuan));
    }

    @Override
    public void refreshCoPhone(String desc) {
        tv_account_desc.setText(desc);
    }

    /**
     * Picks the icon by type: CARTYPE_TAXI gets the taxi icon and every other type gets the
     * special-car icon. One MarkerOptions is reused, with only its position reset per car, and
     * each addOverlay call creates a separate marker.
     */
    @Override
    public void refreshCarListOnMap(int type, List<ApiCarListArea.CarListEntity> list) {
        BitmapDescriptor bitmapDescriptor;
        if(type == Constants.CARTYPE_TAXI){
            bitmapDescriptor = taxiMarker;
        }
        else{
            bitmapDescriptor = specarMarker;
        }
        MarkerOptions option = new MarkerOptions()
        .icon(bitmapDescriptor)
        .draggable(false);
        for(ApiCarListArea.CarListEntity info : list){
            // Coordinates arrive as strings. A value that is not a number makes Double.parseDouble
            // throw and stops the loop partway, leaving earlier markers in place.
            LatLng target = new LatLng(Double.parseDouble(info.getLatitude()), Double.parseDouble(info.getLongitude()));
            option.position(target);
            carMarkerList.add((Marker) bdMap.addOverlay(option));
        }
    }

    @Override
    public void clearCarListOnMap() {
        // Guards against a call before initM has created the list. Each marker is removed from the
        // map before the list is emptied.
        if(null != carMarkerList){
            for(Marker marker : carMarkerList){
                marker.remove();
            }
            carMarkerList.clear();
        }
    }

    @Override
    public void selectTaxiType() {
        ll_channels_specar.setVisibility(View.GONE);
        bt_call.setText(R.string.hujiaochuzuche);
    }

    /**
     * Checking cb_ssx fires onCheckedSpecarSoft, so every switch to special car resets the
     * presenter's special-car subtype to 0.
     */
    @Override
    public void selectSpeCar() {
        ll_channels_specar.setVisibility(View.VISIBLE);
        cb_ssx.setChecked(true);
        bt_call.setText(R.string.hujiaoyuezuche);
    }

    /**
     * Animates the panel height between fractions of its current height. The animator runs the
     * "wdl" property from 1.0 to end, and each update sets height times the fraction. For example,
     * a 600px panel collapsing to ll_place 200 plus padding 20 and 20 with no pay row gives end
     * 240/600 = 0.4 and a final height of 240. The expanded target also adds ll_other.
     */
    @Override
    public void showOrderView(boolean isOpen) {
        float end;
        // Captured once as a final value, so every frame scales from the starting height and not
        // from the height already changed by earlier frames.
        final float height = cll_order.getHeight();
        int payheight = 0;
        // The pay container counts toward the target only while it is visible, using its
        // layout-params height.
        if(ll_specar_paycon.getVisibility() == View.VISIBLE){
            payheight = ll_specar_paycon.getLayoutParams().height;
        }
        if(isOpen){
           end = (ll_other.getHeight() + ll_place.getMeasuredHeight() + cll_order.getPaddingTop() + cll_order.getPaddingBottom() + payheight) / height;
        }else{
           end = (ll_place.getHeight() + cll_order.getPaddingTop() + cll_order.getPaddingBottom() + payheight) / height;
        }
        ObjectAnimator scr = ObjectAnimator.ofFloat(cll_order, "wdl", 1.0f, end);
        scr.start();
        scr.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = cll_order.getLayoutParams();
                layoutParams.height = (int) (height * (float)animation.getAnimatedValue());
                cll_order.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void showNotFinishOrder(String desc, final String data) {
        UIHelper.getAlertDialog(this, desc, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(HomeActivity.this, OrderStatusActivity.class);
                intent.putExtra("orderserno", data);
                startActivity(intent);
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Grows or shrinks the panel by the pay row's layout height. For example, a 500px panel with
     * an 80px row becomes 580 when shown and 500 again when hidden. The early returns keep
     * repeated calls from adding or subtracting the row twice.
     */
    @Override
    public void showSpecarPayView(boolean isShow) {
        ViewGroup.LayoutParams layoutParams;
        int height;
        if(ll_specar_paycon.getVisibility() == View.VISIBLE && isShow){
            return;
        }
        if(isShow){
            ll_specar_paycon.setVisibility(View.VISIBLE);
            height = cll_order.getHeight() + ll_specar_paycon.getLayoutParams().height;
        }else{
            if(ll_specar_paycon.getVisibility() == View.GONE){
                return;
            }
            height = cll_order.getHeight() - ll_specar_paycon.getLayoutParams().height;
            ll_specar_paycon.setVisibility(View.GONE);
        }
        layoutParams = cll_order.getLayoutParams();
        layoutParams.height = height;
        cll_order.setLayoutParams(layoutParams);
    }

    /**
     * Checked-change callbacks fire for both the newly checked and the newly unchecked button.
     * Acting only on true reports each switch once.
     */
    @OnCheckedChanged(R.id.channel_taxi)
    void onCheckedTaxi(boolean taxi) {
        if (taxi) {
            presenter.orderTypeChange(Constants.CARTYPE_TAXI);
        }
    }

    @OnCheckedChanged(R.id.channel_specar)
    void onCheckedSpecar(boolean taxi) {
        if (taxi) {
            presenter.orderTypeChange(Constants.CARTYPE_SPECAR);
        }
    }

    /**
     * The three special-car buttons send subtypes 0, 1 and 2 to the presenter: soft, business and
     * haohua respectively.
     */
    @OnCheckedChanged(R.id.channel_specar_soft)
    void onCheckedSpecarSoft(boolean checked) {
        if (checked) {
            presenter.orderSpecarTypeChange(0);
        }
    }

    @OnCheckedChanged(R.id.channel_specar_business)
    void onCheckedSpecarBss(boolean checked) {
        if (checked) {
            presenter.orderSpecarTypeChange(1);
        }
    }

    @OnCheckedChanged(R.id.channel_specar_haohua)
    void onCheckedSpecarHh(boolean checked) {
        if (checked) {
            presenter.orderSpecarTypeChange(2);
        }
    }

    /**
     * The user, history, wallet and settings entries go through goPage and need a login. About
     * opens directly.
     */
    @OnClick(R.id.indexmenu_user)
    public void clickUser() {
        Intent intent = new Intent(this, UserDetailActivity.class);
        goPage(intent);
    }

    @OnClick(R.id.indexmenu_history)
    public void clickHistory() {
        Intent intent = new Intent(this, OrderHistoryActivity.class);
        goPage(intent);
    }

    @OnClick(R.id.indexmenu_wallet)
    public void clickWallect() {
        Intent intent = new Intent(this, WallectActivity.class);
        goPage(intent);
    }

    @OnClick(R.id.indexmmenu_setting)
    public void clickSetting() {
        Intent intent = new Intent(this, SettingActivity.class);
        goPage(intent);
    }

    @OnClick(R.id.indexmenu_about)
    public void clickAbout() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.indexmenu_callcar)
    public void clickCallcarMenu() {
        dl_menu.closeDrawers();
    }

    /**
     * One drawer entry does double duty: it asks to confirm logout when logged in and opens the
     * login page otherwise.
     */
    @OnClick(R.id.indexmenu_loginout_con)
    public void clickLout() {
        if (AppManger.getInstance().isLogin()) {
            showLoginOutView();
        } else {
            goLoginPage();
        }
    }

    @OnClick(R.id.indexmenu_call)
    public void clickCallCenter() {
        UIHelper.showCallDialog(this, ModuleUtils.getStrFromResource(this, R.string.phone_custome));
    }

    @OnClick(R.id.title_left_iv)
    public void clickMenu() {
        dl_menu.openDrawer(Gravity.START);
    }

    @OnClick(R.id.title_right_tv)
    public void clickLogin() {
        goLoginPage();
    }

    /**
     * The location icon sends 200 to refreshLocType, while a map touch sends 201. The presenter
     * interprets these values.
     */
    @OnClick(R.id.indexcall_mapshow_loc_icon)
    public void clickLocation() {
        presenter.refreshLocType(200);
    }

    @OnClick(R.id.indexcall_mapshow_loc)
    public void clickLocDesc() {
        // Shares REQUEST_CODE_START with clickStart, so both routes deliver their result to
        // presenter.startAddrChange.
        startActivityForResult(PlaceChooseActivity.getDiyIntent(this, presenter.getStartAddr(), true), REQUEST_CODE_START);
    }

    @OnClick(R.id.orderdetails_date)
    public void clickDate() {
        Intent intentDate = new Intent(this, OrderDateSelectDialogActivity.class);
        // Passes the order's current book date so the picker can open on it.
        intentDate.putExtra("date", presenter.getCurrentOrder().getBookDate());
        startActivityForResult(intentDate, REQUEST_CHOOSE_DATE);
    }

    @OnClick(R.id.orderdetails_account)
    public void clickPhone() {
        if (checkLogin()) {
            // The passenger-phone picker opens only for a logged-in user and is seeded with the
            // presenter's current phone.
            startActivityForResult(OrderAccountChooseActivity.getDiyIntent(this, presenter.getPsPhone()), REQUEST_CHOOSE_PHONE);
        }
    }

    @OnClick(R.id.orderdetails_tip)
    public void clickTip() {
        Order currentOrder = presenter.getCurrentOrder();
        // An empty tip becomes "0" before parsing, so the picker opens at 0. A stored "5" opens at
        // 5. A non-numeric tip would throw NumberFormatException.
        startActivityForResult(OrderTipChooseActivity.getDiyIntent(this, Integer.parseInt(StringUtils.isEmpty(currentOrder.getOrderTip()) ? "0" : currentOrder.getOrderTip())), REQUEST_CHOOSE_TIP);
    }

    @OnClick(R.id.order_details_start_line1)
    public void clickStart() {
        AddressInfo info = presenter.getStartAddr();
        LogUtil.log("addr", "起点位置：" + info.toString());
        startActivityForResult(PlaceChooseActivity.getDiyIntent(this, info, true), REQUEST_CODE_START);
    }

    @OnClick(R.id.order_details_end_line1)
    public void clickEnd() {
        startActivityForResult(PlaceChooseActivity.getDiyIntent(this, presenter.getEndAddr(), true), REQUEST_CODE_END);
    }

    @OnClick(R.id.carcall_call)
    public void clickCall() {
        // The call button defers every check and the next step to presenter.beforeCallCar.
        presenter.beforeCallCar();
    }

    @OnClick(R.id.order_details_fygsz)
    public void clickYgCost() {
        if (checkLogin()) {
            presenter.showCostDetails();
        }
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenterImpl(this);
    }

    /**
     * 监听事件
     */
    private void setListeners() {
        // A slide with direction 1 collapses the panel to the place rows. Any other direction
        // value expands it.
        cll_order.setListener(new CustomeLinearLayout.SlidingListener() {
            @Override
            public void silding(int dri) {
                if (dri == 1) {
                    showOrderView(false);
                } else {
                    showOrderView(true);
                }
            }
        });

        bdMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            // Only the end of a map movement reports the new centre, so a drag sends one update to
            // presenter.mapCenterChange, not one per frame.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                LogUtil.log("home", "百度地图位置变化");
                presenter.mapCenterChange(mapStatus.target);
            }
        });

        bdMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            // Every touch on the map reports 201 to the presenter's location-type handling.
            @Override
            public void onTouch(MotionEvent motionEvent) {
                presenter.refreshLocType(201);
            }
        });
    }

    /**
     * Shared login gate for menu pages. When checkLogin fails, no page is opened.
     */
    private void goPage(Intent intent) {
        if (checkLogin()) {
            startActivity(intent);
        }
    }

    /**
     * True for a logged-in user; otherwise a short prompt to log in is shown.
     */
    private boolean checkLogin() {
        if (!AppManger.getInstance().isLogin()) {
            displayShort(getString(R.string.qingxiandenglu));
            return false;
        }
        return true;
    }
}

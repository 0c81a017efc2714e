/*
 * Runs the passenger home screen: a map with nearby cars, a side drawer menu, and a slide-up panel
 * where the passenger builds an order and sends it. When the map stops moving, its center becomes
 * the order's start point, the nearby car list is requested and the spot is reverse-geocoded into
 * a start address. Two handler loops run on the main thread: one re-reads the device location
 * every 5000 ms (500 ms while there is no fix), and one re-requests nearby cars every 5000 ms once
 * a channel is chosen. Special-car price estimates and car lists arrive as EventBus events. A call
 * first asks the server for an existing order, then opens the pre-status screen.
 */
package com.elnevan.android.taxi.passenger.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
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
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.elnevan.android.taxi.passenger.BaseApplication;
import com.elnevan.android.taxi.passenger.Constants;
import com.elnevan.android.taxi.passenger.R;
import com.elnevan.android.taxi.passenger.engine.CallCarEngine;
import com.elnevan.android.taxi.passenger.engine.EngineUtils;
import com.elnevan.android.taxi.passenger.engine.api.remote.PlatformApi;
import com.elnevan.android.taxi.passenger.entity.AddressInfo;
import com.elnevan.android.taxi.passenger.entity.Order;
import com.elnevan.android.taxi.passenger.entity.api.ApiCommonResult;
import com.elnevan.android.taxi.passenger.entity.api.AreaDriverInfo;
import com.elnevan.android.taxi.passenger.entity.api.ESpecarCost;
import com.elnevan.android.taxi.passenger.ui.base.BaseActivity;
import com.elnevan.android.taxi.passenger.ui.view.InitView;
import com.elnevan.android.taxi.passenger.ui.weidget.CustomeLinearLayout;
import com.elnevan.android.taxi.passenger.utils.ActivityIntentUtils;
import com.elnevan.android.taxi.passenger.utils.AppConfig;
import com.elnevan.android.taxi.passenger.utils.ModuleUtils;
import com.elnevan.android.taxi.passenger.utils.UIHelper;
import com.wdl.utils.data.GsonUtils;
import com.wdl.utils.data.SpUtils;
import com.wdl.utils.data.StringUtils;
import com.wdl.utils.debug.LogUtil;
import com.wdl.utils.system.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Delay in milliseconds between car-list requests while the WHAT_REFRESH_CARLIST loop is
     * running.
     */
    private static final int TIME_REFRESH_CARLIST = 5000;

    /**
     * Map modes: in MODE_MAP_LOC each location poll recenters the map on the device; in
     * MODE_MAP_DIY the user has moved the map, so polls only record the position.
     */
    private static final int MODE_MAP_LOC = 200;
    private static final int MODE_MAP_DIY = 201;

    /**
     * Request codes for startActivityForResult, told apart in onActivityResult; they share no
     * namespace with the handler "what" codes below.
     */
    private static final int REQUEST_CODE_START = 100;
    private static final int REQUEST_CODE_END = 101;
    private static final int REQUEST_CHOOSE_DATE = 102;
    private static final int REQUEST_CHOOSE_TIP = 103;
    private static final int REQUEST_CHOOSE_PHONE = 104;
    private static final int REQUEST_CODE_LOGIN = 501;

    /**
     * Handler message codes for the two self-rescheduling loops in handMsg.
     */
    private static final int WHAT_REFRESH_CARLIST = 400;
    private static final int WHAT_REFRESH_LOC = 501;

    private static final int TIME_REFRESH_LOC = 5000;

    /**
     * Marker icons are built once and shared by every car marker; onDestroy recycles them.
     */
    private BitmapDescriptor taxiMarker = BitmapDescriptorFactory.fromResource(R.mipmap.icon_taxi_marker);
    private BitmapDescriptor specarMarker = BitmapDescriptorFactory.fromResource(R.mipmap.icon_specar_marker);


    private CallCarEngine engine;

    /**
     * Order being built on this screen; map, picker and checkbox callbacks each fill in fields,
     * and callCar passes the whole object on.
     */
    private Order currentOrder;
    /**
     * Start address taken from the map center: coordinates from BdMapCentHasChanged, name from the
     * reverse-geocode callback.
     */
    private AddressInfo currentLocAddr;
    /**
     * Stays null until a destination is picked; goChoosePlacePage then opens the chooser without a
     * preset address.
     */
    private AddressInfo endAddressInfo;

    /**
     * Markers now drawn on the map, kept so they can be removed before the next car list is drawn.
     */
    private List<Marker> carMarkerList;

    /**
     * Last device position read by the location poll; null until the first fix, so the locate
     * button does nothing before then.
     */
    private LatLng lastLatlngLoc;

    private BaiduMap bdMap;
    private MapView bdMapView;
    private Button bt_call;
    private CheckBox cb_hhx;
    private CheckBox cb_ssx;
    private CheckBox cb_swx;
    private CustomeLinearLayout cll_order;
    private DrawerLayout dl_menu;
    private ImageView iv_left;
    private ImageView iv_locback;
    private LinearLayout ll_about;
    private LinearLayout ll_account;
    private LinearLayout ll_callcar;
    private LinearLayout ll_callcenter;
    private LinearLayout ll_channels_specar;
    private LinearLayout ll_date;
    private LinearLayout ll_end;
    private LinearLayout ll_history;
    private LinearLayout ll_loc;
    private LinearLayout ll_loginorout;
    private LinearLayout ll_other;
    private LinearLayout ll_pay;
    private LinearLayout ll_place;
    private LinearLayout ll_setting;
    private LinearLayout ll_specar_paycon;
    private LinearLayout ll_start;
    private LinearLayout ll_tip;
    private LinearLayout ll_user;
    private LinearLayout ll_wallect;
    private RadioButton rb_taxi;
    private RadioGroup rg_channels;
    private TextView tv_account_desc;
    private TextView tv_cost_desc;
    private TextView tv_date_desc;
    private TextView tv_end_desc;
    private TextView tv_loc;
    private TextView tv_loginout;
    private TextView tv_paydesc;
    private TextView tv_right;
    private TextView tv_start_desc;
    private TextView tv_tip_desc;
    private TextView tv_title;
    private TextView tv_user_name;

    private int currentMapMode = MODE_MAP_LOC;

    /**
     * Limits the GPS prompt in onResume to the first resume of this activity instance.
     */
    private boolean isFristIn = true;

    /**
     * Latest special-car estimate; the pay row click does nothing until one has arrived.
     */
    private ESpecarCost specarCost;

    @Override
    public int getLayoutId() {
        return R.layout.aty_index;
    }

    /**
     * Releases the marker bitmaps, stops the location poll and unregisters from EventBus, matching
     * the register call in init.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (taxiMarker != null)
            taxiMarker.recycle();
        if (specarMarker != null)
            specarMarker.recycle();
        handler.removeMessages(WHAT_REFRESH_LOC);
        EventBus.getDefault().unregister(this);
    }

    /**
     * The first resume may ask to turn on GPS. Each resume restarts the location loop after 1 s,
     * and removing pending messages first keeps a repeated resume from running two loops at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isFristIn) {
            isFristIn = false;
            openGps();
        }
        handler.removeMessages(WHAT_REFRESH_LOC);
        handler.sendEmptyMessageDelayed(WHAT_REFRESH_LOC, 1000);
    }

    /**
     * Closes the drawer so that coming back to this screen shows the map, not an open menu.
     */
    @Override
    protected void onPause() {
        super.onPause();
        dl_menu.closeDrawers();
    }

    /**
     * Order matters here: the order and address objects must exist before the geocoder callback
     * can write into them, and views must be found (which also sets bdMap) before listeners, login
     * views or map moves use them.
     */
    @Override
    public void init() {
        initHandler();
        EventBus.getDefault().register(this);


        engine = new CallCarEngine();

        currentLocAddr = new AddressInfo();
        currentOrder = new Order();

        carMarkerList = new ArrayList<>();

        initBdmapUtils();

        startMapGecoder();

        findViews();
        setListeners();


        refreshViewAfterLogin(checkLogin());

        // Starts from the last remembered position at zoom 19; when the move settles, the map
        // status listener treats that center as the start point.
        LatLng lastLatLng = AppConfig.getLastRemLocation(this);
        refreshBdMap(lastLatLng, 19f);

        // Done after setListeners so the channel listener can run checkTaxi for this change, which
        // is what starts the car-list loop.
        rb_taxi.setChecked(true);


    }


    /**
     * Delivered on the main thread with a special-car cost estimate. In the special-car channel it
     * expands the pay row if hidden, and it swaps the "estimating" text for the total price.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetSpeCostEvent(ESpecarCost ec) {
        this.specarCost = ec;
        // Only expands the row when it is not already visible, because each
        // showSpecarPayView(true) call adds the row's height to the panel again.
        if (currentOrder.getOrderCarType() == Constants.CARTYPE_SPECAR && ll_specar_paycon.getVisibility() != View.VISIBLE) {
            showSpecarPayView(true);
        }
        ll_pay.setVisibility(View.VISIBLE);
        tv_cost_desc.setVisibility(View.INVISIBLE);
        tv_paydesc.setText("" + specarCost.getReturnList().getTotalPrice());


    }

    /**
     * A null list leaves the markers as they are; an empty list removes them all; otherwise the
     * markers are redrawn from the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCarListEvent(List<AreaDriverInfo> currentAreaDriverList) {
        if (currentAreaDriverList != null) {
            if (currentAreaDriverList.size() > 0) {
                showCarListOnMap(currentAreaDriverList);
            } else {
                clearCarMarker();
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Single click handler for the drawer items, title buttons, map controls and order panel
        // rows; pages that need an account are guarded by checkLoginMain, which shows a toast
        // instead.
        switch (v.getId()) {
            case R.id.indexmenu_user:
                //用户详情
                if (checkLoginMain()) {
                    Intent userIntent = new Intent(this, UserDetailActivity.class);
                    startActivity(userIntent);
                }
                break;
            case R.id.indexmenu_callcar:
                dl_menu.closeDrawers();
                break;
            case R.id.indexmenu_history:
                //历史订单
                if (checkLoginMain()) {
                    Intent histortIntent = new Intent(this, OrderHistoryActivity.class);
                    startActivity(histortIntent);
                }
                break;
            case R.id.indexmenu_wallect:
                //钱包
                if (checkLoginMain()) {
                    Intent wallectIntent = new Intent(this, UserWallectActivity.class);
                    startActivity(wallectIntent);
                }
                break;
            case R.id.indexmenu_setting:
                if (checkLoginMain()) {
                    //appsetting
                    Intent appIntent = new Intent(this, AppSettingActivity.class);
                    startActivity(appIntent);
                }
                break;
            case R.id.indexmenu_about:
                //appabout
                Intent aboutIntent = new Intent(this, AppAboutActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.indexmenu_loginorout_con:
                //登入登出
                if (checkLogin()) {
                    UIHelper.getAlertDialog(this, getString(R.string.querendengchu), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EngineUtils.getInstance().loginOut();
                            refreshViewAfterLogin(false);
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                } else
                    goLoginPage();
                break;
            case R.id.indexmenu_callcenter:
                //客服中心
                showCallDialog(ModuleUtils.getStrFromResource(this, R.string.phone_custome));
                break;
            case R.id.title_left:
                dl_menu.openDrawer(Gravity.START);
                break;
            case R.id.title_right_tv:
                goLoginPage();
                break;
            // Both the map address bar and the start row open the chooser with the current start
            // address; the result recenters the map and does not write the order directly.
            case R.id.indexcall_mapshow_desc:
                goChoosePlacePage(REQUEST_CODE_START, currentLocAddr);
                break;
            case R.id.order_details_start:
                goChoosePlacePage(REQUEST_CODE_START, currentLocAddr);
                break;
            case R.id.order_details_end:
                goChoosePlacePage(REQUEST_CODE_END, endAddressInfo);
                break;
            case R.id.order_details_date:
                //选日期
                Intent dateDialogActivity = new Intent(this, OrderDateSelectDialogActivity.class);
                // Passes the current book date so the picker can preset it.
                dateDialogActivity.putExtra("date", currentOrder.getBookDate());
                startActivityForResult(dateDialogActivity, REQUEST_CHOOSE_DATE);
                break;
            case R.id.order_details_account:
                //选电话
                Intent accountActivity = new Intent(this, OrderAccountChooseActivity.class);
                startActivityForResult(accountActivity, REQUEST_CHOOSE_PHONE);
                break;
            case R.id.order_details_tip:
                //选小费
                Intent tipActivity = new Intent(this, OrderTipChooseActivity.class);
                startActivityForResult(tipActivity, REQUEST_CHOOSE_TIP);
                break;
            case R.id.order_details_pay:
                // Builds the cost-details page URL from the order. The book date is a 12-digit
                // yyMMddHHmmss stamp and is rewritten as yyyy-MM-dd HH:mm:ss; with no book date
                // the engine supplies one, and if parsing fails the raw stamp is sent unchanged.
                if (specarCost != null) {
                    Order info = currentOrder;
                    String bookDate = info.getBookDate();
                    if (StringUtils.isEmpty(bookDate)) {
                        bookDate = engine.formatBookDate();
                    } else {
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyMMddHHmmss");
                        try {
                            Date parse = sdf1.parse(bookDate);
                            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            bookDate = sdf2.format(parse);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }


                    // The cost type comes from getEastCostType, so it follows the first checked
                    // class in the order soft, business, luxury.
                    String url = ModuleUtils.getCostDetailsUrl(info.getStartAddr(), info.getStartLat(), info.getStartLng(), info.getEndAddr(), info.getEndLat(), info.getEndLng(), "" + getEastCostType(), bookDate, BaseApplication.getInstance().user.getWorkNo());
                    LogUtil.log(HomeActivity.class, "预约详情的费用信息：" + url);
                    ActivityIntentUtils.showHtmlActivity(this, url, "", false);
                }
                break;
            case R.id.indexcall_mapshow_location:
                //返回定位位置
                currentMapMode = MODE_MAP_LOC;
                if (lastLatlngLoc != null) {
                    refreshBdMapCenter(lastLatlngLoc);
                }
                break;
            case R.id.carcall_call:
                //叫车
                if (checkLoginMain()) {
                    // The special-car channel needs at least one class checkbox ticked before a
                    // call is allowed; the taxi channel has no such check.
                    if (currentOrder.getOrderCarType() == Constants.CARTYPE_SPECAR) {
                        if (!softSelected && !businessSelected && !luxurySelected) {
                            displayShort(getString(R.string.qingxuanzhongcheliangleixing));
                        } else {
                            checkUserCall();
                        }
                    } else {
                        checkUserCall();
                    }
                }
                break;
            default:

                break;
        }

    }

    /**
     * Asks the server whether this user can place a call, keeping a waiting dialog up meanwhile.
     * The success and error listeners both end in parseCheckCall; an error passes null, which goes
     * straight on to callCar.
     */
    private void checkUserCall() {
        showWaittingDialog("正在叫车中，请稍候", false);
        PlatformApi.checkUserCall(BaseApplication.getInstance().user.getWorkNo(), new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                parseCheckCall(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                parseCheckCall(null);
            }
        });
    }

    /**
     * Code 0 with non-empty data: the data is an order serial number, and the dialog offers to
     * open OrderStatusActivity for it instead of calling. Code 0 with empty data: only the
     * description is shown and no call is made. Any other code, JSON that does not parse, or no
     * response at all goes on to callCar.
     */
    private void parseCheckCall(String jsonStr) {
        dismissWaittingDialog();

        if (!StringUtils.isEmpty(jsonStr)) {
            LogUtil.log(HomeActivity.class, "叫车返回结果：" + jsonStr);
            final ApiCommonResult commonResult = GsonUtils.getObj(jsonStr, ApiCommonResult.class);
            if (commonResult != null && commonResult.getCode() == 0) {
                if (!StringUtils.isEmpty(commonResult.getData())) {
                    UIHelper.getAlertDialog(this, commonResult.getDesc(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(HomeActivity.this, OrderStatusActivity.class);
                            intent.putExtra("orderserno", commonResult.getData());
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    displayShort(commonResult.getDesc());
                }
            } else {
                callCar();
            }
        } else {
            callCar();
        }
    }


    /**
     * Stamps the creation time and falls back to the logged-in user's phone when no passenger
     * phone was chosen. The order is only handed to OrderPreStatusActivity if
     * engine.checkSendOrder() allows it. Taxi orders get car type 0 because the class bitmask
     * applies only to special cars.
     */
    private void callCar() {
        currentOrder.setCreateDate(new Date());
        if (StringUtils.isEmpty(currentOrder.getPassgerPhone()))
            currentOrder.setPassgerPhone(BaseApplication.getInstance().user.getPhone());
        if (engine.checkSendOrder()) {
            Intent prestatusIntent = new Intent(this, OrderPreStatusActivity.class);
            if (currentOrder.getOrderCarType() == Constants.CARTYPE_TAXI)
                currentOrder.setCarType(0);
            prestatusIntent.putExtra("order", currentOrder);
            startActivity(prestatusIntent);
        }
    }

    /**
     * Opened for a result so that a successful login refreshes the drawer and title in
     * onActivityResult.
     */
    private void goLoginPage() {
        Intent loginintent = new Intent(this, UserLoginRegActivity.class);
        startActivityForResult(loginintent, REQUEST_CODE_LOGIN);
    }

    private void openGps() {
        // The "gps_switch" preference defaults to true, so the prompt is shown unless the user
        // turned it off and only while GPS is not running.
        boolean aBoolean = (boolean) SpUtils.getParam(this, "gps_switch", true);
        if (aBoolean && !AppUtils.isGPSLaunched(this))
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


    /**
     * Mirror the three special-car class checkboxes; the shared checkbox listener in setListeners
     * updates them.
     */
    private boolean softSelected = false;
    private boolean businessSelected = false;
    private boolean luxurySelected = false;


    // 选中的专车类型按位组合
    private int getSpecarType() {
        // Example: soft and luxury ticked gives 1 | 4 = 5; nothing ticked gives 0.
        int specarType = 0;
        if (softSelected) {
            specarType = specarType | 1;
        }
        if (businessSelected) {
            specarType = specarType | 2;
        }
        if (luxurySelected) {
            specarType = specarType | 4;
        }
        return specarType;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The start pick shows the chosen name (if any) and recenters the map, switching to
            // MODE_MAP_DIY so the location poll does not pull it back; the order's start fields
            // are then filled by the map status callback when the move ends.
            case REQUEST_CODE_START:
                if (resultCode == RESULT_OK) {
                    AddressInfo addr = (AddressInfo) data.getExtras().get(PlaceChooseActivity.INTENT_DATA_ADDR);
                    if (!StringUtils.isEmpty(addr.getName())) {
                        tv_start_desc.setText(addr.getName());
                    }
                    refreshBdMapCenter(addr.getLatLng());
                    currentMapMode = MODE_MAP_DIY;
                }
                break;
            case REQUEST_CODE_END:
                if (resultCode == RESULT_OK) {
                    AddressInfo addr = (AddressInfo) data.getExtras().get(PlaceChooseActivity.INTENT_DATA_ADDR);
                    // The end address is stored in the order as the address text followed by the
                    // name. Showing the call button here means a destination has to be picked
                    // before calling.
                    endAddressInfo = addr;
                    currentOrder.setEndLat(addr.getLati());
                    currentOrder.setEndLng(addr.getLongi());
                    currentOrder.setEndAddr(addr.getAddr() + addr.getName());

                    tv_end_desc.setText(addr.getName());

                    if (bt_call.getVisibility() == View.GONE || bt_call.getVisibility() == View.INVISIBLE) {
                        bt_call.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 500:
                if (resultCode == RESULT_OK) {
                    AddressInfo addr = (AddressInfo) data.getExtras().get(PlaceChooseActivity.INTENT_DATA_ADDR);
                }
                break;
            case REQUEST_CODE_LOGIN:
                if (resultCode == RESULT_OK) {
                    //登录成功
                    refreshViewAfterLogin(true);
                }
                break;
            case REQUEST_CHOOSE_DATE:
                if (resultCode == RESULT_OK) {
                    // An empty result means "go now" and clears the book date. If the text cannot
                    // be turned into a date, the old book date stays set.
                    String dateStr = data.getStringExtra("date");
                    if (!StringUtils.isEmpty(dateStr)) {
                        Date orderGoDate = ModuleUtils.getTimpikerDate(dateStr);
                        if (orderGoDate != null)
                            currentOrder.setBookDate(orderGoDate);
                        String dateFriendlyText = ModuleUtils.getFridenlyTime(orderGoDate);
                        if (!StringUtils.isEmpty(dateFriendlyText))
                            tv_date_desc.setText(dateFriendlyText);
                    } else {
                        currentOrder.setBookDate(null);
                        tv_date_desc.setText(getString(R.string.go_now));
                    }
                }
                break;
            case REQUEST_CHOOSE_TIP:
                if (resultCode == RESULT_OK) {
                    String tipText = data.getStringExtra(OrderTipChooseActivity.RETURN_VALUE);
                    // An empty tip result leaves the previous tip and label unchanged.
                    if (!StringUtils.isEmpty(tipText)) {
                        currentOrder.setOrderTip(tipText);
                        tv_tip_desc.setText(tipText + getString(R.string.yuan));
                    }
                }
                break;
            case REQUEST_CHOOSE_PHONE:
                if (resultCode == RESULT_OK) {
                    String accountText = data.getStringExtra(OrderAccountChooseActivity.RETURN_VALUE);
                    // The label shows only the last five characters, so an 11-digit number shows
                    // its final five digits. An empty result clears the phone, and callCar then
                    // uses the logged-in user's phone.
                    if (!StringUtils.isEmpty(accountText)) {
                        currentOrder.setPassgerPhone(accountText);
                        tv_account_desc.setText(accountText.substring(accountText.length() - 5));
                    } else {
                        currentOrder.setPassgerPhone(null);
                        tv_account_desc.setText(R.string.lianxiwo);
                    }
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void handMsg(Message msg) {
        super.handMsg(msg);
        switch (msg.what) {
            // Only issues the request for the current start point, then re-arms itself; the loop
            // keeps running until checkTaxi or checkSpecar removes and restarts it.
            case WHAT_REFRESH_CARLIST:

                engine.getAreaCarList(currentOrder, currentLocAddr);

                handler.sendEmptyMessageDelayed(WHAT_REFRESH_CARLIST, TIME_REFRESH_CARLIST);
                break;
            case WHAT_REFRESH_LOC:
                // Removing first keeps a single pending location message even if another was
                // queued in the meantime.
                handler.removeMessages(WHAT_REFRESH_LOC);
                BDLocation currentLocation = BaseApplication.getInstance().currentLocation;
                if (currentLocation != null) {
                    lastLatlngLoc = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                    if (currentMapMode == MODE_MAP_LOC)
                        refreshBdMapCenter(lastLatlngLoc);
                    LogUtil.log(HomeActivity.class, "当前定位的位置：" + lastLatlngLoc.latitude + "," + lastLatlngLoc.longitude);
                    handler.sendEmptyMessageDelayed(WHAT_REFRESH_LOC, TIME_REFRESH_LOC);
                } else {
                    // Without a fix it retries sooner: 5000 / 10 = 500 ms.
                    handler.sendEmptyMessageDelayed(WHAT_REFRESH_LOC, TIME_REFRESH_LOC / 10);
                }
                break;
            default:
                break;
        }
    }

    private boolean checkLoginMain() {
        if (checkLogin()) {
            return true;
        } else {
            displayShort(getString(R.string.qingxiandenglu));
            return false;
        }
    }

    /**
     * A null address is left out of the intent, and the chooser is always asked to show used
     * addresses.
     */
    private void goChoosePlacePage(int requestCode, AddressInfo info) {
        Intent addressChooseIntent = new Intent(this, PlaceChooseActivity.class);
        if (info != null)
            addressChooseIntent.putExtra(PlaceChooseActivity.EXTRA_ADDR, info);
        addressChooseIntent.putExtra(PlaceChooseActivity.EXTRA_SHOWUSED, true);
        startActivityForResult(addressChooseIntent, requestCode);
    }

    /**
     * Picks the icon for the current channel and clears old markers first. One MarkerOptions is
     * reused with a new position each time, and each addOverlay call adds a separate marker that
     * is kept for later removal.
     */
    private void showCarListOnMap(List<AreaDriverInfo> list) {
        BitmapDescriptor marker;
        if (currentOrder.getOrderCarType() == Constants.CARTYPE_TAXI)
            marker = taxiMarker;
        else
            marker = specarMarker;

        clearCarMarker();
        //单个点
        MarkerOptions markerOptions = new MarkerOptions().icon(marker).draggable(false);
        for (AreaDriverInfo areaDriverInfo : list) {
            LatLng point = new LatLng(Double.parseDouble(areaDriverInfo.getLatitude()), Double.parseDouble(areaDriverInfo.getLongitude()));
            markerOptions.position(point);
            carMarkerList.add((Marker) bdMap.addOverlay(markerOptions));
        }
    }

    private void clearCarMarker() {
        if (carMarkerList != null) {
            for (Marker mk : carMarkerList) {
                mk.remove();
            }
            carMarkerList.clear();

        }
    }

    /**
     * Logged in: hides the title login link and shows the user's phone in the drawer. Logged out:
     * shows the link and a "please log in" prompt instead.
     */
    private void refreshViewAfterLogin(boolean islogin) {
        if (islogin) {
            tv_right.setVisibility(View.GONE);
            tv_user_name.setText(BaseApplication.getInstance().user.getPhone());
            tv_loginout.setText(R.string.loginout);
        } else {
            tv_right.setVisibility(View.VISIBLE);
            tv_user_name.setText(getString(R.string.qingxiandenglu));
            tv_loginout.setText(R.string.login);
        }
    }

    /**
     * Only reverse results are used. A successful lookup names the start point in the address, the
     * order, the map bar and the start row; the start row's text change then triggers a cost
     * estimate through the text watcher.
     */
    private void startMapGecoder() {
        bdMapUtils.initGeocoder(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    String addr = ModuleUtils.getMapShowLocMsgByRr(reverseGeoCodeResult);
                    currentLocAddr.setName(addr);
                    currentOrder.setStartAddr(addr);
                    tv_loc.setText(addr);
                    tv_start_desc.setText(addr);
                }
            }
        });
    }

    /**
     * Runs each time the map stops moving. The new center becomes the order's start point, the car
     * list is fetched at once rather than waiting for the loop, and a reverse lookup is started to
     * name the spot.
     */
    private void BdMapCentHasChanged(LatLng target) {
        currentLocAddr.setLatLng(target);
        currentOrder.setStartLat("" + target.latitude);
        currentOrder.setStartLng("" + target.longitude);
        engine.getAreaCarList(currentOrder, currentLocAddr);
        bdMapUtils.reverseGeoCode(target);

    }

    /**
     * A zoom of zero or less keeps the current zoom and only moves the center, which is how
     * refreshBdMapCenter uses it with -1.
     */
    private void refreshBdMap(LatLng target, float zoom) {
        MapStatus.Builder builder = new MapStatus.Builder().target(target);
        if (zoom > 0)
            builder.zoom(zoom);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        bdMap.animateMapStatus(mapStatusUpdate);
    }

    private void refreshBdMapCenter(LatLng ll) {
        refreshBdMap(ll, -1);
    }


    /**
     * Switches the order to taxi: resets the car type, hides the pay row and class checkboxes, and
     * restarts the car-list loop right away for the new channel.
     */
    private void checkTaxi() {
        currentOrder.setOrderCarType(Constants.CARTYPE_TAXI);
        currentOrder.setCarType(0);
        showSpecarPayView(false);
        ll_channels_specar.setVisibility(View.GONE);
        bt_call.setText(R.string.hujiaochuzuche);
        handler.removeMessages(WHAT_REFRESH_CARLIST);
        handler.sendEmptyMessage(WHAT_REFRESH_CARLIST);
    }

    /**
     * Checking the soft box fires the checkbox listener if the box was unchecked, which sets the
     * class flag and requests an estimate. The pay row is only shown once both start and end
     * addresses are set.
     */
    private void checkSpecar() {
        currentOrder.setOrderCarType(Constants.CARTYPE_SPECAR);
        ll_channels_specar.setVisibility(View.VISIBLE);
        cb_ssx.setChecked(true);
        bt_call.setText(R.string.hujiaoyuezuche);
        if (!StringUtils.isEmpty(currentOrder.getStartAddr()) && !StringUtils.isEmpty(currentOrder.getEndAddr())) {
            showSpecarPayView(true);
        }
        handler.removeMessages(WHAT_REFRESH_CARLIST);
        handler.sendEmptyMessage(WHAT_REFRESH_CARLIST);
    }


    /**
     * Requests an estimate only for special cars that have both addresses set. Until the cost
     * event arrives, the price row is hidden and the estimating text is shown.
     */
    private void eCost() {
        if (currentOrder.getOrderCarType() == Constants.CARTYPE_SPECAR && !StringUtils.isEmpty(currentOrder.getStartAddr()) && !StringUtils.isEmpty(currentOrder.getEndAddr())) {
            ll_pay.setVisibility(View.INVISIBLE);
            tv_cost_desc.setVisibility(View.VISIBLE);
            engine.ygSpecarCost("" + getEastCostType(), currentOrder);
        }
    }

    /**
     * First ticked class wins, in the order soft, business, luxury, and soft is the default.
     * Example: business and luxury ticked gives the business type.
     */
    private int getEastCostType() {
        return softSelected ? Constants.CARTYPE_SPECAR_SOFT : businessSelected ? Constants.CARTYPE_SPECAR_BUSINESS : luxurySelected ? Constants.CARTYPE_SPECAR_HAOHUA : Constants.CARTYPE_SPECAR_SOFT;
    }

    /**
     * Animates the panel height as a fraction of its current height, from 1 to a target that keeps
     * the place rows plus padding and the pay row, adding the other rows when expanding. Example:
     * height 600, place rows 200, padding 20 + 20, no pay row; collapsing gives 240 / 600 = 0.4,
     * so the panel ends at 240 px.
     */
    private void startOrderViewAnim(final boolean top) {
        final float height = cll_order.getHeight();
        int payheight = 0;
        if (ll_specar_paycon.getVisibility() == View.VISIBLE)
            payheight = ll_specar_paycon.getLayoutParams().height;
        float end;
        if (top) {
            end = (float) (ll_other.getHeight() + ll_place.getMeasuredHeight() + cll_order.getPaddingTop() + cll_order.getPaddingBottom() + payheight) / height;
        } else {
            end = (ll_place.getHeight() + cll_order.getPaddingTop() + cll_order.getPaddingBottom() + payheight) / height;
        }
        ObjectAnimator scr = ObjectAnimator.ofFloat(cll_order, "wdl", 1f, end);
        scr.start();
        scr.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = cll_order.getLayoutParams();
                layoutParams.height = (int) (((float) animation.getAnimatedValue()) * height);
                cll_order.setLayoutParams(layoutParams);
            }
        });

    }

    /**
     * Grows or shrinks the panel by the pay row's fixed layout height, e.g. 500 + 120 = 620 when
     * shown. Hiding a row that is already GONE returns early so its height is not taken off twice.
     */
    private void showSpecarPayView(boolean show) {
        if (show) {
            ll_specar_paycon.setVisibility(View.VISIBLE);
        } else {
            if (ll_specar_paycon.getVisibility() == View.GONE) {
                return;
            }
            ll_specar_paycon.setVisibility(View.GONE);
        }

        int height = cll_order.getHeight();

        if (show)
            height = (height + ll_specar_paycon.getLayoutParams().height);
        else
            height -= ll_specar_paycon.getLayoutParams().height;
        ViewGroup.LayoutParams layoutParams1 = cll_order.getLayoutParams();
        layoutParams1.height = height;
        cll_order.setLayoutParams(layoutParams1);
    }

    private void findViews() {
        ll_user = (LinearLayout) findViewById(R.id.indexmenu_user);
        tv_user_name = (TextView) findViewById(R.id.indexmenu_user_name);

        ll_callcar = (LinearLayout) findViewById(R.id.indexmenu_callcar);
        ll_history = (LinearLayout) findViewById(R.id.indexmenu_history);
        ll_wallect = (LinearLayout) findViewById(R.id.indexmenu_wallect);
        ll_setting = (LinearLayout) findViewById(R.id.indexmenu_setting);
        ll_about = (LinearLayout) findViewById(R.id.indexmenu_about);
        ll_callcenter = (LinearLayout) findViewById(R.id.indexmenu_callcenter);

        ll_loginorout = (LinearLayout) findViewById(R.id.indexmenu_loginorout_con);
        tv_loginout = (TextView) findViewById(R.id.indexmenu_loginorout);

        iv_left = (ImageView) findViewById(R.id.title_left);
        tv_title = (TextView) findViewById(R.id.title);
        tv_right = (TextView) findViewById(R.id.title_right_tv);

        dl_menu = (DrawerLayout) findViewById(R.id.home_menu);


        bt_call = (Button) findViewById(R.id.carcall_call);
        cll_order = (CustomeLinearLayout) findViewById(R.id.orderdetails_conn);

        ll_other = (LinearLayout) findViewById(R.id.orderdetails_other);
        ll_place = (LinearLayout) findViewById(R.id.orderdetails_place);
        ll_start = (LinearLayout) findViewById(R.id.order_details_start);
        tv_start_desc = (TextView) findViewById(R.id.order_details_start_desc);
        ll_end = (LinearLayout) findViewById(R.id.order_details_end);
        tv_end_desc = (TextView) findViewById(R.id.order_details_end_desc);
        ll_date = (LinearLayout) findViewById(R.id.order_details_date);
        tv_date_desc = (TextView) findViewById(R.id.order_details_date_desc);
        ll_account = (LinearLayout) findViewById(R.id.order_details_account);
        tv_account_desc = (TextView) findViewById(R.id.order_details_account_desc);
        ll_tip = (LinearLayout) findViewById(R.id.order_details_tip);
        tv_tip_desc = (TextView) findViewById(R.id.order_details_tip_desc);

        ll_specar_paycon = (LinearLayout) findViewById(R.id.order_details_pay_con);
        ll_pay = (LinearLayout) findViewById(R.id.order_details_pay);
        tv_paydesc = (TextView) findViewById(R.id.order_details_pay_desc);
        tv_cost_desc = (TextView) findViewById(R.id.order_details_fygsz);

        rg_channels = (RadioGroup) findViewById(R.id.channel_cons);
        rb_taxi = (RadioButton) findViewById(R.id.channel_taxi);

        ll_channels_specar = (LinearLayout) findViewById(R.id.channel_specar_channels);

        cb_ssx = (CheckBox) findViewById(R.id.channel_specar_soft);
        cb_swx = (CheckBox) findViewById(R.id.channel_specar_business);
        cb_hhx = (CheckBox) findViewById(R.id.channel_specar_haohua);


        bdMapView = (MapView) findViewById(R.id.indexcall_mapshow_map);

        tv_loc = (TextView) findViewById(R.id.indexcall_mapshow_loc);
        iv_locback = (ImageView) findViewById(R.id.indexcall_mapshow_location);

        ll_loc = (LinearLayout) findViewById(R.id.indexcall_mapshow_desc);


        // The map object is read only after the MapView is found; the map calls in init and
        // setListeners depend on this.
        bdMap = bdMapView.getMap();

        InitView.initBdmapView(bdMapView);

    }


    private void setListeners() {
        ll_user.setOnClickListener(this);
        ll_callcar.setOnClickListener(this);
        ll_history.setOnClickListener(this);
        ll_wallect.setOnClickListener(this);
        ll_setting.setOnClickListener(this);
        ll_about.setOnClickListener(this);
        ll_loginorout.setOnClickListener(this);
        ll_callcenter.setOnClickListener(this);
        ll_pay.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        ll_loc.setOnClickListener(this);
        iv_locback.setOnClickListener(this);
        ll_date.setOnClickListener(this);
        ll_account.setOnClickListener(this);
        ll_tip.setOnClickListener(this);
        ll_start.setOnClickListener(this);
        ll_end.setOnClickListener(this);
        bt_call.setOnClickListener(this);


        // Changing the channel switches the order between taxi and special car.
        rg_channels.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.channel_taxi)
                    checkTaxi();
                else if (checkedId == R.id.channel_specar)
                    checkSpecar();
            }
        });

        // Shared by the three class checkboxes. Each change updates its flag, stores the new
        // bitmask as the order's car type and requests a new estimate.
        CompoundButton.OnCheckedChangeListener cbSpecarChangelistener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch (buttonView.getId()) {
                    case R.id.channel_specar_soft:
                        softSelected = isChecked;
                        break;
                    case R.id.channel_specar_business:
                        businessSelected = isChecked;
                        break;
                    case R.id.channel_specar_haohua:
                        luxurySelected = isChecked;
                        break;
                }
                currentOrder.setCarType(getSpecarType());
                eCost();
            }
        };

        cb_hhx.setOnCheckedChangeListener(cbSpecarChangelistener);
        cb_swx.setOnCheckedChangeListener(cbSpecarChangelistener);
        cb_ssx.setOnCheckedChangeListener(cbSpecarChangelistener);


        // Direction 1 collapses the panel; any other value expands it.
        cll_order.setListener(new CustomeLinearLayout.SlidingListener() {
            @Override
            public void silding(int dri) {
                //按滑动方向收起或展开
                if (dri == 1) {
                    startOrderViewAnim(false);
                } else {
                    startOrderViewAnim(true);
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

            // Only the end of a move is handled, so a drag causes one address lookup and one car
            // request, not one per frame.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                BdMapCentHasChanged(mapStatus.target);
            }
        });
        // Any touch on the map while it follows the device switches to MODE_MAP_DIY, so the next
        // location poll does not undo the user's move.
        bdMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                if (currentMapMode == MODE_MAP_LOC)
                    currentMapMode = MODE_MAP_DIY;
            }
        });

        // Text changes in the start and end rows request a new estimate, since either address
        // change can change the price.
        TextWatcher costTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                eCost();
            }
        };
        tv_start_desc.addTextChangedListener(costTextWatcher);
        tv_end_desc.addTextChangedListener(costTextWatcher);
    }


}

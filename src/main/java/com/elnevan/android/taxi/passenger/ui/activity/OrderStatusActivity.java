/*
 * Shows one passenger order in a single screen whose panels, title and map change with the order's
 * state. init reads the order serial number from the Intent, asks OrderStatusEngine for details,
 * and handMsg passes the result to handReceiveOrderDetails, which picks one show method. Each show
 * method first calls clearOrderStatus and then shows its own panel. Push events delivered through
 * EventBus move the screen to another state, but only when their serial number matches
 * engine.currentOrderSerNo. Handler messages re-post themselves to poll driver position, trip cost
 * and the map markers, and the finished and closed states stop the map-marker loop.
 */
package com.elnevan.android.taxi.passenger.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.elnevan.android.taxi.passenger.BaseApplication;
import com.elnevan.android.taxi.passenger.Constants;
import com.elnevan.android.taxi.passenger.R;
import com.elnevan.android.taxi.passenger.engine.EngineUtils;
import com.elnevan.android.taxi.passenger.engine.OrderStatusEngine;
import com.elnevan.android.taxi.passenger.engine.control.cmd.ControlCmd;
import com.elnevan.android.taxi.passenger.entity.PayInfo;
import com.elnevan.android.taxi.passenger.entity.api.CurrentOrderCost;
import com.elnevan.android.taxi.passenger.entity.api.DriverToCustomer;
import com.elnevan.android.taxi.passenger.entity.api.OrderReceiveDetails;
import com.elnevan.android.taxi.passenger.entity.event.CmdEvent;
import com.elnevan.android.taxi.passenger.entity.protocl.CommonResponse;
import com.elnevan.android.taxi.passenger.entity.protocl.OrderAmountResponse;
import com.elnevan.android.taxi.passenger.entity.protocl.OrderDriverCancleResponse;
import com.elnevan.android.taxi.passenger.entity.protocl.OrderDriverIncomeResponse;
import com.elnevan.android.taxi.passenger.entity.protocl.OrderPassgerIncarResponse;
import com.elnevan.android.taxi.passenger.ui.base.BaseActivity;
import com.elnevan.android.taxi.passenger.ui.view.InitView;
import com.elnevan.android.taxi.passenger.ui.weidget.CustomFiveStars;
import com.elnevan.android.taxi.passenger.utils.ActivityIntentUtils;
import com.elnevan.android.taxi.passenger.utils.AppConfig;
import com.elnevan.android.taxi.passenger.utils.EngineAdapter;
import com.elnevan.android.taxi.passenger.utils.ModuleUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wdl.utils.data.StringUtils;
import com.wdl.utils.debug.LogUtil;
import com.wdl.utils.system.DensityUtils;
import com.wdl.utils.widget.Image.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情
 */
public class OrderStatusActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Delays in milliseconds between polls. Each loop in handMsg re-posts itself with its delay,
     * so each loop runs every 5 seconds.
     */
    private static final int TIME_REFRESH_DRIVERPOS = 5000;
    private static final int TIME_REFRESH_COST = 5000;
    private static final int TIME_REFRESH_LOC = 5000;
    /**
     * Handler message codes for the three polling loops. They differ from 200, 202 and 204, which
     * handMsg reads as engine results, so one switch can serve both.
     */
    private static final int WHAT_REFRESH_DRIVER = 700;
    private static final int WHAT_REFRESH_COST = 701;
    private static final int WHAT_REFRESH_LOC = 501;


    /**
     * Request codes for startActivityForResult. onActivityResult branches on them, so each
     * sub-screen's result is handled apart.
     */
    private static final int CODE_PAY = 200;
    private static final int CODE_PJ = 201;
    private static final int CODE_CANCLEORDER = 202;
    /**
     * Intent extra key that holds the serial number of the order to show. It is read once in init.
     */
    public static final String EXTRA_ORDERSERNO = "orderserno";

    private CircleImageView driverIcon;
    private TextView driver_name;
    private TextView carcode;
    private TextView acceptNo;

    private CustomFiveStars driver_level;
    private Button bt_pj;
    private Button bt_pay;
    private LinearLayout ll_details;
    private LinearLayout ll_running;
    private LinearLayout ll_drivercoming;
    private LinearLayout ll_driverinfo;
    private LinearLayout ll_pj;
    private LinearLayout ll_finished;
    private LinearLayout ll_costdetails;
    private LinearLayout ll_closed;
    private RelativeLayout rl_specar;

    private TextView tv_costdesc;
    private TextView tv_cancle;
    private TextView tv_title;
    private TextView tv_pjnr;

    private Button bt_calldriver;
    private Button bt_calldriver2;
    private Button bt_callkf;
    private Button bt_tousu;
    private Button bt_cancleorder;
    private CustomFiveStars levelpj;
    private TextView tv_pjleveldesc;
    private TextView tv_showGetData;
    private TextView tv_driver_desc;
    private TextView tv_details_start;
    private TextView tv_details_end;
    private TextView tv_details_book;
    private TextView tv_details_bz;
    private TextView tv_incartime;
    private TextView tv_dis;
    private TextView tv_discost;
    private TextView tv_time;
    private TextView tv_timecost;
    private TextView tv_costzs;
    private TextView tv_costxs;
    private LinearLayout ll_ssjf;
    private TextView tv_xclx;
    private LinearLayout ll_details_bookcon;
    private TextView tv_pay_desc;
    private TextView tv_reasonc;
    private TextView tv_reason_title;
    private TextView tv_zk;
    private ImageView iv_sq;


    /**
     * Marker bitmaps are created when the activity is built and recycled in onDestroy.
     * driverMarkerDes can be swapped in setCommonTitleView.
     */
    private BaiduMap bdMap;
    private MapView bdMapView;
    private BitmapDescriptor startMarkerDes = BitmapDescriptorFactory.fromResource(R.mipmap.icon_tag_start);
    private BitmapDescriptor endMarkerDes = BitmapDescriptorFactory.fromResource(R.mipmap.icon_tag_end);
    private BitmapDescriptor locMarkerDes = BitmapDescriptorFactory.fromResource(R.mipmap.def_postion_orange);
    private BitmapDescriptor driverMarkerDes = BitmapDescriptorFactory.fromResource(R.mipmap.icon_taxi_marker);
    /**
     * startOption and endOption are set from the order's coordinates. currentOption is the second
     * marker that the location loop draws beside the passenger, and it stays null until
     * showRunning or a driver-position result sets it.
     */
    private OverlayOptions startOption;
    private OverlayOptions endOption;
    private OverlayOptions currentOption;

    /**
     * Holds the order serial number and each fetched result that handMsg reads.
     */
    private OrderStatusEngine engine;


    /**
     * Frees the marker bitmaps, stops the location loop and unregisters from EventBus, matching
     * the register call in init.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        startMarkerDes.recycle();
        endMarkerDes.recycle();
        locMarkerDes.recycle();
        driverMarkerDes.recycle();
        handler.removeMessages(WHAT_REFRESH_LOC);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.removeMessages(WHAT_REFRESH_LOC);
        handler.sendEmptyMessage(WHAT_REFRESH_LOC);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_order_stauts;
    }

    @Override
    public void init() {
        EventBus.getDefault().register(this);

        initViews();
        setListeners();
        initHandler();
        engine = new OrderStatusEngine();
        registerEngineCallback(engine);

        // Every event handler in receiveCmdEvent compares against this value, so it must be set
        // before matching events arrive.
        engine.currentOrderSerNo = getIntent().getStringExtra(EXTRA_ORDERSERNO);
        engine.getOrderDetails();
        // Until the order details arrive, the map centres at full zoom on the last location the
        // app stored.
        refreshBdMap(AppConfig.getLastRemLocation(this), bdMap.getMaxZoomLevel());
    }

    /**
     * Shows the waiting-for-driver panel and the cancel link, then starts driver polling.
     * clearOrderStatus has removed any pending driver message just before, so only one chain runs.
     */
    private void showDriverComing() {
        clearOrderStatus();
        ll_drivercoming.setVisibility(View.VISIBLE);
        tv_cancle.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.jiejiazhong);
        handler.sendEmptyMessage(WHAT_REFRESH_DRIVER);
    }


    /**
     * Only the order type equal to CARTYPE_SPECAR shows live fare and starts cost polling. Other
     * types hide the fare block.
     */
    private void showRunning() {
        clearOrderStatus();
        ll_running.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.xingshizhong);
        if (Integer.parseInt(engine.receiveOrderDetails.getOrderType()) == Constants.CARTYPE_SPECAR) {
            ll_ssjf.setVisibility(View.VISIBLE);
            handler.sendEmptyMessage(WHAT_REFRESH_COST);
            // Shows the cost data cached in BaseApplication at once, so the fields are filled
            // before the first poll replies. refreshRunning ignores null or data for another
            // order.
            refreshRunning(BaseApplication.getInstance().currentRunningInfo);
        } else {
            ll_ssjf.setVisibility(View.GONE);
        }
        // From here the location loop draws the destination marker next to the passenger's
        // position.
        currentOption = endOption;
    }

    /**
     * Stops the location loop, drops the cached running cost, hides the map, and fills the paid
     * and rated parts from receiveOrderDetails.
     */
    private void showOrderFinishView() {
        handler.removeMessages(WHAT_REFRESH_LOC);
        BaseApplication.getInstance().currentRunningInfo = null;
        clearOrderStatus();
        tv_xclx.setVisibility(View.VISIBLE);
        ll_finished.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.dingdanwancheng);

        /**不显示地图*/
        bdMapView.setVisibility(View.GONE);
        tv_costdesc.setText(engine.receiveOrderDetails.getAmount());
        // An empty evaluation status counts as "0", which shows the rate button. Any other number
        // hides the button and shows the saved rating.
        int pjstatus = Integer.parseInt(StringUtils.isEmpty(engine.receiveOrderDetails.getEvaluationstatus()) ? "0" : engine.receiveOrderDetails.getEvaluationstatus());
        if (pjstatus == 0) {
            bt_pj.setVisibility(View.VISIBLE);
        } else {
            bt_pj.setVisibility(View.GONE);
            showPJ(engine.receiveOrderDetails.getLevel(), engine.receiveOrderDetails.getContents());
        }
        int paystatus = Integer.parseInt(StringUtils.isEmpty(engine.receiveOrderDetails.getPayStatus()) ? "0" : engine.receiveOrderDetails.getPayStatus());
        // A status of "11" counts as paid whatever the pay status says.
        if (engine.receiveOrderDetails.getStatus().equals("11")) {
            paystatus = 1;
        }
        if (paystatus == 0) {
            tv_pay_desc.setText("未支付");
            bt_pay.setVisibility(View.VISIBLE);
        } else {
            tv_pay_desc.setText("已支付");
            bt_pay.setVisibility(View.GONE);
        }
        /**专车 顺风车*/
        if (Integer.parseInt(engine.receiveOrderDetails.getOrderType()) != Constants.CARTYPE_TAXI) {
            rl_specar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param latLng
     * @param zoom   0不设置 >0则设置
     */
    private void refreshBdMap(LatLng latLng, float zoom) {
        MapStatus.Builder builder = new MapStatus.Builder().target(latLng);
        if (zoom > 0) {
            builder.zoom(zoom);
        }
        MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(builder.build());
        bdMap.animateMapStatus(status);
    }

    /**
     * Resets the title and hides every state panel, so each show method starts from a blank state.
     * Driver and cost polling stop here; the show methods that use them start them again.
     */
    private void clearOrderStatus() {
        tv_title.setText(getString(R.string.rrcx));
        tv_cancle.setVisibility(View.GONE);

        ll_drivercoming.setVisibility(View.GONE);
        handler.removeMessages(WHAT_REFRESH_DRIVER);
        handler.removeMessages(WHAT_REFRESH_COST);

        ll_closed.setVisibility(View.GONE);
        ll_running.setVisibility(View.GONE);
        ll_finished.setVisibility(View.GONE);
        tv_xclx.setVisibility(View.GONE);
    }

    /**
     * Stops the location loop, shows the closed panel with the given reason, and shows the
     * complaint button only when canTousu is true.
     */
    private void showOrderClosed(String closeRaeson, boolean canTousu) {
        handler.removeMessages(WHAT_REFRESH_LOC);
        clearOrderStatus();
        ll_closed.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.dingdanguanbi);
        tv_reasonc.setText(closeRaeson);
        // A non-empty cancellation reason from the order details replaces the heading of the
        // closed panel. Otherwise the layout's text stays.
        if (!StringUtils.isEmpty(engine.receiveOrderDetails.getCancellationReason())) {
            tv_reason_title.setText(engine.receiveOrderDetails.getCancellationReason());
        }
        bdMapView.setVisibility(View.GONE);
        if (canTousu) {
            bt_tousu.setVisibility(View.VISIBLE);
        } else {
            bt_tousu.setVisibility(View.GONE);
        }
        // A null latLng redraws the start and end markers without moving the camera.
        showMarkerSpan(null, startOption, endOption);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right: {
                //取消订单
                Intent intent = new Intent(OrderStatusActivity.this, OrderCancleReasonActivity.class);
                startActivityForResult(intent, CODE_CANCLEORDER);
            }
            break;
            case R.id.order_status_details_sfbz: {//收费标准
                // The fee-standard page address is built from the order's start coordinates and
                // car type.
                String url = ModuleUtils.getSfBzUrl(engine.receiveOrderDetails.getStartLat(), engine.receiveOrderDetails.getStartLng(), engine.receiveOrderDetails.getCarType());
                ActivityIntentUtils.showHtmlActivity(OrderStatusActivity.this, url, "收费标准", true);
            }
            break;
            case R.id.order_status_finish_xclx: {//行程轨迹
                // The year parameter is the first four characters of the create date, so that date
                // needs at least four characters.
                String url = "http://html.taxi-track.example/HistoryTrack.htm?Id="
                        + engine.receiveOrderDetails.getOrderID()
                        + "&year=" + engine.receiveOrderDetails.getCreateDate().substring(0, 4);
                LogUtil.log(OrderStatusActivity.class, "行车轨迹路线：" + url);
                ActivityIntentUtils.showHtmlActivity(OrderStatusActivity.this, url, "行车轨迹", true);
            }
            break;
            case R.id.specar_orderstatus_comming_bt_cancle: {
                //取消订单
                Intent intent = new Intent(OrderStatusActivity.this, OrderCancleReasonActivity.class);
                startActivityForResult(intent, CODE_CANCLEORDER);
            }
            break;
            case R.id.specar_orderstatus_comming_bt_calldriver: {
                showCallDialog(engine.receiveOrderDetails.getMobilePhone());
            }
            break;
            case R.id.order_status_driver_icon: {//司机信息
                Intent intent = new Intent(OrderStatusActivity.this, DriverInfoActivity.class);
                // Without order details, the driver screen opens with no driver_id extra.
                if (engine.receiveOrderDetails != null) {
                    intent.putExtra("driver_id", engine.receiveOrderDetails.getDriversID());
                }
                startActivity(intent);
            }
            break;
            case R.id.order_status_call_kf://呼叫客服
                showCallDialog(ModuleUtils.getStrFromResource(OrderStatusActivity.this, R.string.phone_custome));
                break;
            case R.id.order_status_call_driver://呼叫司机
                showCallDialog(engine.receiveOrderDetails.getMobilePhone());
                break;
            case R.id.order_status_complain: {//投诉
                Intent i = new Intent(OrderStatusActivity.this, DriverComplaintActivity.class);
                i.putExtra("orderno", engine.currentOrderSerNo);
                i.putExtra("driverid", engine.receiveOrderDetails.getDriversID());
                startActivity(i);
            }
            break;
            case R.id.order_status_finish_specar_zk://专车详细费用 展开
                tv_zk.setVisibility(View.GONE);
                ll_costdetails.setVisibility(View.VISIBLE);
                iv_sq.setVisibility(View.VISIBLE);
                // Each expand rebuilds the rows from the pay-detail string. showEstimatedCost
                // removes old rows first, so repeated expands do not stack them.
                showEstimatedCost(engine.receiveOrderDetails.getPayDetailInfos());
                break;
            case R.id.order_status_finish_specar_sq: {//专车详细费用 收起
                tv_zk.setVisibility(View.VISIBLE);
                ll_costdetails.setVisibility(View.GONE);
                iv_sq.setVisibility(View.GONE);
            }
            break;
            case R.id.order_status_finish_pj: {//评价
                Intent i = new Intent(OrderStatusActivity.this, DriverEvaluationActivity.class);
                i.putExtra("orderid", engine.currentOrderSerNo);
                i.putExtra("driverid", engine.receiveOrderDetails.getDriversID());
                startActivityForResult(i, CODE_PJ);
            }
            break;
            case R.id.order_status_finish_paynow: {//马上支付
                // Payment uses pay type 0. An empty order type becomes 0 and empty tips become
                // 0.0, so that parseInt and parseDouble get a number.
                PayInfo payInfo = new PayInfo();
                payInfo.setPay_type(0);
                payInfo.setCustomerPayId(engine.receiveOrderDetails.getCustomerPayId());
                payInfo.setPay_price(engine.receiveOrderDetails.getAmount());
                payInfo.setOrderSerno(engine.currentOrderSerNo);
                String orderType;
                if (StringUtils.isEmpty(engine.receiveOrderDetails.getOrderType())) {
                    orderType = "0";
                } else {
                    orderType = engine.receiveOrderDetails.getOrderType();
                }
                payInfo.setOrderType(Integer.parseInt(orderType));
                payInfo.setTip(Double.parseDouble(StringUtils.isEmpty(engine.receiveOrderDetails.getTipsTotal()) ? "0" : engine.receiveOrderDetails.getTipsTotal()));
                Intent i = new Intent(OrderStatusActivity.this, PayActivity.class);
                i.putExtra("pay_info", payInfo);
                startActivityForResult(i, CODE_PAY);
            }
            break;

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveCmdEvent(CmdEvent cmdEvent) {
        String action = cmdEvent.getAction();
        if ("response_drivercoming".equals(action)) {
            OrderDriverIncomeResponse orderDriverIncomeResponse = (OrderDriverIncomeResponse) cmdEvent.getResponse();
            if (engine.currentOrderSerNo.equals(orderDriverIncomeResponse.getOrderSerialNo())) {//司机到达起点
                showDriverComing();
            }
        } else if ("response_drivercancle".equals(action)) {//司机取消订单
            OrderDriverCancleResponse driverCancleResponse = (OrderDriverCancleResponse) cmdEvent.getResponse();
            if (engine.currentOrderSerNo.equals(driverCancleResponse.getOrderSerialNo())) {
                showOrderClosed(getString(R.string.sijiquxiao), true);
            }
        } else if ("response_amount".equals(action)) {
            OrderAmountResponse amountResponse = (OrderAmountResponse) cmdEvent.getResponse();
            // Needs details already loaded, because the fields below are written into
            // receiveOrderDetails before the finish view reads them.
            if (engine.receiveOrderDetails != null && engine.currentOrderSerNo.equals(amountResponse.getOrderSerialNo())) {//订单金额响应
                String tipsTotal = amountResponse.getTipAmount();
                String total = amountResponse.getPayAmount();
                // The total adds tip and payment, each skipped when empty. For example, tip "2.5"
                // and pay "30" give Amount "32.5" and TipsTotal "2.5".
                double totalCost = 0;
                if (!StringUtils.isEmpty(tipsTotal)) {
                    totalCost += Double.parseDouble(tipsTotal);
                }
                if (!StringUtils.isEmpty(total)) {
                    totalCost += Double.parseDouble(total);
                }
                engine.receiveOrderDetails.setTipsTotal(Double.parseDouble(StringUtils.isEmpty(tipsTotal) ? "0" : tipsTotal) + "");//小费
                engine.receiveOrderDetails.setAmount(totalCost + "");//总金额
                // Time and distance go through Double, so "12" is stored as "12.0".
                engine.receiveOrderDetails.setUsedTime(Double.parseDouble(amountResponse.getUseTime()) + "");//总时间
                engine.receiveOrderDetails.setTaxiStandDistance(Double.parseDouble(amountResponse.getTotalDistance()) + "");//总路程
                // Marks the order as not yet rated, so the finish view shows the rate button.
                engine.receiveOrderDetails.setEvaluationstatus("0");
                // Only pay status 2 counts as paid ("1"). Any other value stores "0", which shows
                // the pay button.
                engine.receiveOrderDetails.setPayStatus(amountResponse.getPayStatus() == 2 ? "1" : "0");
                engine.receiveOrderDetails.setCustomerPayId(amountResponse.getPrePayNo());
                showOrderFinishView();
            }
        } else if ("response_passgerincar".equals(action)) {//乘客上车订单响应
            OrderPassgerIncarResponse passgerIncarResponse = (OrderPassgerIncarResponse) cmdEvent.getResponse();
            if (engine.receiveOrderDetails != null && engine.currentOrderSerNo.equals(passgerIncarResponse.getOrderSerialNo())) {
                showRunning();
            }
        } else if ("response_common".equals(action)) {
            CommonResponse commonResponse = (CommonResponse) cmdEvent.getResponse();
            // Only common responses for this order whose command id equals "8F09" close it, with
            // the chengkequxiao text and no complaint button.
            if (engine.currentOrderSerNo.equals(commonResponse.getOrderSerialID())
                    && "8F09".equals(commonResponse.getCmdId())) {
                showOrderClosed(getString(R.string.chengkequxiao), false);
            }
        } else if ("response_passgerincar".equals(action)) {

        }
    }

    @Override
    protected void handMsg(Message msg) {
        super.handMsg(msg);
        switch (msg.what) {
            case 200://订单详情
                handReceiveOrderDetails(engine.receiveOrderDetails);
                break;
            case 202: {
                //显示司机位置
                DriverToCustomer.ResultEntity driverToCustomerEntity = engine.driverToCustomerDesc.getResult().get(0);
                if (!StringUtils.isEmpty(driverToCustomerEntity.getLat()) && !StringUtils.isEmpty(driverToCustomerEntity.getLog())) {
                    LatLng driverLatlng = new LatLng(Double.parseDouble(driverToCustomerEntity.getLat()), Double.parseDouble(driverToCustomerEntity.getLog()));
                    // Replaces the second marker, so the next location tick draws the driver
                    // beside the passenger.
                    currentOption = new MarkerOptions().position(driverLatlng).icon(driverMarkerDes);
                    tv_driver_desc.setText(driverToCustomerEntity.getTimelongs());
                }
            }
            break;
            case 204://专车费用
                // Only the first cost entry is used, and an empty list leaves the fields as they
                // were.
                if (engine.currentOrderCost.getDataList().size() >= 1) {
                    CurrentOrderCost.DataListEntity data = engine.currentOrderCost.getDataList().get(0);
                    refreshRunning(data);//刷新行程中
                }
                break;
            case WHAT_REFRESH_LOC:
                // Re-arms the loop before drawing, so it keeps ticking even while there is no
                // location or no second marker yet.
                handler.removeMessages(WHAT_REFRESH_LOC);
                handler.sendEmptyMessageDelayed(WHAT_REFRESH_LOC, TIME_REFRESH_LOC);
                BDLocation bdLocation = BaseApplication.getInstance().currentLocation;
                // Draws the passenger marker plus currentOption and centres on the passenger
                // without changing zoom.
                if (currentOption != null && bdLocation != null) {
                    LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                    OverlayOptions options = new MarkerOptions().position(latLng).icon(locMarkerDes);
                    showMarkerSpan(latLng, options, currentOption);
                }
                break;
            case WHAT_REFRESH_DRIVER://刷新司机到乘客距离预测
                // Without a current location the request is skipped, but the loop still re-posts.
                if (BaseApplication.getInstance().currentLocation != null) {
                    LatLng passgerLatlng = new LatLng(BaseApplication.getInstance().currentLocation.getLatitude(), BaseApplication.getInstance().currentLocation.getLongitude());
                    engine.getDriverToCustomer(passgerLatlng);
                }
                handler.removeMessages(WHAT_REFRESH_DRIVER);
                handler.sendEmptyMessageDelayed(WHAT_REFRESH_DRIVER, TIME_REFRESH_DRIVERPOS);
                break;
            case WHAT_REFRESH_COST://刷新专车费用
                // Asks the engine for the fare every 5 seconds. Its reply comes back as message
                // 204.
                engine.getOrderCost(engine.currentOrderSerNo);
                handler.removeMessages(WHAT_REFRESH_COST);
                handler.sendEmptyMessageDelayed(WHAT_REFRESH_COST, TIME_REFRESH_COST);
                break;
        }
    }

    /**
     * Accepts only non-null data whose order ID matches the displayed order. It caches that data
     * in BaseApplication so showRunning can show it again, and showOrderFinishView clears that
     * cache.
     */
    private void refreshRunning(CurrentOrderCost.DataListEntity data) {
        if (data != null && data.getOrderID().equals(engine.receiveOrderDetails.getOrderID())) {
            BaseApplication.getInstance().currentRunningInfo = data;
            tv_incartime.setText(data.getStartOrderTime());
            tv_dis.setText(data.getDistance() + "");
            tv_discost.setText(data.getDistanceMoney() + "");
            tv_time.setText(data.getTimeLong() + "");
            tv_timecost.setText(data.getTimeLongMoney() + "");

            // The total goes through ModuleUtils.getCostDetails, and the first two entries of the
            // returned array fill tv_costzs and tv_costxs.
            String[] temp = ModuleUtils.getCostDetails(data.getTotalMoney() + "");
            tv_costzs.setText(temp[0]);
            tv_costxs.setText(temp[1]);
        }
    }

    /**
     * Fills the common header, then picks a state panel from the numeric status. A status not
     * listed below changes no panel.
     */
    private void handReceiveOrderDetails(OrderReceiveDetails info) {
        setCommonTitleView(info);
        int status = Integer.parseInt(info.getStatus());
        switch (status) {
            case 0:
            case 1://已预约
            case 9:
            case 10:
                showDriverComing();
                break;
            case 2://行程中
                showRunning();
                break;
            case 3://完成
            case 7:
            case 11:
                showOrderFinishView();
                break;
            case 4://待定 乘客取消 已处理
            case 5://待定 系统取消 已处理
                showOrderClosed(getString(R.string.dingdanquxiao), false);
                break;
            case 6://待定 司机取消 已处理
                showOrderClosed(getString(R.string.sijiquxiao), true);
                break;
            case 8://待定 重新抢单
            case 12://待定 客服取消
                showOrderClosed(getString(R.string.pingtaiguanbi), false);
                break;
        }
    }

    private void setCommonTitleView(OrderReceiveDetails info) {
        ll_details.setVisibility(View.VISIBLE);
        tv_showGetData.setVisibility(View.GONE);
        ll_driverinfo.setVisibility(View.VISIBLE);

        // The driver photo loads through ImageLoader with the shared display options from
        // InitView.
        ImageLoader.getInstance().displayImage(info.getHeadImg(), driverIcon, InitView.getDisplayOptions());
        driver_name.setText(info.getDriverName());
        carcode.setText(info.getCarNum());
        acceptNo.setText(info.getSuccess());
        // The service level is parsed as an integer for the star widget.
        driver_level.show(Integer.parseInt(info.getServiceLevel()));
        tv_details_start.setText(engine.receiveOrderDetails.getStartAddr());
        tv_details_end.setText(engine.receiveOrderDetails.getEndAddr());
        tv_details_book.setText(engine.receiveOrderDetails.getCreateDate());

        /**地图*/
        if (!StringUtils.isEmpty(info.getStartLat()) && !StringUtils.isEmpty(info.getStartLng())) {
            LatLng startLatlng = new LatLng(Double.parseDouble(info.getStartLat()), Double.parseDouble(info.getStartLng()));
            startOption = new MarkerOptions().position(startLatlng).icon(startMarkerDes);
            if (!StringUtils.isEmpty(info.getEndLat()) && !StringUtils.isEmpty(info.getEndLng())) {
                LatLng endLatlng = new LatLng(Double.parseDouble(info.getEndLat()), Double.parseDouble(info.getEndLng()));
                endOption = new MarkerOptions().position(endLatlng).icon(endMarkerDes);
            }
            // Draws the start marker, plus the end marker when set, and centres on the start.
            showMarkerSpan(startLatlng, startOption, endOption);
        }

        /**收费标准*/
        if (Integer.parseInt(engine.receiveOrderDetails.getOrderType()) == Constants.CARTYPE_SPECAR) {
            // CARTYPE_SPECAR orders swap the driver marker image. The old bitmap is recycled
            // first, and only markers built later in case 202 use the new one.
            driverMarkerDes.recycle();
            driverMarkerDes = BitmapDescriptorFactory.fromResource(R.mipmap.icon_specar_marker);
            tv_details_bz.setVisibility(View.VISIBLE);
        } else {
            tv_details_bz.setVisibility(View.GONE);
        }
    }

    /**
     * Clears every overlay, then adds each non-null option in order. A null latLng leaves the
     * camera where it is, and any other value pans without changing zoom.
     */
    private void showMarkerSpan(LatLng latLng, OverlayOptions... options) {
        bdMap.clear();
        for (OverlayOptions op : options) {
            if (op != null) {
                bdMap.addOverlay(op);
            }
        }
        if (latLng != null) {
            refreshBdMap(latLng, 0);
        }
    }

    /**
     * Shows the rating panel. An empty level counts as 0, and EngineAdapter maps the level to the
     * star count and its description text.
     */
    private void showPJ(String levelStr, String content) {
        ll_pj.setVisibility(View.VISIBLE);
        tv_pjnr.setText(StringUtils.isEmpty(content) ? "" : content);
        int leveli = EngineAdapter.changeevServiceLevelToLocL(Integer.parseInt(StringUtils.isEmpty(levelStr) ? "0" : levelStr));
        levelpj.show(leveli);
        tv_pjleveldesc.setText(EngineAdapter.getLevelDesc(leveli));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CODE_PAY://支付结束
                if (resultCode == RESULT_OK) {
                    // Only the label and button change. receiveOrderDetails keeps its old pay
                    // status.
                    bt_pay.setVisibility(View.GONE);
                    tv_pay_desc.setText("已支付");
                }
                break;
            case CODE_PJ://评价结束
                if (resultCode == RESULT_OK) {
                    bt_pj.setVisibility(View.GONE);
                    String pjContent = data.getStringExtra("pj_content");
                    // The level is 2 when the rating screen returns no pj_level extra.
                    int pjLevel = data.getIntExtra("pj_level", 2);
                    showPJ(pjLevel + "", pjContent);
                }
                break;
            case CODE_CANCLEORDER://取消订单
                if (resultCode == RESULT_OK) {
                    // The chosen reason, 0 when absent, becomes a cancel-order command sent
                    // through EngineUtils. No view changes here.
                    int reason = data.getIntExtra("result_data", 0);
                    String cmd = ControlCmd.getCancleOrderCmd(engine.currentOrderSerNo, reason);
                    EngineUtils.getInstance().sendControlCmd(cmd);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示预估费用
     *
     * @param payDetailInfos
     */
    private void showEstimatedCost(String payDetailInfos) {
        // Rows come from an "&"-separated list of "label|value" items, with a third field marking
        // a highlighted row. String.split drops trailing empty items, and "&&&" gives an empty
        // array, which returns early.
        ll_costdetails.removeAllViews();
        String[] contents = payDetailInfos.split("&");
        int lenth = contents.length;
        if (lenth < 1) return;
        // A last item shorter than three characters is dropped. For example, "A|1&B|2&xy" gives
        // lenth 2, so "xy" is never shown.
        if (contents[lenth - 1].length() < 3) lenth--;
        /**设置参数*/
        LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parentParams.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout.LayoutParams labParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        labParams.weight = 1;
        int paddingDip = DensityUtils.dip2px(this, 3);
        for (int i = 1; i <= lenth; i++) {
            LinearLayout ll_content = new LinearLayout(this);
            ll_content.setLayoutParams(parentParams);
            ll_content.setOrientation(LinearLayout.HORIZONTAL);
            ll_content.setPadding(0, paddingDip, 0, paddingDip);
            TextView tv_desc = new TextView(this);
            tv_desc.setLayoutParams(labParams);
            tv_desc.setGravity(Gravity.LEFT);
            tv_desc.setTextSize(14);
            TextView tv_content = new TextView(this);
            tv_content.setLayoutParams(labParams);
            tv_content.setGravity(Gravity.RIGHT);
            tv_content.setTextSize(14);
            // 最后一行显示第一项
            int currlo = i;
            if (i == lenth) {
                currlo = 0;
                // Gives the value view of the final row, which shows item 0, the id 0.
                tv_content.setId(0);
            }
            // Empty items and items without a "|" value add no row.
            if (contents[currlo] == null || "".equals(contents[currlo])) continue;

            String[] temps = contents[currlo].split("\\|");
            if (temps.length < 2) continue;
            // Items with more than two fields get the highlight colour. Items with exactly two get
            // the normal label colour.
            if (temps.length > 2) {
                tv_desc.setTextColor(getResources().getColor(R.color.label_show_extrude));
                tv_content.setTextColor(getResources().getColor(R.color.label_show_extrude));
            } else {
                tv_desc.setTextColor(getResources().getColor(R.color.label_normal));
                tv_content.setTextColor(getResources().getColor(R.color.label_normal));
            }
            tv_desc.setText(temps[0]);
            tv_content.setText(temps[1]);
            ll_content.addView(tv_desc);

            ll_content.addView(tv_content);
            ll_costdetails.addView(ll_content);
        }
    }

    /**
     * Binds every view and the map. bdMap is taken from the MapView here, so this must run before
     * anything that moves the camera or adds markers.
     */
    private void initViews() {
        tv_title = (TextView) findViewById(R.id.title);
        tv_cancle = (TextView) findViewById(R.id.title_right);
        findViewById(R.id.title_left).setOnClickListener(this);

        ll_driverinfo = (LinearLayout) findViewById(R.id.order_status_driverinfo);
        tv_showGetData = (TextView) findViewById(R.id.order_status_getdriverinfo);
        driverIcon = (CircleImageView) findViewById(R.id.order_status_driver_icon);
        driver_name = (TextView) findViewById(R.id.order_status_driver_name);
        driver_level = (CustomFiveStars) findViewById(R.id.order_status_driver_fwlevel);
        carcode = (TextView) findViewById(R.id.order_status_driver_carcode);
        acceptNo = (TextView) findViewById(R.id.order_status_driver_ordernum);
        bt_calldriver = (Button) findViewById(R.id.order_status_call_driver);
        bt_callkf = (Button) findViewById(R.id.order_status_call_kf);
        bt_tousu = (Button) findViewById(R.id.order_status_complain);

        ll_details = (LinearLayout) findViewById(R.id.order_status_details);
        ll_details_bookcon = (LinearLayout) findViewById(R.id.order_status_details_bookcon);
        tv_details_start = (TextView) findViewById(R.id.order_status_details_startaddr);
        tv_details_end = (TextView) findViewById(R.id.order_status_details_endaddr);
        tv_details_book = (TextView) findViewById(R.id.order_status_details_booktime);
        tv_details_bz = (TextView) findViewById(R.id.order_status_details_sfbz);

        ll_drivercoming = (LinearLayout) findViewById(R.id.order_status_drivercoming);
        tv_driver_desc = (TextView) findViewById(R.id.order_status_drivercomming_desc);
        bt_cancleorder = (Button) findViewById(R.id.specar_orderstatus_comming_bt_cancle);
        bt_calldriver2 = (Button) findViewById(R.id.specar_orderstatus_comming_bt_calldriver);
        ll_running = (LinearLayout) findViewById(R.id.order_status_running);
        tv_incartime = (TextView) findViewById(R.id.order_status_running_incartime);
        ll_ssjf = (LinearLayout) findViewById(R.id.order_status_running_ssjfcon);
        tv_dis = (TextView) findViewById(R.id.order_status_running_distance);
        tv_discost = (TextView) findViewById(R.id.order_status_running_distance_cost);
        tv_time = (TextView) findViewById(R.id.order_status_running_timetotal);
        tv_timecost = (TextView) findViewById(R.id.order_status_running_time_cost);
        tv_costzs = (TextView) findViewById(R.id.order_status_running_costzs);
        tv_costxs = (TextView) findViewById(R.id.order_status_running_costxs);

        ll_finished = (LinearLayout) findViewById(R.id.order_status_finish);
        tv_costdesc = (TextView) findViewById(R.id.order_status_finish_costdesc);
        bt_pj = (Button) findViewById(R.id.order_status_finish_pj);
        bt_pay = (Button) findViewById(R.id.order_status_finish_paynow);
        ll_pj = (LinearLayout) findViewById(R.id.order_status_finish_pjcontent);
        tv_pjnr = (TextView) findViewById(R.id.order_status_finish_pjcontent_nr);
        levelpj = (CustomFiveStars) findViewById(R.id.order_status_finish_pjcontent_level);
        tv_pjleveldesc = (TextView) findViewById(R.id.order_status_finish_pjcontent_leveldesc);
        tv_xclx = (TextView) findViewById(R.id.order_status_finish_xclx);
        tv_pay_desc = (TextView) findViewById(R.id.order_status_pay_desc);

        ll_closed = (LinearLayout) findViewById(R.id.order_status_closed);
        tv_reasonc = (TextView) findViewById(R.id.order_status_closed_reason);
        tv_reason_title = (TextView) findViewById(R.id.order_status_closed_desc);

        rl_specar = (RelativeLayout) findViewById(R.id.order_status_finish_specar);
        ll_costdetails = (LinearLayout) findViewById(R.id.order_status_finish_specar_costdetails);
        tv_zk = (TextView) findViewById(R.id.order_status_finish_specar_zk);
        iv_sq = (ImageView) findViewById(R.id.order_status_finish_specar_sq);
        bdMapView = (MapView) findViewById(R.id.order_status_map);
        bdMap = bdMapView.getMap();
        InitView.initBdmapView(bdMapView);
    }

    /**
     * Sends each clickable view to onClick. title_left is wired in initViews instead.
     */
    private void setListeners() {
        driverIcon.setOnClickListener(this);
        bt_tousu.setOnClickListener(this);
        bt_callkf.setOnClickListener(this);
        bt_calldriver.setOnClickListener(this);
        bt_cancleorder.setOnClickListener(this);
        bt_calldriver2.setOnClickListener(this);
        bt_pay.setOnClickListener(this);
        bt_pj.setOnClickListener(this);
        tv_details_bz.setOnClickListener(this);
        tv_xclx.setOnClickListener(this);
        iv_sq.setOnClickListener(this);
        tv_zk.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
    }
}

/*
 * Shows the live status of one ride order and steers the passenger through pickup, trip, payment
 * and evaluation. The order serial number arrives as an intent extra and the engine fetches the
 * order details; handler message 200 then routes the numeric status to one of four panels: driver
 * coming, running, finished or closed. Pushed command events from the event bus switch the same
 * panels, but only when their serial number matches the current order. Three self-rescheduling
 * handler loops poll the driver position and the running cost and redraw the map markers, and the
 * panel switches start or stop them. Pay, evaluation and cancel screens return through
 * onActivityResult.
 */
package com.jm.passenger.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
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
import com.jm.passenger.BaseApplication;
import com.jm.passenger.Constants;
import com.jm.passenger.R;
import com.jm.passenger.engine.EngineUtils;
import com.jm.passenger.engine.OrderStatusEngine;
import com.jm.passenger.engine.control.cmd.ControlCmd;
import com.jm.passenger.entity.PayInfo;
import com.jm.passenger.entity.api.CurrentOrderCost;
import com.jm.passenger.entity.api.DriverToCustomer;
import com.jm.passenger.entity.api.OrderReceiveDetails;
import com.jm.passenger.entity.event.CmdEvent;
import com.jm.passenger.entity.protocl.CommonResponse;
import com.jm.passenger.entity.protocl.OrderAmountResponse;
import com.jm.passenger.entity.protocl.OrderDriverCancleResponse;
import com.jm.passenger.entity.protocl.OrderDriverIncomeResponse;
import com.jm.passenger.entity.protocl.OrderPassgerIncarResponse;
import com.jm.passenger.ui.base.BaseActivity;
import com.jm.passenger.ui.view.InitView;
import com.jm.passenger.ui.weidget.CustomFiveStars;
import com.jm.passenger.utils.ActivityIntentUtils;
import com.jm.passenger.utils.AppConfig;
import com.jm.passenger.utils.EngineAdapter;
import com.jm.passenger.utils.ModuleUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wdl.utils.data.StringUtils;
import com.wdl.utils.debug.LogUtil;
import com.wdl.utils.system.DensityUtils;
import com.wdl.utils.widget.Image.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：订单状态详情
 */
public class OrderStatusActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message codes for the three polling loops handled in handMsg. They sit apart from 200, 202
     * and 204, which handMsg treats as engine replies.
     */
    private static final int WHAT_REFRESH_DRIVER = 700;
    private static final int WHAT_REFRESH_COST = 701;
    private static final int WHAT_REFRESH_LOC = 501;
    /**
     * Delays in milliseconds (5000 each) between polls. Each loop removes its pending message
     * before posting again, so at most one copy of each is queued.
     */
    private static final int TIME_REFRESH_DRIVERPOS = 5 * 1000;
    private static final int TIME_REFRESH_COST = 5 * 1000;
    private static final int TIME_REFRESH_LOC = 5 * 1000;
    /**
     * Intent extra key for the order serial number. init copies it into the engine before
     * requesting details, and every event filter in receiveCmdEvent compares against that value.
     */
    public static final String EXTRA_ORDERSERNO = "orderserno";
    /**
     * Request codes for startActivityForResult. They share numbers with some handler codes, but
     * they arrive through onActivityResult, not handMsg, so they never meet in one switch.
     */
    private static final int CODE_PAY = 200;
    private static final int CODE_PJ = 201;
    private static final int CODE_CANCLEORDER = 202;
    /**
     * handMsg reads this engine's receiveOrderDetails, currentOrderCost and driverToCustomerDesc
     * fields when the matching message arrives.
     */
    private OrderStatusEngine engine;
    private LinearLayout ll_driverinfo;//司机信息
    private TextView tv_showGetData;
    private CircleImageView driverIcon;//司机图标
    private TextView driver_name;
    private CustomFiveStars driver_level;
    private TextView carcode;
    private TextView acceptNo;

    private Button bt_calldriver;
    private Button bt_callkf;
    private Button bt_tousu;
    private Button bt_pj;
    private Button bt_pay;

    private LinearLayout ll_details;//行程详情

    //行程详情--内容部分
    private LinearLayout ll_details_bookcon;
    private TextView tv_details_start;
    private TextView tv_details_end;
    private TextView tv_details_book;
    private TextView tv_details_bz;

    //司机来接部分
    private LinearLayout ll_drivercoming;
    private TextView tv_driver_desc;//距离和时间描述
    private Button bt_cancleorder;
    private Button bt_calldriver2;

    //服务进行中 行程部分---
    private LinearLayout ll_running;
    private TextView tv_incartime;
    private LinearLayout ll_ssjf;
    private TextView tv_dis;
    private TextView tv_discost;
    private TextView tv_time;
    private TextView tv_timecost;
    private TextView tv_costzs;
    private TextView tv_costxs;

    //订单完成部分
    private LinearLayout ll_finished;
    private TextView tv_costdesc;
    private LinearLayout ll_pj;
    private TextView tv_pjnr;
    private CustomFiveStars levelpj;
    private TextView tv_pjleveldesc;
    private TextView tv_xclx;//行车轨迹
    private TextView tv_pay_desc;//支付描述

    //订单关闭部分
    private LinearLayout ll_closed;
    private TextView tv_reasonc;
    private TextView tv_reason_title;

    //公共标题部分
    private TextView tv_title;
    private TextView tv_cancle;

    private RelativeLayout rl_specar;
    private LinearLayout ll_costdetails;
    private TextView tv_zk;
    private ImageView iv_sq;

    //百度地图相关
    private MapView bdMapView;
    private BaiduMap bdMap;
    /**
     * Marker bitmaps are created with the activity and recycled in onDestroy. driverMarkerDes is
     * swapped for special-car orders in setCommonTitleView.
     */
    private BitmapDescriptor startMarkerDes = BitmapDescriptorFactory.fromResource(R.mipmap.icon_tag_start);//上车地点marker
    private BitmapDescriptor endMarkerDes = BitmapDescriptorFactory.fromResource(R.mipmap.icon_tag_end);//下车地点marker
    private BitmapDescriptor locMarkerDes = BitmapDescriptorFactory.fromResource(R.mipmap.def_postion_orange);//当前定位marker
    private BitmapDescriptor driverMarkerDes = BitmapDescriptorFactory.fromResource(R.mipmap.icon_taxi_marker);//司机位置marker
    /**
     * startOption and endOption are built from the order coordinates. currentOption is the second
     * marker the location loop draws beside the user's position: the drop-off marker once the trip
     * is running, or the driver marker after a position reply. While it is null the loop draws
     * nothing.
     */
    private OverlayOptions startOption;
    private OverlayOptions endOption;
    private OverlayOptions currentOption;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放图层资源
        startMarkerDes.recycle();
        endMarkerDes.recycle();
        locMarkerDes.recycle();
        driverMarkerDes.recycle();
        // Stops the map-marker loop and leaves the event bus, so no redraw or command event
        // reaches the destroyed screen.
        handler.removeMessages(WHAT_REFRESH_LOC);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the map-marker loop on every resume. Removing the pending message first keeps a
        // single queued copy when the screen resumes repeatedly.
        handler.removeMessages(WHAT_REFRESH_LOC);
        handler.sendEmptyMessage(WHAT_REFRESH_LOC);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_order_stauts;
    }

    @Override
    public void init() {
        // The order of steps matters. Views are bound before listeners are attached, and
        // initHandler runs before any message is sent. The serial number is set on the engine
        // before getOrderDetails, whose reply (message 200) picks the first panel.
        EventBus.getDefault().register(this);
        initViews();
        setListeners();
        initHandler();
        engine = new OrderStatusEngine();
        registerEngineCallback(engine);
        engine.currentOrderSerNo = getIntent().getStringExtra(EXTRA_ORDERSERNO);
        engine.getOrderDetails();
        // Centres the map on the last remembered location at maximum zoom until the order markers
        // re-centre it.
        refreshBdMap(AppConfig.getLastRemLocation(this), bdMap.getMaxZoomLevel());
    }

    /**
     * Shows the pickup panel with the title-bar cancel action and starts the driver-position poll.
     * Calling it again does not double the poll, because clearOrderStatus first removes any
     * pending driver message.
     */
    private void showDriverComing() {
        clearOrderStatus();
        ll_drivercoming.setVisibility(View.VISIBLE);
        tv_cancle.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.jiejiazhong);
        handler.sendEmptyMessage(WHAT_REFRESH_DRIVER);
    }

    /**
     * Shows the in-trip panel. Only orders whose type equals Constants.CARTYPE_SPECAR get the live
     * fare block and the cost poll. The cached currentRunningInfo is shown at once so the fare is
     * not blank until the first poll returns.
     */
    private void showRunning() {
        clearOrderStatus();
        ll_running.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.xingshizhong);
        if(Integer.parseInt(engine.receiveOrderDetails.getOrderType())== Constants.CARTYPE_SPECAR) {
            ll_ssjf.setVisibility(View.VISIBLE);
            handler.sendEmptyMessage(WHAT_REFRESH_COST);
            refreshRunning(BaseApplication.getInstance().currentRunningInfo);
        }else{
            ll_ssjf.setVisibility(View.GONE);
        }
        // Makes the location loop draw the user's position together with the drop-off marker for
        // the rest of the trip.
        currentOption= endOption;
    }

    private void showOrderFinishView() {
        // Stops the location and cost polls and clears the cached running fare, since the trip is
        // over. The map is hidden below.
        handler.removeMessages(WHAT_REFRESH_LOC);
        handler.removeMessages(WHAT_REFRESH_COST);
        BaseApplication.getInstance().currentRunningInfo=null;
        clearOrderStatus();
        tv_xclx.setVisibility(View.VISIBLE);
        ll_finished.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.dingdanwancheng);
        bdMapView.setVisibility(View.GONE);
        tv_costdesc.setText(engine.receiveOrderDetails.getAmount());
        // An empty evaluation status counts as 0, which shows the evaluate button. Any other value
        // shows the stored level and text instead.
        int pjstatus = Integer.parseInt(StringUtils.isEmpty(engine.receiveOrderDetails.getEvaluationstatus()) ? "0" : engine.receiveOrderDetails.getEvaluationstatus());
        if (pjstatus == 0) {
            bt_pj.setVisibility(View.VISIBLE);
        } else {
            bt_pj.setVisibility(View.GONE);
            showPJ(engine.receiveOrderDetails.getLevel(), engine.receiveOrderDetails.getContents());
        }
        // An empty pay status counts as 0 (unpaid). Order status "11" forces it to 1 whatever the
        // pay status says. For example, pay status "" with status "7" shows 未支付 and the pay
        // button, while the same pay status with status "11" shows 已支付 and hides the button.
        int paystatus = Integer.parseInt(StringUtils.isEmpty(engine.receiveOrderDetails.getPayStatus()) ? "0" : engine.receiveOrderDetails.getPayStatus());
        if(engine.receiveOrderDetails.getStatus().equals("11")){
            paystatus=1;
        }
        if (paystatus == 0) {
            tv_pay_desc.setText("未支付");
            bt_pay.setVisibility(View.VISIBLE);
        } else {
            tv_pay_desc.setText("已支付");
            bt_pay.setVisibility(View.GONE);
        }
        // Every order type except Constants.CARTYPE_TAXI reveals the fee-breakdown section, whose
        // rows are built on demand by showEstimatedCost.
        if(Integer.parseInt(engine.receiveOrderDetails.getOrderType())!=Constants.CARTYPE_TAXI) {
            rl_specar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Animates the camera to target. A zoom of 0 or less keeps the current zoom; showMarkerSpan
     * relies on this by passing 0.
     */
    private void refreshBdMap(LatLng target, float zoom) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder = builder.target(target);

        if (zoom > 0) {
            builder = builder.zoom(zoom);
        }
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(builder.build());
        bdMap.animateMapStatus(update);
    }

    //清楚订单状态的所有部分内容
    private void clearOrderStatus() {
        // Resets the title and hides all four panels, the title cancel action and the track link.
        // It also stops the driver poll, so that poll runs only while the pickup panel is shown.
        // The cost and location loops are left to the callers.
        tv_title.setText(getString(R.string.app_name));
        tv_cancle.setVisibility(View.GONE);
        ll_drivercoming.setVisibility(View.GONE);
        handler.removeMessages(WHAT_REFRESH_DRIVER);
        ll_closed.setVisibility(View.GONE);
        ll_running.setVisibility(View.GONE);
        ll_finished.setVisibility(View.GONE);
        tv_xclx.setVisibility(View.GONE);
    }

    /**
     * closeRaeson fills the body text. A non-empty cancellation reason from the server replaces
     * the heading. canTousu shows the complaint button; only the driver-cancel paths pass true.
     */
    private void showOrderClosed(String closeRaeson, boolean canTousu) {
        handler.removeMessages(WHAT_REFRESH_LOC);
        clearOrderStatus();
        ll_closed.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.dingdanguanbi);
        tv_reasonc.setText(closeRaeson);
        if (!StringUtils.isEmpty(engine.receiveOrderDetails.getCancellationReason())) {
            tv_reason_title.setText(engine.receiveOrderDetails.getCancellationReason());
        }
        bdMapView.setVisibility(View.GONE);
        if (canTousu) {
            bt_tousu.setVisibility(View.VISIBLE);
        } else {
            bt_tousu.setVisibility(View.GONE);
        }
        // Redraws just the pickup and drop-off markers. The null target leaves the camera where it
        // is.
        showMarkerSpan(null,startOption,endOption);
    }

    @Override
    public void onClick(View v) {
        // The title-right action and the pickup panel's cancel button open the same reason screen
        // with CODE_CANCLEORDER. The chosen reason is turned into a command in onActivityResult.
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                Intent intent = new Intent(OrderStatusActivity.this, OrderCancleReasonActivity.class);
                startActivityForResult(intent, CODE_CANCLEORDER);
                break;
            case R.id.order_status_details_sfbz:
                // The fee-standard page address is built from the pickup coordinates and the car
                // type.
                String url = ModuleUtils.getSfBzUrl(engine.receiveOrderDetails.getStartLat(), engine.receiveOrderDetails.getStartLng(),engine.receiveOrderDetails.getCarType());
                ActivityIntentUtils.showHtmlActivity(this, url, "收费标准",true);
                break;
            case R.id.order_status_finish_xclx:
                // The track page address carries the order id and the first four characters of the
                // creation date as the year, so the creation date must have at least four
                // characters.
                String urls = "http:/html.example/HistoryTrack.htm?Id=" + engine.receiveOrderDetails.getOrderID() + "&year=" + engine.receiveOrderDetails.getCreateDate().substring(0, 4);
                LogUtil.log(OrderStatusActivity.class, "行车轨迹路线：" + urls);
                ActivityIntentUtils.showHtmlActivity(this, urls, "行车轨迹",true);
                break;
            case R.id.specar_orderstatus_comming_bt_cancle:
                Intent cIntent = new Intent(OrderStatusActivity.this, OrderCancleReasonActivity.class);
                startActivityForResult(cIntent, CODE_CANCLEORDER);
                break;
            case R.id.specar_orderstatus_comming_bt_calldriver:
                showCallDialog(engine.receiveOrderDetails.getMobilePhone());
                break;
            case R.id.order_status_driver_icon:
                Intent dintent = new Intent(this, DriverInfoActivity.class);
                // The driver id extra is added only when details have loaded; otherwise the driver
                // screen opens without it.
                if (engine.receiveOrderDetails != null) {
                    dintent.putExtra("driver_id", engine.receiveOrderDetails.getDriversID());
                }
                startActivity(dintent);
                break;
            case R.id.order_status_call_kf:
                showCallDialog(ModuleUtils.getStrFromResource(this, R.string.phone_custome));
                break;
            case R.id.order_status_call_driver:
                showCallDialog(engine.receiveOrderDetails.getMobilePhone());
                break;
            case R.id.order_status_complain:
                Intent tsIntent = new Intent(this, DriverComplaintActivity.class);
                tsIntent.putExtra("orderno", engine.currentOrderSerNo);
                tsIntent.putExtra("driverid", engine.receiveOrderDetails.getDriversID());
                startActivity(tsIntent);
                break;
            case R.id.order_status_finish_specar_zk:
                // Expanding rebuilds the fee rows from payDetailInfos on each tap. Collapsing only
                // hides the container and keeps its rows.
                tv_zk.setVisibility(View.GONE);
                ll_costdetails.setVisibility(View.VISIBLE);
                iv_sq.setVisibility(View.VISIBLE);
                showEstimatedCost(engine.receiveOrderDetails.getPayDetailInfos());
                break;
            case R.id.order_status_finish_specar_sq:
                tv_zk.setVisibility(View.VISIBLE);
                ll_costdetails.setVisibility(View.GONE);
                iv_sq.setVisibility(View.GONE);
                break;
            case R.id.order_status_finish_pj:
                Intent pjIntent = new Intent(OrderStatusActivity.this, DriverEvaluationActivity.class);
                pjIntent.putExtra("orderid", engine.currentOrderSerNo);
                pjIntent.putExtra("driverid", engine.receiveOrderDetails.getDriversID());
                startActivityForResult(pjIntent, CODE_PJ);
                break;
            case R.id.order_status_finish_paynow:
                // The pay screen gets the pay id, amount and serial number from the current
                // details. An empty order type becomes 0 and an empty tip total becomes 0.0 before
                // parsing. Its result returns as CODE_PAY.
                PayInfo payInfo = new PayInfo();
                payInfo.setPay_type(0);
                payInfo.setCustomerPayId(engine.receiveOrderDetails.getCustomerPayId());
                payInfo.setPay_price(engine.receiveOrderDetails.getAmount());
                payInfo.setOrderSerno(engine.currentOrderSerNo);
                payInfo.setOrderType(Integer.parseInt(StringUtils.isEmpty(engine.receiveOrderDetails.getOrderType()) ? "0" : engine.receiveOrderDetails.getOrderType()));
                payInfo.setTip(Double.parseDouble(StringUtils.isEmpty(engine.receiveOrderDetails.getTipsTotal()) ? "0" : engine.receiveOrderDetails.getTipsTotal()));
                Intent payintent = new Intent(OrderStatusActivity.this, PayActivity.class);
                payintent.putExtra("pay_info", payInfo);
                startActivityForResult(payintent, CODE_PAY);
                break;
        }
    }

    /**
     * Runs on the main thread, as the annotation asks. Each branch casts the response to the type
     * its action string implies and acts only when the serial number matches the current order, so
     * events for other orders are ignored. currentOrderSerNo is the receiver of equals, so it must
     * have been set from the intent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveCmdEvent(CmdEvent event) {
        String action = event.getAction();
        if ("response_drivercoming".equals(action)) {
            OrderDriverIncomeResponse orderDriverIncomeResponse = (OrderDriverIncomeResponse) event.getResponse();
            if (engine.currentOrderSerNo.equals(orderDriverIncomeResponse.getOrderSerialNo())) {
                showDriverComing();
            }
        } else if ("response_drivercancle".equals(action)) {
            OrderDriverCancleResponse driverCancleResponse = (OrderDriverCancleResponse) event.getResponse();
            if (engine.currentOrderSerNo.equals(driverCancleResponse.getOrderSerialNo()))
                showOrderClosed(getString(R.string.sijiquxiao), true);
        } else if ("response_amount".equals(action)) {
            OrderAmountResponse amountResponse = (OrderAmountResponse) event.getResponse();
            if (engine.currentOrderSerNo.equals(amountResponse.getOrderSerialNo())) {
                // Builds the final fare from the pushed totals, treating an empty tip or pay
                // amount as 0. For example, tip "5" and pay "30.5" give price 35.5, stored as
                // amount "35.5" with tipsTotal "5.0".
                String tipsTotal = amountResponse.getTipAmount();
                String total = amountResponse.getPayAmount();
                double price = 0.00;
                if (!StringUtils.isEmpty(tipsTotal)) {
                    price += Double.parseDouble(tipsTotal);
                }
                if (!StringUtils.isEmpty(total)) {
                    price += Double.parseDouble(total);
                }
                //赋值给engine 的 订单详情
                engine.receiveOrderDetails.setTipsTotal((StringUtils.isEmpty(tipsTotal) ? 0.0 : Double.parseDouble(tipsTotal)) + "");
                engine.receiveOrderDetails.setAmount(price + "");
                // Use time and distance go through Double parsing, so "12" is stored as "12.0".
                // Evaluation status is reset to "0" so the evaluate button appears. Pay status 2
                // maps to "1" and any other value to "0". showOrderFinishView then reads all of
                // these fields.
                engine.receiveOrderDetails.setUsedTime(Double.parseDouble(amountResponse.getUseTime()) + "");
                engine.receiveOrderDetails.setTaxiStandDistance("" + Double.parseDouble(amountResponse.getTotalDistance()));
                engine.receiveOrderDetails.setEvaluationstatus("0");
                engine.receiveOrderDetails.setPayStatus(amountResponse.getPayStatus() == 2 ? "1" : "0");
                engine.receiveOrderDetails.setCustomerPayId(amountResponse.getPrePayNo());
                showOrderFinishView();
            }
        } else if ("response_passgerincar".equals(action)) {
            //乘客上车
            OrderPassgerIncarResponse passgerIncarResponse = (OrderPassgerIncarResponse) event.getResponse();
            if (engine.currentOrderSerNo.equals(passgerIncarResponse.getOrderSerialNo())) {
                showRunning();
            }
        } else if ("response_common".equals(action)) {
            CommonResponse commonResponse = (CommonResponse) event.getResponse();
            // Closes the order only for this serial number and command id 8F09, with the
            // chengkequxiao text and no complaint button.
            if (engine.currentOrderSerNo.equals(commonResponse.getOrderSerialID()) && "8F09".equals(commonResponse.getCmdId())) {
                showOrderClosed(getString(R.string.chengkequxiao), false);
            }
        }else if ("response_passgerincar".equals(action)) {
            //乘客上车
        }
    }

    @Override
    protected void handMsg(Message msg) {
        super.handMsg(msg);
        switch (msg.what) {
            case 200://订单详情返回
                handReceiveOrderDetails(engine.receiveOrderDetails);
                break;
            case 204://实时计费返回
                // Uses only the first cost entry. An empty list leaves the running panel as it
                // was.
                if (engine.currentOrderCost.getDataList().size() >= 1) {
                    CurrentOrderCost.DataListEntity entity = engine.currentOrderCost.getDataList().get(0);
                    refreshRunning(entity);
                }
                break;
            case 202://司机位置返回
                // Takes the first result. When both its lat and Log values are present it builds
                // the driver marker as currentOption, which the next location tick draws, and
                // shows the time text. Empty coordinates keep the previous marker.
                DriverToCustomer.ResultEntity resultEntity = engine.driverToCustomerDesc.getResult().get(0);
                if (!StringUtils.isEmpty(resultEntity.getLat()) && !StringUtils.isEmpty(resultEntity.getLog())) {
                    LatLng driverLL = new LatLng(Double.parseDouble(resultEntity.getLat()), Double.parseDouble(resultEntity.getLog()));
                    currentOption = new MarkerOptions().position(driverLL).icon(driverMarkerDes);
                    tv_driver_desc.setText(resultEntity.getTimelongs());
                }
                break;
            case WHAT_REFRESH_DRIVER:
                // Asks for the driver distance only when a location fix exists, but reschedules
                // either way. The poll keeps running until clearOrderStatus removes it.
                if (BaseApplication.getInstance().currentLocation != null) {
                    LatLng latLng = new LatLng(BaseApplication.getInstance().currentLocation.getLatitude(), BaseApplication.getInstance().currentLocation.getLongitude());
                    engine.getDriverToCustomer(latLng);
                }
                handler.removeMessages(WHAT_REFRESH_DRIVER);
                handler.sendEmptyMessageDelayed(WHAT_REFRESH_DRIVER, TIME_REFRESH_DRIVERPOS);
                break;
            case WHAT_REFRESH_COST:
                // Keeps polling the running cost until showOrderFinishView removes the message.
                engine.getOrderCost(engine.currentOrderSerNo);
                handler.removeMessages(WHAT_REFRESH_COST);
                handler.sendEmptyMessageDelayed(WHAT_REFRESH_COST, TIME_REFRESH_COST);
                break;
            case WHAT_REFRESH_LOC:
                // Reschedules before drawing so the loop survives ticks where nothing can be
                // drawn. Drawing needs both a current marker and a fix; showMarkerSpan then clears
                // the map and centres on the user.
                handler.removeMessages(WHAT_REFRESH_LOC);
                handler.sendEmptyMessageDelayed(WHAT_REFRESH_LOC, TIME_REFRESH_LOC);
                BDLocation currentLocation = BaseApplication.getInstance().currentLocation;
                if (currentOption != null && currentLocation != null) {
                    LatLng latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                    OverlayOptions loc = new MarkerOptions().position(latLng).icon(locMarkerDes);
                    showMarkerSpan(latLng,loc, currentOption);
                }
                break;
        }
    }

    private void refreshRunning(CurrentOrderCost.DataListEntity entity) {
        // Accepts only a non-null entry for the current order id. The entry is cached in
        // BaseApplication so showRunning can show it again when the screen is reopened.
        if (entity != null && entity.getOrderID().equals(engine.receiveOrderDetails.getOrderID())) {
            BaseApplication.getInstance().currentRunningInfo = entity;
            tv_incartime.setText(entity.getStartOrderTime());
            tv_dis.setText("" + entity.getDistance());
            tv_discost.setText("" + entity.getDistanceMoney());
            tv_time.setText("" + entity.getTimeLong());
            tv_timecost.setText("" + entity.getTimeLongMoney());
            // The total is split by ModuleUtils.getCostDetails into two strings, which fill two
            // separate views.
            String[] costDetails = ModuleUtils.getCostDetails("" + entity.getTotalMoney());
            tv_costzs.setText(costDetails[0]);
            tv_costxs.setText(costDetails[1]);
        }
    }

    /**
     * Status routing: 0, 1, 9 and 10 show the pickup panel; 2 shows the trip panel; 3, 7 and 11
     * show the finished panel. 4 and 5 close with the dingdanquxiao text, 6 closes with the
     * driver-cancel text and a complaint button, and 8 and 12 close with the pingtaiguanbi text.
     * Any other value leaves only the common header visible.
     */
    private void handReceiveOrderDetails(OrderReceiveDetails receiveOrderDetails) {
        setCommonTitleView(receiveOrderDetails);
        int status = Integer.parseInt(receiveOrderDetails.getStatus());
        switch (status) {
            case 0:/***APP(0)待确认***/
            case 10:/***APP(10)预约待确认***/
            case 9:
            case 1:
                showDriverComing();
                break;
            case 2:
                showRunning();
                break;
            case 3:/***APP(3)行程结束待支付***/
            case 7:/***APP(7)行程已完成***/
            case 11:
                showOrderFinishView();
                break;
            case 4:/***APP(4)订单超时关闭***/
            case 5:/***APP(5)乘客取消***/
                showOrderClosed(getString(R.string.dingdanquxiao), false);
                break;
            case 6:/***APP(6)司机取消***/
                showOrderClosed(getString(R.string.sijiquxiao), true);
                break;

            case 8:/***APP(8)订单关闭状态***/
            case 12:
                showOrderClosed(getString(R.string.pingtaiguanbi), false);
                break;
        }
    }

    /**
     * 设置基本的title等信息
     */
    private void setCommonTitleView(OrderReceiveDetails info) {
        // Reveals the header and detail sections and hides tv_showGetData, which stays visible
        // until the first details arrive.
        ll_details.setVisibility(View.VISIBLE);
        tv_showGetData.setVisibility(View.GONE);
        ll_driverinfo.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(info.getHeadImg(), driverIcon, InitView.getDisplayOptions());
        driver_name.setText(info.getDriverName());
        carcode.setText(info.getCarNum());
        acceptNo.setText(info.getSuccess());
        // The service level must be a numeric string; it is parsed and passed straight to the star
        // widget.
        driver_level.show(Integer.parseInt(info.getServiceLevel()));
        tv_details_start.setText(engine.receiveOrderDetails.getStartAddr());
        tv_details_end.setText(engine.receiveOrderDetails.getEndAddr());
        tv_details_book.setText(engine.receiveOrderDetails.getCreateDate());
        // Markers are built only when the pickup coordinates are present. startOption and
        // endOption stay null otherwise. endOption also needs the drop-off coordinates.
        if (!StringUtils.isEmpty(info.getStartLat()) && !StringUtils.isEmpty(info.getStartLng())) {
            LatLng startLL = new LatLng(Double.parseDouble(info.getStartLat()), Double.parseDouble(info.getStartLng()));
            startOption = new MarkerOptions().position(startLL).icon(startMarkerDes);
            if (!StringUtils.isEmpty(info.getEndLat()) && !StringUtils.isEmpty(info.getEndLng())) {
                LatLng endLL = new LatLng(Double.parseDouble(info.getEndLat()), Double.parseDouble(info.getEndLng()));
                endOption = new MarkerOptions().position(endLL).icon(endMarkerDes);
                showMarkerSpan(startLL,startOption,endOption);
            } else {
                showMarkerSpan(startLL,startOption);
            }
        }
        // Special-car orders switch the driver marker bitmap, so driver markers built after this
        // call use the special-car icon. They also show the fee-standard link.
        if(Integer.parseInt(engine.receiveOrderDetails.getOrderType())==Constants.CARTYPE_SPECAR){
            driverMarkerDes = BitmapDescriptorFactory.fromResource(R.mipmap.icon_specar_marker);
            tv_details_bz.setVisibility(View.VISIBLE);
        }else{
            tv_details_bz.setVisibility(View.GONE);
        }
    }

    /**
     * Removes every overlay and then adds the given ones in order, so callers must pass every
     * marker that should stay. A null target leaves the camera alone; otherwise the camera centres
     * there at the current zoom.
     */
    private void showMarkerSpan(LatLng target, OverlayOptions ... options) {
        bdMap.clear();
        for (OverlayOptions o : options) {
            bdMap.addOverlay(o);
        }
        if (target != null) {
            refreshBdMap(target, 0);
        }
    }

    /**
     * 评价后显示评价内容
     */
    private void showPJ(String level, String content) {
        // Used both for a stored evaluation and for one just returned from the evaluation screen.
        // Empty content becomes "" and an empty level becomes 0. The level is converted by
        // EngineAdapter to the local star scale before the stars and the description are set.
        ll_pj.setVisibility(View.VISIBLE);
        tv_pjnr.setText(StringUtils.isEmpty(content) ? "" : content);
        int leveli = EngineAdapter.changeevServiceLevelToLocL(Integer.parseInt(StringUtils.isEmpty(level) ? "0" : level));
        levelpj.show(leveli);
        tv_pjleveldesc.setText(EngineAdapter.getLevelDesc(leveli));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each OK result updates this screen locally without fetching the details again.
        switch (requestCode) {
            case CODE_PAY:
                if (resultCode == RESULT_OK) {
                    bt_pay.setVisibility(View.GONE);
                    tv_pay_desc.setText("已支付");
                }
                break;
            case CODE_PJ:
                if (resultCode == RESULT_OK) {
                    bt_pj.setVisibility(View.GONE);
                    String content = data.getStringExtra("pj_content");
                    // Level defaults to 2 when the extra is absent. It goes through showPJ as a
                    // string, so it takes the same conversion as a server level.
                    int level = data.getIntExtra("pj_level", 2);
                    showPJ("" + level, content);
                }
                break;
            case CODE_CANCLEORDER:
                if (resultCode == RESULT_OK) {
                    // The reason index defaults to 0. It is built into a control command with the
                    // current serial number and sent; this screen itself is not changed here.
                    int reason = data.getIntExtra("result_data", 0);
                    String cmd = ControlCmd.getCancleOrderCmd(engine.currentOrderSerNo, reason);
                    EngineUtils.getInstance().sendControlCmd(cmd);
                }
                break;
        }
    }

    /**
     * Builds one row per fee entry. Entries are separated by "&", and each entry is "label|value";
     * a third field turns the row to the highlight colour. Entries with fewer than two fields are
     * skipped.
     */
    private void showEstimatedCost(String str) {
        ll_costdetails.removeAllViews();
        String[] lines = str.split("&");
        int lineLen = lines.length;
        if (lineLen >= 1) {
            // A final entry shorter than three characters is treated as junk and dropped. Note
            // that Java's split already drops trailing empty strings.
            if (lines[lineLen - 1].length() < 3) {
                //减少一行
                lineLen = lineLen - 1;
            }
            LinearLayout.LayoutParams container_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            container_params.gravity = Gravity.CENTER_VERTICAL;
            LinearLayout.LayoutParams label_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            label_params.weight = 1.0f;
            int padding = DensityUtils.dip2px(this, 3);
            // Rows are drawn from index 1 upward, and entry 0 comes last. For example,
            // "A|1&B|2&C|3|x" draws B, then C highlighted, then A.
            for (int i = 1; i <= lineLen; i++) {
                LinearLayout ll_container = new LinearLayout(this);
                ll_container.setLayoutParams(container_params);
                ll_container.setOrientation(LinearLayout.HORIZONTAL);
                ll_container.setPadding(0, padding, 0, padding);

                TextView tv_desc = new TextView(this);
                tv_desc.setLayoutParams(label_params);
                tv_desc.setGravity(Gravity.LEFT);
                tv_desc.setTextSize(14);
                TextView tv_content = new TextView(this);
                tv_content.setLayoutParams(label_params);
                tv_content.setGravity(Gravity.RIGHT);
                tv_content.setTextSize(14);

                // On the last pass the index wraps to 0, so the first entry becomes the bottom row
                // and its value view gets id 0.
                int currlo = i;
                if(i==lineLen){
                    currlo=0;
                    tv_content.setId(0);
                }

                if (lines[currlo] != null && !"".equals(lines[currlo])) {
                    String[] contens = lines[currlo].split("\\|");
                    if (contens.length >= 2) {
                        if (contens.length > 2) {//多出来的内容就是需要特殊显示的
                            tv_desc.setTextColor(getResources().getColor(R.color.label_show_extrude));
                            tv_content.setTextColor(getResources().getColor(R.color.label_show_extrude));
                        } else {
                            tv_desc.setTextColor(getResources().getColor(R.color.label_normal));
                            tv_content.setTextColor(getResources().getColor(R.color.label_normal));
                        }
                        tv_desc.setText(contens[0]);
                        tv_content.setText(contens[1]);
                        ll_container.addView(tv_desc);
                        ll_container.addView(tv_content);
                        ll_costdetails.addView(ll_container);
                    }
                }
            }
        }
    }


    /**
     * Binds every view once. bdMap is taken from the MapView here and must exist before init calls
     * refreshBdMap. The back button's listener is attached here rather than in setListeners.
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
     * Routes every clickable view through onClick. These ids must match the cases handled there.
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

/*
 * Shows one order's progress on a Baidu map with a status panel for each stage: waiting for the
 * driver, riding, finished or closed. initM builds the map and handler, then gives the order
 * serial from the intent to the presenter, which answers through the OrderStatusView callbacks.
 * Those callbacks switch panels, draw markers and start or stop two handler loops that poll the
 * driver position and the running cost every five seconds. The start, end and current marker
 * options are shared fields that every map redraw rebuilds from. Results from the pay, evaluation
 * and cancel screens return through onActivityResult and update the finished panel or cancel
 * through the presenter.
 */
package com.jm.passenger.core.order.status;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.jm.passenger.Constants;
import com.jm.passenger.R;
import com.jm.passenger.base.BaseMvpActivity;
import com.jm.passenger.bean.PayInfo;
import com.jm.passenger.bean.api.ApiOrderDetails;
import com.jm.passenger.bean.api.CurrentOrderCost;
import com.jm.passenger.core.order.cancle.OrderCancleReasonActivity;
import com.jm.passenger.core.order.complaint.DriverComplaintActivity;
import com.jm.passenger.core.order.driverinfo.DriverInfoActivity;
import com.jm.passenger.core.order.evalution.DriverEvaluationActivity;
import com.jm.passenger.core.pay.main.PayActivity;
import com.jm.passenger.utils.ActivityIntentUtils;
import com.jm.passenger.utils.InitView;
import com.jm.passenger.utils.ModuleAdapter;
import com.jm.passenger.utils.ModuleUtils;
import com.jm.passenger.utils.UIHelper;
import com.library.utils.DensityUtils;
import com.library.utils.LogUtil;
import com.library.utils.StringUtils;
import com.library.weidget.CircleImageView;
import com.library.weidget.CustomFiveStars;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The view half of an MVP pair: createPresenter ties a new OrderStatusPresenterImpl to this
 * activity, and the overridden view methods are how that presenter drives the screen.
 */
public class OrderStatusActivity extends BaseMvpActivity<OrderStatusPresenter> implements
		OrderStatusView {

	/**
	 * Intent extra key for the order serial; getDiyIntent writes it and initM reads it back.
	 */
	public static final String EXTRA_ORDERSERNO = "orderserno";

	/** 刷新司机位置 */
	private static final int WHAT_REFRESH_DRIVER = 700;
	/** 正在载客消费 */
	private static final int WHAT_REFRESH_COST = 701;
	/** 支付请求码 */
	private static final int CODE_PAY = 200;
	/** 评级请求码 */
	private static final int CODE_PJ = 201;
	/** 订单取消 */
	private static final int CODE_CANCLEORDER = 202;

	/** 接驾中显示界面刷新间隔 */
	private static final int TIME_REFRESH_DRIVERPOS = 5 * 1000;
	/** 行驶中费用刷新 */
	private static final int TIME_REFRESH_COST = 5 * 1000;

	/**
	 * ButterKnife fills these fields from the layout returned by getLayoutId, so they stay
	 * package-visible and are only usable after binding.
	 */
	@BindView(R.id.order_status_details)
	LinearLayout ll_details;
	@BindView(R.id.order_status_details_startaddr)
	TextView tv_details_start;
	@BindView(R.id.order_status_details_endaddr)
	TextView tv_details_end;
	@BindView(R.id.order_status_details_booktime)
	TextView tv_details_book;
	@BindView(R.id.order_status_closed_desc)
	TextView tv_reason_title;
	@BindView(R.id.order_status_complain)
	Button bt_tousu;
	@BindView(R.id.order_status_driverinfo)
	LinearLayout ll_driverinfo;
	@BindView(R.id.order_status_drivercoming)
	LinearLayout ll_drivercoming;
	@BindView(R.id.order_status_closed)
	LinearLayout ll_closed;
	@BindView(R.id.order_status_running)
	LinearLayout ll_running;
	@BindView(R.id.order_status_finish)
	LinearLayout ll_finished;
	@BindView(R.id.order_status_running_ssjfcon)
	LinearLayout ll_ssjf;
	@BindView(R.id.order_status_finish_paynow)
	Button bt_pay;
	@BindView(R.id.order_status_finish_pj)
	Button bt_pj;
	@BindView(R.id.order_status_finish_pjcontent)
	LinearLayout ll_pj;
	@BindView(R.id.order_status_pay_desc)
	TextView tv_pay_desc;
	@BindView(R.id.order_status_finish_costdesc)
	TextView tv_costdesc;
	@BindView(R.id.order_status_finish_costcon)
	LinearLayout ll_cost_con;
	@BindView(R.id.order_status_finish_xclx)
	TextView tv_xclx;
	@BindView(R.id.order_status_finish_pjcontent_level)
	CustomFiveStars levelpj;
	@BindView (R.id.order_status_finish_pjcontent_leveldesc)
	TextView tv_pjleveldesc;
	@BindView(R.id.title)
	TextView tv_title;
	@BindView(R.id.order_status_details_sfbz)
	TextView tv_details_bz;
	@BindView(R.id.order_status_finish_specar)
	RelativeLayout rl_specar;
	@BindView(R.id.order_status_finish_specar_zk)
	TextView tv_zk;
	@BindView(R.id.order_status_finish_specar_sq)
	ImageView iv_sq;
	@BindView(R.id.order_status_finish_specar_costdetails)
	LinearLayout ll_costdetails;
	/*司机基本信息*/
	@BindView (R.id.order_status_driver_icon)
	CircleImageView driverIcon;
	@BindView(R.id.order_status_driver_name)
	TextView driver_name;
	@BindView(R.id.order_status_driver_carcode)
	TextView carcode;
	@BindView(R.id.order_status_driver_ordernum)
	TextView acceptNo;
	@BindView(R.id.order_status_driver_fwlevel)
	CustomFiveStars driver_level;
	@BindView (R.id.order_status_getdriverinfo)
	TextView tv_showGetData;
	@BindView(R.id.order_status_finish_pjcontent_nr)
	TextView tv_pjnr;
	@BindView(R.id.title_right)
	TextView tv_cancle;
	/*接驾中显示*/
	@BindView(R.id.order_status_drivercomming_desc)
	TextView tv_driver_desc;
	/*行驶中显示*/
	@BindView(R.id.order_status_running_incartime)
	TextView tv_incartime;
	@BindView(R.id.order_status_running_distance)
	TextView tv_dis;
	@BindView(R.id.order_status_running_time_cost)
	TextView tv_timecost;
	@BindView(R.id.order_status_running_distance_cost)
	TextView tv_discost;
	@BindView(R.id.order_status_running_timetotal)
	TextView tv_time;
	@BindView(R.id.order_status_running_costxs)
	TextView tv_costxs;
	@BindView(R.id.order_status_running_costzs)
	TextView tv_costzs;
	/*订单关闭*/
	@BindView(R.id.order_status_closed_reason)
	TextView tv_reasonc;

	@BindView(R.id.order_status_map)
	MapView bdMapView;

	/**
	 * Taken from bdMapView in initM; every marker and camera call goes through it, so nothing may
	 * draw before initM runs.
	 */
	private BaiduMap bdMap;



	/**
	 * Icon descriptors are created once per activity instance and recycled in onDestroy.
	 */
	private BitmapDescriptor startMarkerDes = BitmapDescriptorFactory
			.fromResource(R.mipmap.icon_tag_start);
	private BitmapDescriptor endMarkerDes = BitmapDescriptorFactory
			.fromResource(R.mipmap.icon_tag_end);
	private BitmapDescriptor locMarkerDes = BitmapDescriptorFactory
			.fromResource(R.mipmap.def_postion_orange);
	/**
	 * For special-car orders showCommon recycles this descriptor and replaces it, so later driver
	 * markers use the other icon.
	 */
	private BitmapDescriptor driverMarkerDes = BitmapDescriptorFactory
			.fromResource(R.mipmap.icon_taxi_marker); // 动态

	/**
	 * Set to endOption by showInCar or to the driver marker by refershDriverPostion;
	 * refreshLocMark draws it beside the phone location, and it is null until one of those runs.
	 */
	private OverlayOptions currentOption;//当前显示的覆盖物。用于手机定位显示和司机位置显示
	private OverlayOptions startOption;//启动位覆盖物
	/**
	 * Left null when the order has no end coordinates; showCommon never clears a value set by an
	 * earlier call.
	 */
	private OverlayOptions endOption; //终点覆盖物

	/**
	 * Builds the intent other screens use to open this activity for one order serial.
	 */
	public static Intent getDiyIntent(Context context, String orderID) {
		Intent intent = new Intent(context, OrderStatusActivity.class);
		intent.putExtra(EXTRA_ORDERSERNO, orderID);
		return intent;
	}

	@Override
	protected void onDestroy() {
		// The map view is destroyed first, then the presenter, then each descriptor is recycled,
		// since none of them is used again once the activity goes.
		bdMapView.onDestroy();
		super.onDestroy();
		presenter.destory();
		startMarkerDes.recycle();
		endMarkerDes.recycle();
		locMarkerDes.recycle();
		driverMarkerDes.recycle();
		LogUtil.log("debug","订单状态界面销毁");
	}

	@Override
	public int getLayoutId() {
		return R.layout.aty_order_stauts;
	}

	@Override
	public OrderStatusPresenter createPresenter() {
		return new OrderStatusPresenterImpl(this);
	}

	@Override
	public void initM() {
		LogUtil.log("debug", "状态界面初始化");
		// bdMap and the handler must exist before the presenter starts, because callbacks such as
		// showDriverComing post handler messages and draw on the map.
		bdMap = bdMapView.getMap();
		InitView.initBdmapView(bdMapView);
		initHandler();
		presenter.init();
		// The presenter loads the order here and then calls the view methods below that match its
		// state.
		presenter.initOrder(getIntent().getStringExtra(EXTRA_ORDERSERNO));
	}

	/**
	 * 刷新地图中心
	 */
	@Override
	public void refreshMapCenter(LatLng target) {
		// Always zooms to level 17 around the target, and animates rather than jumping.
		MapStatus.Builder builder = new MapStatus.Builder().target(target)
				.zoom(17);
		MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(builder
				.build());
		bdMap.animateMapStatus(update);
	}

	/**
	 * 专车显示
	 */
	@Override
	public void refreshSpecarView() {
		bt_pay.setText("立即支付");
		tv_details_bz.setVisibility(View.VISIBLE);
	}

	/**
	 * 出租显示
	 */
	@Override
	public void refreshTaxiView() {
		bt_pay.setText("已现金支付");
		tv_details_bz.setVisibility(View.GONE);
	}

	@Override
	public void showCommon(ApiOrderDetails.MsgEntity info) {
		// A null entity leaves the screen as it was, so the details and driver panels stay hidden.
		if (info != null) {
			LogUtil.log("debug", toString() + "====details==null-->"+(ll_details == null));
			ll_details.setVisibility(View.VISIBLE);
			tv_showGetData.setVisibility(View.GONE);
			ll_driverinfo.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(info.getHeadImg(), driverIcon, InitView.getDisplayOptions());
			driver_name.setText(info.getDriverName());
			carcode.setText(info.getCarNum());
			acceptNo.setText(info.getSuccess());
			// Integer.parseInt throws NumberFormatException if the service level is empty or not
			// numeric; getOrderType below has the same requirement.
			driver_level.show(Integer.parseInt(info.getServiceLevel()));

			tv_details_start.setText(info.getStartAddr());
			tv_details_end.setText(info.getEndAddr());
			tv_details_book.setText(info.getCreateDate());

			// 初始化启动为和终点位
			if (!StringUtils.isEmpty(info.getStartLat())
					&& !StringUtils.isEmpty(info.getStartLng())) {
				// The end point is parsed only when its coordinates are set too; without them the
				// start is shown alone.
				LatLng startLL = new LatLng(Double.parseDouble(info.getStartLat()), Double.parseDouble(info.getStartLng()));
				// The start marker is built only when both start coordinates are non-empty;
				// otherwise neither marker is drawn and the map is not re-centred.
				startOption = new MarkerOptions().position(startLL).icon(
						startMarkerDes);
				if (!StringUtils.isEmpty(info.getEndLat()) && !StringUtils.isEmpty(info.getEndLng())) {
					LatLng endLL = new LatLng(Double.parseDouble(info.getEndLat()),Double.parseDouble(info.getEndLng()));
					endOption = new MarkerOptions().position(endLL).icon(endMarkerDes);
				}
				// Centres the map on the start point and draws start plus end; endOption may be
				// null here.
				showMarkerSpan(startLL, startOption, endOption);
			}

			// Special-car orders swap the driver icon, recycling the old bitmap first so it is not
			// leaked when the field is replaced.
			if (Integer.parseInt(info.getOrderType()) == Constants.CARTYPE_SPECAR) {
				driverMarkerDes.recycle();
				driverMarkerDes = BitmapDescriptorFactory
						.fromResource(R.mipmap.icon_specar_marker);
			}
		}
	}

	/**
	 * 界面消隐
	 */
	@Override
	public void clearStatusView() {
		// Resets the screen to a neutral state before the next status is shown: title back to the
		// app name, cancel button and every state panel hidden.
		tv_title.setText(getString(R.string.app_name));
		tv_cancle.setVisibility(View.GONE);
		ll_drivercoming.setVisibility(View.GONE);
		ll_closed.setVisibility(View.GONE);
		ll_running.setVisibility(View.GONE);
		ll_finished.setVisibility(View.GONE);
		tv_xclx.setVisibility(View.GONE);
		// Removing both message types ends the self-rescheduling loops in handMsg; without this,
		// driver and cost polling would keep running after the status changes.
		handler.removeMessages(WHAT_REFRESH_DRIVER);
		handler.removeMessages(WHAT_REFRESH_COST);
		// The presenter is told last, once the view itself has been reset.
		presenter.clearStatus();
	}

	@Override
	public void showOrderNotStart() {
		tv_title.setText("未开始");
	}

	@Override
	public void showDriverComing() {
		// Shows the waiting panel and cancel button, then polls once at once; handMsg keeps
		// repeating every TIME_REFRESH_DRIVERPOS milliseconds.
		ll_drivercoming.setVisibility(View.VISIBLE);
		tv_cancle.setVisibility(View.VISIBLE);
		tv_title.setText(R.string.jiejiazhong);
		// 定位司机位置
		handler.sendEmptyMessage(WHAT_REFRESH_DRIVER);
	}

	@Override
	public void startGetDriverPostion() {
		// Starts the same driver-position loop without switching any panels.
		handler.sendEmptyMessage(WHAT_REFRESH_DRIVER);
	}

	@Override
	public void showInCar(ApiOrderDetails.MsgEntity info) {
		ll_running.setVisibility(View.VISIBLE);
		tv_title.setText(R.string.xingshizhong);
		// From now on refreshLocMark draws the end marker next to the phone location, not the
		// driver.
		currentOption = endOption;// 显示终点位
	}

	@Override
	public void showInCarSpecar() {
		ll_ssjf.setVisibility(View.VISIBLE);
	}

	@Override
	public void startGetCost() {
		// Removing first keeps a second call from starting a second parallel cost loop.
		handler.removeMessages(WHAT_REFRESH_COST);
		handler.sendEmptyMessage(WHAT_REFRESH_COST);
	}

	@Override
	public void showInCarTaxi() {
		ll_ssjf.setVisibility(View.GONE);
	}

	@Override
	public void refreshRunDetails(CurrentOrderCost.DataListEntity entity) {
		if (entity != null) {
			tv_incartime.setText(entity.getStartOrderTime());
			// Appending an empty string turns the numeric values into text for setText.
			tv_dis.setText(entity.getDistance() + "");
			tv_discost.setText(entity.getDistanceMoney() + "");
			tv_time.setText(entity.getTimeLong() + "");
			tv_timecost.setText(entity.getTimeLongMoney() + "");
			
			// getCostDetails must return at least two parts: the first goes to tv_costzs and the
			// second to tv_costxs.
			String[] costDetails = ModuleUtils.getCostDetails(entity.getTotalMoney()+"");
			tv_costzs.setText(costDetails[0]);
			tv_costxs.setText(costDetails[1]);
		}
	}

	@Override
	public void showFinishView(ApiOrderDetails.MsgEntity info) {
		tv_xclx.setVisibility(View.VISIBLE);
		ll_finished.setVisibility(View.VISIBLE);
		tv_title.setText(R.string.dingdanwancheng);
		// The map is hidden once the trip is finished; the finished panel takes its place.
		bdMapView.setVisibility(View.GONE);
	}

	@Override
	public void refreshOrderCost(boolean isShow, String desc) {
		if (isShow) {
			ll_cost_con.setVisibility(View.VISIBLE);
			tv_costdesc.setText(desc);
		} else
			ll_cost_con.setVisibility(View.GONE);
	}

	/**
	 * 评价按钮显示设置
	 * @param isPj
	 */
	@Override
	public void refreshPjView(boolean isPj) {
		if (isPj)
			bt_pj.setVisibility(View.VISIBLE);
		else
			bt_pj.setVisibility(View.GONE);
	}

	/**
	 * 支付按钮及显示描述设置
	 * @param isPay
	 * @param desc
	 */
	@Override
	public void refershPayView(boolean isPay, String desc) {
		// The flag means already paid: true hides the pay button. A successful payment result
		// calls this with true, leaving only the description.
		tv_pay_desc.setText(desc);
		if (!isPay)
			bt_pay.setVisibility(View.VISIBLE);
		else
			bt_pay.setVisibility(View.GONE);
	}

	/**
	 * 专车费用刷新
	 * @param isShow
	 */
	@Override
	public void refreshSpecarCostView(boolean isShow) {
		// Only ever shows the block; passing false leaves its visibility unchanged.
		if (isShow)
			rl_specar.setVisibility(View.VISIBLE);
	}

	@Override
	public void showCloseView(String closeRaeson) {
		// Clears first, so both polling loops stop before the closed panel appears.
		clearStatusView();
		ll_closed.setVisibility(View.VISIBLE);
		tv_title.setText(R.string.dingdanguanbi);
		tv_reasonc.setText(closeRaeson);
		bdMapView.setVisibility(View.GONE);
		// A null target redraws start and end markers without moving the camera; the map itself is
		// already hidden.
		showMarkerSpan(null, startOption, endOption);
	}

	@Override
	public void showPjContent(int level, String content) {
		ll_pj.setVisibility(View.VISIBLE);
		tv_pjnr.setText((StringUtils.isEmpty(content) ? "" : content));
		levelpj.show(level);
		tv_pjleveldesc.setText(ModuleAdapter.getLevelDesc(level));
	}

	@Override
	public void showTsView(boolean isShow) {
		if (isShow) {
			bt_tousu.setVisibility(View.VISIBLE);
		} else
			bt_tousu.setVisibility(View.GONE);
	}

	@Override
	public void refershDriverPostion(LatLng postion, String desc) {
		// The driver marker becomes currentOption, and showMarkerSpan clears the map, so only this
		// marker stays drawn and the map centres on it.
		currentOption = new MarkerOptions().position(postion).icon(
				driverMarkerDes);// 显示司机此时位置
		showMarkerSpan(postion, currentOption);
		tv_driver_desc.setText(desc);
	}
	
	@Override
	public void showCostDetailsView(String cost) {
		// Fills the expandable cost list from the same text format showEstimatedCost parses.
		showEstimatedCost(cost);
	}

	@Override
	public void refreshLocMark(LatLng loc) {
		// Draws the phone location together with currentOption, so the driver or end marker
		// survives the map clear.
		OverlayOptions loco = new MarkerOptions().position(loc).icon(
				locMarkerDes);// 显示手机定位位置
		showMarkerSpan(loc, loco, currentOption);
	}

	@Override
	public void goPayPage(PayInfo info) {
		// The CODE_PAY result is handled in onActivityResult.
		startActivityForResult(PayActivity.getDiyIntent(OrderStatusActivity.this, info), CODE_PAY);
	}

	@Override
	public void showTip(String desc) {
		Toast.makeText(this, desc, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showWaittingView(String desc) {
		showWaittingDialog(desc, false);
	}

	@Override
	public void dissWaittingView() {
		dismissWaittingDialog();
	}

	@OnClick(R.id.title_left)
	public void clickBack() {
		finish();
	}

	@OnClick(R.id.title_right)
	public void clickCancle() {
		// Opens the reason picker; the chosen reason comes back under CODE_CANCLEORDER.
		Intent intent = new Intent(OrderStatusActivity.this,
				OrderCancleReasonActivity.class);
		startActivityForResult(intent, CODE_CANCLEORDER);
	}

	@OnClick(R.id.order_status_details_sfbz)
	public void clickSfbz() {
		ActivityIntentUtils.showHtmlActivity(OrderStatusActivity.this,
				presenter.getSfbzUrl(), "收费标准", true);
	}

	/**
	 * 拨打司机电话
	 */
	@OnClick(R.id.order_status_callDriver)
	public void clickCallDriver() {
		UIHelper.showCallDialog(OrderStatusActivity.this, presenter.getDriverPhone());
	}

	@OnClick(R.id.order_status_callKefu)
	public void clickCallKf() {
		UIHelper.showCallDialog(OrderStatusActivity.this, getString(R.string.phone_custome));
	}

	/**
	 * 进入投诉界面
	 */
	@OnClick(R.id.order_status_complain)
	public void clickComplain() {
		Intent intent = new Intent(OrderStatusActivity.this,
				DriverComplaintActivity.class);
		// The complaint screen reads the order under the key orderno, while the evaluation screen
		// below uses orderid.
		intent.putExtra("orderno", presenter.getOrderID());
		intent.putExtra("driverid", presenter.getDriverID());
		startActivity(intent);
	}

	/**
	 * 查看司机信息
	 */
	@OnClick(R.id.order_status_showDriver)
	public void clickShowDriver() {
		LogUtil.log("debug", "司机id：" + presenter.getDriverID());
		startActivity(DriverInfoActivity.getDiyIntent(OrderStatusActivity.this,
				presenter.getDriverID()));
	}

	/**
	 * 取消订单
	 */
	@OnClick(R.id.order_status_drivercoming_cancle)
	public void clickCancleRungin() {
		Intent intent = new Intent(OrderStatusActivity.this,
				OrderCancleReasonActivity.class);
		startActivityForResult(intent, CODE_CANCLEORDER);
	}

	/**
	 * 与司机取得联系
	 */
	@OnClick(R.id.order_status_drivercoming_callDriver)
	public void clickDriver() {
		UIHelper.showCallDialog(OrderStatusActivity.this, presenter.getDriverPhone());
	}

	/**
	 * 进行评价
	 */
	@OnClick(R.id.order_status_finish_pj)
	public void clickPJ() {
		Intent intent = new Intent(OrderStatusActivity.this,
				DriverEvaluationActivity.class);
		intent.putExtra("orderid", presenter.getOrderID());
		intent.putExtra("driverid", presenter.getDriverID());
		// The rating result returns under CODE_PJ and updates the finished panel in place.
		startActivityForResult(intent, CODE_PJ);
	}

	@OnClick(R.id.order_status_finish_paynow)
	public void clickPay() {
		// The presenter builds the payment details and calls goPayPage.
		presenter.pay();
	}

	@OnClick(R.id.order_status_finish_xclx)
	public void clickXcgj() {
		ActivityIntentUtils.showHtmlActivity(OrderStatusActivity.this,
				presenter.getXcgjUrl(), "行车轨迹", true);
	}

	@OnClick(R.id.order_status_finish_specar_sq)
	public void clickSq() {
		// Collapses the cost list, leaving only the expand label.
		tv_zk.setVisibility(View.VISIBLE);
		ll_costdetails.setVisibility(View.GONE);
		iv_sq.setVisibility(View.GONE);
	}

	@OnClick(R.id.order_status_finish_specar_zk)
	public void clickZk() {
		tv_zk.setVisibility(View.GONE);
		ll_costdetails.setVisibility(View.VISIBLE);
		iv_sq.setVisibility(View.VISIBLE);
		// Expanding rebuilds the list from the presenter's current cost text each time.
		showEstimatedCost(presenter.getCostDesc());
	}

	@Override
	protected void handMsg(Message msg) {
		super.handMsg(msg);
		// Each loop message first removes any pending copy, then runs one presenter request and
		// queues the next after five seconds, so only one copy of each loop is queued. Only
		// clearStatusView removes both message types here, and that ends both loops.
		switch (msg.what) {
		case WHAT_REFRESH_DRIVER:
			handler.removeMessages(WHAT_REFRESH_DRIVER);
			presenter.getDriverPostion();
			// 重新刷新，时间为5秒
			handler.sendEmptyMessageDelayed(WHAT_REFRESH_DRIVER,
					TIME_REFRESH_DRIVERPOS);
			break;
		case WHAT_REFRESH_COST:
			handler.removeMessages(WHAT_REFRESH_COST);
			presenter.getCostSpecar();
			handler.sendEmptyMessageDelayed(WHAT_REFRESH_COST, TIME_REFRESH_COST);
			break;
		}
	}

	/**
	 * 设置地图显示范围
	 * @param options
	 */
	private void showMarkerSpan(LatLng target, OverlayOptions... options) {
		// Clearing removes every overlay, including the start and end markers, so callers pass
		// every marker that should remain.
		bdMap.clear();
		for (OverlayOptions option : options)
			bdMap.addOverlay(option);
		if (target != null)
			refreshMapCenter(target);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 支付成功
		if (requestCode == CODE_PAY && resultCode == RESULT_OK) {
			// After a successful payment the pay button is hidden and the paid description is
			// shown.
			refershPayView(true, "已支付");
		}
		// 评价成功
		if (requestCode == CODE_PJ && resultCode == RESULT_OK) {
			// 隐藏评价按钮
			refreshPjView(false);

			// The evaluation screen is expected to return its text under pj_content and its rating
			// under pj_level.
			String content = data.getStringExtra("pj_content");
			// A missing rating falls back to 2 before conversion to the local star scale.
			int level = data.getIntExtra("pj_level", 2);
			level = ModuleAdapter.changeevServiceLevelToLocL(level);
			LogUtil.log("order", "评价结果：" + level);
			showPjContent(level, content);
		}

		// 取消订单成功
		if (requestCode == CODE_CANCLEORDER && resultCode == RESULT_OK) {
			// The cancel reason defaults to 0 when absent and is passed on to the presenter.
			int reason = data.getIntExtra("result_data", 0);
			presenter.cancleOrder(reason);
		}
	}

	/**
	 * Parses cost text of the form label|value entries joined by ampersands into one row per
	 * entry. For example, the text Base|10&Time|5 gives two rows, Base with 10 and Time with 5;
	 * the old rows are removed first, and empty text changes nothing.
	 */
	private void showEstimatedCost(String cost) {
		if (!StringUtils.isEmpty(cost)) {
			ll_costdetails.removeAllViews();
			String[] lines = cost.split("&");
			int lineLen = lines.length;
			// String.split drops trailing empty strings, so text made only of ampersands yields no
			// lines and returns here.
			if (lineLen < 1) // 无效数据
				return;
			// 若最后一行为空，则不需要显示出来（不足3个字符）
			if (lines[lineLen - 1].length() < 3)
				lineLen--;

			// A last entry shorter than three characters has just been dropped; it cannot hold a
			// label, a pipe and a value. These layout params are shared by every row built below.
			LinearLayout.LayoutParams container_params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			container_params.gravity = Gravity.CENTER_VERTICAL;
			LinearLayout.LayoutParams label_params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			label_params.weight = 1;
			// Three dp are converted to pixels for the top and bottom padding of each row.
			int padding = DensityUtils.dip2px(OrderStatusActivity.this, 3);

			for (int i = 0; i < lineLen; i++) {
				if (StringUtils.isEmpty(lines[i]))
					continue;
				// The pipe is escaped because split takes a regex; entries with fewer than two
				// parts are skipped, and parts after the second are ignored.
				String[] contens = lines[i].split("\\|");
				if (contens.length < 2)
					continue;

				LinearLayout ll_container = new LinearLayout(
						OrderStatusActivity.this);
				ll_container.setLayoutParams(container_params);
				ll_container.setOrientation(LinearLayout.HORIZONTAL);
				ll_container.setPadding(0, padding, 0, padding);

				TextView tv_desc = new TextView(this);
				// Both labels share weight 1, so the label and value split the row evenly, left
				// and right aligned.
				tv_desc.setLayoutParams(label_params);
				tv_desc.setGravity(Gravity.LEFT);
				tv_desc.setTextSize(14);
				tv_desc.setTextColor(getResources().getColor(
						R.color.label_show_extrude));

				TextView tv_content = new TextView(this);
				tv_content.setLayoutParams(label_params);
				tv_content.setGravity(Gravity.RIGHT);
				tv_content.setTextSize(14);
				tv_content.setTextColor(getResources().getColor(
						R.color.label_show_extrude));

				tv_desc.setText(contens[0]);
				tv_content.setText(contens[1]);
				ll_container.addView(tv_desc);
				ll_container.addView(tv_content);

				// Rows are added in input order, so the list follows the order of the cost text.
				ll_costdetails.addView(ll_container);
			}
		}
	}

}

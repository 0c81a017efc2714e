/*
 * Runs the passenger home screen: a map whose settled center becomes the pickup point, a taxi or
 * special-car choice with three class checkboxes, and an order panel for destination, booking
 * time, passenger phone and tip. When the map stops moving, BdMapCentHasChanged stores the center
 * in currentLocAddr and currentOrder, asks the engine for nearby cars and starts a reverse
 * geocode. That geocode writes the address into the start label, whose TextWatcher calls eCost for
 * a fare estimate. Car lists and fare estimates come back as EventBus events handled on the main
 * thread. Two Handler loops run alongside: one polls the application's current location, the other
 * refreshes nearby cars every five seconds. Calling a car goes through a login check, then a
 * server check for an existing order, and only then opens the order screen.
 */
package com.jm.passenger.ui.activity;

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
import com.jm.passenger.BaseApplication;
import com.jm.passenger.Constants;
import com.jm.passenger.R;
import com.jm.passenger.engine.CallCarEngine;
import com.jm.passenger.engine.EngineUtils;
import com.jm.passenger.engine.api.remote.PlatformApi;
import com.jm.passenger.entity.AddressInfo;
import com.jm.passenger.entity.Order;
import com.jm.passenger.entity.api.ApiCommonResult;
import com.jm.passenger.entity.api.AreaDriverInfo;
import com.jm.passenger.entity.api.ESpecarCost;
import com.jm.passenger.ui.base.BaseActivity;
import com.jm.passenger.ui.view.InitView;
import com.jm.passenger.ui.weidget.CustomeLinearLayout;
import com.jm.passenger.utils.ActivityIntentUtils;
import com.jm.passenger.utils.AppConfig;
import com.jm.passenger.utils.ModuleUtils;
import com.jm.passenger.utils.UIHelper;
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
	 * Request codes for the pickers opened with startActivityForResult; the login page uses the
	 * literal 501, handled in its own case in onActivityResult.
	 */
	private final static int REQUEST_CODE_START = 100;//起点
	private final static int REQUEST_CODE_END = 101;//终点
	private final static int REQUEST_CHOOSE_DATE = 102;//日期选择
	private final static int REQUEST_CHOOSE_TIP = 103;//打赏选择
	private final static int REQUEST_CHOOSE_PHONE = 104;//预约用户选择

	/**
	 * Delay in milliseconds before the next location poll once a fix has been read; with no fix
	 * yet, handMsg retries after 500 ms instead.
	 */
	private final static int TIME_REFRESH_LOC = 5 * 1000;//定位刷新间隔
	private final static int WHAT_REFRESH_LOC = 501;//定位刷新Handler msg.what值

	/**
	 * Delay in milliseconds between nearby-car requests; the loop reschedules itself on every
	 * tick.
	 */
	private final static int TIME_REFRESH_CARLIST = 5 * 1000;//刷新预约车的间隔
	private final static int WHAT_REFRESH_CARLIST = 400;//刷新预约车的Handler msg.what值

	/**
	 * In MODE_MAP_LOC each new location fix recenters the map. Touching the map or picking a start
	 * place switches to MODE_MAP_DIY, which stops this auto-follow until the location button is
	 * pressed.
	 */
	private final static int MODE_MAP_LOC = 200;//地图处于定位状态
	private final static int MODE_MAP_DIY = 201; //地图处于手动状态

	/**
	 * Cleared on the first onResume so the GPS prompt appears at most once per activity instance.
	 */
	private boolean isFristIn = true;

	private LinearLayout ll_user; //用户信息
	private LinearLayout ll_callcar; //叫车
	private LinearLayout ll_history; //订单信息
	private LinearLayout ll_wallect; //钱包
	private LinearLayout ll_setting; //设置
	private LinearLayout ll_about; //关于
	private LinearLayout ll_callcenter; //客服热线
	private LinearLayout ll_loginorout; //登录或者登出
	private TextView tv_loginout; //登录与登出文字

	private ImageView iv_left;
	private TextView tv_title;
	private TextView tv_right;

	private DrawerLayout dl_menu;

	private Button bt_call; //主要的call按钮

	private CustomeLinearLayout cll_order;
	private LinearLayout ll_other; //其他订单信息
	private LinearLayout ll_place; //地址信息
	private LinearLayout ll_date, ll_account, ll_start, ll_end, ll_tip, ll_specar_paycon;// 预约时间、预约账号

	private TextView tv_account_desc,tv_start_desc ,tv_tip_desc, tv_end_desc, tv_paydesc, tv_cost_desc, tv_date_desc;  //预约上车地址  介绍 end

	private LinearLayout ll_pay;  //支付

	private RadioGroup rg_channels;
	private RadioButton rb_taxi;
	private LinearLayout ll_channels_specar;
	private CheckBox cb_ssx, cb_swx, cb_hhx;

	/**
	 * Mirror the three special-car checkboxes. getSpecarType packs them into a bitmask for the
	 * order, and getEastCostType picks one of them for fare requests.
	 */
	private boolean softSelected = false, businessSelected = false, luxurySelected = false;

	private MapView bdMapView; //地图
	private TextView tv_loc; // 动态的地址描述
	private ImageView iv_locback;
	private BaiduMap bdMap;// 百度地图加载对象
	private LinearLayout ll_loc;

	private TextView tv_user_name; // 用户名

	private CallCarEngine engine;

	/**
	 * Pickup point: its coordinates are set when the map settles and its name when the reverse
	 * geocode returns. It is passed to the place chooser and the car-list request.
	 */
	private AddressInfo currentLocAddr; //当前当前位置  已确定的 下单时使用
	private Order currentOrder; //当前订单

	/**
	 * Markers currently drawn for nearby cars; every non-empty car-list event removes them all and
	 * rebuilds the list.
	 */
	private List<Marker> carMarkerList; //地图上车辆的显示

	/**
	 * One descriptor per car type, shared by every marker of that type and recycled in onDestroy.
	 */
	private BitmapDescriptor taxiMarker = BitmapDescriptorFactory.fromResource(R.mipmap.icon_taxi_marker);
	private BitmapDescriptor specarMarker = BitmapDescriptorFactory.fromResource(R.mipmap.icon_specar_marker);

	private int currentMapMode = MODE_MAP_LOC; // 当前地图的呢模式

	private LatLng lastLatlngLoc; //最后一次定位获取的位置，在地图模式为手动状态时，点击定位按钮，地图飞到最后一次定位点

	/**
	 * Stays null until a destination is chosen; goChoosePlacePage only adds it as an extra when it
	 * is non-null.
	 */
	private AddressInfo endAddressInfo; //终点
	/**
	 * Latest fare estimate from onGetSpeCostEvent; while it is null, clicks on the pay row do
	 * nothing.
	 */
	private ESpecarCost specarCost; //预约车的费用

	@Override
	public int getLayoutId() {
		return R.layout.aty_index;
	}

	@Override
	public void init() {
		// The handler and the EventBus registration come first so that loops and events started
		// later in init have a receiver.
		initHandler();
		EventBus.getDefault().register(this);

		engine = new CallCarEngine();

		currentLocAddr = new AddressInfo();
		currentOrder = new Order();

		carMarkerList = new ArrayList<>();


		this.initBdmapUtils();

		this.startMapGecoder();

		// Views must be found before setListeners and refreshViewAfterLogin, which dereference
		// them.
		this.findViews();

		this.setListeners();

		this.refreshViewAfterLogin(checkLogin());

		// Starts at the last remembered location at zoom 19. When the animation finishes, the
		// map-status listener calls BdMapCentHasChanged, which fills in the first pickup point.
		LatLng lastLatLng = AppConfig.getLastRemLocation(this);

		refreshBdMap(lastLatLng, 19f);

		// Checking the taxi button fires the RadioGroup listener set in setListeners, which runs
		// checkTaxi and starts the car-list loop.
		rb_taxi.setChecked(true);
	}

	@Override
	protected void onDestroy() {
		// Releases the marker bitmaps and drops both pending loop messages, so neither loop fires
		// after the activity is gone, then stops EventBus delivery.
		super.onDestroy();
		if (taxiMarker != null) {
			taxiMarker.recycle();
		}

		if (specarMarker != null) {
			specarMarker.recycle();
		}
		handler.removeMessages(WHAT_REFRESH_LOC);
		handler.removeMessages(WHAT_REFRESH_CARLIST);
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the location loop one second after each resume; pending messages are removed
		// first so repeated resumes never run two loops at once.
		if (isFristIn) {
			isFristIn = false;
			openGps();
		}
		handler.removeMessages(WHAT_REFRESH_LOC);
		handler.sendEmptyMessageDelayed(WHAT_REFRESH_LOC, 1000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the side menu so the map is showing when the user comes back.
		dl_menu.closeDrawers();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetSpeCostEvent(ESpecarCost event) {
		specarCost = event;

		if (ll_specar_paycon.getVisibility() != View.VISIBLE) {
			showSpecarPayView(true);
		}

		ll_pay.setVisibility(View.VISIBLE);
		tv_cost_desc.setVisibility(View.INVISIBLE);
		tv_paydesc.setText("" + specarCost.getReturnList().getTotalPrice());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetCarListEvent(List<AreaDriverInfo> currentAreaDriverList) {
		if (currentAreaDriverList != null) {
			if (currentAreaDriverList.size() > 0) {
				showCarListOnMap(currentAreaDriverList);
			} else {
				this.clearCarMarker();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Calling needs a logged-in user; a special-car order also needs at least one class
			// checked, otherwise it shows a toast and stops.
			case R.id.carcall_call:// 叫车
				if (checkLoginMain()) {
					if (currentOrder.getOrderCarType() == Constants.CARTYPE_SPECAR && !softSelected && !businessSelected && !luxurySelected) {
						displayShort(getString(R.string.qingxuanzhongcheliangleixing));
						break;
					}
					checkUserCall();
				}
				break;
			case R.id.indexcall_mapshow_location: // 点击地图定位
				// Returns to follow mode and recenters on the last fix. If no fix has arrived yet,
				// only the mode changes and the next location tick does the recentering.
				currentMapMode = MODE_MAP_LOC;
				if (lastLatlngLoc != null) {
					this.refreshBdMapCenter(lastLatlngLoc);
				}
				break;
			case R.id.order_details_start: // 选择地址
				goChoosePlacePage(REQUEST_CODE_START, currentLocAddr);
				break;
			case R.id.order_details_end:
				goChoosePlacePage(REQUEST_CODE_END, endAddressInfo);
				break;
			// Opens the fare breakdown page. A stored booking date in yyMMddHHmmss form is
			// rewritten as yyyy-MM-dd HH:mm:ss; if parsing fails, the raw string is sent
			// unchanged. With no booking date, the engine formats one.
			case R.id.order_details_pay: //查看费用详细
				if (specarCost != null) {
					Order info = currentOrder;
					String bookDate = info.getBookDate();
					if(StringUtils.isEmpty(bookDate)){
						bookDate = engine.formatBookDate();
					}else{
						SimpleDateFormat sdfSrc = new SimpleDateFormat("yyMMddHHmmss");
						try {
							Date parse = sdfSrc.parse(bookDate);
							SimpleDateFormat sdfder = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							bookDate = sdfder.format(parse);
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					// The class sent here is the single one chosen by getEastCostType, not the
					// full bitmask.
					String url = ModuleUtils.getCostDetailsUrl(info.getStartAddr(), info.getStartLat(), info.getStartLng(), info.getEndAddr(), info.getEndLat(),
							info.getEndLng(), getEastCostType() + "", bookDate, BaseApplication.getInstance().user.getWorkNo());

					LogUtil.log(HomeActivity.class, "预约详情的费用信息：" + url);
					ActivityIntentUtils.showHtmlActivity(HomeActivity.this, url, "", false);
				}
				break;
			case R.id.order_details_date: // 选择时间

				// The picker receives the current booking date so it can start from it; its result
				// comes back under REQUEST_CHOOSE_DATE.
				Intent dateIntent = new Intent(HomeActivity.this, OrderDateSelectDialogActivity.class);
				dateIntent.putExtra("date", currentOrder.getBookDate());
				startActivityForResult(dateIntent, REQUEST_CHOOSE_DATE);

				break;
			case R.id.order_details_account: //选择打车人
				Intent accountIntent = new Intent(HomeActivity.this, OrderAccountChooseActivity.class);
				startActivityForResult(accountIntent, REQUEST_CHOOSE_PHONE);
				break;
			case R.id.order_details_tip: //选择打赏
				Intent tipIntent = new Intent(HomeActivity.this, OrderTipChooseActivity.class);
				startActivityForResult(tipIntent, REQUEST_CHOOSE_TIP);
				break;
			case R.id.indexcall_mapshow_desc:
				this.goChoosePlacePage(REQUEST_CODE_START, currentLocAddr);
				break;
			case R.id.title_left: // 打开菜单
				dl_menu.openDrawer(Gravity.START);
				break;
			case R.id.title_right_tv:
				this.goLoginPage();
				break;
			case R.id.indexmenu_user:
				if (checkLoginMain()) {
					Intent intent = new Intent(HomeActivity.this, UserDetailActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.indexmenu_callcar:
				this.dl_menu.closeDrawers();
				break;
			case R.id.indexmenu_history:
				if (checkLoginMain()) {
					Intent intent = new Intent(HomeActivity.this, OrderHistoryActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.indexmenu_wallect:
				if (checkLoginMain()) {
					Intent intent = new Intent(HomeActivity.this, UserWallectActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.indexmenu_setting:
				if (checkLoginMain()) {
					Intent intent = new Intent(HomeActivity.this, AppSettingActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.indexmenu_about:
				Intent intent = new Intent(HomeActivity.this, AppAboutActivity.class);
				startActivity(intent);
				break;

			case R.id.indexmenu_loginorout_con: //登录或者退出登录
				if (checkLogin()) {
					// Asks for confirmation before logging out; only the positive button clears
					// the session and resets the menu and title views.
					UIHelper.getAlertDialog(HomeActivity.this, getString(R.string.querendengchu), new DialogInterface.OnClickListener() {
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
				} else {
					this.goLoginPage();
				}
				break;
			case R.id.indexmenu_callcenter: //拨电话
				this.showCallDialog(ModuleUtils.getStrFromResource(this, R.string.phone_custome));
				break;
			default:
				break;
		}
	}

	/**
	 * Asks the server whether this user already has an order before placing a new one. Both the
	 * success and error callbacks funnel into parseCheckCall, and an error passes null.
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
	 * Decides the outcome of the order check. An empty body, unparsable JSON or a non-zero code
	 * falls through to callCar. Code 0 with data offers to open that existing order, using the
	 * data as its serial number. Code 0 without data only shows the description and places no
	 * order.
	 */
	private void parseCheckCall(String jsonStr) {
		dismissWaittingDialog();
		if (!StringUtils.isEmpty(jsonStr)) {
			LogUtil.log(HomeActivity.class, "叫车返回结果：" + jsonStr);
			final ApiCommonResult commonResult = GsonUtils.getObj(jsonStr, ApiCommonResult.class);
			if (commonResult != null && commonResult.getCode() == 0) {
				if (!StringUtils.isEmpty(commonResult.getData())) {
					UIHelper.getAlertDialog(HomeActivity.this, commonResult.getDesc(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(HomeActivity.this, OrderStatusActivity.class);
							intent.putExtra("orderserno", commonResult.getData());
							HomeActivity.this.startActivity(intent);
							dialog.dismiss();
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
					return;
				} else {
					displayShort(commonResult.getDesc());
				}


				return;
			}
		}
		//请求错误或者返回结果异常时直接叫车
		this.callCar();
	}

	/**
	 * Stamps the creation time and, if no passenger phone was picked, uses the logged-in user's
	 * phone. The order screen opens only when engine.checkSendOrder passes, and taxi orders are
	 * sent with car type 0.
	 */
	private void callCar() {
		currentOrder.setCreateDate(new Date()); //设置初始时间
		if (StringUtils.isEmpty(currentOrder.getPassgerPhone())) {
			currentOrder.setPassgerPhone(BaseApplication.getInstance().user.getPhone());
		}


		if (engine.checkSendOrder()) {
			Intent intent = new Intent(HomeActivity.this, OrderPreStatusActivity.class);
			if (currentOrder.getOrderCarType() == Constants.CARTYPE_TAXI) {
				//传递无差别车
				currentOrder.setCarType(0);
			}
			intent.putExtra("order", currentOrder);
			startActivity(intent);
		}
	}

	/**
	 * Opened for a result so a successful login can refresh the menu through case 501 in
	 * onActivityResult.
	 */
	private void goLoginPage() {
		Intent loginRegIntent = new Intent(HomeActivity.this, UserLoginRegActivity.class);
		startActivityForResult(loginRegIntent, 501);
	}

	/**
	 * The gps_switch preference defaults to true. The dialog appears only when that setting is on
	 * and GPS is off, and its positive button opens the system GPS settings.
	 */
	private void openGps() {
		boolean isCalled = (Boolean) SpUtils.getParam(this, "gps_switch", true);
		if (isCalled) {
			if (!AppUtils.isGPSLaunched(HomeActivity.this)) {
				UIHelper.getAlertDialog(HomeActivity.this, getString(R.string.shifoukaiqigps), new DialogInterface.OnClickListener() {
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
		}
	}

	/**
	 * Bitmask of the checked classes: soft 1, business 2, luxury 4. For example, soft plus luxury
	 * gives 1|4 = 5; nothing checked gives 0.
	 */
	private int getSpecarType() {
		int res = 0;
		if (softSelected) {
			res = res | 0x1;
		}

		if (businessSelected) {
			res = res | 0x2;
		}

		if (luxurySelected) {
			res = res | 0x4;
		}
		return res;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every case except 501 ignores results other than RESULT_OK.
		switch (requestCode) {
			case REQUEST_CHOOSE_DATE: //选择预约时间
				if (resultCode == RESULT_OK) {
					// An empty date string means "leave now": it clears the booking date and
					// restores the default label.
					String dateStr = data.getStringExtra("date");
					if (!StringUtils.isEmpty(dateStr)) {
						Date orderGoDate = ModuleUtils.getTimpikerDate(dateStr);
						if (orderGoDate != null) {
							currentOrder.setBookDate(orderGoDate);
						}

						String friendly_time = ModuleUtils.getFridenlyTime(orderGoDate);
						if (!StringUtils.isEmpty(friendly_time)) {
							tv_date_desc.setText(friendly_time);
						}
					} else {
						currentOrder.setBookDate(null);
						tv_date_desc.setText(getString(R.string.go_now));
					}
				}
				break;
			case REQUEST_CHOOSE_TIP:// 选择打赏费用
				if (resultCode == RESULT_OK) {
					String tip = data.getStringExtra(OrderTipChooseActivity.RETURN_VALUE);
					if (!StringUtils.isEmpty(tip)) {
						currentOrder.setOrderTip(tip);
						tv_tip_desc.setText(tip + getString(R.string.yuan));
					}
				}
				break;
			case REQUEST_CHOOSE_PHONE: //选择预约电话
				if (resultCode == RESULT_OK) {
					String phone = data.getStringExtra(OrderAccountChooseActivity.RETURN_VALUE);
					if (!StringUtils.isEmpty(phone)) {
						currentOrder.setPassgerPhone(phone);
						// Shows only the last five characters of the chosen phone; an empty choice
						// clears the order's phone so callCar falls back to the user's own.
						tv_account_desc.setText(phone.substring(phone.length() - 5));
					} else {
						currentOrder.setPassgerPhone(null);
						tv_account_desc.setText(R.string.lianxiwo);
					}
				}
				break;
			case REQUEST_CODE_START: //选择上车地点
				if (resultCode == RESULT_OK) {
					// Recentering on the chosen place also switches to manual mode, so the
					// location loop does not pull the map back. When the map settles, the reverse
					// geocode overwrites this label with its own text.
					AddressInfo info = (AddressInfo) data.getExtras().get(PlaceChooseActivity.INTENT_DATA_ADDR);
					if (!StringUtils.isEmpty(info.getName())) {
						tv_start_desc.setText(info.getName());
					}
					refreshBdMapCenter(info.getLatLng());
					currentMapMode = MODE_MAP_DIY;
				}
				break;
			case REQUEST_CODE_END: //选择下车地点
				if (resultCode == RESULT_OK) {
					AddressInfo info = (AddressInfo) data.getExtras().get(PlaceChooseActivity.INTENT_DATA_ADDR);
					// The order's end address joins the place's address and name without a
					// separator; the call button is revealed once a destination exists.
					endAddressInfo = info;
					currentOrder.setEndLat(info.getLati());
					currentOrder.setEndLng(info.getLongi());
					currentOrder.setEndAddr(info.getAddr() + info.getName());
					tv_end_desc.setText(info.getName());
					if (bt_call.getVisibility() == View.GONE || bt_call.getVisibility() == View.INVISIBLE) {
						bt_call.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 500:
				if (resultCode == RESULT_OK) {
					AddressInfo info = (AddressInfo) data.getExtras().get(PlaceChooseActivity.INTENT_DATA_ADDR);
				}
				break;
			case 501: //登录或者注册
				if (resultCode == RESULT_OK) {
					// A successful login switches the menu and title bar to the logged-in state.
					this.refreshViewAfterLogin(true);
				}
				break;
		}
	}

	@Override
	protected void handMsg(Message msg) {
		super.handMsg(msg);
		// Handler loop body. The car-list case always reschedules itself, so checkTaxi and
		// checkSpecar remove any pending message before sending a new one to keep a single loop
		// running.
		switch (msg.what) {
			case WHAT_REFRESH_CARLIST: // 刷新车辆列表
				engine.getAreaCarList(currentOrder, currentLocAddr);
				handler.sendEmptyMessageDelayed(WHAT_REFRESH_CARLIST, TIME_REFRESH_CARLIST);
				break;
			case WHAT_REFRESH_LOC: //定位刷新
				// A duplicate location message may be queued by onResume; removing it keeps one
				// polling chain.
				handler.removeMessages(WHAT_REFRESH_LOC);
				BDLocation currentLocation = BaseApplication.getInstance().currentLocation;
				if (currentLocation != null) {
					// The fix is always remembered for the location button, but the map only
					// follows it in MODE_MAP_LOC.
					this.lastLatlngLoc = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
					if (currentMapMode == MODE_MAP_LOC) {
						this.refreshBdMapCenter(lastLatlngLoc);
					}
					LogUtil.log(HomeActivity.class, "当前定位的位置：" + lastLatlngLoc.latitude + "," + lastLatlngLoc.longitude);
					handler.sendEmptyMessageDelayed(WHAT_REFRESH_LOC, TIME_REFRESH_LOC);
				} else {
					handler.sendEmptyMessageDelayed(WHAT_REFRESH_LOC, 500);
				}
				break;
		}
	}

	/**
	 * Same check as checkLogin, but also shows a please-log-in toast when the user is not logged
	 * in.
	 */
	private boolean checkLoginMain() {
		boolean isLogined = true;
		if (!checkLogin()) {
			isLogined = false;
			displayShort(getString(R.string.qingxiandenglu));
		}
		return isLogined;
	}

	/**
	 * Opens the place chooser with the current address, if any, and with previously used places
	 * shown; the result returns under the given request code.
	 */
	private void goChoosePlacePage(int requestCode, AddressInfo addressInfo) {
		Intent intent = new Intent(HomeActivity.this, PlaceChooseActivity.class);
		if (addressInfo != null) {
			intent.putExtra(PlaceChooseActivity.EXTRA_ADDR, addressInfo);
		}
		intent.putExtra(PlaceChooseActivity.EXTRA_SHOWUSED, true);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * The marker icon follows the order's car type. All old markers are removed before the new
	 * list is drawn.
	 */
	private void showCarListOnMap(List<AreaDriverInfo> list) {
		BitmapDescriptor marker;
		if (currentOrder.getOrderCarType() == Constants.CARTYPE_TAXI) {
			marker = taxiMarker;
		} else {
			marker = specarMarker;
		}

		this.clearCarMarker();


		// One MarkerOptions object is reused and only its position moves; each addOverlay call
		// still creates a separate marker.
		MarkerOptions option = new MarkerOptions().icon(marker).draggable(false);
		LatLng target;
		for (AreaDriverInfo info : list) {
			// Coordinates arrive as strings; a non-numeric value makes Double.parseDouble throw
			// NumberFormatException.
			target = new LatLng(Double.parseDouble(info.getLatitude()), Double.parseDouble(info.getLongitude()));
			option.position(target);
			carMarkerList.add((Marker) bdMap.addOverlay(option));
		}
	}

	/**
	 * Removes each marker from the map, then empties the list so a later rebuild starts clean.
	 */
	private void clearCarMarker() {
		if (carMarkerList != null) {
			for (Marker m : carMarkerList) {
				m.remove();
			}
			carMarkerList.clear();
		}
	}

	/**
	 * 登录登出后刷新状态
	 *
	 * @param isLogin 是否已经登陆成功
	 */
	private void refreshViewAfterLogin(boolean isLogin) {
		if (isLogin) {//说明已经登录成功
			tv_right.setVisibility(View.GONE);
			tv_user_name.setText(BaseApplication.getInstance().user.getPhone());
			tv_loginout.setText(R.string.loginout);
		} else {//没有登录
			tv_right.setVisibility(View.VISIBLE);
			tv_user_name.setText(getString(R.string.qingxiandenglu));
			tv_loginout.setText(R.string.login);
		}
	}

	/**
	 * Forward geocode results are ignored. A successful reverse geocode names the pickup point and
	 * writes it into both labels; setting tv_start_desc triggers the TextWatcher and so a new fare
	 * estimate. A failed result keeps the previous text.
	 */
	private void startMapGecoder() {
		bdMapUtils.initGeocoder(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
					String str = ModuleUtils.getMapShowLocMsgByRr(result);
					currentLocAddr.setName(str);
					currentOrder.setStartAddr(str);
					tv_loc.setText(str);
					tv_start_desc.setText(str);
				}
			}
		});
	}

	/**
	 * The settled map center is the pickup point. Its coordinates go into the order as strings,
	 * nearby cars are requested at once without waiting for the loop, and the address name arrives
	 * later from the geocoder.
	 */
	private void BdMapCentHasChanged(LatLng target) {
		currentLocAddr.setLatLng(target);
		currentOrder.setStartLat(target.latitude + "");
		currentOrder.setStartLng(target.longitude + "");
		engine.getAreaCarList(currentOrder, currentLocAddr);
		bdMapUtils.reverseGeoCode(target);
	}

	/**
	 * 刷新地图
	 *
	 * @param target
	 */
	private void refreshBdMap(LatLng target, float zoom) {
		// A zoom of zero or less keeps the current zoom level, which is how refreshBdMapCenter
		// moves the map without zooming.
		MapStatus.Builder builder = new MapStatus.Builder();
		builder.target(target);
		if (zoom > 0f) {
			builder.zoom(zoom);
		}
		MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(builder.build());
		bdMap.animateMapStatus(status);
	}

	private void refreshBdMapCenter(LatLng ll) {
		refreshBdMap(ll, -1f);
	}

	/**
	 * Switching to taxi resets the car type to 0, hides the pay row and class checkboxes, and
	 * restarts the car-list loop immediately so the markers switch to taxis.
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
	 * Checking the soft class fires the checkbox listener only if it was unchecked, and that
	 * listener then re-estimates the fare. The pay row is shown only when both pickup and
	 * destination are known.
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
	 * Estimates the fare only for special-car orders with both addresses set. It hides the price
	 * and shows the loading text until onGetSpeCostEvent arrives.
	 */
	private void eCost() {
		if (currentOrder.getOrderCarType() == Constants.CARTYPE_SPECAR) {
			if (!StringUtils.isEmpty(currentOrder.getStartAddr()) && !StringUtils.isEmpty(currentOrder.getEndAddr())) {
				ll_pay.setVisibility(View.INVISIBLE);
				tv_cost_desc.setVisibility(View.VISIBLE);
				engine.ygSpecarCost(getEastCostType() + "", currentOrder);
			}
		}
	}

	/**
	 * Picks one class for fare requests by priority: soft, then business, then luxury; with none
	 * checked it falls back to soft. For example, business plus luxury gives business.
	 */
	private int getEastCostType() {
		if (softSelected) {
			return Constants.CARTYPE_SPECAR_SOFT;
		} else if (businessSelected) {
			return Constants.CARTYPE_SPECAR_BUSINESS;
		} else if (luxurySelected) {//豪华
			return Constants.CARTYPE_SPECAR_HAOHUA;
		}
		return Constants.CARTYPE_SPECAR_SOFT;
	}

	/**
	 * Animates the order panel's height from its current value to the content height. The target
	 * is a ratio of the current height: for example, with the panel at 600 px and 240 px of
	 * content when collapsed, the ratio is 0.4 and the panel ends at 240 px. Opening also counts
	 * the optional rows in ll_other, and both directions include the pay row when it is visible.
	 */
	private void startOrderViewAnim(final boolean isOpen) {
		final float height = cll_order.getHeight();   //动画时用于对比的高度 总高度
		float finalDri = 0f;

		int payheight = 0;
		if (ll_specar_paycon.getVisibility() == View.VISIBLE) {
			payheight = ll_specar_paycon.getLayoutParams().height;
		}
		if (isOpen) { //打开
			finalDri = (ll_other.getHeight() + ll_place.getMeasuredHeight() + cll_order.getPaddingTop() + cll_order.getPaddingBottom() + payheight) / height;
		} else { //关闭
			finalDri = (ll_place.getHeight() + cll_order.getPaddingTop() + cll_order.getPaddingBottom() + payheight) / height;
		}
		ObjectAnimator scr = ObjectAnimator.ofFloat(cll_order, "wdl", 1.0f, finalDri);
		scr.start();

		scr.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				ViewGroup.LayoutParams layoutParams = cll_order.getLayoutParams();
				// Each animation frame sets the panel height to the starting height times the
				// current animated ratio.
				layoutParams.height = (int) (height * (float) animation.getAnimatedValue());
				cll_order.setLayoutParams(layoutParams);
			}
		});
	}

	/**
	 * Grows or shrinks the order panel by the pay row's layout height. Hiding returns early when
	 * the row is already gone, so the height is never subtracted twice; onGetSpeCostEvent checks
	 * visibility before showing.
	 */
	private void showSpecarPayView(boolean isShow) {
		int temp = 0;
		if (isShow) {
			ll_specar_paycon.setVisibility(View.VISIBLE);
			temp = cll_order.getHeight() + ll_specar_paycon.getLayoutParams().height;
		} else {
			if (ll_specar_paycon.getVisibility() == View.GONE) {
				return;
			}
			temp = cll_order.getHeight() - ll_specar_paycon.getLayoutParams().height;
			ll_specar_paycon.setVisibility(View.GONE);
		}
		ViewGroup.LayoutParams layoutParams = cll_order.getLayoutParams();
		layoutParams.height = temp;
		cll_order.setLayoutParams(layoutParams);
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

		//订单信息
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

		//地图
		bdMapView = (MapView) findViewById(R.id.indexcall_mapshow_map);
		tv_loc = (TextView) findViewById(R.id.indexcall_mapshow_loc);
		iv_locback = (ImageView) findViewById(R.id.indexcall_mapshow_location);
		ll_loc = (LinearLayout) findViewById(R.id.indexcall_mapshow_desc);


		// The map object must be taken from the view here, because setListeners and refreshBdMap
		// use bdMap right after this runs.
		bdMap = bdMapView.getMap();


		InitView.initBdmapView(bdMapView);
	}

	/**
	 * All plain clicks go to onClick; the channel choice, class checkboxes, panel sliding, map
	 * events and label text each get their own listener.
	 */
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

		rg_channels.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.channel_taxi) {
					checkTaxi();
				} else if (checkedId == R.id.channel_specar) {
					checkSpecar();
				}
			}
		});

		// Shared by the three class checkboxes. Each toggle updates its flag, rebuilds the order's
		// car-type bitmask and asks for a new fare estimate.
		CompoundButton.OnCheckedChangeListener cbSpecarChangelistener = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				switch (buttonView.getId()) {
					case R.id.channel_specar_soft:
						softSelected = isChecked;
						break;
					case R.id.channel_specar_haohua:
						luxurySelected = isChecked;
						break;
					case R.id.channel_specar_business:
						businessSelected = isChecked;
						break;
				}
				currentOrder.setCarType(getSpecarType());
				eCost();
			}
		};

		cb_hhx.setOnCheckedChangeListener(cbSpecarChangelistener);
		cb_swx.setOnCheckedChangeListener(cbSpecarChangelistener);
		cb_ssx.setOnCheckedChangeListener(cbSpecarChangelistener);

		cll_order.setListener(new CustomeLinearLayout.SlidingListener() {
			@Override
			public void silding(int dri) {
				// A slide value of 1 collapses the order panel; any other value expands it.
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

			@Override
			public void onMapStatusChangeFinish(MapStatus mapStatus) {
				// Fires after drags and after programmatic animations alike, so every settled
				// center, including the initial one, becomes the pickup point.
				BdMapCentHasChanged(mapStatus.target);
			}
		});

		bdMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
			@Override
			public void onTouch(MotionEvent motionEvent) {
				// Any touch on the map stops auto-follow, so a location fix does not yank the map
				// away from the user.
				if (currentMapMode == MODE_MAP_LOC) {
					currentMapMode = MODE_MAP_DIY;
				}
			}
		});

		TextWatcher textWatcher = new TextWatcher() {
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

		// Any change to either address label, including one written by the reverse geocoder,
		// triggers a new fare estimate.
		tv_start_desc.addTextChangedListener(textWatcher);
		tv_end_desc.addTextChangedListener(textWatcher);
	}

}

/*
 * Builds one taxi or special-car order on the home map screen from map moves, picked addresses,
 * date, tip, phone and car-type choices, and turns each change into view updates and interactor
 * requests. A map centre change sets the start coordinates, asks for nearby cars and starts a
 * reverse geocode, whose result names the start address and may trigger a fare estimate.
 * Interactor results, location fixes and login notices arrive as EventBus events, so the handlers
 * run only after sub() registers this object. initMain must run before any method that touches
 * currentOrder or geoCoder. Calling a car runs beforeCallCar, checkNotFinishOrder,
 * handNotFinishOrderEvent, callCar and then view.goPrePage.
 */
package com.jm.passenger.core.main;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jm.passenger.Constants;
import com.jm.passenger.R;
import com.jm.passenger.base.BaseApplication;
import com.jm.passenger.bean.AddressInfo;
import com.jm.passenger.bean.ApiCarListArea;
import com.jm.passenger.bean.Order;
import com.jm.passenger.bean.event.AreaCarListEvent;
import com.jm.passenger.bean.event.CmdEvent;
import com.jm.passenger.bean.event.LocationEvent;
import com.jm.passenger.bean.event.NotFinishOrderEvent;
import com.jm.passenger.bean.event.RLoginEvent;
import com.jm.passenger.bean.event.SpeYgCostEvent;
import com.jm.passenger.bean.event.UserRefreshEvent;
import com.jm.passenger.bean.protocl.OtherLoginResponse;
import com.jm.passenger.manger.AppManger;
import com.jm.passenger.utils.AppConfig;
import com.jm.passenger.utils.ModuleUtils;
import com.library.mvp.presenter.BasePresenter;
import com.library.utils.AppUtils;
import com.library.utils.LogUtil;
import com.library.utils.SpUtils;
import com.library.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainPresenterImpl extends BasePresenter<MainView, MainInteractor> implements MainPresenter {

    /**
     * In MODE_MAP_LOC the map follows device location fixes; MODE_MAP_DIY is set when the user
     * picks a start address, and from then on fixes no longer move the map.
     */
    public static final int MODE_MAP_LOC = 200;
    public static final int MODE_MAP_DIY = 201;
    private int currentMapMode = MODE_MAP_LOC;
    private GeoCoder geoCoder;

    /**
     * Latest fix recorded by handLocationEvent; null until the first fix arrives, and used to
     * recentre the map when refreshLocType switches back to MODE_MAP_LOC.
     */
    private LatLng lastLatlngLoc;

    //用户当前所在地址信息
    private AddressInfo currentLocAddr;

    //去往地址信息
    private AddressInfo endAddressInfo;


    //专车车辆选择状态
    private boolean softSelected = false;
    /**
     * These three flags are changed only by orderSpecarTypeChange, which leaves at most one of
     * them true; all false means no special-car type is chosen, and beforeCallCar rejects that
     * case.
     */
    private boolean businessSelected = false;
    private boolean luxurySelected = false;

    /**
     * The order being built, created in initMain and edited in place by the change methods;
     * callCar hands this same instance to the view.
     */
    private Order currentOrder;

    public MainPresenterImpl(MainView mvpView) {
        super(mvpView);
    }

    @Override
    public void sub() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unSub() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void destory() {
        // geoCoder stays null if initGeocoder never ran, so the check keeps teardown from failing
        // before initialisation.
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        this.unSub();
    }

    /**
     * Stays false until the first reverse geocode result arrives; until then location fixes do not
     * move the map, so the remembered location centred in initMain stays in place.
     */
    private boolean fristRefreshMap = false;

    @Override
    public void initGeocoder() {
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

                // The first result, successful or not, starts a fresh location request, so the map
                // follows real fixes only after the remembered start point has been named.
                if (!fristRefreshMap) {
                    fristRefreshMap = true;
                    AppManger.getInstance().requestLoc();
                }

                LogUtil.log("home", "反地理编码结果----");
                // On failure or a null result, the start label keeps the " 获取中... " placeholder
                // that mapCenterChange set.
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    String showLoc = ModuleUtils.getMapShowLocMsgByRr(reverseGeoCodeResult);
                    LogUtil.log("home", "反地理编码结果:" + showLoc);
                    currentLocAddr.setName(showLoc);
                    currentOrder.setStartAddr(showLoc);
                    view.refreshStartMsg(showLoc);
                    ygCost();
                }
            }
        });
    }

    @Override
    public void checkGps() {
        // Defaults to true when no preference is saved; the tip appears only when the setting is
        // on and GPS is off.
        boolean gpsSwitch = (Boolean) SpUtils.getParam(AppManger.getInstance().getContext(), "gps_switch", true);
        if (gpsSwitch && !AppUtils.isGPSLaunched(AppManger.getInstance().getContext())) {//没有开启GPS
            view.showGpsTip();
        }

    }


    @Override
    public void initMain() {
        // The holders must exist before mapCenterChange and the geocoder callback write to them;
        // centring on the remembered location starts the first reverse geocode, whose result then
        // requests a live location.
        currentLocAddr = new AddressInfo();
        endAddressInfo = new AddressInfo();
        currentOrder = new Order();
        initGeocoder();

        checkGps();

        LatLng lastRem = AppConfig.getLastRemLocation(AppManger.getInstance().getContext());
        view.refreshBdMapCenter(lastRem);
        mapCenterChange(lastRem);
    }

    @Override
    public void initView() {
        view.refreshAfterLogin(AppManger.getInstance().user);
        AppManger.getInstance().requestLoc();

    }

    @Override
    public MainInteractor createInteractor() {
        return new MainInteractorImpl();
    }

    @Subscribe
    public void handRefreshUserEvent(UserRefreshEvent event) {
        view.refreshAfterLogin(AppManger.getInstance().user);
    }

    @Subscribe
    public void handYgEvent(SpeYgCostEvent ygEvent) {
        if (ygEvent.getCost() != null && ygEvent.getCost().getReturnList() != null) {
            view.refreshYgCost((ygEvent.getCost().getReturnList().getTotalPrice()));
        }
    }

    @Subscribe
    public void handNotFinishOrderEvent(NotFinishOrderEvent orderEvent) {
        view.dissWaitingTip();
        // Code 0 means an unfinished order exists: show its ids if data is present, otherwise just
        // the description; any other code, or a null event, goes on to place the call.
        if (orderEvent != null && orderEvent.getResult().getCode() == 0) {//code == 0 存在未完成订单
            if (!StringUtils.isEmpty(orderEvent.getResult().getData())) {
                view.showNotFinishOrder(orderEvent.getResult().getDesc(), orderEvent.getResult().getData());
            } else {
                view.showTip(orderEvent.getResult().getDesc());
            }
        } else {
            //没有未完成的订单
            callCar();
        }
    }

    @Override
    public void refreshLocType(int type) {
        currentMapMode = type;
        // Switching back to location mode recentres at once when a fix is known; otherwise the map
        // waits for the next fix.
        if (currentMapMode == MODE_MAP_LOC && lastLatlngLoc != null) {
            view.refreshBdMapCenter(lastLatlngLoc);
        }
    }

    @Override
    public void refreshAreaCarList(int carType, LatLng center) {
        // Coordinates are sent as decimal strings built by string concatenation.
        interactor.getAreaCarList(carType, center.latitude + "", center.longitude + "");
    }

    @Override
    public void orderTypeChange(int type) {
        // Taxi sets car type 0 and hides the special-car fare bar; special car takes its type from
        // the selection flags and re-estimates. Other values change nothing here but are still
        // passed to the car-list query below.
        if (type == Constants.CARTYPE_TAXI) {//的士
            currentOrder.setOrderCarType(Constants.CARTYPE_TAXI);
            currentOrder.setCarType(0);
            view.selectTaxiType();
            view.showSpecarPayView(false);
        } else if (type == Constants.CARTYPE_SPECAR) {//专车
            currentOrder.setOrderCarType(Constants.CARTYPE_SPECAR);
            currentOrder.setCarType(getSpecarType());
            view.selectSpeCar();
            ygCost(); //预估费用并显示专车费用栏
        }

        // Nearby cars are queried only when the start coordinates are known; they are stored as
        // strings and parsed back to doubles.
        if (!StringUtils.isEmpty(currentLocAddr.getLati()) && !StringUtils.isEmpty(currentLocAddr.getLongi())) {
            LatLng now = new LatLng(Double.parseDouble(currentLocAddr.getLati()), Double.parseDouble(currentLocAddr.getLongi()));
            refreshAreaCarList(type, now);
        }
    }

    @Override
    public void showCostDetails() {
        // The booking date is stored in yyMMddHHmmss form and rewritten in yyyy-MM-dd HH:mm:ss for
        // the cost page; an empty or unparsable value falls back to the current time.
        String costDate = currentOrder.getBookDate();
        SimpleDateFormat networkFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date aDate = new Date();
        if (!StringUtils.isEmpty(costDate)) {
            SimpleDateFormat appFormat = new SimpleDateFormat("yyMMddHHmmss");
            try {
                aDate = appFormat.parse(costDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        costDate = networkFormat.format(aDate);

        String pageUrl = ModuleUtils.getCostDetailsUrl(currentOrder.getStartAddr(),
                currentOrder.getStartLat(),
                currentOrder.getStartLng(),
                currentOrder.getEndAddr(),
                currentOrder.getEndLat(),
                currentOrder.getEndLng(),
                getEastCostType() + "",
                costDate,
                AppManger.getInstance().user.getWorkNo());
        // Opened with an empty title and no progress indicator.
        view.goWebPage("", pageUrl, false);
    }

    @Override
    public void orderSpecarTypeChange(int type) { //0 舒适 1 商务 2 豪华
        LogUtil.log("order", "约租车状态改变：" + type);
        softSelected = false;
        businessSelected = false;
        luxurySelected = false;

        // Any value other than 0, 1 or 2 clears all three flags, so getSpecarType returns 0.
        if (type == 0) {
            softSelected = true;
        } else if (type == 1) {
            businessSelected = true;
        } else if (type == 2) {
            luxurySelected = true;
        }
        currentOrder.setCarType(getSpecarType());
        ygCost();
    }

    // 按位组合已选车型：舒适 1，商务 2，豪华 4
    private int getSpecarType() {
        // Only one flag can be true at a time, so the result is 1, 2 or 4, or 0 when none is
        // chosen; for example, choosing business alone gives 2.
        int result = 0;
        if (softSelected) {
            result = result | 1;
        }
        if (businessSelected) {
            result = result | 2;
        }
        if (luxurySelected) {
            result = result | 4;
        }

        return result;
    }

    @Override
    public void mapCenterChange(LatLng latLng) {
        LogUtil.log("home", "百度地图中心点位置变化:" + latLng.toString());
        // Start coordinates change immediately, but the start name waits for the reverse geocode;
        // the placeholder stays on screen until its result arrives.
        currentLocAddr.setLatLng(latLng);
        currentOrder.setStartLat(latLng.latitude + "");
        currentOrder.setStartLng(latLng.longitude + "");
        refreshAreaCarList(currentOrder.getOrderCarType(), latLng);
        view.refreshStartMsg(" 获取中... ");
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }


    @Override
    public void endAddrChange(AddressInfo addressInfo) {
        if (addressInfo != null) {
            this.endAddressInfo = addressInfo;
            currentOrder.setEndLat(addressInfo.getLati());
            currentOrder.setEndLng(addressInfo.getLongi());
            // The order's end address joins the address and the place name, while the screen shows
            // only the name.
            currentOrder.setEndAddr(addressInfo.getAddr() + addressInfo.getName());

            view.refreshEndMsg(addressInfo.getName());
            ygCost();
        }

    }

    @Override
    public void startAddrChange(AddressInfo addressInfo) {
        if (addressInfo != null) {
            if (!StringUtils.isEmpty(addressInfo.getName())) {
                view.refreshStartMsg(addressInfo.getName());
            }
            view.refreshBdMapCenter(addressInfo.getLatLng());
            // Marks the start as user-chosen, so later location fixes no longer move the map.
            this.refreshLocType(MODE_MAP_DIY);
        }
    }

    @Override
    public void dateChange(String dateStr) {
        // The label defaults to the "go now" text; an empty dateStr clears the booking date, and a
        // friendly time replaces the label only when one is produced.
        String result = AppManger.getInstance().getString(R.string.go_now);
        if (!StringUtils.isEmpty(dateStr)) {
            Date selectDate = ModuleUtils.getTimpikerDate(dateStr);
            if (selectDate != null) {
                currentOrder.setBookDate(selectDate);
            }

            String friTime = ModuleUtils.getFridenlyTime(selectDate);

            if (!StringUtils.isEmpty(friTime)) {
                result = friTime;
            }
        } else {
            currentOrder.setBookDate(null);
        }
        view.refreshCfDate(result);
    }


    @Override
    public void tipChange(String tipMsg) {
        // An empty tip is ignored, so the previous tip stays on the order and on screen.
        if (!StringUtils.isEmpty(tipMsg)) {
            currentOrder.setOrderTip(tipMsg);
            view.refreshTip(tipMsg);
        }

    }

    @Override
    public void phoneChange(String phone) {
        String show = AppManger.getInstance().getString(R.string.lianxiwo);
        if (!StringUtils.isEmpty(phone)) {
            currentOrder.setPassgerPhone(phone);
            // Only the last five characters are shown; for example, "0123456789" is shown as
            // "56789".
            show = phone.substring(phone.length() - 5);
        } else {
            currentOrder.setPassgerPhone(null);
        }
        view.refreshCoPhone(show);
    }


    @Override
    public void beforeCallCar() {
        // Checks run in order: login first, then a special-car type for special orders; the
        // waiting tip shown afterwards is dismissed in handNotFinishOrderEvent.
        if (!AppManger.getInstance().isLogin()) {
            view.showTip("请登录后叫车");
            return;
        }
        if (currentOrder.getOrderCarType() == Constants.CARTYPE_SPECAR && !softSelected && !businessSelected && !luxurySelected) {
            view.showTip(AppManger.getInstance().getString(R.string.qingxuanzhongcheliangleixing));
            return;
        }
        view.showWaitingTip("叫车中..", false);
        checkNotFinishOrder();

    }

    @Override
    public void checkNotFinishOrder() {//check未完成订单
        interactor.checkNotFinishOrder(AppManger.getInstance().user.getWorkNo());
    }

    @Override
    public void callCar() {
        // When no other phone was entered, the account's own phone is used, and taxi orders are
        // forced to car type 0.
        currentOrder.setCreateDate(new Date());
        if (StringUtils.isEmpty(currentOrder.getPassgerPhone())) {
            currentOrder.setPassgerPhone(AppManger.getInstance().user.getPhone());
        }
        if (currentOrder.getOrderCarType() == Constants.CARTYPE_TAXI) {
            currentOrder.setCarType(0);
        }

        // Saves the start point for the next initMain; if the start coordinates are missing or
        // unparsable, the exception is swallowed so navigation still happens.
        try {
            LatLng startLatLng = new LatLng(Double.parseDouble(currentOrder.getStartLat()), Double.parseDouble(currentOrder.getStartLng()));
            AppConfig.remberLastLocation(BaseApplication.getInstance().getApplicationContext(), startLatLng);
        } catch (Exception e) {
        }
        view.goPrePage(currentOrder);
    }

    @Override
    public void ygCost() {
        // Estimates only for special cars once both addresses are set: the start address by the
        // reverse geocode, the end address by endAddrChange.
        if (currentOrder.getOrderCarType() == Constants.CARTYPE_SPECAR) {
            if (!StringUtils.isEmpty(currentOrder.getStartAddr()) && !StringUtils.isEmpty(currentOrder.getEndAddr())) {
                LogUtil.log("order", "预估费用开始:" + getEastCostType());
                view.showSpecarPayView(true);
                interactor.ygCost(getEastCostType(), currentOrder);
            }
        }

    }

    private int getEastCostType() {
        // Picks the first selected type in the order soft, business, luxury, and falls back to
        // soft when none is selected.
        return softSelected ? Constants.CARTYPE_SPECAR_SOFT : (businessSelected ? Constants.CARTYPE_SPECAR_BUSINESS : (luxurySelected ? Constants.CARTYPE_SPECAR_HAOHUA : Constants.CARTYPE_SPECAR_SOFT));
    }

    @Override
    public AddressInfo getStartAddr() {
        return currentLocAddr;
    }

    @Override
    public AddressInfo getEndAddr() {
        return endAddressInfo;
    }

    @Override
    public Order getCurrentOrder() {
        return currentOrder;
    }

    @Override
    public String getPsPhone() {
        // Returns null when the stored phone equals the account's own, so callers get only a phone
        // that was entered for someone else.
        String result = currentOrder.getPassgerPhone();
        if (!StringUtils.isEmpty(result)) {
            if (result.equals(AppManger.getInstance().user.getPhone())) {
                result = null;
            }
        }
        return result;
    }

    @Subscribe
    public void handAreaCarListEvent(AreaCarListEvent carListEvent) {
        // Old markers are always cleared; new ones are drawn only for a non-empty list, tagged
        // with the order's current car type rather than the type that was requested.
        view.clearCarListOnMap();
        ApiCarListArea areaResult = carListEvent.getCarListArea();
        if (areaResult != null && areaResult.getCarList() != null && areaResult.getCarList().size() > 0) {
            view.refreshCarListOnMap(currentOrder.getOrderCarType(), areaResult.getCarList());
        }

    }

    @Subscribe
    public void handCmdEvent(CmdEvent cmdEvent) {
        String action = cmdEvent.getAction();
        // Only the "response_otherlogin" action is handled; every other command is ignored.
        if ("response_otherlogin".equals(action)) {
            this.handOtherLogin((OtherLoginResponse) cmdEvent.getResponse());
        }
    }

    @Subscribe
    public void handLoginError(RLoginEvent rLoginEvent) {
        view.refreshAfterLogin(null);
    }


    private void handOtherLogin(OtherLoginResponse response) {
        LogUtil.log("home", "用户在其他设备登陆");
        view.showTip(response.getDesc());
        // Type "01" logs out and returns to the main page; any other type only shows the message.
        if (response.getType().equals("01")) {//退出登录并回到主页
            AppManger.getInstance().loginOut();
            view.refreshAfterLogin(null);
            AppManger.getInstance().showMainPage();
        }
    }

    @Subscribe
    public void handLocationEvent(LocationEvent event) {
        BDLocation bdLocation = event.getLocation();
        lastLatlngLoc = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());

        LogUtil.log("home", "收到定位信息：" + lastLatlngLoc.toString());

        // A fix moves the map only in location mode and after the first reverse geocode; otherwise
        // it is only stored for later recentring.
        if (currentMapMode == MODE_MAP_LOC && fristRefreshMap) {
            view.refreshBdMapCenter(lastLatlngLoc);
        }


    }


}

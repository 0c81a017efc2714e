/*
 * Drives an order-status screen: it loads one order's details through the interactor and maps the
 * order's numeric status to a view stage (not started, driver coming, in car, finished or closed).
 * Results and live updates arrive as EventBus events: details, running cost, driver position,
 * location and push control commands. So init must run before initOrder, and destory must run
 * afterwards to unregister. The loaded order sits in orderDetails and is read by the stage, URL,
 * payment and command methods. The inCar flag and the latest running cost are cached so that
 * location updates and the cost text follow the current stage.
 */
package com.jm.passenger.core.order.status;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.jm.passenger.Constants;
import com.jm.passenger.R;
import com.jm.passenger.base.BaseApplication;
import com.jm.passenger.bean.PayInfo;
import com.jm.passenger.bean.api.ApiOrderDetails;
import com.jm.passenger.bean.api.CurrentOrderCost;
import com.jm.passenger.bean.api.DriverToCustomer;
import com.jm.passenger.bean.event.CmdEvent;
import com.jm.passenger.bean.event.DriverPostionEvent;
import com.jm.passenger.bean.event.LocationEvent;
import com.jm.passenger.bean.event.OrderDetailsEvent;
import com.jm.passenger.bean.event.SpecarCostEvent;
import com.jm.passenger.bean.protocl.CommonResponse;
import com.jm.passenger.bean.protocl.OrderAmountResponse;
import com.jm.passenger.bean.protocl.OrderDriverCancleResponse;
import com.jm.passenger.bean.protocl.OrderDriverIncomeResponse;
import com.jm.passenger.bean.protocl.OrderPassgerIncarResponse;
import com.jm.passenger.manger.AppManger;
import com.jm.passenger.manger.api.ApiWorks;
import com.jm.passenger.manger.push.cmd.ControlCmd;
import com.jm.passenger.utils.AppConfig;
import com.jm.passenger.utils.ModuleUtils;
import com.library.mvp.presenter.BasePresenter;
import com.library.utils.LogUtil;
import com.library.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderStatusPresenterImpl extends BasePresenter<OrderStatusView, OrderStatusInteractor> implements OrderStatusPresenter {

    /**
     * Set only when an OrderDetailsEvent carries data and null before that, so the getters and
     * actions that read it need the details to have arrived first.
     */
    private ApiOrderDetails.MsgEntity orderDetails;
    /**
     * Seeded from the app manager in init and replaced by each LocationEvent; driver-position
     * queries are skipped while it is null.
     */
    private BDLocation currentLocation;
    /**
     * True once the in-car stage has been shown, which makes location updates move the map marker.
     */
    private boolean inCar = false;
    /**
     * First entry of the latest running-cost event; once set, it replaces the order's own fee text
     * in getCostDesc.
     */
    private CurrentOrderCost.DataListEntity costRunning;

    public OrderStatusPresenterImpl(OrderStatusView view) {
        super(view);
    }

    @Override
    public OrderStatusInteractor createInteractor() {
        return new OrderStatusInteractorImpl();
    }

    @Override
    public void init() {
        // Registration must come before initOrder, because the details come back through
        // handOrderDetailsEvent rather than as a return value.
        EventBus.getDefault().register(this);
        currentLocation = AppManger.getInstance().currentLocation;
        view.refreshMapCenter(AppConfig.getLastRemLocation(BaseApplication.getInstance().getApplicationContext()));
    }

    @Override
    public void initOrder(String orderID) {
        // An empty id only shows a tip and sends no request, so no waiting view is opened.
        if (StringUtils.isEmpty(orderID)) {
            view.showTip("数据异常，请稍后再试..");
        } else {
            view.showWaittingView("数据加载中....");
            // The waiting view is dismissed in handOrderDetailsEvent, whether or not details came
            // back.
            interactor.getOrderDetails(orderID);
        }
    }

    @Override
    public void destory() {
        // Must pair with init; otherwise the bus keeps this presenter registered and keeps
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void handReceiveOrderDetails(ApiOrderDetails.MsgEntity receiveOrderDetails) {
        int status = Integer.parseInt(receiveOrderDetails.getStatus());
        switch (status) {
            case 0:
            case 1:
            case 10:
                orderNotStart();
                break;
            case 2:
                inCar();
                break;
            case 3:
            case 7:
            case 11:
                // Reads the field rather than the argument; from handOrderDetailsEvent they are
                // the same object. An order of type "2" whose pay status maps to -1 stays on the
                // in-car stage instead of finishing.
                if (ModuleUtils.getPayStatus(orderDetails.getPayStatus()) == -1 &&
                        orderDetails.getOrderType().equals("2")) {
                    inCar();
                } else {
                    orderFinish();
                }
                break;
            case 4:
            case 5:
                // The flag passed to showTsView is true only for driver cancellation (status 6)
                // and false for every other closure.
                view.showTsView(false);
                closeOrder(AppManger.getInstance().getString(R.string.dingdanquxiao));
                break;
            case 6://司机取消
                view.showTsView(true);

                closeOrder(AppManger.getInstance().getString(R.string.sijiquxiao));
                break;
            case 8:
            case 12:
                view.showTsView(false);
                closeOrder(AppManger.getInstance().getString(R.string.pingtaiguanbi));
                break;
            case 9:
                driverComing();
                break;
        }
    }

    private void orderNotStart() {
        view.clearStatusView();
        view.showOrderNotStart();
    }

    @Override
    public void showCommon() {
        view.showCommon(orderDetails);
        // Picks the layout by comparing the parsed order type with Constants.CARTYPE_SPECAR.
        if (Integer.parseInt(orderDetails.getOrderType()) == Constants.CARTYPE_SPECAR) {
            view.refreshSpecarView();
        } else {
            view.refreshTaxiView();
        }
    }

    @Override
    public void driverComing() {
        view.clearStatusView();
        view.showDriverComing();
        view.startGetDriverPostion();
    }

    @Override
    public void inCar() {
        view.clearStatusView();
        view.showInCar(orderDetails);
        // Set before the type branch, so both taxi and special-car orders get marker updates; only
        // clearStatus resets it.
        inCar = true;
        if (Integer.parseInt(orderDetails.getOrderType()) == Constants.CARTYPE_SPECAR) {
            view.showInCarSpecar();
            // Only special-car orders start cost polling; taxis show no running fee here.
            view.startGetCost();
        } else {
            view.showInCarTaxi();
        }
    }

    @Override
    public void getCostSpecar() {
        interactor.getRuningCost(orderDetails.getOrderID());
    }

    @Override
    public void closeOrder(String reason) {
        view.showCloseView(reason);
    }

    @Override
    public void orderFinish() {
        view.clearStatusView();
        view.showFinishView(orderDetails);

        // An empty evaluation status counts as "0", which shows the rating input; otherwise the
        // stored star count and text are shown, with empty values becoming 0 and "".
        int pjstatus = Integer.parseInt(StringUtils.isEmpty(orderDetails.getEvaluationstatus()) ? "0" : orderDetails.getEvaluationstatus());
        if (pjstatus == 0) {
            view.refreshPjView(true);
        } else {
            view.refreshPjView(false);
            int count = Integer.parseInt(StringUtils.isEmpty(orderDetails.getServiceLevel()) ? "0" : orderDetails.getServiceLevel());
            view.showPjContent(count, StringUtils.isEmpty(orderDetails.getContents()) ? "" : orderDetails.getContents());
        }

        int paystatus = Integer.parseInt(StringUtils.isEmpty(orderDetails.getPayStatus()) ? "0" : orderDetails.getPayStatus());

        // Status "11" forces the paid display whatever the pay status says; pay() sends status 11
        // for taxi orders.
        if (orderDetails.getStatus().equals("11")) {
            paystatus = 1;
        }

        // Any non-zero pay status counts as paid, for example "2".
        if (paystatus == 0) {
            view.refershPayView(false, "未支付");
        } else {
            view.refershPayView(true, "已支付");
        }


        // Only special-car orders show the cost section and amount; other types get a hidden cost
        // with an empty string.
        if (Integer.parseInt(orderDetails.getOrderType()) == Constants.CARTYPE_SPECAR) {
            view.refreshSpecarCostView(true);
            view.refreshOrderCost(true, orderDetails.getAmount());
        } else {
            view.refreshOrderCost(false, "");
        }
    }

    @Override
    public void getDriverPostion() {
        // Does nothing until a location is known; the passenger's position is sent as the target
        // together with the driver id.
        if (currentLocation != null) {
            LatLng target = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            interactor.getDriverPos(orderDetails.getDriversID(), target);
        }
    }

    @Override
    public String getXcgjUrl() {
        // Uses the first four characters of the creation date as the year, so a creation date
        // shorter than four characters throws StringIndexOutOfBoundsException.
        String urls = "http://html.example/HistoryTrack.htm?Id=" + orderDetails.getOrderID() + "&year="
                + orderDetails.getCreateDate().substring(0, 4);
        return urls;
    }

    @Override
    public String getSfbzUrl() {
        String url = ModuleUtils.getSfBzUrl(orderDetails.getStartLat(), orderDetails.getStartLng(),
                orderDetails.getCarType());
        return url;
    }

    @Override
    public String getDriverPhone() {
        return orderDetails.getContactMobile();
    }

    @Override
    public String getOrderID() {
        return orderDetails.getOrderID();
    }

    @Override
    public String getDriverID() {
        return orderDetails.getDriversID();
    }

    @Override
    public String getCostDesc() {
        String desc = orderDetails.getPayDetailInfos();
        // Once any running-cost event has arrived, its fee text wins over the order's stored pay
        // details.
        if (costRunning != null) {
            desc = costRunning.getFeeDesc();
        }
        return desc;
    }

    @Override
    public void pay() {
        // Taxi orders are marked paid by sending status 11 with no callback, and the view is
        // updated at once; other types open the payment page with a PayInfo built from the order.
        if (Integer.parseInt(orderDetails.getOrderType()) == Constants.CARTYPE_TAXI) {
            ApiWorks.upOrderStatus(orderDetails.getOrderID(),11,null);
            view.refershPayView(true, "已支付");
        } else {
            PayInfo payInfo = new PayInfo();
            payInfo.setPay_type(0);
            payInfo.setCustomerPayId(orderDetails.getCustomerPayId());
            payInfo.setPay_price(orderDetails.getAmount());
            payInfo.setOrderSerno(orderDetails.getOrderID());
            String orderType;
            // An empty order type defaults to 0 and an empty tip total to 0.0.
            if (StringUtils.isEmpty(orderDetails.getOrderType())) {
                orderType = "0";
            } else {
                orderType = orderDetails.getOrderType();
            }
            payInfo.setOrderType(Integer.parseInt(orderType));
            payInfo.setTip(Double.parseDouble(StringUtils.isEmpty(orderDetails.getTipsTotal()) ? "0" : orderDetails.getTipsTotal()));
            view.goPayPage(payInfo);
        }
    }

    @Override
    public void cancleOrder(int reason) {
        String cmd = ControlCmd.getCancleOrderCmd(orderDetails.getOrderID(), reason);
        // Cancellation is sent as a control command through the app manager.
        AppManger.getInstance().sendMsgToControl(cmd);
    }

    @Override
    public void clearStatus() {
        inCar = false;
    }

    @Subscribe
    public void handCostEvent(SpecarCostEvent event) {
        // An event with no cost or an empty list is ignored, and the previous running cost is
        // kept.
        if (event.getCost() != null && event.getCost().getDataList() != null && event.getCost().getDataList().size() > 0) {
            costRunning = event.getCost().getDataList().get(0);
            view.refreshRunDetails(costRunning);
        }
    }

    @Subscribe
    public void handDriverPostionEvent(DriverPostionEvent event) {
        DriverToCustomer driverToCustomer = event.getDriverToCustomer();
        if (driverToCustomer != null &&
                driverToCustomer.getResult() != null && driverToCustomer.getResult().size() > 0) {
            // Only the first result is used; getLat and getLog are parsed as latitude and
            // longitude, and a non-numeric value throws NumberFormatException.
            DriverToCustomer.ResultEntity resultEntity = driverToCustomer.getResult().get(0);
            view.refershDriverPostion(new LatLng(
                    Double.parseDouble(resultEntity.getLat()),
                    Double.parseDouble(resultEntity.getLog())),
                    resultEntity.getTimelongs()
            );
        }

    }

    @Subscribe
    public void handLocEvent(LocationEvent event) {
        currentLocation = event.getLocation();
        // The location is always cached, but the marker moves only during the in-car stage.
        if (inCar) {
            view.refreshLocMark(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
        }
    }

    @Subscribe
    public void handOrderDetailsEvent(OrderDetailsEvent event) {
        // Dismissed before the null check, so a failed load does not leave the waiting view open.
        view.dissWaittingView();
        if (event.getInfo() != null) {
            LogUtil.log("order", event.getInfo().toString());
            // Stored before showCommon and handReceiveOrderDetails run, since both read the field.
            orderDetails = event.getInfo();
            showCommon();
            handReceiveOrderDetails(orderDetails);
        } else {
            view.showTip("数据获取异常，请稍后再试...");
        }
    }

    @Subscribe
    public void handControlEvent(CmdEvent event) {
        // Commands that arrive before details are loaded are dropped; each branch also requires
        // the command's serial number to match this order's id.
        if (orderDetails == null) {
            return;
        }
        String action = event.getAction();
        if ("response_drivercoming".equals(action)) {
            OrderDriverIncomeResponse orderDriverIncomeResponse = (OrderDriverIncomeResponse) event.getResponse();
            if (orderDetails.getOrderID().equals(orderDriverIncomeResponse.getOrderSerialNo())) {
                driverComing();
            }
        } else if ("response_drivercancle".equals(action)) {
            OrderDriverCancleResponse driverCancleResponse = (OrderDriverCancleResponse) event.getResponse();
            if (orderDetails.getOrderID().equals(driverCancleResponse.getOrderSerialNo())) {
                view.showTsView(true);

                closeOrder(AppManger.getInstance().getString(R.string.sijiquxiao));
            }
        } else if ("response_amount".equals(action)) {
            // Empty tip or pay amounts count as 0, but use time and distance are parsed without a
            // check. Example: tip "5" and pay "20" give amount "25.0" and tips "5.0". Pay status 2
            // becomes "1" and any other value "0". The rating is reset to unrated, and the finish
            // view is redrawn from the updated fields.
            OrderAmountResponse amountResponse = (OrderAmountResponse) event.getResponse();
            if (orderDetails.getOrderID().equals(amountResponse.getOrderSerialNo())) {
                String tipsTotal = amountResponse.getTipAmount();
                String total = amountResponse.getPayAmount();
                double price = 0;
                if (!StringUtils.isEmpty(tipsTotal)) {
                    price += Double.parseDouble(tipsTotal);
                }
                if (!StringUtils.isEmpty(total)) {
                    price += Double.parseDouble(total);
                }

                orderDetails.setTipsTotal("" + (StringUtils.isEmpty(tipsTotal) ? 0.0 : Double.parseDouble(tipsTotal)));
                orderDetails.setAmount("" + price);
                orderDetails.setUsedTime("" + Double.parseDouble(amountResponse.getUseTime()));
                orderDetails.setTaxiStandDistance("" + Double.parseDouble(amountResponse.getTotalDistance()));
                orderDetails.setEvaluationstatus("0");
                orderDetails.setPayStatus(amountResponse.getPayStatus() == 2 ? "1" : "0");
                orderDetails.setCustomerPayId(amountResponse.getPrePayNo());

                orderFinish();
            }
        } else if ("response_passgerincar".equals(action)) {
            OrderPassgerIncarResponse passgerIncarResponse = (OrderPassgerIncarResponse) event.getResponse();
            if (orderDetails.getOrderID().equals(passgerIncarResponse.getOrderSerialNo())) {
                inCar();
            }
        } else if ("response_common".equals(action)) {
            CommonResponse commonResponse = (CommonResponse) event.getResponse();
            // Closes as a passenger cancellation only when the command id equals "8F09"; other
            // common responses are ignored.
            if (orderDetails.getOrderID().equals(commonResponse.getOrderSerialID()) && "8F09".equals(commonResponse.getCmdId())) {
                view.showTsView(false);
                closeOrder(AppManger.getInstance().getString(R.string.chengkequxiao));
            }
        } else if ("response_passgerincar".equals(action)) {
        }
    }


}

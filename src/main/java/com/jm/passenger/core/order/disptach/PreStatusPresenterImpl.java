/*
 * Follows one order from upload until a driver accepts, filtering ends or a matching 8F09 reply
 * arrives. init and destory register and unregister with EventBus. initOrder uploads the order as
 * a control command through AppManger. handCmdEvent then keeps only replies whose serial number
 * equals orderserno, which the first 8F00 common reply fills in. Dispatch replies update the
 * counts, filter replies switch panels, and accept replies close the screen or hand off to the
 * status screen.
 */
package com.jm.passenger.core.order.disptach;

import com.jm.passenger.R;
import com.jm.passenger.bean.Order;
import com.jm.passenger.bean.event.CmdEvent;
import com.jm.passenger.bean.protocl.CommonResponse;
import com.jm.passenger.bean.protocl.OrderAcceptResponse;
import com.jm.passenger.bean.protocl.OrderDispatchResponse;
import com.jm.passenger.bean.protocl.OrderFilterResponse;
import com.jm.passenger.manger.AppManger;
import com.jm.passenger.manger.push.cmd.ControlCmd;
import com.library.mvp.presenter.BasePresenter;
import com.library.utils.StringUtils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PreStatusPresenterImpl extends BasePresenter<PreStatusView, PreStatusInteractor> implements PreStatusPresenter {
    private Order order;

    /**
     * Null until the serial number is known; every reply branch except the 8F00 one ignores events
     * while it is null.
     */
    private String orderserno;

    /**
     * Notify count from the latest matching dispatch reply, shown when the filter reply arrives;
     * stays 0 if no dispatch reply came.
     */
    private int accepDriverNum = 0;

    public PreStatusPresenterImpl(PreStatusView view) {
        super(view);
    }

    @Override
    public PreStatusInteractor createInteractor() {
        // No interactor is used; commands go straight to AppManger.
        return null;
    }

    @Override
    public void init() {
        // Must be paired with destory; EventBus throws if the same object is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void destory() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initOrder(Order order) {
        this.order = order;
        // order must be non-null, since rsendOrder calls a method on it.
        rsendOrder();
    }

    @Override
    public void initOrderID(String orderID) {
        this.orderserno = orderID;
    }

    @Override
    public void rsendOrder() {
        view.showOrderDispatchView();
        view.startScan();
        // Cleared so that the 8F00 reply to this upload can supply the new serial number.
        orderserno = null;
        // The creation time is reset to now before the upload command is built from the order.
        order.setCreateDate(new Date());
        String uploadOrderCmd = ControlCmd.getUploadOrderCmd(order);
        AppManger.getInstance().sendMsgToControl(uploadOrderCmd);
    }

    @Override
    public void cancleOrder() {
        // Without a serial number there is nothing to cancel, so the screen just shows a tip and
        // closes.
        if (StringUtils.isEmpty(orderserno)) {
            view.showTip("数据异常");
            view.finshAty();
        } else {
            String cancleOrderCmd = ControlCmd.getCancleOrderCmd(orderserno, 0);
            AppManger.getInstance().sendMsgToControl(cancleOrderCmd);
        }
    }

    @Subscribe
    public void handCmdEvent(CmdEvent event) {
        String action = event.getAction();
        // Each response is cast by its action string, so a response of another type under that
        // action would throw ClassCastException.
        if ("response_accept".equals(action)) {
            OrderAcceptResponse acceptResponse = (OrderAcceptResponse) event.getResponse();
            orderAccept(acceptResponse);
        } else if ("response_filter".equals(action)) {
            OrderFilterResponse filterResponse = (OrderFilterResponse) event.getResponse();
            if (orderserno != null && orderserno.equals(filterResponse.getOrderSeriNo())) {
                view.showOrderFilterView(accepDriverNum);
            }
        } else if ("response_dispatch".equals(action)) {
            OrderDispatchResponse response = (OrderDispatchResponse) event.getResponse();
            if (orderserno != null && orderserno.equals(response.getOrderSerilNo())) {
                // The dispatch count goes to the notified-car field, while the notify count goes
                // to the accepted-car field and is kept for the filter panel.
                view.refreshNotifCar(response.getDispatchDriverNum());
                view.refreshAcceptCar(response.getNotifyDriverNum());
                this.accepDriverNum = response.getNotifyDriverNum();
            }
        } else if ("response_common".equals(action)) {
            CommonResponse commonResponse = (CommonResponse) event.getResponse();
            // the reply to the upload command carries the serial number of the new order
            if (orderserno == null && "8F00".equals(commonResponse.getCmdId())) {
                this.orderserno = commonResponse.getOrderSerialID();
            } else if ("8F09".equals(commonResponse.getCmdId())) {
                // Either "0" or "00" counts as success; a null result would throw here.
                if (orderserno != null && orderserno.equals(commonResponse.getOrderSerialID()) && (commonResponse.getResult().equals("0") || commonResponse.getResult().equals("00"))) {
                    view.dissWaitting();
                    view.finshAty();
                }
            }
        }
    }

    private void orderAccept(OrderAcceptResponse acceptResponse) {
        if (orderserno != null && orderserno.equals(acceptResponse.getOrderSerialNo())) {
            // Empty driver info means no driver took the order: show a tip, stop the spin and
            // close. Otherwise hand off to the status screen.
            if (StringUtils.isEmpty(acceptResponse.getDriverInfo())) {
                view.showTip(AppManger.getInstance().getString(R.string.meiyousijijiedan));
                view.stopScan();
                view.finshAty();
            } else {
                view.jdFinish(this.orderserno);
            }
        }
    }
}

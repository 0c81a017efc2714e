/*
 * Tracks one order through dispatch by sending commands to the control server and reacting to
 * CmdEvent responses from the event bus. It holds the order and its serial number, and acts on a
 * response only when the response's serial matches. The serial is learned from the first 8F00
 * common response after a send. Dispatch responses update the counts on the view and store the
 * accept count, which a later filter response shows. An accept response either hands off to the
 * status screen or, when it has no driver info, reports that no driver was found and closes.
 */
package com.jm.passenger.core.order.prestatus;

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
import com.library.utils.LogUtil;
import com.library.utils.StringUtils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PreStatusPresenterImpl extends BasePresenter<PreStatusView, PreStatusInteractor> implements PreStatusPresenter{

    private Order order;
    /**
     * Null between sending an order and receiving its serial. While null, every serial check fails
     * and only the 8F00 response is handled.
     */
    private String orderserno;

    /**
     * The last accept count taken from a matching dispatch response, shown when the filter stage
     * begins; it stays 0 until one arrives.
     */
    private int accepDriverNum=0;

    public PreStatusPresenterImpl(PreStatusView view) {
        super(view);
    }


    @Override
    public PreStatusInteractor createInteractor() {
        return null;
    }

    @Override
    public void init() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destory(){
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initOrder(Order order){
        this.order=order;
        // Setting the order sends it at once, so order must be non-null when this is called.
        rsendOrder();
    }

    @Override
    public void initOrderID(String orderID){
        this.orderserno=orderID;
    }

    @Override
    public void refreshTip(String tip){
        order.setOrderTip(tip);
    }

    @Override
    public void rsendOrder(){
        view.showOrderDispatchView();
        view.startScan();
        // Clearing the serial before sending means responses about an earlier send are ignored
        // until the new serial arrives.
        orderserno=null;
        // The creation time is reset to now on every send, including a resend.
        order.setCreateDate(new Date());
        String upOrder=ControlCmd.getUploadOrderCmd(order);
        AppManger.getInstance().sendMsgToControl(upOrder);
    }

    @Override
    public void cancleOrder(){
        // Uses the current serial, which is null if no 8F00 response has arrived since the last
        // send. The 0 argument is passed unchanged to the command builder.
        String cancleOrderCmd = ControlCmd.getCancleOrderCmd(orderserno,0);
        AppManger.getInstance().sendMsgToControl(cancleOrderCmd);
    }

    /**
     * 下单指令结果
     */
    @Subscribe
    public void handCmdEvent(CmdEvent cmdEvent){
        String event=cmdEvent.getAction();
        if("response_accept".equals(event)){
            OrderAcceptResponse response= (OrderAcceptResponse) cmdEvent.getResponse();
            orderAccept(response);
        }else if("response_filter".equals(event)){
            OrderFilterResponse response= (OrderFilterResponse) cmdEvent.getResponse();
            // A filter response shows the accept count stored from the latest matching dispatch
            // response.
            if(orderserno!=null&&orderserno.equals(response.getOrderSeriNo())){
                view.showOrderFilterView(accepDriverNum);
            }
        }else if("response_dispatch".equals(event)){
            OrderDispatchResponse response= (OrderDispatchResponse) cmdEvent.getResponse();
            if(orderserno!=null&&orderserno.equals(response.getOrderSerilNo())){
                view.refreshNotifCar(response.getDispatchDriverNum());
                view.refreshAcceptCar(response.getNotifyDriverNum());
                accepDriverNum=response.getNotifyDriverNum();
            }
        }else if("response_common".equals(event)){
            CommonResponse response = (CommonResponse) cmdEvent.getResponse();
            //乘客下单
            if(orderserno==null&&"8F00".equals(response.getCmdId())) {
                // Only the first 8F00 response after a send is taken, because the serial is no
                // longer null after it.
                this.orderserno=response.getOrderSerialID();
            }else if("8F09".equals(response.getCmdId())&&orderserno!=null&&orderserno.equals(response.getOrderSerialID())){
                // Either "0" or "00" counts as success; any other result leaves the screen open.
                if(response.getResult().equals("0")||response.getResult().equals("00")){
                    //取消成功，关闭界面
                    view.dissWaitting();
                    view.finshAty();
                }
            }
        }

    }

    private void orderAccept(OrderAcceptResponse response){
        // Accept responses for another order, or those arriving before the serial is known, are
        // dropped.
        if(orderserno==null||!orderserno.equals(response.getOrderSerialNo())){
            return;
        }
        // Empty driver info means no driver took the order: the user is told, the radar stops and
        // the screen closes.
        if(StringUtils.isEmpty(response.getDriverInfo())){
            LogUtil.log("order","没有司机接单");
            view.showTip(AppManger.getInstance().getString(R.string.meiyousijijiedan));
            view.refreshBack(true);
            view.stopScan();
            view.finshAty();
        }else{
           view.jdFinish(orderserno);
        }
    }
}

/*
 * Processes the single raw control-center frame given to the constructor when a thread or executor
 * runs it. run() parses the frame, checks its check code and dispatches on the message id.
 * Center-initiated messages get a success acknowledgement, and the order-accept, driver-cancel,
 * fare and order-cancel replies update the local order table through OrderDao. Each parsed
 * response is posted as a CmdEvent on the default EventBus, so subscribers in EventBus's default
 * POSTING mode are called on the thread running this task.
 */
package com.jm.passenger.engine.control;

import com.jm.passenger.BaseApplication;
import com.jm.passenger.db.dao.OrderDao;
import com.jm.passenger.engine.EngineUtils;
import com.jm.passenger.engine.control.cmd.ControlCmd;
import com.jm.passenger.engine.control.cmd.ReceiveControlCmd;
import com.jm.passenger.entity.event.CmdEvent;
import com.jm.passenger.entity.protocl.BaseResponse;
import com.jm.passenger.entity.protocl.CommonResponse;
import com.jm.passenger.entity.protocl.OrderAcceptResponse;
import com.jm.passenger.entity.protocl.OrderAmountResponse;
import com.jm.passenger.entity.protocl.OrderDispatchResponse;
import com.jm.passenger.entity.protocl.OrderDriverCancleResponse;
import com.jm.passenger.entity.protocl.OrderDriverIncomeResponse;
import com.jm.passenger.entity.protocl.OrderFilterResponse;
import com.jm.passenger.entity.protocl.OrderPassgerIncarResponse;
import com.jm.passenger.entity.protocl.ReceiveConCmd;
import com.wdl.utils.debug.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理接收到控制中心的消息
 */
public class HandReceiveMsgTask implements Runnable {
    /**
     * The raw frame as received; run() parses it.
     */
    String receiveCmd;

    public HandReceiveMsgTask(String receiveCmd) {
        this.receiveCmd = receiveCmd;
    }

    @Override
    public void run() {
        // Parsing is done here, not in the constructor, so all parsing and database work happens
        // on the thread that runs the task.
        ReceiveConCmd receiveConCmd = ReceiveControlCmd.parseReceiveCmd(receiveCmd);
        // A null parse result or a check-code mismatch skips everything below: no acknowledgement,
        // no database change and no event.
        if (receiveConCmd != null && receiveConCmd.getCheckCode().equalsIgnoreCase(receiveConCmd.getCheckCodeCalc())) {
            //回复消息
            String msg_id = receiveConCmd.getMsg_id();
            String content = receiveConCmd.getContent();
            String center_msgserno = receiveConCmd.getSerialNo();
            // Remains null for an unknown msg_id, which suppresses the final EventBus post.
            BaseResponse baseResponse = null ;
            LogUtil.log_d("control_center", "处理回复消息:" + receiveConCmd.toString());
            // A generic reply to something the app sent; it is not itself acknowledged.
            if (Protocl.MSG_ID_CENTER_RESPONSE.equals(msg_id)) {    //通用回复
                baseResponse = ReceiveControlCmd.parseCommonResponse(content);
                CommonResponse commonResponse = (CommonResponse) baseResponse;
                // If the center is confirming an order cancel, the order is deleted locally, keyed
                // by the serial id from the reply.
                if (Protocl.MSG_ID_ORDERCANCLE.equals(commonResponse.getCmdId())) {
                    OrderDao orderDao = new OrderDao(BaseApplication.getInstance());
                    orderDao.delOrder(commonResponse.getOrderSerialID());
                }
                LogUtil.log_d("control_center", "处理通用回复:" + commonResponse.toString());
            } else if (Protocl.MSG_ID_CENTER_ORDER_DISPATCH.equals(msg_id)) { //处理乘客下单并且平台分发的订单接口
                baseResponse = ReceiveControlCmd.parseOrderDispatchResponse(content);
                OrderDispatchResponse orderDispathResponse = (OrderDispatchResponse) baseResponse;
                // Each center-initiated branch sends its common reply first, from the center's
                // serial number, the message id and the order serial number.
                sendResponseToCenter(center_msgserno, msg_id, Protocl.RESULT_SUCCESS, orderDispathResponse.getOrderSerilNo());
                LogUtil.log_d("control_center", "处理订单分发情况:" + orderDispathResponse.toString());
            } else if (Protocl.MSG_ID_CENTER_ORDER_FILTER.equals(msg_id)) { //订单筛选接口
                baseResponse = ReceiveControlCmd.parseOrderFilterResponse(content);
                OrderFilterResponse orderFilterResponse = (OrderFilterResponse) baseResponse;
                sendResponseToCenter(center_msgserno, msg_id, Protocl.RESULT_SUCCESS, orderFilterResponse.getOrderSeriNo());
                LogUtil.log_d("control_center", "处理订单正在筛选:" + orderFilterResponse.toString());
            } else if (Protocl.MSG_ID_CENTER_ORDER_ACCEPT.equals(msg_id)) { //订单接收情况接口
                // The acknowledgement goes out before the accept result is checked, so an accept
                // with any result is still acknowledged as received.
                baseResponse = ReceiveControlCmd.parseOrderAccepctResponse(content);
                OrderAcceptResponse orderAcceptResponse = (OrderAcceptResponse) baseResponse;
                sendResponseToCenter(center_msgserno, msg_id, Protocl.RESULT_SUCCESS, orderAcceptResponse.getOrderSerialNo());
                // Only a result of exactly 1 adds the order, with the constant 9 as the second
                // argument; other results leave the table unchanged.
                if (orderAcceptResponse.getResult() == 1) {
                    OrderDao orderDao = new OrderDao(BaseApplication.getInstance());
                    orderDao.addNewOrder(orderAcceptResponse.getOrderSerialNo(), 9);
                }
                LogUtil.log_d("control_center", "处理订单接收情况:" + orderAcceptResponse.toString());
            } else if (Protocl.MSG_ID_CENTER_ORDER_DRIVER_INCOME.equals(msg_id)) { //司机正在接驾接口
                // The driver-arriving and passenger-in-car branches only acknowledge, log and
                // post; they do not touch the order table.
                baseResponse = ReceiveControlCmd.parseOrderDriverIncomResponse(content);
                OrderDriverIncomeResponse orderDriverIncomeResponse = (OrderDriverIncomeResponse) baseResponse;
                sendResponseToCenter(center_msgserno, msg_id, Protocl.RESULT_SUCCESS, orderDriverIncomeResponse.getOrderSerialNo());
                LogUtil.log_d("control_center", "处理司机正在接驾:" + orderDriverIncomeResponse.toString());
            } else if (Protocl.MSG_ID_CENTER_ORDER_PASSGER_INCAR.equals(msg_id)) { //处理乘客确认上车
                baseResponse = ReceiveControlCmd.parseOrderPassgerIncarResponse(content);
                OrderPassgerIncarResponse orderPassgerIncarResponse = (OrderPassgerIncarResponse) baseResponse;
                sendResponseToCenter(center_msgserno, msg_id, Protocl.RESULT_SUCCESS, orderPassgerIncarResponse.getOrderSerialNo());
                LogUtil.log_d("control_center", "处理乘客上车确认:" + orderPassgerIncarResponse.toString());
            } else if (Protocl.MSG_ID_CENTER_ORDER_DRIVER_CANCLE.equals(msg_id)) { //司机取消订单接口
                baseResponse = ReceiveControlCmd.parseOrderDriverCancleResponse(content);
                OrderDriverCancleResponse orderDriverCancleResponse = (OrderDriverCancleResponse) baseResponse;
                sendResponseToCenter(center_msgserno, msg_id, Protocl.RESULT_SUCCESS, orderDriverCancleResponse.getOrderSerialNo());
                // A driver cancel removes the local order in every case, once the acknowledgement
                // has been sent.
                OrderDao orderDao = new OrderDao(BaseApplication.getInstance());
                orderDao.delOrder(orderDriverCancleResponse.getOrderSerialNo());
                LogUtil.log_d("control_center", "处理司机取消订单:" + orderDriverCancleResponse.toString());
            } else if (Protocl.MSG_ID_CENTER_ORDER_AMOUNT.equals(msg_id)) {  //处理订单车费信息接口
                baseResponse = ReceiveControlCmd.parseOrderAmountResponse(content);
                OrderAmountResponse orderAmountResponse = (OrderAmountResponse) baseResponse;
                sendResponseToCenter(center_msgserno, msg_id, Protocl.RESULT_SUCCESS, orderAmountResponse.getOrderSerialNo());
                // Only a pay status of exactly 2 deletes the order; the event is posted for any
                // status.
                if (orderAmountResponse.getPayStatus() == 2) {
                    OrderDao orderDao = new OrderDao(BaseApplication.getInstance());
                    orderDao.delOrder(orderAmountResponse.getOrderSerialNo());
                }
                LogUtil.log_d("control_center", "处理订单车费信息:" + orderAmountResponse.toString());
            }

            // Because posting follows the whole branch chain, subscribers receive the response
            // only after the acknowledgement and any order-table call for it have returned.
            if (baseResponse != null) {
                EventBus.getDefault().post(new CmdEvent(baseResponse.getBrocastAction(), baseResponse)); //发送消息
            }
        }
    }
    /**
     * 生成并发送回复控制中心的命令
     * @param center_msgserno  控制中心上传的流水号
     * @param centermsgId  控制中心消息id
     * @param result  返回给结果
     * @param orderSerno  订单流水号
     */
    private void sendResponseToCenter(String center_msgserno, String centermsgId, int result, String orderSerno) {
        // Builds the common-response frame text from the four values and sends it through the
        // EngineUtils singleton; result is RESULT_SUCCESS at every call here.
        String commnResponseCmd = ControlCmd.getCommnResponseCmd(center_msgserno, centermsgId, result, orderSerno);
        EngineUtils.getInstance().sendControlCmd(commnResponseCmd);
    }
}

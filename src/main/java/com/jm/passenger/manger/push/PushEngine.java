/*
 * Turns one pass-through push text into a typed response and delivers it to the rest of the app.
 * ReceiveControlCmd parses and checks the frame, and handMsg picks a parser by message ID. For
 * order messages it acknowledges the center, then posts the result on the default EventBus as a
 * CmdEvent keyed by the response's broadcast action. sendResponseToCenter builds the reply frame
 * with ControlCmd and hands it to AppManger for sending. The class keeps no state of its own.
 */
package com.jm.passenger.manger.push;

import com.jm.passenger.bean.event.CmdEvent;
import com.jm.passenger.bean.protocl.BaseResponse;
import com.jm.passenger.bean.protocl.CommonResponse;
import com.jm.passenger.bean.protocl.OrderAcceptResponse;
import com.jm.passenger.bean.protocl.OrderAmountResponse;
import com.jm.passenger.bean.protocl.OrderDispatchResponse;
import com.jm.passenger.bean.protocl.OrderDriverCancleResponse;
import com.jm.passenger.bean.protocl.OrderDriverIncomeResponse;
import com.jm.passenger.bean.protocl.OrderFilterResponse;
import com.jm.passenger.bean.protocl.OrderPassgerIncarResponse;
import com.jm.passenger.bean.protocl.OtherLoginResponse;
import com.jm.passenger.bean.protocl.ReceiveConCmd;
import com.jm.passenger.manger.AppManger;
import com.jm.passenger.manger.push.cmd.ControlCmd;
import com.jm.passenger.manger.push.cmd.Protocl;
import com.jm.passenger.manger.push.cmd.ReceiveControlCmd;
import com.library.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 当收到消息时，通过此类进行相关数据处理
 *
 */
public class PushEngine {

    /**
     * 接收透传消息处理入口
     * @param receiveCmd 透传消息报文
     */
    public static void handMsg(String receiveCmd) {
        LogUtil.log("push", "处理回复消息文本格式为:" + receiveCmd);
        //做简单的校验
        ReceiveConCmd receiveConCmd = ReceiveControlCmd.parseReceiveCmd(receiveCmd);
        // A text that cannot be parsed is dropped silently: no acknowledgement is sent and no
        // event is posted.
        if(receiveConCmd == null) {
            return ;
        }
        // The check code carried in the frame is compared, ignoring case, with the one computed
        // from the received bytes; on a mismatch the message is dropped and the center gets no
        // acknowledgement.
        if(!receiveConCmd.getCheckCode().equalsIgnoreCase(receiveConCmd.getCheckCodeCalc())) {
            return ;
        }
        String msg_id = receiveConCmd.getMsg_id();
        String content = receiveConCmd.getContent();
        // The center's serial number is echoed back in each acknowledgement so the center can
        // match the reply to the message it sent.
        String center_msgserno = receiveConCmd.getSerialNo();
        // Stays null when the message ID matches none of the branches below, so an unknown ID is
        // neither acknowledged nor forwarded.
        BaseResponse baseResponse = null;
        LogUtil.log("push", "处理回复消息:"+ receiveConCmd.toString());
        // A common reply from the center is only parsed and forwarded; unlike the other branches
        // it sends no acknowledgement back.
        if(Protocl.MSG_ID_CENTER_RESPONSE.equals(msg_id)) { //通用回复
            CommonResponse commonResponse = ReceiveControlCmd.parseCommonResponse(content);
            baseResponse = commonResponse;
            LogUtil.log("push", "处理通用回复:"+ commonResponse.toString());

        } else if(Protocl.MSG_ID_CENTER_ORDER_DISPATCH.equals(msg_id)) { //订单分发情况
            OrderDispatchResponse dispatchResponse = ReceiveControlCmd.parseOrderDispatchResponse(content);
            baseResponse = dispatchResponse;
            // Each order branch acknowledges with RESULT_SUCCESS, the center's message ID and the
            // order serial taken from the parsed body, before the event is posted at the end.
            sendResponseToCenter(center_msgserno, msg_id, Protocl.RESULT_SUCCESS, dispatchResponse.getOrderSerilNo());
            LogUtil.log("push", "处理订单分发情况:"+ dispatchResponse.toString());

        } else if(Protocl.MSG_ID_CENTER_ORDER_FILTER.equals(msg_id)) { //订单正在筛选
            OrderFilterResponse filterResponse = ReceiveControlCmd.parseOrderFilterResponse(content);
            baseResponse = filterResponse;
            sendResponseToCenter(center_msgserno, msg_id, Protocl.RESULT_SUCCESS, filterResponse.getOrderSeriNo());
            LogUtil.log("push", "处理订单正在筛选:"+ filterResponse.toString());

        } else if(Protocl.MSG_ID_CENTER_ORDER_ACCEPT.equals(msg_id)) { //订单接收情况
            OrderAcceptResponse acceptResponse = ReceiveControlCmd.parseOrderAccepctResponse(content);
            baseResponse = acceptResponse;
            sendResponseToCenter(center_msgserno, msg_id, Protocl.RESULT_SUCCESS, acceptResponse.getOrderSerialNo());
            LogUtil.log("push", "处理订单接收情况:"+ acceptResponse.toString());

        } else if(Protocl.MSG_ID_CENTER_ORDER_DRIVER_INCOME.equals(msg_id)) { //司机正在接驾
            OrderDriverIncomeResponse driverIncomeResponse = ReceiveControlCmd.parseOrderDriverIncomResponse(content);
            baseResponse = driverIncomeResponse;
            sendResponseToCenter(center_msgserno, msg_id, Protocl.RESULT_SUCCESS, driverIncomeResponse.getOrderSerialNo());
            LogUtil.log("push", "处理司机正在接驾:"+ driverIncomeResponse.toString());

        } else if(Protocl.MSG_ID_CENTER_ORDER_PASSGER_INCAR.equals(msg_id)) { //乘客上车确认
            OrderPassgerIncarResponse passgerIncarResponse = ReceiveControlCmd.parseOrderPassgerIncarResponse(content);
            baseResponse = passgerIncarResponse;
            sendResponseToCenter(center_msgserno, msg_id, Protocl.RESULT_SUCCESS, passgerIncarResponse.getOrderSerialNo());
            LogUtil.log("push", "处理乘客上车确认:"+ passgerIncarResponse.toString());

        } else if(Protocl.MSG_ID_CENTER_ORDER_DRIVER_CANCLE.equals(msg_id)) { //司机取消订单
            OrderDriverCancleResponse driverCancleResponse = ReceiveControlCmd.parseOrderDriverCancleResponse(content);
            baseResponse = driverCancleResponse;
            sendResponseToCenter(center_msgserno, msg_id, Protocl.RESULT_SUCCESS, driverCancleResponse.getOrderSerialNo());
            LogUtil.log("push", "处理司机取消订单:"+ driverCancleResponse.toString());

        } else if(Protocl.MSG_ID_CENTER_ORDER_AMOUNT.equals(msg_id)) { //订单车费信息
            OrderAmountResponse amountResponse = ReceiveControlCmd.parseOrderAmountResponse(content);
            baseResponse = amountResponse;
            sendResponseToCenter(center_msgserno, msg_id, Protocl.RESULT_SUCCESS, amountResponse.getOrderSerialNo());
            LogUtil.log("push", "处理订单车费信息:"+ amountResponse.toString());

        } else if(Protocl.MSG_ID_CENTER_RESPONSE_OTHERLOGIN.equals(msg_id)) {  //其他端登陆
            OtherLoginResponse amountResponse = ReceiveControlCmd.parseOtherDutyOn(content);
            baseResponse = amountResponse;
            // This message has no order, so a fixed string of ten zeros goes where the order
            // serial goes; getOrderSerialNo parses it as the integer 0.
            sendResponseToCenter(center_msgserno, msg_id, Protocl.RESULT_SUCCESS, "0000000000");
            LogUtil.log("push", "处理其他端登陆问题:");

        }

        //消息中心转接到相关页面
        if(baseResponse != null) {
            // Subscribers tell message kinds apart by the broadcast action each response supplies,
            // and receive the whole response object with it.
            EventBus.getDefault().post(new CmdEvent(baseResponse.getBrocastAction(),baseResponse));
        }

    }

    /**
     * 发送通用回复消息
     * @param center_msgserno 中心端序列号
     * @param centermsgId 中心端消息ID
     * @param result  结果
     * @param orderSerno 订单流水号
     */
    private static void sendResponseToCenter(String center_msgserno, String centermsgId,int result, String orderSerno) {
        // Builds the complete escaped and flagged 9002 frame with a fresh local serial number; the
        // actual sending is left to AppManger.
        String commnResponseCmd = ControlCmd.getCommnResponseCmd(center_msgserno, centermsgId, result, orderSerno);
        AppManger.getInstance().sendMsgToControl(commnResponseCmd);
    }

}

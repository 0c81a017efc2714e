/*
 * Runnable that processes one raw control-center message captured at construction, on whichever
 * thread executes it. run parses the text and stops unless the received and computed check codes
 * match, ignoring case. It then picks a branch by message id and parses the content into a
 * response object. Each branch except 9001 acknowledges to the center, and several branches insert
 * or delete the order in the local order table. The response is then posted on the default
 * EventBus as a CmdEvent.
 */
package com.elnevan.android.taxi.passenger.engine.control;

import com.elnevan.android.taxi.passenger.BaseApplication;
import com.elnevan.android.taxi.passenger.db.dao.OrderDao;
import com.elnevan.android.taxi.passenger.engine.EngineUtils;
import com.elnevan.android.taxi.passenger.engine.control.cmd.ControlCmd;
import com.elnevan.android.taxi.passenger.engine.control.cmd.ReceiveControlCmd;
import com.elnevan.android.taxi.passenger.entity.event.CmdEvent;
import com.elnevan.android.taxi.passenger.entity.protocl.BaseResponse;
import com.elnevan.android.taxi.passenger.entity.protocl.CommonResponse;
import com.elnevan.android.taxi.passenger.entity.protocl.OrderAcceptResponse;
import com.elnevan.android.taxi.passenger.entity.protocl.OrderAmountResponse;
import com.elnevan.android.taxi.passenger.entity.protocl.OrderDispatchResponse;
import com.elnevan.android.taxi.passenger.entity.protocl.OrderDriverCancleResponse;
import com.elnevan.android.taxi.passenger.entity.protocl.OrderDriverIncomeResponse;
import com.elnevan.android.taxi.passenger.entity.protocl.OrderFilterResponse;
import com.elnevan.android.taxi.passenger.entity.protocl.OrderPassgerIncarResponse;
import com.elnevan.android.taxi.passenger.entity.protocl.ReceiveConCmd;
import com.wdl.utils.debug.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class HandReceiveMsgTask implements Runnable {

	/**
	 * Raw message text, assigned only by the constructor and read only by run. It is
	 * package-private, not final.
	 */
	String receiveCmd;

	public HandReceiveMsgTask(String receiveCmd) {
		this.receiveCmd = receiveCmd;
	}
	@Override
	public void run() {
		// A null parse result skips everything below, so an unparseable message gets no
		// acknowledgement and no event.
		ReceiveConCmd receiveConCmd = ReceiveControlCmd.parseReceiveCmd(receiveCmd);
		if (receiveConCmd != null) {
			// A mismatch returns before any side effect, so a message that fails the check changes
			// neither the center nor the database.
			if (!receiveConCmd.getCheckCode().equalsIgnoreCase(receiveConCmd.getCheckCodeCalc())) {
				return;
			}
			String msg_id = receiveConCmd.getMsg_id();
			String content = receiveConCmd.getContent();
			// Passed as the first argument of each acknowledgement, tying the reply to the
			// center's serial number.
			String center_msgserno = receiveConCmd.getSerialNo();
			// Left null for any unrecognised msg_id; the null check at the end then posts nothing.
			BaseResponse response = null;
			LogUtil.log_d("control_center","处理回复消息:"+receiveConCmd.toString());
			if ("9001".equals(msg_id)){
				CommonResponse commonResponse = ReceiveControlCmd.parseCommonResponse(content);
				response = commonResponse;
				// Only a general reply carrying command id 8F09 deletes a row; any other command
				// id is just logged and posted.
				if ("8F09".equals(commonResponse.getCmdId())){//如果客户端发送的取消订单，回复成功，就需要将数据库中数据删除
					OrderDao orderDao = new OrderDao(BaseApplication.getInstance());
					orderDao.delOrder(commonResponse.getOrderSerialID());//删除指定订单
				}
				LogUtil.log_d("control_center","处理通用回复:"+ commonResponse.toString());
			}else if ("8F02".equals(msg_id)){//订单分发
				OrderDispatchResponse orderDispatchResponse = ReceiveControlCmd.parseOrderDispatchResponse(content);
				response = orderDispatchResponse;
				// Dispatch and filter messages only acknowledge, log and post. Dispatch reads its
				// order number through getOrderSerilNo and filter through getOrderSeriNo.
				sendResponseToCenter(center_msgserno,msg_id,0,orderDispatchResponse.getOrderSerilNo());
				LogUtil.log_d("control_center","处理订单分发情况:"+ orderDispatchResponse.toString());
			}else if ("8F03".equals(msg_id)){//订单正在筛选呼叫
				OrderFilterResponse orderFilterResponse = ReceiveControlCmd.parseOrderFilterResponse(content);
				response = orderFilterResponse;
				sendResponseToCenter(center_msgserno,msg_id,0,orderFilterResponse.getOrderSeriNo());
				LogUtil.log_d("control_center","处理订单正在筛选:"+ orderFilterResponse.toString());
			}else if ("8F01".equals(msg_id)){
				OrderAcceptResponse orderAcceptResponse = ReceiveControlCmd.parseOrderAccepctResponse(content);
				response = orderAcceptResponse;
				
				// Acknowledgement precedes the result check, so even a result other than 1 is
				// acknowledged. With result 1 the order is added with the fixed argument 9.
				sendResponseToCenter(center_msgserno,msg_id,0,orderAcceptResponse.getOrderSerialNo());
				if (orderAcceptResponse.getResult()==1){//订单接收成功
					OrderDao orderDao = new OrderDao(BaseApplication.getInstance());
					orderDao.addNewOrder(orderAcceptResponse.getOrderSerialNo(),9);//本地数据库缓存
				}
				LogUtil.log_d("control_center","处理订单接收情况:"+ orderAcceptResponse.toString());
			}else if ("8F04".equals(msg_id)){
				OrderDriverIncomeResponse orderDriverIncomeResponse = ReceiveControlCmd.parseOrderDriverIncomResponse(content);
				response = orderDriverIncomeResponse;
				sendResponseToCenter(center_msgserno,msg_id,0,orderDriverIncomeResponse.getOrderSerialNo());
				LogUtil.log_d("control_center","处理司机正在接驾:"+ orderDriverIncomeResponse.toString());
			}else if ("8F06".equals(msg_id)){
				OrderPassgerIncarResponse orderPassgerIncarResponse = ReceiveControlCmd.parseOrderPassgerIncarResponse(content);
				response = orderPassgerIncarResponse;
				sendResponseToCenter(center_msgserno,msg_id,0,orderPassgerIncarResponse.getOrderSerialNo());
				LogUtil.log_d("control_center","处理乘客上车确认:"+ orderPassgerIncarResponse.toString());
			}else if ("8F08".equals(msg_id)){//司机操作取消订单
				OrderDriverCancleResponse orderDriverCancleResponse = ReceiveControlCmd.parseOrderDriverCancleResponse(content);
				response = orderDriverCancleResponse;
				// The center is acknowledged first, then the order row is removed, whatever state
				// it had.
				sendResponseToCenter(center_msgserno,msg_id,0,orderDriverCancleResponse.getOrderSerialNo());
				OrderDao orderDao = new OrderDao(BaseApplication.getInstance());
				orderDao.delOrder(orderDriverCancleResponse.getOrderSerialNo());//删除指定订单
				LogUtil.log_d("control_center","处理司机取消订单:"+ orderDriverCancleResponse.toString());
			}else if ("8F05".equals(msg_id)){//车费信息
				OrderAmountResponse orderAmountResponse = ReceiveControlCmd.parseOrderAmountResponse(content);
				response = orderAmountResponse;
				sendResponseToCenter(center_msgserno,msg_id,0,orderAmountResponse.getOrderSerialNo());
				// With pay status 2 the row is deleted; with, say, status 1 it stays for later
				// messages.
				if (orderAmountResponse.getPayStatus()==2){//已经支付，删除订单
					OrderDao orderDao = new OrderDao(BaseApplication.getInstance());
					orderDao.delOrder(orderAmountResponse.getOrderSerialNo());//删除指定订单
				}
				LogUtil.log_d("control_center","处理订单车费信息:"+ orderAmountResponse.toString());
			}
			if (response != null) {//未知消息类型不分发
				// Built from the response's own broadcast action, so each response type carries
				// the action its subscribers expect.
				CmdEvent cmdEvent = new CmdEvent(response.getBrocastAction(),response);
				EventBus.getDefault().post(cmdEvent);//进行数据发送
			}
		}
	}

	/**
	 * Formats an acknowledgement from the four values through ControlCmd and sends it through the
	 * EngineUtils singleton. Every caller in run passes result 0.
	 */
	private void sendResponseToCenter(String center_msgserno,String centermsgId,int result,String orderSerno){
		String commnResponseCmd = ControlCmd.getCommnResponseCmd(center_msgserno, centermsgId, result, orderSerno);
		EngineUtils.getInstance().sendControlCmd(commnResponseCmd);
	}

}

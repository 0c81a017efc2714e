/*
 * Builds the hex-text frames the phone sends to the control center. Each public builder encodes
 * its fields as hex text and passes the body to getCmd. getCmd prefixes a header of message ID,
 * padded account and a fresh serial number, appends the XOR check code, escapes flag bytes and
 * wraps the result in 7E flags. The serial counter lives in AppManger and is advanced under the
 * class lock, so frames built through this class take successive numbers.
 */
package com.jm.passenger.manger.push.cmd;

import com.jm.passenger.bean.Order;
import com.jm.passenger.manger.AppManger;
import com.jm.passenger.utils.ModuleUtils;
import com.library.utils.ConvertUtils;
import com.library.utils.StringUtils;

/**
 * 手机端发往控制中心的协议指令组装
 *
 * 协议格式: 标志位0x7e + 消息ID + 账户 + 流水号 + 消息体 + 异或校验码 + 标志位0x7e
 */
public class ControlCmd extends Protocl{

    /**
     *  获取自增加的流水号，0~9998循环
     * @return
     */
    protected synchronized static int getSerialNo() {
        // Example: after 9998 the counter wraps, (9998 + 1) % 9999 = 0, so the number always fits
        // the four digits getSerialNumber writes; the lock guards only calls that go through this
        // method.
        AppManger.getInstance().serial_no = (AppManger.getInstance().serial_no + 1) % 9999;
        return AppManger.getInstance().serial_no;
    }

    /**
     * 获取系统账户
     * @return
     */
    protected static String getAccount() {
        String account = "";
        if(AppManger.getInstance().user != null) {
            account = AppManger.getInstance().user.getAccount();
        }
        if(StringUtils.isEmpty(account)) {
            // With no logged-in user or an empty account, frames fall back to this fixed account
            // instead of carrying an empty one.
            account = "13000000000";
        }
        return account;
    }

    /**
     * 获取通用回复消息
     * @param centerMsgSerNo 中心端序列号
     * @param centerMsgId 中心端消息ID
     * @param result  结果
     * @param orderSerialID 订单流水号
     * @return
     */
    public static String getCommnResponseCmd(String centerMsgSerNo, String centerMsgId, int result, String orderSerialID) {
        // The result is written in decimal and left-padded to two characters; for example,
        // RESULT_SUCCESS 0 becomes "00".
        String reResult = fillingZero(result + "", 2, false);
        String orderSerId = getOrderSerialNo(orderSerialID);
        StringBuilder content = new StringBuilder();
        // Body layout: the center's serial and message ID as received, the two-character result,
        // then the order serial as four bytes of hex.
        content.append(centerMsgSerNo).append(centerMsgId).append(reResult).append(orderSerId);
        return  getCmd(MSG_ID_COMMONRESPONSE, content.toString());
    }

    /**
     * 获取上传订单消息
     * @param order 订单对象
     * @return
     */
    public static String getUploadOrderCmd(Order order) {
        // A non-empty booking date alone decides the type; the same test below decides whether the
        // use time is encoded or left as zeros.
        String orderType = "00"; //00表示实时订单，01表示预约订单
        if(!StringUtils.isEmpty(order.getBookDate())) {
            orderType = "01";
        }
        String orderCarType = fillingZero(order.getOrderCarType() + "", 2, false);  // 订单车型
        String orderStartTime;  // 订单创建时间,BCD编码
        if(StringUtils.isEmpty(order.getCreateDate())) {
            // Without a creation date the field is twelve zero characters, that is, six zero
            // bytes.
            orderStartTime = fillingZero("", 12, false);  // 订单开始时间
        }else {
            orderStartTime = ConvertUtils.bytes2hex(ConvertUtils.str2Bcd(order.getCreateDate()));  // 订单开始时间
        }

        String startLng = latLngToUINT32(order.getStartLng());  // 4字节起点经度
        String startLat = latLngToUINT32(order.getStartLat());  // 4字节起点纬度
        // fillingZero counts characters, so this field is ACCOUNT_SIZE = 20 hex characters (10
        // bytes) of zeros, not the 40 characters used for the account in the header.
        String carNo = fillingZero("", ACCOUNT_SIZE, true); // 终端号
        // The car type is written in hex and padded to one byte, so 11 becomes "0b", while the
        // order car type above is written in decimal.
        String carType = fillingZero(Integer.toHexString(order.getCarType()), 2, false); // 汽车类型
        String s;
        if(StringUtils.isEmpty(order.getBookDate())){
            s = fillingZero("", 12, false);      // 乘客用车时间,预约订单必填
        }else {
            s = ConvertUtils.bytes2hex(ConvertUtils.str2Bcd(order.getBookDate()));      // 乘客用车时间,预约订单必填
        }
        // Nine zero bytes are reserved at this position.
        String recordAudioId = fillingZero("", 18, false);  //预留,语音ID
        String endLng = latLngToUINT32(order.getEndLng());  // 4字节目标经度
        String endLat = latLngToUINT32(order.getEndLat());  // 4字节目的纬度
        String passgerPhone = getString(order.getPassgerPhone());       // 乘客电话号码
        // The tip passes through ModuleUtils.DesEncry before GBK hex encoding; from here on each
        // string field ends with the 00 byte that getString appends.
        String tip = getString(ModuleUtils.DesEncry(order.getOrderTip())); // 订单小费,加密后上传
        String startAddr = getString(order.getStartAddr()); // 起点地址
        String endAddr = getString(order.getEndAddr());      // 目标地址
        String remark = getString(order.getRemark());        // 备注

        StringBuilder sb = new StringBuilder();
        // Field order here is the wire order: fixed-width fields come first and the 00-terminated
        // strings last, so moving or adding a field shifts everything after it.
        sb.append(orderType).append(orderCarType).append(orderStartTime).append(startLng).append(startLat)
                .append(carNo).append(carType).append(s).append(recordAudioId).append(endLng)
                .append(endLat).append(passgerPhone).append(tip).append(startAddr)
                .append(endAddr).append(remark);
        return getCmd(MSG_ID_UPORDER, sb.toString());
    }

    /**
     * 获取取消订单消息
     * @param orderSerial 订单流水号
     * @param reason 取消原因
     * @return  返回协议文本
     */
    public static String getCancleOrderCmd(String orderSerial, int reason) {
        String orderSerialID = getOrderSerialNo(orderSerial);
        // The reason is written in hex and padded to two characters; for example, 10 becomes "0a".
        // It must fit in one byte to keep that width.
        String cancleReason = Integer.toHexString(reason);
        if(cancleReason.length() == 1) {
            cancleReason = "0" + cancleReason;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(orderSerialID).append(cancleReason);
        return  getCmd(MSG_ID_ORDERCANCLE, sb.toString());
    }

    /**
     *获取上传支付结果协议
     * @param orderSerno  订单流水号
     * @param money     交易金额
     * @param isPaySuccess 是否支付成功
     * @return
     */
    public static String getUploadPayResultCmd(String orderSerno, String money, boolean isPaySuccess) {
        String orderSerialID = getOrderSerialNo(orderSerno);
        String s;
        if(isPaySuccess) {
            s = "01";
        } else {
            s = "00";
        }
        // The amount goes as GBK text ending in 00, not as a number.
        String remark = getString(money);     //交易金额
        StringBuilder sb = new StringBuilder();
        sb.append(orderSerialID).append(s).append(remark);
        return  getCmd(MSG_ID_UPORDERPAYRESULT, sb.toString());
    }

    /**
     * 获取心跳指令
     * @return
     */
    public static String getHeartCmd() {
        // The heartbeat has no body, so its frame is the header plus the check code only.
        return getCmd(MSG_ID_HEART, null);
    }

    /**
     * 由协议内容组装协议头
     * @return
     */
    protected static String getHeader(String msgID,String account ){
        StringBuilder sb = new StringBuilder();
        // Header width: 4 hex characters of message ID, 40 of account, then 4 serial digits, which
        // getCmd reads as two hex bytes.
        sb.append(msgID).append(getAccountEncap(account)).append(getSerialNumber(getSerialNo()));
        return sb.toString();
    }

    /**
     * 由协议内容组装协议
     * @param msgID 消息ID
     * @param content 协议内容
     * @return 返回16进制字符串控制指令
     */
    protected static String getCmd(String msgID, String content) {
        String account = getAccount();
        StringBuilder sb = new StringBuilder();
        //头文件
        sb.append(getHeader(msgID, account));
        //内容
        if(content != null && !"".equals(content)) {
            sb.append(content);
        }

        //校验码
        sb.append(ConvertUtils.byteToHexStr(getProtoclCheckCode(ConvertUtils.HexStrToByte(sb.toString()))));

        //转译
        String contentTranBefore = sb.toString();
        // The check code appended above covers the header and body before escaping. Escaping then
        // runs over header, body and check code together, but never over the two 7E flags added
        // next.
        String contentTran = getTransferredProtocl(contentTranBefore);
        // Upper-casing applies to the whole frame, including any lowercase hex produced by the
        // helpers.
        return (PROTOCOL_FLAG + contentTran + PROTOCOL_FLAG).toUpperCase();
    }
}

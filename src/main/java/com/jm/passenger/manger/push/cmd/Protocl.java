/*
 * Holds the message IDs, result codes and sizes of the center protocol, plus the static helpers
 * both directions use on its hex-text fields. Outgoing frames rely on the XOR check code, zero
 * padding, escaping of 7D and 7E, and GBK strings ending in 00. Incoming text goes through the
 * reverse helpers for escaping, account, order serial and string lists. Every value is handled as
 * hex text, two characters per byte.
 */
package com.jm.passenger.manger.push.cmd;

import com.library.utils.ConvertUtils;
import com.library.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 协议常量及编解码工具
 */
public class Protocl {

    /** 心跳指令 */
    public static final String MSG_ID_HEART = "0002";			//心跳指令
    /** 通用回复指令 */
    public static final String MSG_ID_COMMONRESPONSE = "9002";   //通用回复指令，用于手机端发送给车联网
    /** 中心端通用回复指令 */
    public static final String MSG_ID_CENTER_RESPONSE = "9001";    //车联网端发送的通用回复指令，手机端接收
    /** 中心端其他端登陆回复指令 */
    public static final String MSG_ID_CENTER_RESPONSE_OTHERLOGIN = "8FB1";    //车联网端发送的其它端登陆指令，手机端接收
    /** 订单接收指令 */
    public static final String MSG_ID_CENTER_ORDER_ACCEPT = "8F01";
    /** 订单车费信息  */
    public static final String MSG_ID_CENTER_ORDER_AMOUNT = "8F05";
    /** 订单分发情况  */
    public static final String MSG_ID_CENTER_ORDER_DISPATCH = "8F02";
    /** 司机取消订单  */
    public static final String MSG_ID_CENTER_ORDER_DRIVER_CANCLE = "8F08";
    /** 司机正在接驾指令 */
    public static final String MSG_ID_CENTER_ORDER_DRIVER_INCOME = "8F04";
    /** 乘客上车确认  */
    public static final String MSG_ID_CENTER_ORDER_PASSGER_INCAR = "8F06";
    /** 订单筛选  */
    public static final String MSG_ID_CENTER_ORDER_FILTER = "8F03";
    /**上传支付结果  */
    public static final String MSG_ID_UPORDERPAYRESULT = "8F20";
    /** 上传订单 */
    public static final String MSG_ID_UPORDER = "8F00";
    /** 订单取消  */
    public static final String MSG_ID_ORDERCANCLE = "8F09";

    /** 开始和结尾的标签 */
    public static final String PROTOCOL_FLAG = "7E";

    /** 协议基本构成部分的最小值  */
    public static final int PROTOCL_SIZE_MIN = 27;
    /** 帐号大小 */
    protected static final int ACCOUNT_SIZE = 20;


    /**成功  */
    public static final int RESULT_SUCCESS = 0;
    /**失败  */
    public static final int RESULT_FAILED = 1;
    /**消息不对  */
    public static final int RESULT_MSG_ERROR = 2;

    /**
     * 获取异或校验码
     * @param bytes
     * @return
     */
    protected static byte getProtoclCheckCode(byte[] bytes){
        // XOR of each byte in order, starting from the first; for example, bytes 01 02 03 give
        // 01^02 = 03, then 03^03 = 00.
        byte result = bytes[0];
        for(int i = 1; i < bytes.length; i++){
            result = ((byte)(bytes[i] ^ result));
        }
        return result;
    }

    /**
     * 在字符串的左边或右边补零
     */
    protected static String fillingZero(String valueStr, int length, boolean isRight) {
        int size = valueStr.length();
        // A value already at or over the length is returned unchanged, never cut. For example,
        // ("5", 2, false) gives "05" and ("5", 2, true) gives "50".
        if(size < length) {
            int dis = length - size;
            String tempZero = "";
            for(int i = 0; i < dis; i++) {
                tempZero +="0";
            }
            if(isRight) {
                valueStr = valueStr+tempZero;
            } else {
                valueStr = tempZero + valueStr;
            }
        }
        return valueStr;
    }

    /**
     * 协议转译：7d转为7d01，7e转为7d02
     * @param protocolBody 转译部分协议体
     * @return
     */
    protected static String getTransferredProtocl(String protocolBody) {
        int length = protocolBody.length();
        StringBuilder sb = new StringBuilder();

        // Steps one byte (two characters) at a time, so a 7 and an e from different bytes are
        // never read as a flag; for example, "017e02" becomes "017d0202".
        for(int i = 0; i < length; i += 2) {
            String tmp;
            // Near the end the rest of the string is taken whole, so an odd final character is
            // copied unchanged.
            if(i+2 > length-1) {
                tmp = protocolBody.substring(i);//取到字符串末尾
            } else {
                tmp = protocolBody.substring(i, i+2);
            }
            if("7d".equalsIgnoreCase(tmp)) {
                sb.append("7d01");
            } else if("7e".equalsIgnoreCase(tmp)) {
                sb.append("7d02");
            } else {
                sb.append(tmp);
            }
        }
        return sb.toString();
    }

    /**
     * 接收协议反转译
     * @param protoclStr 接收字符串
     * @return
     */
    protected static String getTransReceiveProtocl(String protoclStr) {
        // Works on whole bytes: 7d02 becomes 7e and 7d01 becomes 7d. Escaped bytes 7d 02 arrive
        // as "7d0102" and come back as "7d02". Restored bytes come out lowercase.
        int length = protoclStr.length();
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < length; i += 2) {
            if(i + 4 <= length && "7d".equalsIgnoreCase(protoclStr.substring(i, i + 2))) {
                String next = protoclStr.substring(i + 2, i + 4);
                if("02".equals(next)) {
                    sb.append("7e");
                    // Together with the loop's own step this skips all four characters of the
                    // escape pair.
                    i += 2;
                    continue;
                } else if("01".equals(next)) {
                    sb.append("7d");
                    i += 2;
                    continue;
                }
            }
            // Math.min lets an odd final character be copied on its own.
            sb.append(protoclStr.substring(i, Math.min(i + 2, length)));
        }
        return sb.toString();
    }

    /**
     * 根据序列号编号获取左补零的4位串
     * @param serialNo 0~9999
     * @return
     */
    protected static String getSerialNumber(int serialNo) {
        String numStr = serialNo+"";
        char[] numCharArray = numStr.toCharArray();
        StringBuilder sb = new StringBuilder();
        // Pads to four digits, so 7 gives "0007", which getCmd later reads as bytes 00 07; a
        // number with four or more digits is returned as it is.
        for(int i = 0;i < 4-numCharArray.length; i++){
            sb.append("0");
        }
        sb.append(numStr);
        return sb.toString();
    }

    /**
     * 账户转为相应的16进制串，左补零
     * @return
     */
    protected static String getAccountEncap(String account) {
        // Left-padded to ACCOUNT_SIZE*2 = 40 hex characters, i.e. 20 bytes; a longer encoding
        // stays longer.
        return fillingZero(ConvertUtils.stringToAsciiHex(account), ACCOUNT_SIZE*2, false );
    }

    /**
     * 获取电话号
     * @param accountCmdStr
     * @return
     */
    protected static String parseAccountCmdStr(String accountCmdStr) {
        // Strips every run of two or more '0' characters anywhere in the string, which removes the
        // left padding added by getAccountEncap, then turns the rest back into text.
        String reg = "0{2,}";
        return ConvertUtils.AsciiStringToString(accountCmdStr.replaceAll(reg, ""));
    }

    /**
     * 获取订单流水号，将十进制整数转为4字节的16进制串
     * @param orderSerial 十进制订单序列号
     * @return
     */
    protected static String getOrderSerialNo(String orderSerial) {
        // Parses the serial as decimal and writes it as four bytes of hex; for example, "1000"
        // becomes the int 1000 before intToByte4. A non-numeric serial throws
        // NumberFormatException.
        return ConvertUtils.bytes2hex(ConvertUtils.intToByte4(Integer.parseInt(orderSerial)));
    }

    /**
     * 解析订单序列号,将16进制整数转为10进制整数
     * @param orderSerialCmdStr 16进制订单序列号串
     * @return
     */
    protected static String parseOrderSerialNo(String orderSerialCmdStr) {
        // Reverses getOrderSerialNo for values that fit an int: "000003e8" gives "1000". Hex above
        // 7fffffff throws NumberFormatException.
        return Integer.parseInt(orderSerialCmdStr, 16) + "";
    }

    /**
     * lat or lng到uint32 用4个字节来表示
     * @param latOrlng 经度或纬度
     * @return
     */
    public static String latLngToUINT32(String latOrlng) {
        // Scales degrees by 600000 and truncates toward zero; for example, 120.5 gives 72300000
        // before it is split into four bytes.
        int latOrlngInt = (int) (Double.parseDouble(latOrlng) * 600000);
        byte[] bytes = ConvertUtils.intToByte4(latOrlngInt);
        return ConvertUtils.bytes2hex(bytes);
    }

    /**
     * 将字符串按GBK编码转为16进制串，并以00结尾
     * @return
     */
    public static String getString(String strValue) {
        // A value StringUtils reports as empty still yields the single terminator "00", so the
        // field never drops out of the body.
        String result = "00";
        if(!StringUtils.isEmpty(strValue)) {
            byte[] temp = null;
            try {
                temp = strValue.getBytes("gbk");
                // The GBK bytes are followed by the terminator; for example, "ab" gives the bytes
                // 61 62 00.
                result = ConvertUtils.bytes2hex(temp) +result;
            } catch (UnsupportedEncodingException e) {
                // If GBK were unavailable, the result stays the bare terminator "00".
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 将返回的命令控制串中的16进制转为字符串
     * @param cmdStringValue 16进制串
     * @return 按GBK解码的字符串
     */
    public static String cmdStringstr2String(String cmdStringValue) {
        // Stays null if GBK decoding is unavailable, so callers receive null in that case.
        String result = null;
        try {
            result = new String(ConvertUtils.HexStrToByte(cmdStringValue), "GBK" );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将以00分隔的16进制串拆分为List数组
     * @param str
     * @return
     */
    public static List<String> end00StringToArray(String str) {
        String temp = "";
        List<String> strArray = new ArrayList<>();
        // Reads byte by byte, and each 00 closes the current field. So "6100626300" gives ["61",
        // "6263"], two 00 bytes in a row give an empty entry, and bytes after the last 00 are not
        // returned.
        for(int i = 0; i < str.length()/2; i ++) {
            String s = str.substring(i * 2, i * 2 + 2);
           if(s.equals("00")) {
               strArray.add(temp);
               temp = "";
            } else {
               temp += s;
           }
        }
        return strArray;
    }
}

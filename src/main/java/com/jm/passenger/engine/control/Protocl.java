/*
 * Holds the frame constants and the hex-string helpers the protocol code works with, where every
 * value travels as two hex characters per byte. Outgoing fields are encoded here: padded account
 * ASCII, four-byte order serials and coordinates, and zero-terminated GBK strings. Body bytes 7d
 * and 7e are escaped so the 7E flag cannot appear inside a body, and they are unescaped on
 * receipt. A check code is computed as the XOR of the raw bytes. Incoming fields are decoded by
 * the matching parse and split helpers.
 */
package com.jm.passenger.engine.control;

import com.wdl.utils.data.ConvertUtils;
import com.wdl.utils.data.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 协议基类
 */
public class Protocl {
    public static final String PROTOCOL_FLAG = "7E"; //协议帧标志
    public static final String MSG_ID_CENTER_RESPONSE = "9001";   //控制中心通用回复
    /**
     * Accounts take 20 bytes, which is 40 hex characters after getAccountEncap pads them.
     */
    protected static final int ACCOUNT_SIZE = 20;  //账号长度
    public static final int PROTOCL_SIZE_MIN = 27; //协议最小字节长度

    public static final int RESULT_SUCCESS = 0;     //成功
    public static final int RESULT_FAILED = 1;      //其他原因
    public static final int RESULT_MSG_ERROR = 2;       //消息类型不符

    /**
     * XOR of every byte, e.g. {0x01, 0x02, 0x04} gives 0x07. A one-byte array returns that byte,
     * and an empty array throws ArrayIndexOutOfBoundsException because datas[0] is read first.
     */
    protected static byte getProtoclCheckCode(byte []datas){
        byte checkCode = datas[0];
        for (int i = 1; i< datas.length ; i ++){
            checkCode ^= datas[i];
        }
        return checkCode;
    }
    /**
     * 填充0
     *
     * @param valueStr
     * @return
     */
    protected static String fillingZero(String valueStr, int size, boolean isRight) {
        // Pads with '0' characters up to size and never truncates. "AB" with size 4 gives "00AB"
        // on the left or "AB00" on the right; a string of size or more characters comes back
        // unchanged.
        int size2 = valueStr.length();
        if (size2 < size) {
            int dis = size - size2;
            String tempZero = "";
            for (int i = 0; i < dis; i++) {       //补零
                tempZero += "0";
            }

            if (isRight) {        //补在右边
                valueStr += tempZero;
            } else {            //补在左边
                valueStr = tempZero + valueStr;
            }
        }

        return valueStr;
    }

    /**
     * 协议内容里面是否有7d或7e 如有转换
     * @param protocolBody
     * @return
     */
    protected static  String getTransferredProtocl(String protocolBody) {
        // Steps two hex characters at a time, so input must be byte-aligned. Matching ignores
        // case, but replacements are written in lower case while other bytes keep their case, e.g.
        // "017E7D" becomes "017d027d01".
        int len = protocolBody.length();
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i< len ; i+=2){
            String tmp;
            // True only for the final pair (i + 2 == len) or for a lone trailing character when
            // the length is odd; substring(i) then takes whatever remains.
            if(i+2 > len-1){
                tmp = protocolBody.substring(i);
            }else {
                tmp = protocolBody.substring(i,i + 2);
            }
            if ("7d".equalsIgnoreCase(tmp)){
                sb.append("7d01");
            }else if ("7e".equalsIgnoreCase(tmp)){
                sb.append("7d02");
            }else {
                sb.append(tmp);
            }
        }

        return sb.toString();
    }

    /**
     * 转义帧
     * @param protoclStr
     * @return
     */
    protected static  String getTransReceiveProtocl(String protoclStr) {
        // Reverses the escaping one byte (two hex characters) at a time, so 7d01 and 7d02 are
        // only undone when they start on a byte boundary. Restored bytes are lower case.
        int len = protoclStr.length();
        // E.g. "017d027d01" becomes "017e7d"; a 7d followed by anything other than 01 or 02 is
        // copied unchanged.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i += 2) {
            String tmp = protoclStr.substring(i, Math.min(i + 2, len));
            if ("7d".equalsIgnoreCase(tmp) && i + 4 <= len) {
                String next = protoclStr.substring(i + 2, i + 4);
                if ("01".equals(next)) {
                    sb.append("7d");
                    // Together with the loop step this advances four characters, consuming both
                    // the 7d and its suffix.
                    i += 2;
                    continue;
                } else if ("02".equals(next)) {
                    sb.append("7e");
                    i += 2;
                    continue;
                }
            }
            sb.append(tmp);
        }
        return sb.toString();
    }
    /**
     * 获取四位流水号(左侧补零)
     *
     * @param serialNumber
     * @return
     */
    protected static String getSerialNumber(int serialNumber) {

        // Left-pads the decimal form to four digits: 7 gives "0007", and numbers of four or more
        // digits are returned as they are.
        String numStr = serialNumber + "";
        char[] numCharArray = numStr.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4 - numCharArray.length; i++) {   //补零
            sb.append("0");
        }

        sb.append(numStr);

        return sb.toString();
    }

    /**
     * 获取编码后的账号(ASCII)
     *
     * @param account
     * @return
     */
    protected static String getAccountEncap(String account) {
        // Converts the account to ASCII hex and left-pads it with '0' to 40 characters; a longer
        // account is not cut.
        String Ascii = ConvertUtils.stringToAsciiHex(account);
        Ascii = fillingZero(Ascii, ACCOUNT_SIZE * 2, false);
        return Ascii;
    }

    protected static String parseAccountCmdStr(String accountCmdStr) {
        // Deletes every run of two or more '0' characters, which strips the left padding added by
        // getAccountEncap; a single '0' is kept.
        String reg = "0{2,}";
        String parsedAccountStr = accountCmdStr.replaceAll(reg, "");
        String reslut = ConvertUtils.AsciiStringToString(parsedAccountStr);
        return reslut;
    }

    protected static String getOrderSerialNo(String orderSerial) {
        // Integer.parseInt throws NumberFormatException for a non-numeric or out-of-int-range
        // serial; otherwise its four bytes are written as hex.
        byte[] b = ConvertUtils.intToByte4(Integer.parseInt(orderSerial));
        String orderSerialCmdStr = ConvertUtils.bytes2hex(b);

        return orderSerialCmdStr;
    }
    protected static String parseOrderSerialNo(String orderSerialCmdStr) {
        // Reads the whole string as one base-16 number and returns it in decimal, e.g. "0000007B"
        // gives "123"; values above 7FFFFFFF throw NumberFormatException.
        return Integer.parseInt(orderSerialCmdStr,16) +"";
    }

        /**
         * 纬度或经度转换成UINT-32
         * @param latOrlng
         * @return
         */
    public static String latLngToUINT32(String latOrlng) {
        double latOrlngDouble = Double.parseDouble(latOrlng);
        // Scales degrees by 10 * 60 * 1000 = 600000 and truncates toward zero, so "22.5" gives
        // 13500000; ±180 gives at most ±108000000, inside int range.
        int latOrlngInt = (int) (latOrlngDouble * 10 * 60 * 1000);

        byte[] bytes = ConvertUtils.intToByte4(latOrlngInt);
        return ConvertUtils.bytes2hex(bytes);
    }

    /**
     * 注意：返回的字串已经加上结束标识0x00
     * 字符串转GBK编码的十六进制串
     *
     * @param strValue
     * @return
     */
    public static String getString(String strValue) {
        // Starts as the lone terminator, so input that StringUtils.isEmpty treats as empty, or an
        // unsupported encoding, yields "00". Otherwise the GBK bytes come first, e.g. "AB" gives
        // "414200".
        String result = "00";
        if (!StringUtils.isEmpty(strValue)) {
            try {
                byte[] temp = strValue.getBytes("gbk");
                result = ConvertUtils.bytes2hex(temp) + result;

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * GBK编码的十六进制串转字符串
     * @param cmdStringValue
     * @return
     */
    public static String cmdStringstr2String(String cmdStringValue) {
        // Decodes every byte given, so a trailing 00 terminator must be removed first or it
        // becomes a NUL character; null is returned only if GBK is unsupported.
        String result = null;
        byte[] b = ConvertUtils.HexStrToByte(cmdStringValue);
        try {
            result = new String(b, "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * String 转List<String> 以00间隔
     * @param str
     * @return
     */
    public static List<String> end00StringToArray(String str) {
        String temp = "";
        List<String> strArray = new ArrayList<String>();
        // Closes a field at each byte-aligned 00. "414200433300" gives ["4142", "4333"], adjacent
        // 00 pairs give empty fields, bytes after the last 00 are dropped, and an odd trailing
        // character is ignored.
        for (int i = 0; i < str.length() / 2; i++) {
            String s = str.substring(i * 2, i * 2 + 2);
            if (s.equals("00")) {
                strArray.add(temp);
                temp = "";
            } else {
                temp += s;
            }
        }
        return strArray;
    }
    /**
     * Message ids are compared with equals, so case matters: "8f01" would not match this constant.
     */
    public static final String MSG_ID_CENTER_ORDER_ACCEPT = "8F01";   //订单接收情况回复
    public static final String MSG_ID_ORDERCANCLE = "8F09";       //订单取消
    public static final String MSG_ID_UPORDERPAYRESULT = "8F20";       //支付结果
    public static final String MSG_ID_HEART = "0002";       //心跳
    public static final String MSG_ID_UPORDER = "8F00";       //乘客上传订单
    public static final String MSG_ID_COMMONRESPONSE = "9002";       //通用回复
    public static final String MSG_ID_CENTER_ORDER_FILTER = "8F03";       //订单筛选回复
    public static final String MSG_ID_CENTER_ORDER_DISPATCH = "8F02";       //订单分发情况回复
    public static final String MSG_ID_CENTER_ORDER_DRIVER_INCOME = "8F04";  //司机正在接驾
    public static final String MSG_ID_CENTER_ORDER_PASSGER_INCAR = "8F06";  //乘客确认上车
    public static final String MSG_ID_CENTER_ORDER_DRIVER_CANCLE = "8F08";  //司机取消订单
    public static final String MSG_ID_CENTER_ORDER_AMOUNT = "8F05";  //订单车费通知
}

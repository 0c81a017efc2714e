/*
 * Decodes hex-string frames received from the push channel into response beans. parseReceiveCmd
 * takes the body between the first two 7E flag bytes found by ModuleUtils.getCmdFlagIndex and
 * unescapes it through Protocl. It then splits the body into message id, account, serial number,
 * content and check code, and also computes a check code over the body so a caller can compare the
 * two. The content is then passed to one of the parse* methods, each of which returns null unless
 * the content length fits its layout. isHeartCmd chains parseReceiveCmd and parseCommonResponse to
 * recognise one message and command pair.
 */
package com.jm.passenger.manger.push.cmd;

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
import com.jm.passenger.utils.ModuleUtils;
import com.library.utils.ConvertUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class ReceiveControlCmd extends Protocl {

	/**
	 * Expects exactly 18 hex characters (9 bytes): a 2-byte serial number parsed as base 16, a
	 * 2-byte command id and a 1-byte result kept as text, and a 4-byte order serial decoded by
	 * Protocl.parseOrderSerialNo; any other length yields null.
	 */
	public static CommonResponse parseCommonResponse(String content) {
		CommonResponse ret = null;
		if (content.length() == 18) {
			ret = new CommonResponse();
			ret.setSerialNo(Integer.parseInt(content.substring(0, 4), 16));
			ret.setCmdId(content.substring(4, 8));
			ret.setResult(content.substring(8, 10));
			ret.setOrderSerialID(Protocl.parseOrderSerialNo(content.substring(10)));
		}
		return ret;
	}

	public static OrderDispatchResponse parseOrderDispatchResponse(String content) {
		OrderDispatchResponse ret = null;
		// Takes 24 hex characters: a 4-byte order serial followed by two 4-byte counts parsed as
		// base 16, so "0000000A" gives 10.
		if (content.length() == 24) {
			ret = new OrderDispatchResponse();
			ret.setOrderSerilNo(Protocl.parseOrderSerialNo(content.substring(0, 8)));
			ret.setDispatchDriverNum(Integer.parseInt(content.substring(8, 16), 16));
			ret.setNotifyDriverNum(Integer.parseInt(content.substring(16), 16));
		}
		return ret;
	}

	public static OrderFilterResponse parseOrderFilterResponse(String content) {
		OrderFilterResponse ret = null;
		// Only an 8-character content, a bare 4-byte order serial, is accepted.
		if (content.length() == 8) {
			ret = new OrderFilterResponse();
			ret.setOrderSeriNo(Protocl.parseOrderSerialNo(content.substring(0)));
		}
		return ret;
	}

	public static OrderAcceptResponse parseOrderAccepctResponse(String content) {
		OrderAcceptResponse ret = null;
		// Needs at least 10 hex characters: a 1-byte result and a 4-byte order serial; anything
		// beyond them is kept raw as driver info, and exactly 10 leaves driver info unset.
		if (content.length() >= 10) {
			ret = new OrderAcceptResponse();
			ret.setResult(Integer.parseInt(content.substring(0, 2), 16));
			ret.setOrderSerialNo(Protocl.parseOrderSerialNo(content.substring(2, 10)));
			if (content.length() > 10) {
				ret.setDriverInfo(content.substring(10));
			}
		}
		return ret;
	}

	public static OrderDriverIncomeResponse parseOrderDriverIncomResponse(String content) {
		OrderDriverIncomeResponse ret = null;
		// Only an 8-character content, a bare 4-byte order serial, is accepted.
		if (content.length() == 8) {
			ret = new OrderDriverIncomeResponse();
			ret.setOrderSerialNo(Protocl.parseOrderSerialNo(content.substring(0)));
		}
		return ret;
	}

	public static OrderPassgerIncarResponse parseOrderPassgerIncarResponse(
			String content) {
		OrderPassgerIncarResponse ret = null;
		// Only an 8-character content, a bare 4-byte order serial, is accepted.
		if (content.length() == 8) {
			ret = new OrderPassgerIncarResponse();
			ret.setOrderSerialNo(Protocl.parseOrderSerialNo(content.substring(0)));
		}
		return ret;  
	}
	
	public static OrderDriverCancleResponse parseOrderDriverCancleResponse(String content) {	
		OrderDriverCancleResponse ret = null;
		// Uses >= 8, so a frame holding only the order serial still yields a response without a
		// description.
		if (content.length() >= 8) {
			ret = new OrderDriverCancleResponse();
			ret.setOrderSerialNo(Protocl.parseOrderSerialNo(content.substring(0, 8)));
			if (content.length() - 8 - 2 > 0) { // 末尾1字节不属于描述
				String cmdStrTemp;
				cmdStrTemp = content.substring(8, content.length() - 2);
				try {
					// The hex bytes between the serial and the trailing byte are decoded as GBK
					// text; with a content length of exactly 10 the test above is false and
					// cancelDesc stays unset.
					String desc = new String(ConvertUtils.HexStrToByte(cmdStrTemp) , "GBK");
					ret.setCancleDesc(desc);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}			
			}
		}
		return ret;
	}
	

	public static OrderAmountResponse parseOrderAmountResponse(String content) {	
		OrderAmountResponse ret = null;
		// The fixed 20-character prefix holds the order serial, the pay status (parsed as
		// decimal), a 2-byte use time and a 3-byte distance, the last two kept as hex text. The
		// rest is split at 00 terminators by Protocl.end00StringToArray, and the first three
		// entries are read.
		if (content.length() >= 20) {
			ret = new OrderAmountResponse();
			ret.setOrderSerialNo(Protocl.parseOrderSerialNo(content.substring(0, 8)));
			ret.setPayStatus(Integer.parseInt(content.substring(8, 10)));
			ret.setUseTime(content.substring(10, 14));
			ret.setTotalDistance(content.substring(14, 20));
			String tempStr = content.substring(20);
			List<String> details = Protocl.end00StringToArray(tempStr);
			String amount = details.get(0);
			String amountTip = details.get(1);
			try {
				// Amount and tip arrive as GBK hex text of Base64 DES ciphertext; they are turned
				// back into text here and decrypted below by ModuleUtils.DesDecrypt. The prepay
				// number uses the platform default charset.
				amount = new String(ConvertUtils.HexStrToByte(amount) , "GBK");
				amountTip = new String(ConvertUtils.HexStrToByte(amountTip) , "GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}	
			ret.setPayAmount(ModuleUtils.DesDecrypt(amount));
			ret.setTipAmount(ModuleUtils.DesDecrypt(amountTip));
			ret.setPrePayNo(new String(ConvertUtils.HexStrToByte(details.get(2))));
		}
		return ret;
	}
	
	public static ReceiveConCmd parseReceiveCmd(String cmdStrTemp) {
		ReceiveConCmd ret = null;
		// The flag width in hex characters, which is 2.
		int flagByteLength = "7E".length();
		int temp[] = ModuleUtils.getCmdFlagIndex(cmdStrTemp);
		/*
		 * temp[0]→标志位01
		 * temp[1]→标志位02
		 */
		int firstFlaFlagAddr = temp[0];
		int secondFlaFlagAddr = temp[1];
		// Spans from the start of the first flag to the end of the second, so flags at 0 and 60
		// give 62. When fewer than two flags are found, the second index is -1, the value is at
		// most 2, and the frame is rejected.
		int contentLength = secondFlaFlagAddr + flagByteLength - firstFlaFlagAddr;	
		if(contentLength  > 27) {
			cmdStrTemp = cmdStrTemp.toUpperCase();
			// Keeps only the characters between the flags; the uppercasing before it makes ids and
			// check codes come out as uppercase hex.
			cmdStrTemp = cmdStrTemp.substring(firstFlaFlagAddr + flagByteLength, secondFlaFlagAddr);
			// 转义
			cmdStrTemp = Protocl.getTransReceiveProtocl(cmdStrTemp);
			// After unescaping, 50 characters are needed for the 2-byte message id, the 20-byte
			// account, the 2-byte serial and the 1-byte check code, which leaves the content
			// possibly empty.
			if (cmdStrTemp.length() < 50) {
				return null;
			}
			ret = new ReceiveConCmd();
			ret.setMsg_id(cmdStrTemp.substring(0, 4));
			String cardId = cmdStrTemp.substring(4, 44);
			ret.setAccount(Protocl.parseAccountCmdStr(cardId));
			ret.setSerialNo(cmdStrTemp.substring(44, 48));
			ret.setContent(cmdStrTemp.substring(48, cmdStrTemp.length() - 2));
			ret.setCheckCode(cmdStrTemp.substring(cmdStrTemp.length() - 2));

			// The check code is computed by Protocl over every byte except the trailing check
			// byte. It is only stored, and comparing it with the received code is left to whoever
			// reads getCheckCode and getCheckCodeCalc.
			String checkCode = ConvertUtils.byteToHexStr(Protocl.getProtoclCheckCode(ConvertUtils.HexStrToByte(cmdStrTemp.substring(0, cmdStrTemp.length() - 2)))).toUpperCase();
			ret.setCheckCodeCalc(checkCode);		
		}		
		return ret;
	}
	
	public static OtherLoginResponse parseOtherDutyOn(String content) {
		OtherLoginResponse ret = null;
		// Needs more than the 1-byte type; the remainder is split at 00 terminators, and only the
		// first field becomes the description.
		if (content.length() > 2) {
			ret = new OtherLoginResponse();
			String type = content.substring(0, 2);
			ret.setType(type);
			List<String> details = Protocl.end00StringToArray(content.substring(2));
			if (details != null && details.size() > 0) {
				ret.setDesc(Protocl.cmdStringstr2String(details.get(0)));
			}		
		}		
		return ret;
	}

	public static boolean isHeartCmd(String cmdStrTemp) {
		boolean ret = false;
		ReceiveConCmd cmd = parseReceiveCmd(cmdStrTemp);
		// True only for a frame whose message id is 9001 and whose common-response command id is
		// 0002; any frame that fails to parse gives false.
		if (cmd != null && "9001".equals(cmd.getMsg_id())) {
			CommonResponse response = parseCommonResponse(cmd.getContent());
			if(response != null && "0002".equals(response.getCmdId())) {
				ret = true;
			}
		}
		return ret;
	}

}

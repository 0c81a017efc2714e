/*
 * Static helpers used across the passenger app. They parse common API JSON into ApiCommonT, format
 * dates, money and coordinates, and convert map search results into AddressInfo lists. They also
 * wrap DES encryption in Base64 and locate 7E flag bytes in hex frames for ReceiveControlCmd. No
 * method keeps state of its own, and formatters are created on each call; several methods catch
 * parse or crypto exceptions, print the stack trace and return null.
 */
package com.jm.passenger.utils;

import android.content.Context;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.jm.passenger.Constants;
import com.jm.passenger.base.BaseApplication;
import com.jm.passenger.bean.AddressInfo;
import com.jm.passenger.bean.api.ApiCommonT;
import com.jm.passenger.manger.AppManger;
import com.library.utils.Base64;
import com.library.utils.CipherUtils;
import com.library.utils.GsonUtils;
import com.library.utils.StringUtils;

import datetime.DateTime;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleUtils {


	/**
	 * Returns true only for code 1; code 11 forces a token refresh through AppManger and still
	 * returns false, and every other code returns false.
	 */
	public static boolean handCommon(int code) {
		boolean ret = false;
		switch (code) {
			case 1:
				ret = true;
				break;
			case 11:
				AppManger.getInstance().getToken(true);
				break;
		}
		return ret;
	}

	public static <T> ApiCommonT getCommonApi(String str, Class<T> clazz) {
		ApiCommonT<T> ret = null;
		try {
			// If the text is not JSON the result is null. The object is created before the keys
			// are read, so a missing code, msg or data key returns it with nothing set; data is
			// parsed as a JSON array of clazz.
			JSONObject json = new JSONObject(str);
			ret = new ApiCommonT<T>();
			int code = json.getInt("code");
			String msg = json.getString("msg");
			String data = json.getString("data");
			if (!StringUtils.isEmpty(data)) {
				List<T> tData = GsonUtils.fromJsonArray(data, clazz);
				ret.setData(tData);
			}
			ret.setCode(code);
			ret.setMsg(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static String getStrFromResource(int resid) {
		// Resolves through the application instance, so no caller Context is needed.
		return BaseApplication.getInstance().getResources().getString(resid);
	}

	public static String getStrFromResource(Context context, int resid) {
		return context.getResources().getString(resid);
	}

	public static double formatPoint(double longitudeOld, int num) {
		// new BigDecimal(double) keeps the exact binary value before rounding half-up, so 1.25
		// with num 1 gives 1.3.
		BigDecimal b = new BigDecimal(longitudeOld);
		double longitudeChange = b.setScale(num, BigDecimal.ROUND_HALF_UP).doubleValue();
		return longitudeChange;
	}

	@SuppressWarnings("deprecation")
	public static String getFridenlyTime(Date date) {
		String str = null;

		DateTime currentTime = new DateTime(new Date());
		DateTime diyTime = new DateTime(date);
		String qz = "MM-dd HH:mm";
		// A date on the same calendar day as now shows 上午 or 下午 with a 12-hour hh:mm time; any
		// other date shows MM-dd HH:mm without the year.
		if (new Date().getYear() == date.getYear()
				&& currentTime.getMonth() == diyTime.getMonth()
				&& currentTime.getDay() == diyTime.getDay()) {

			if (diyTime.getHour() < 12 && diyTime.getHour() >= 0) {
				qz = "上午 hh:mm";
			} else {
				qz = "下午 hh:mm";
			}

		}
		SimpleDateFormat moduleDate = new SimpleDateFormat(qz);
		str = moduleDate.format(date);
		return str;
	}

	/**
	 * API请求之前的检查，目前总是返回true；
	 */
	public static boolean doCheckBeforeConnApi() {
		boolean ret = true;

		return ret;
	}

	public static int getPayStatus(String payStatus) {
		int statuss = 0;
		// Empty input returns -1, and non-numeric text makes parseInt throw NumberFormatException.
		if (StringUtils.isEmpty(payStatus)) {
			statuss = -1;
		} else {
			statuss = Integer.parseInt(payStatus);
		}
		return statuss;
	}

	public static String getMapShowLocMsgByRr(
			ReverseGeoCodeResult reverseGeoCodeResult) {
		// Uses the POI nearest to the reverse-geocoded point if it lies within 100 metres,
		// otherwise the street number; district and street always lead the text.
		PoiInfo poi = getNearestPoi(reverseGeoCodeResult.getLocation(),
				reverseGeoCodeResult.getPoiList(), 100);
		StringBuilder builder = new StringBuilder();
		ReverseGeoCodeResult.AddressComponent mapPoiPoi = reverseGeoCodeResult.getAddressDetail();
		builder.append(mapPoiPoi.district).append(mapPoiPoi.street);
		if (poi != null) {
			builder.append(poi.name);
		} else {
			builder.append(mapPoiPoi.streetNumber);
		}
		return builder.toString();
	}

	public static PoiInfo getNearestPoi(LatLng lovAddr, List<PoiInfo> poiList,
										int... rangle) {
		if (poiList == null) {
			return null;
		}
		double distance = 0;
		PoiInfo mapPoi = null;
		// The first entry seeds the minimum, and because the test is <=, a later POI at an equal
		// distance replaces an earlier one.
		for (int i = 0; i < poiList.size(); i++) {
			PoiInfo info = poiList.get(i);
			double dis = DistanceUtil.getDistance(lovAddr, info.location);
			if (i == 0) {
				distance = dis;
			}
			if (dis <= distance) {
				distance = dis;
				mapPoi = info;
			}
		}
		// The optional first vararg is a maximum distance, and a nearest POI beyond it gives null;
		// an empty list also returns null.
		if (rangle.length > 0) {
			if (distance > rangle[0]) {
				mapPoi = null;
			}
		}
		return mapPoi;
	}

	public static String DesDecrypt(String data) {
		String reData;
		// %2B is turned back into + before Base64 decoding, which undoes URL encoding of that
		// character; any decoding or decryption failure returns null.
		data = data.replaceAll("%2B", "+");
		reData = null;
		try {
			reData = CipherUtils.decryptDES(Base64.decode(data), Constants.DES_KEY, Constants.DES_IV);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reData;
	}

	public static String DesEncry(String data) {
		String enData = null;
		try {
			// Any encryption failure yields null instead of throwing.
			byte[] mDesByte = CipherUtils.encryptDES(data, Constants.DES_KEY, Constants.DES_IV);
			enData = Base64.encode(mDesByte);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return enData;
	}

	public static String convertTimpiker(String format, String timpiker) {
		// The input must match yyyy-MM-dd HH:mm:ss, and unparsable text returns null.
		SimpleDateFormat oldFromat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String result = null;
		try {
			Date date = oldFromat.parse(timpiker);
			SimpleDateFormat newFormat = new SimpleDateFormat(format);
			result = newFormat.format(date);
		} catch (ParseException e) {

			e.printStackTrace();
		}
		return result;
	}

	public static Date getTimpikerDate(String timpiker) {
		// Returns null when the text does not match yyyy-MM-dd HH:mm:ss.
		SimpleDateFormat oldFromat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = oldFromat.parse(timpiker);

		} catch (ParseException e) {

			e.printStackTrace();
		}
		return date;
	}

	public static String getSfBzUrl(String y, String x, String cartype) {
		// Each replaceFirst fills the next ### placeholder in order: y first, then x, then
		// cartype.
		String url = Constants.CONFIG_URL_SFBZ.replaceFirst("###", y).replaceFirst("###", x).replaceFirst("###", cartype);
		return url;
	}

	public static List<AddressInfo> convertPoiListToAddresList(List<PoiInfo> addresses) {
		List<AddressInfo> addresInfos = new ArrayList<>();
		// Null or empty input gives an empty list rather than null.
		if (addresses == null || addresses.size() == 0) {
			return addresInfos;
		}
		for (PoiInfo info : addresses) {
			AddressInfo addressInfo = new AddressInfo();
			addressInfo.setName(info.name);
			addressInfo.setAddr(info.address);
			addressInfo.setLati("" + info.location.latitude);
			addressInfo.setLongi("" + info.location.longitude);
			addresInfos.add(addressInfo);
		}
		return addresInfos;
	}

	public static List<AddressInfo> convertSugListToAddresList(List<SuggestionResult.SuggestionInfo> sugList) {
		List<AddressInfo> addresInfos = new ArrayList<>();
		if (sugList == null || sugList.size() == 0) {
			return addresInfos;
		}
		for (SuggestionResult.SuggestionInfo info : sugList) {
			// Suggestions lacking a point, key, city or district are skipped, so the result can be
			// shorter than the input.
			if (info.pt == null || StringUtils.isEmpty(info.key) || StringUtils.isEmpty(info.city) || StringUtils.isEmpty(info.district)) {
				continue;
			}
			AddressInfo addressInfo = new AddressInfo();
			addressInfo.setName(info.key);
			addressInfo.setAddr(info.city + info.district);
			addressInfo.setLati("" + info.pt.latitude);
			addressInfo.setLongi("" + info.pt.longitude);
			addresInfos.add(addressInfo);
		}
		return addresInfos;
	}

	public static String convertMoneyString(double value, String expstr) {
		String ret;
		// NaN is detected through its string form and rendered as "0". An empty pattern defaults
		// to grouping with one decimal, so 1234.56 gives 1,234.6 in a locale that groups with
		// commas.
		if ("NaN".equals("" + value)) {
			ret = "0";
		} else {
			if (StringUtils.isEmpty(expstr)) {
				expstr = "###,###,###,###,##0.0";
			}
			final DecimalFormat decimalFormat = new DecimalFormat();
			decimalFormat.applyPattern(expstr);
			ret = decimalFormat.format(value);
		}
		return ret;
	}

	public static String convertMoney2String(double value) {
		// Always shows two decimals, so 5 gives 5.00.
		return convertMoneyString(value, "###,###,###,###,##0.00");
	}

	public static int[] getCmdFlagIndex(String str) {
		int strLength = str.length();
		strLength = strLength / 2;
		int first = -1;
		int second = -1;
		// Checks only byte-aligned pairs, so a 7E split across two bytes is ignored and an odd
		// trailing character is never examined. Returns the character offsets of the first two
		// flags, with -1 for any flag not found.
		for (int i = 0; i < strLength; i++) {
			String temp = str.substring(i * 2, i * 2 + 2).toUpperCase();
			if ("7E".equals(temp)) {
				if (first >= 0) {
					second = i * 2;
					break;
				} else
					first = i * 2;
			}
		}
		int temp[] = new int[]{first, second};
		return temp;
	}

	public static String[] getCostDetails(String cost) {
		String results[] = null;
		// Splits an amount into integer and fraction parts and pads the fraction to at least two
		// digits: "12" gives ["12", ".00"] and "12.5" gives ["12", ".50"].
		if (cost.indexOf(".") < 0) {
			results = new String[]{cost, ".00",};
		} else {
			results = cost.split("\\.");
			String a = "." + results[1];
			if (results[1].length() < 2) {
				a = a + "0";
			}
			results[1] = a;
		}
		return results;
	}

	public static String formatNowDate(String format) {
		// An empty format falls back to yyyy/MM/dd HH:mm:ss.
		if (StringUtils.isEmpty(format)) {
			format = "yyyy/MM/dd HH:mm:ss";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date());
	}

	public static boolean isOrderFinish(int order_status) {
		boolean isFinish = false;
		// Statuses 4, 5, 6, 8 and 12 count as finished; all others, including 7 and 9 to 11, do
		// not.
		if (order_status == 4 || order_status == 5 || order_status == 6 || order_status == 8 || order_status == 12) {
			isFinish = true;
		}
		return isFinish;
	}
	/**
	 * 获取详细费用的url地址
	 * @param startAddr
	 * @param startllt
	 * @param starllg
	 * @param endAddr
	 * @param endLlt
	 * @param endLlg
	 * @param cartype
	 * @return
     */
	public static String getCostDetailsUrl(String startAddr,String startllt,String starllg,String endAddr,String endLlt,String endLlg,String cartype,String useCarTime,String userID)
	{
		// Only the start and end addresses are URI-encoded; coordinates, car type, time and user
		// id are appended as given, so they must already be URL-safe.
		String url = "http://api.taxi-service.example:8061/EstimatedCost.html?__from=android&startAddr="+Uri.encode(startAddr)+"&startlng="+
				starllg+"&startlat="+startllt+"&endAddr="+Uri.encode(endAddr)+"&endlng="+endLlg+"&endlat="+endLlt+"&cartype="+cartype
				+"&userCarTime="+useCarTime+"&userId="+userID;
		return url;
	}

}

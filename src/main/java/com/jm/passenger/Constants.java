/*
 * Central table of fixed values shared across the app: storage path, server URLs, map defaults,
 * numeric codes for car types, order states, order sources, payment and coupon states, address
 * kinds, intent request codes, SMS template types, SharedPreferences keys and broadcast action
 * names. Nothing here runs logic apart from the static initialisers of APP_DEFAULT_PATH and
 * CONFIG_URL_BASE, which run once when the class is first loaded. Numeric codes in each group are
 * distinct, so they can be compared with == against values held elsewhere.
 */
package com.jm.passenger;

import android.os.Environment;

import com.jm.passenger.utils.ModuleUtils;

import java.io.File;

public class Constants {
	
	public static String DES_KEY = "XXXXXXXX";
	/**
	 * The IV holds eight bytes, the size of one DES block; values above 0x7F need the explicit
	 * byte cast because Java bytes are signed.
	 */
	public static byte[] DES_IV = {
		0x12, 0x34, 0x56, 0x78, (byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF
	};
	
	/**
	 * Built once at class load from the external storage root, the platform separator and the
	 * folder name "rrcx".
	 */
	public static final String APP_DEFAULT_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator
			+ "rrcx";
	
	/**
	 * Read from the string resource once at class load; because the URLs below concatenate it in
	 * static finals, they keep the value read at that moment.
	 */
	public static final String CONFIG_URL_BASE = ModuleUtils.getStrFromResource(R.string.url_base);//服务器地址
	
	public static final String CONFIG_URL_BALANCEUSE_DESC="http://html.passenger.example/BalanceIntroductionsJM.htm";//余额说明H5
	public static final String CONFIG_URL_JDDETAIL=CONFIG_URL_BASE+"web/KongtouDetail.html";
	/**
	 * The query string carries ### where the lat, lng and carType values go.
	 */
	public static final String CONFIG_URL_SFBZ=CONFIG_URL_BASE+"Web/CarRule.aspx?lat=###&lng=###&carType=###";//计费规则H5
	/**
	 * Kept as a String rather than a number.
	 */
	public static final String CONFIG_SEARCHE_AREA_RADIUS =  "2000";
	
	public static final String DEFAULT_LAT = "22.548554";//默认纬度（南山海雅百货）
	public static final String DEFAULT_LNG = "114.065944";//默认经度（南山海雅百货）
	
	//车型
	public static int CARTYPE_TAXI=1;
	/**
	 * These car type fields are not final, so they are not compile-time constants and cannot serve
	 * as switch case labels.
	 */
	public static int CARTYPE_SPECAR=2;
	
	//专车类型
	public static int CARTYPE_SPECAR_SOFT=1;
	/**
	 * Values do not follow declaration order: the business type is 2 and the HAOHUA type is 3.
	 */
	public static int CARTYPE_SPECAR_HAOHUA=3;
	public static int CARTYPE_SPECAR_BUSINESS=2;
	
	//订单状态
	public static final int ORDER_STATUS_DISPATCH_WAITING = 0; //待接单
	/**
	 * Order statuses run 0 through 12 without gaps; three separate codes (4, 5, 6) mark
	 * cancellation depending on when and by whom.
	 */
	public static final int ORDER_STATUS_DISPATCH_ING = 1;//已接单
	public static final int ORDER_STATUS_INCAR = 2;//行程中
	public static final int ORDER_STATUS_FINISH = 3;//已完成
	public static final int ORDER_STATUS_CANCLE_BEFOREDISPATCH = 4;//取消，s接单前
	public static final int ORDER_STATUS_CANCLE_AFTERDRIVER_ACCEPTE = 5;//取消，接单后
	public static final int ORDER_STATUS_CANCLE_BYDRIVER = 6;//取消，司机
	public static final int ORDER_STATUS_PASSGER_INCARORPAY = 7;//待乘客确认上车/支付
	public static final int ORDER_STATUS_FINISH_FORCE = 8;//订单强制完成
	public static final int ORDER_STATUS_PICKUP_PASSGER = 9;//到达上车点
	public static final int ORDER_STATUS_DISPATCH_FINISH= 10;//派单流程失败
	public static final int ORDER_STATUS_ORDER_CRASHPAY= 11;//订单异常，等待支付
	public static final int ORDER_STATUS_CLOSE_BYPLATFORM= 12;//平台关闭订单
	
	//订单来源
	public static final int ORDER_SOURCE_IMMEDIATE = 1;//即时单
	/**
	 * Order sources start at 1, so 0 matches none of them.
	 */
	public static final int ORDER_SOURCE_APPOINTMENT = 2;//预约单
	public static final int ORDER_SOURCE_ASSIGN = 3;//指派单
	public static final int ORDER_SOURCE_FIXED = 4;//接机单
	
	public static final int ORDER_PAY_STATUS_PAYED_NOE = 0;//未支付
	public static final int ORDER_PAY_STATUS_PAYED= 1;//已支付
	
	//intent请求
	public static final int INTENT_REQUEST_CODE_CHOOSEPLACE = 500;
	/**
	 * Request codes 500 to 503 are distinct so a single result callback can tell which screen is
	 * returning.
	 */
	public static final int INTENT_REQUEST_CODE_LOGIN = 501;
	public static final int INTENT_REQUEST_CODE_REGISTER = 502;
	public static final int INTENT_REQUEST_CODE_PAY = 503;
	
	//短信模板
	public static final String DEFAULT_SMSTYPE_REGISTER = "0";
	/**
	 * SMS template types are strings "0" to "4", not ints.
	 */
	public static final String DEFAULT_SMSTYPE_FINDPWD = "1";
	public static final String DEFAULT_SMSTYPE_NOTIYCATION = "2";
	public static final String DEFAULT_SMSTYPE_TIP = "3";
	public static final String DEFAULT_SMSTYPE_BJ = "4";
	
	public static final int DEFAULT_COUPONS_LIST_ALL=0;
	/**
	 * The taxi and special-car coupon filters use the same numbers as CARTYPE_TAXI and
	 * CARTYPE_SPECAR; 0 means no filter.
	 */
	public static final int DEFAULT_COUPONS_LIST_TAXI=1;
	public static final int DEFAULT_COUPONS_LIST_SPECAR=2;
	
	//优惠券icon标识
	
	public static final int DEFAULT_COUPONS_STATUS_NOTUSE=0;
	public static final int DEFAULT_COUPONS_STATUS_USED=1;
	public static final int DEFAULT_COUPONS_STATUS_OVERDATE=2;
	public static final int DEFAULT_COUPONS_STATUS_ZUOFEI=3;
	public static final int DEFAULT_COUPONS_STATUS_OTHER=4;
	
	//地点选择类型
	public static final int CONFIG_ADDR_TYPE_HISTORY=0;
	/**
	 * Address kind 0 is history, kept apart from the saved home, company and other kinds.
	 */
	public static final int CONFIG_ADDR_TYPE_HOME=1;
	public static final int CONFIG_ADDR_TYPE_COMPANY=2;
	public static final int CONFIG_ADDR_TYPE_OTHER=3;
	
	
	//sharePrefrence
	public static final String SP_SETTING_GPS_SWITCH = "gps_switch";
	/**
	 * These are SharedPreferences keys; renaming one stops the app from reading the value saved
	 * under the old key.
	 */
	public static final String SP_SETTING_VOICE_SWITCH = "voice_switch";
	public static final String SP_SETTING_CHECKNOTFINISHORDER_SWITCH = "order_check";//启动、回到APP检测未完成订单
	public static final String SP_USER_ID = "user_id";
	public static final String SP_LAUCH_COUNT = "lauch_count";
	public static final String SP_LAST_LOCATION_LAT = "location_lat";
	public static final String SP_LAST_LOCATION_LNG = "location_lng";

	//广播
	public static final String ACTION_CONTROL_RESPONSE_ORDERFILTER = "response_filter";
	/**
	 * Broadcast action names are bare strings with no package prefix.
	 */
	public static final String ACTION_CONTROL_RESPONSE_ORDERACCEPT = "response_accept";
	public static final String ACTION_CONTROL_RESPONSE_ORDERDISPATCH = "response_dispatch";
	public static final String ACTION_CONTROL_RESPONSE_ORDERAMOUNT = "response_amount";
	public static final String ACTION_CONTROL_RESPONSE_OTHERLOGIN = "response_otherlogin";//在其他设备登录
	public static final String ACTION_CONTROL_RESPONSE_ORDERDRIVERCANCLE="response_drivercancle";//司机取消行程
	public static final String ACTION_CONTROL_RESPONSE_ORDERDRIVERCOMING="response_drivercoming";//司机已出发，前往乘客
	public static final String ACTION_CONTROL_RESPONSE_ORDERPASSGERINCAR="response_passgerincar";//上车确定，开始行程
	public static final String ACTION_CONTROL_RESPONSE_COMMON="response_common";//其他收到此广播，需请求接口获取详情
	public static final String ACTION_APK_DOWNED="apk_hasdown";//新版本安装包更新完毕
	public static final String ACTION_USER_NOTLOGIN="user_login_not";//用户未登录
	public static final String ACTION_NETWORK_DISCONN="network_disconn";//url连接失败
}

/*
 * Central store of static configuration: SharedPreferences keys, activity request codes,
 * control-center connection settings, server URLs, log tags, broadcast action names and numeric
 * codes for SMS types, car types, addresses, coupons, payment, order sources, cancel reasons and
 * order states. CONFIG_CONTROL_IP, CONFIG_URL_BASE and every URL built on the base are computed
 * during static initialisation through ModuleUtils.getStrFromResource. That lookup therefore runs
 * the first time any member of this class is touched. DES_KEY, DES_IV and the CARTYPE_* fields are
 * not final and can be reassigned at run time.
 */
package com.elnevan.android.taxi.passenger;

import com.elnevan.android.taxi.passenger.utils.ModuleUtils;

public class Constants {
    public static String DES_KEY = "00000000";
    /**
     * The initial vector holds 8 bytes, the block size DES works on.
     */
    public static byte[] DES_IV = {0x12, 0x34, 0x56, 0x78, (byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF};

    /**
     * EngineUtils.loginSuccess stores the user's work number under this key and loginOut writes an
     * empty string. checkRemberUser treats an empty value as no remembered user.
     */
    public static final String SP_USER_ID = "user_id";               //sp记录登录用户id
    /**
     * AppInitEngine.checkhasLauched increments the count stored here on every call, so the count
     * reaches 1 only on the first launch.
     */
    public static final String SP_LAUCH_COUNT = "lauch_count";       //记录是否存在 0为第一次打开
    public static final String SP_LAST_LOCATION_LAT = "location_lat";       //最后一次定位的lat lng
    public static final String SP_LAST_LOCATION_LNG = "location_lng";

    //页面跳转
    public static final int INTENT_REQUEST_CODE_CHOOSEPLACE = 500 ;
    /**
     * Request codes 500 to 503 tell onActivityResult which screen returned, so they must stay
     * distinct from each other.
     */
    public static final int INTENT_REQUEST_CODE_LOGIN = 501 ;
    public static final int INTENT_REQUEST_CODE_REGISTER = 502 ;
    public static final int INTENT_REQUEST_CODE_PAY = 503;

    public static final String CONFIG_SEARCHE_AREA_RADIUS = "2000";

    //联系控制中心
    public static final String CONFIG_CONTROL_IP = ModuleUtils.getStrFromResource(R.string.url_control);
    public static final int CONFIG_CONTROL_PORT = 6222;
    public static final int CONFIG_CONTROL_HEARTBEATRATE = 5;
    public static final int CONFIG_CONTROL_IDELTIMEOUT = 10;
    /**
     * Written as 5 * 1000, giving 5000, while the heartbeat and idle values above are small bare
     * numbers. Their units are set by whichever code reads them.
     */
    public static final int CONFIG_CONTROL_CONNECT_TIMEOUT = 5*1000;

    public static final int CONFIG_JINDOU_COUNT_PJ = 50; //完成一次评价额外奖励50

    //url
    //base
    public static final String CONFIG_URL_BASE = ModuleUtils.getStrFromResource(R.string.url_base);
    //api
    public static final String CONFIG_API_URL = CONFIG_URL_BASE + "BKingAPI.ashx" + "?__from=android&__ct=" + ModuleUtils.getStrFromResource(R.string.unicode);
    //余额使用说明
    public static final String CONFIG_URL_BALANCEUSE_DESC = CONFIG_URL_BASE + "BalanceIntroductions.htm";
    //车型规则页面
    public static final String CONFIG_URL_SFBZ = CONFIG_URL_BASE + "Web/CarRule.aspx?lat=###&lng=###&carType=###";
    /**
     * Each URL is plain concatenation onto CONFIG_URL_BASE, so the base resource must end with a
     * path separator. The car-rule URL above carries three ### placeholders for lat, lng and
     * carType, which callers have to replace.
     */
    public static final String CONFIG_URL_JDDETAIL = CONFIG_URL_BASE + "web/KongtouDetail.html";

    /**
     * Log tags used to filter debug output by subsystem.
     */
    public static final String DEBUG_TAG_EXCEPTION = "customenexception";
    public static final String DEBUG_TAG_MAINSERVICE = "mainservice";
    public static final String DEBUG_TAG_CUSVIEW = "customeview";
    public static final String DEBUG_TAG_ATTEMPER = "attemper";
    public static final String DEBUG_TAG_CONTROL = "control_center";
    public static final String DEBUG_TAG_WEBVIEW = "webview";

    public static final int CONFIG_LOGIN_MODE_PWD = 0;
    public static final int CONFIG_LOGIN_MODE_YZM = 1;

    /**
     * SMS type codes are strings "0" to "4", unlike the int codes elsewhere in this class.
     */
    public static final String DEFAULT_SMSTYPE_REGISTER = "0"; //注册
    public static final String DEFAULT_SMSTYPE_FINDPWD = "1"; //找回密码
    public static final String DEFAULT_SMSTYPE_NOTIYCATION = "2";  //通知顾客
    public static final String DEFAULT_SMSTYPE_TIP = "3";  //提醒或提示
    public static final String DEFAULT_SMSTYPE_BJ = "4";  //(增加爆机紧急任务)

    // 车型
    public static int CARTYPE_TAXI = 1;      //出租车
    public static int CARTYPE_SPECAR = 2;    //专车
    /**
     * The SPECAR_* subtypes use their own numbering 1 to 3, which overlaps the TAXI and SPECAR
     * values, so a subtype must not be compared with a main car type.
     */
    public static int CARTYPE_SPECAR_SOFT = 1;    //专车soft
    public static int CARTYPE_SPECAR_BUSINESS = 2;    //专车business
    public static int CARTYPE_SPECAR_HAOHUA = 3;    //专车haohua

    /**
     * The default coordinates are strings, the same form AddressInfo.getLati and getLongi give
     * CallCarEngine.
     */
    public static final String DEFAULT_LAT = "22.548554";
    public static final String DEFAULT_LNG = "114.065944";

    //广播消息

    public static final String ACTION_USER_NOTLOGIN = "user_login_not"; //账户在其他地方登录
    /**
     * Action strings for broadcasts. Senders and receivers must use exactly these values to match.
     */
    public static final String ACTION_CONTROL_RESPONSE_COMMON = "response_common"; //服务器提示消息
    public static final String ACTION_CONTROL_RESPONSE_ORDERDISPATCH = "response_dispatch"; //派单
    public static final String ACTION_CONTROL_RESPONSE_ORDERACCEPT = "response_accept"; //有人抢单 (ps:获取到派单直接显示联系方式 )
    public static final String ACTION_CONTROL_RESPONSE_ORDERDRIVERCOMING = "response_drivercoming"; //司机到起点
    public static final String ACTION_CONTROL_RESPONSE_ORDERPASSGERINCAR = "response_passgerincar"; //乘客上车
    public static final String ACTION_CONTROL_RESPONSE_ORDERAMOUNT = "response_amount"; //完成订单
    public static final String ACTION_CONTROL_RESPONSE_ORDERFILTER = "response_filter"; //司机拒绝 不显示
    public static final String ACTION_CONTROL_RESPONSE_ORDERDRIVERCANCLE = "response_drivercancle"; //司机取消订单
    public static final String ACTION_NETWORK_DISCONN = "network_disconn"; //断网
    /**
     * EngineUtils.sendNotifaticonDownFinish uses this action for the notification's broadcast and
     * puts the apk path in the "path" extra.
     */
    public static final String ACTION_APK_DOWNED = "apk_hasdown"; //apk下载完成

    //SP base
    public static final String SP_SETTING_VOICE_SWITCH = "voice_switch";      //语音提示
    public static final String SP_SETTING_GPS_SWITCH = "gps_switch";      //GPS自动校正
    public static final String SP_SETTING_CHECKNOTFINISHORDER_SWITCH = "order_check";//登录检测未完成订单

    public static final int CONFIG_CONTROL_HEARTIMEOUT = 5;            //网络心跳连接包超时时间
    /**
     * Address kinds 0 to 3. The comment on OTHER notes it is handled the same as the rest for now.
     */
    public static final int CONFIG_ADDR_TYPE_HISTORY = 0;                     //地址信息（历史）
    public static final int CONFIG_ADDR_TYPE_HOME = 1;                        //地址信息（我的家）
    public static final int CONFIG_ADDR_TYPE_COMPANY = 2;                     //地址信息（我的公司）
    public static final int CONFIG_ADDR_TYPE_OTHER = 3;                       //地址信息（我常去的地方）将来用到 目前都一样

    //coupons
    public static final int DEFAULT_COUPONS_LIST_ALL = 0;
    /**
     * Coupon list filter: 0 shows all coupons, 1 and 2 narrow the list to one car type.
     */
    public static final int DEFAULT_COUPONS_LIST_TAXI = 1;  //taxi
    public static final int DEFAULT_COUPONS_LIST_SPECAR = 2;//specar

    /**
     * Coupon states 0 to 4, separate from the list filter codes above even though the values
     * overlap.
     */
    public static final int DEFAULT_COUPONS_STATUS_NOTUSE = 0;             //未使用
    public static final int DEFAULT_COUPONS_STATUS_USED = 1;               //已使用
    public static final int DEFAULT_COUPONS_STATUS_OVERDATE = 2;           //过期
    public static final int DEFAULT_COUPONS_STATUS_ZUOFEI = 3;             //作废
    public static final int DEFAULT_COUPONS_STATUS_OTHER = 4;              //其他

    //AMOUNT BASE
    public static final int ORDER_PAY_WAY_CARD = 1;                        //银行卡支付
    public static final int ORDER_PAY_WAY_CRASH = 2;                       //现金支付

    /**
     * 1 means paid and 0 means unpaid.
     */
    public static final int ORDER_PAY_STATUS_PAYED = 1;                    //已支付
    public static final int ORDER_PAY_STATUS_PAYED_NOE = 0;                //未支付

    //Order BASE
    public static final int ORDER_SOURCE_IMMEDIATE = 1;                    //目前APP下单来源为即时且 OrderDiscr 域为空;
    /**
     * Order source codes 1 to 4. The comments note which order fields are empty or filled for each
     * source.
     */
    public static final int ORDER_SOURCE_APPOINTMENT = 2;             //预约叫车的订单统一为 2, 且 OrderData 域会有时间;
    public static final int ORDER_SOURCE_ASSIGN = 3;             //指派单 根据司机手机号创建用车 不需要地址 也不需要定位信息
    public static final int ORDER_SOURCE_FIXED = 4;        //定制专车 则为 4;

    //取消订单原因代码
    public static final int ORDER_CANCLE_REASON_NONE = 0;                  //未选择 未取消
    /**
     * 0 means no reason was chosen and the order was not cancelled. Codes 1 to 4 are the
     * selectable reasons.
     */
    public static final int ORDER_CANCLE_REASON_DRIVER = 1;               //司机相关
    public static final int ORDER_CANCLE_REASON_HAVETHING = 2;             //有急事
    public static final int ORDER_CANCLE_REASON_WAITLONG = 3;              //等待时间过长
    public static final int ORDER_CANCLE_REASON_OTHER = 4;                 //其他

    /************ 订单时的状态 *******************/
    public static final int ORDER_STATUS_DISPATCH_WAITING = 0; 	       //等待派单
    /**
     * Order states run 0 to 12 without gaps. 2 and 7 both concern the passenger boarding, and 3
     * and 8 both end the trip, 8 being the forced settlement.
     */
    public static final int ORDER_STATUS_DISPATCH_ING = 1; 		       //派单中（时间）（正在找司机..）
    public static final int ORDER_STATUS_INCAR = 2; 	                   //乘客上车
    public static final int ORDER_STATUS_FINISH = 3; 	                   //行程结算（订单完成）
    public static final int ORDER_STATUS_CANCLE_BEFOREDISPATCH = 4;        //订单取消，未有司机接单（如果为CBClient则取消）
    public static final int ORDER_STATUS_CANCLE_AFTERDRIVER_ACCEPTE= 5; //订单取消，司机已接单
    public static final int ORDER_STATUS_CANCLE_BYDRIVER= 6;           //订单取消，有司机拒单 --派单系统慢返回后续切换为Flag
    public static final int ORDER_STATUS_PASSGER_INCARORPAY= 7;           //乘客上车 或 支付
    public static final int ORDER_STATUS_FINISH_FORCE= 8;                  //强制行程结算（订单完成）
    public static final int ORDER_STATUS_PICKUP_PASSGER =9;                //有人抢单 -- 派单successive
    public static final int ORDER_STATUS_DISPATCH_FINISH =10;              //派单完成, 但此时司机还未接单（即：大派单已通知每个司机）
    public static final int ORDER_STATUS_ORDER_CRASHPAY =11;               //现金支付
    public static final int ORDER_STATUS_CLOSE_BYPLATFORM =12;             //后台关闭订单

}

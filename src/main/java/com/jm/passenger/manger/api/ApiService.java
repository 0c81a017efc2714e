/*
 * Declares the Retrofit calls for the main business server. Every method targets the same path,
 * /BKingAPI.ashx, and returns an Observable of the raw response text, which the caller must parse
 * itself. Because the path never changes, a request is defined entirely by its parameters: the
 * caller's map plus the named parameters. For the two @FormUrlEncoded methods these go into the
 * form body; every other method, POST included, puts them in the query string, leaving the body
 * empty. Retrofit omits an @Query whose value is null, while int parameters are always sent. A
 * Java parameter name does not always match the key it is sent under, so the annotation string is
 * what the server receives.
 */
package com.jm.passenger.manger.api;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * api接口
 */

public interface ApiService {

    /**
     * 登录
     */
    @POST("/BKingAPI.ashx")
    Observable<String> login(@QueryMap() Map<String, String> map,@Query("PhoneNo") String Phone, @Query("pwd") String pwd, @Query("companyid") String company);

    /**
     * 手机号注册
     */
    @POST("/BKingAPI.ashx")
    Observable<String> registerByPhone(@QueryMap() Map<String, String> map,@Query("PhoneNo") String Phone, @Query("pwd") String pwd, @Query("companyid") String company);

    /**
     * 重置密码
     */
    @POST("/BKingAPI.ashx")
    Observable<String> ResetPassword(@QueryMap() Map<String, String> map,@Query("PhoneNo") String Phone, @Query("pwd") String pwd, @Query("companyid") String company);

    /**
     * 验证码登录。
     */
    @POST("/BKingAPI.ashx")
    Observable<String> loginByAuthCode(@QueryMap() Map<String, String> map,@Query("phoneNo") String phone, @Query("key") String authCode, @Query("type") String type, @Query("companyid") String company);


    /**
     * 获取验证码
     */
    @GET("/BKingAPI.ashx")
    Observable<String> sendAuthCode(@QueryMap() Map<String, String> map, @Query("PhoneNo") String phone, @Query("type") String type);

    /**
     * 验证手机验证码是否正确
     */
    @GET("/BKingAPI.ashx")
    Observable<String> authPhoneByCode(@QueryMap() Map<String, String> map,@Query("key") String code, @Query("PhoneNo") String phoneNo, @Query("type") String type);

    /**
     * 根据工号查询出分公司信息，放在第三方登录中
     */
    @GET("/BKingAPI.ashx")
    Observable<String> getUserDetails(@QueryMap() Map<String, String> map,@Query("WorkNo") String WorkNo,@Query("companyid") String companyID);

    /**
     * 查询单订单。（通过系统订单查询）
     */
    @GET("/BKingAPI.ashx")
    Observable<String> getOrderDetailByOrderSerNo(@QueryMap() Map<String, String> map,@Query("orderID") String orderSerNo);

    /**
     * 预估价格
     */
    @GET("/BKingAPI.ashx")
    Observable<String> estimateSpecarCost(@QueryMap() Map<String, String> map,@Query("startAddr") String startAddr, @Query("startlat") String startLat
            , @Query("startlng") String startLng, @Query("endAddr") String endaddr, @Query("endlat") String endLat, @Query("endlng") String endlng
            , @Query("cartype") String carTyPe, @Query("userCarTime") String usTime, @Query("userId") String userId);

    /**
     *
     * 修改个人信息
     */
    @POST("/BKingAPI.ashx")
    Observable<String> updateUserInfo(@QueryMap() Map<String, String> map,@Query("WorkNo") String workNo, @Query("name") String name, @Query("sex") String sex, @Query("age") String age
            , @Query("postAddress") String addr);

    /**
     * 个人订单记录
     */
    @GET("/BKingAPI.ashx")
    Observable<String> getOrderHistory(@QueryMap() Map<String, String> map,@Query("userID") String userID, @Query("pageSize") int pagesize
            , @Query("curPage") int curPage,@Query("type") int isGlobal);
    /**
     * Sends the same userID and paging values as getOrderHistory, but its last value goes out
     * under the key orderType instead of type. The paging values are ints, so pageSize and curPage
     * can never be dropped from the query and are sent even when 0. For example, pageSize 10,
     * curPage 2 and orderType 1 add pageSize=10&curPage=2&orderType=1 to the URL, after the
     * caller's map entries and userID.
     */
    @GET("/BKingAPI.ashx")
    Observable<String> getOrderHistory_M(@QueryMap() Map<String, String> map,@Query("userID") String userID, @Query("pageSize") int pagesize
            , @Query("curPage") int curPage,@Query("orderType") int orderType);

    /**
     * 根据订单ID，改变订单状态
     */

    @POST("/BKingAPI.ashx")
    Observable<String> upOrderStatus(@QueryMap() Map<String, String> map,@Query("orderID") String orderId
            , @Query("changeType") int changeTYpe);

    /**
     * 获取司机头像
     */
    @GET("/BKingAPI.ashx")
    Observable<String> getDriverImgs(@QueryMap() Map<String, String> map,@Query("carNo") String carNo
            , @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 获取司机当前位置
     */
    @GET("/BKingAPI.ashx")
    Observable<String> getDriverPostion(@QueryMap() Map<String, String> map,@Query("driversID") String driversId, @Query("carNo") String carNo
            , @Query("terminal") String terminal, @Query("customerLat") String customerLat, @Query("customerLng") String customerLng);

    /**
     * 获取司机详情
     */
    @GET("/BKingAPI.ashx")
    Observable<String> getDriverDetails(@QueryMap() Map<String, String> map,@Query("driverID") String driverID,@Query("companyid") String companyid);


    /**
     * 查询默认服务器版本号
     */
    @GET("/BKingAPI.ashx")
    Observable<String> checkNewVersion(@QueryMap() Map<String, String> map,@Query("platform") String platform, @Query("productType") String productType);
    /**
     * 查询默认服务器版本号
     */

    @GET("/BKingAPI.ashx")
    Observable<String> checkNewVersion_M(@QueryMap() Map<String, String> map,@Query("curVersion") String version, @Query("PhoneType") String platform, @Query("productType") String productType);

    /**
     * 检测手机号是否唯一
     */
    @GET("/BKingAPI.ashx")
    Observable<String> checkPhoneUnie(@QueryMap() Map<String, String> map,@Query("PhoneNo") String phoneNo,@Query("userType") String userType);

    /**
     * 充值获取支付流水号
     */
    @FormUrlEncoded
    @POST("/BKingAPI.ashx")
    Observable<String> getChargeSerNo(@FieldMap() Map<String, String> map,@Field("signId") String signId, @Field("userId") String userId
            , @Field("tradeFair") String tradeFair, @Field("tradeType") String tradeType);

    /**
     * 用钱包支付。
     */
    @POST("/BKingAPI.ashx")
    Observable<String> doQbPay(@QueryMap() Map<String, String> map,@Query("orderID") String orderNo
            , @Query("wallet") String wallet, @Query("payMode") String payMode,@Query("payStatus") String payStatus);

    /**
     * 用钱包支付。
     */
    @POST("/BKingAPI.ashx")
    Observable<String> doQbPay_M(@QueryMap() Map<String, String> map,@Query("orderID") String orderNo
            , @Query("wallet") String wallet,@Query("CouponsAmt") String couAmt,@Query("CouponsID") String couponId, @Query("payMode") String payMode,@Query("payStatus") String payStatus);

    /**
     * 用第三方支付，查询流水号
     */
    @FormUrlEncoded
    @POST("/BKingAPI.ashx")
    Observable<String> getPaySerNo(@FieldMap() Map<String, String> map,@Field("orderID") String orderNo, @Field("wallet") String wallet,
                                   @Field("payMode") String payMode);

    /**
     * Unlike getPaySerNo, which posts its values as a form body, this variant sends everything in
     * the query string of a GET and adds the CouponsID and CouponsAmt keys. A null coupon argument
     * is left out of the URL rather than sent as an empty value. The server therefore sees no
     * coupon key at all when no coupon is passed.
     */
    @GET("/BKingAPI.ashx")
    Observable<String> getPaySerNo_M(@QueryMap() Map<String, String> map,@Query("orderID") String orderNo, @Query("wallet") String wallet,
                                   @Query("payMode") String payMode,@Query("CouponsID") String couponID,@Query("CouponsAmt") String couponAmt);

    /**
     * 实时获取订单当前基本费用。
     */

    @GET("/BKingAPI.ashx")
    Observable<String> getOrderCurrCost(@QueryMap() Map<String, String> map,@Query("orderId") String orderId);

    /**
     * 添加用户评价
     */
    @POST("/BKingAPI.ashx")
    Observable<String> evaluationAdd(@QueryMap() Map<String, String> map,@Query("orderID") String orderId, @Query("userID") String userId
            , @Query("driversID") String driverId, @Query("level") int level, @Query("contents") String contents);

    /**
     * 获取区域内车辆列表
     */
    @GET("/BKingAPI.ashx")
    Observable<String> getAreaCarList(@QueryMap() Map<String, String> map,@Query("lat") String lat, @Query("lng") String lng, @Query("carType") int carType,
                                      @Query("radius") String radius, @Query("mapType") String mapType,@Query("companyid") String compayId);

    /**
     * 获取第三方登录信息。
     */
    @GET("/BKingAPI.ashx")
    Observable<String> getThirdLoginInfo(@QueryMap() Map<String, String> map,@Query("openId") String openId, @Query("loginType") String loginType);

    /**
     * 第三方登录绑定电话：
     * 参数：userId：用户Id(本公司)，
     * userTel：电话号码，
     * openId：第三方登录后的Id，
     * loginType：（“wechat”，"sinaweibo","qq”）
     * accessTokenId：access_token
     */
    @POST("/BKingAPI.ashx")
    Observable<String> thirdLoginBang(@QueryMap() Map<String, String> map,@Query("userId") String userID, @Query("userTel") String phone, @Query("openId") String openID,
                                      @Query("loginType") String loginType, @Query("accessTokenId") String accessToken);


    /**
     * 获取金豆信息
     */
    @GET("/BKingAPI.ashx")
    Observable<String> getJinDouHistory(@QueryMap() Map<String, String> map,@Query("userID") String userID);


    /**
     * 更新金豆
     */
    @POST("/BKingAPI.ashx")
    Observable<String> updateJinDou(@QueryMap() Map<String, String> map,@Query("userID") String token, @Query("credit") int isBang, @Query("touType") String gtCid);


    /**
     * 检测用户是否有等待间单
     */
    @GET("/BKingAPI.ashx")
    Observable<String> checkUserCall(@QueryMap() Map<String, String> map,@Query("userID") String userID);

    /**
     * 添加订单申诉内容：
     */
    @POST("/BKingAPI.ashx")
    Observable<String> addCompaint(@QueryMap() Map<String, String> map,@Query("orderID") String orders, @Query("userID") String userID, @Query("driversID") String drivereID,
                                   @Query("content") String content,  @Query("complainCode") String complaintCode);

    /**
     * 查询订单投诉内容：
     */
    @GET("/BKingAPI.ashx")
    Observable<String> getCompaintByOrderID(@QueryMap() Map<String, String> map,@Query("orderID") String orderId);

    /**
     * 通过用户Id，获取用户优惠券列表
     */
    @GET("/BKingAPI.ashx")
    Observable<String> getCouponList(@QueryMap() Map<String, String> map,@Query("userId") String couponId, @Query("carType") int carType);

    /**
     * 通过用户Id，获取最佳优惠券
     */
    @GET("/BKingAPI.ashx")
    Observable<String> getCouponBest(@QueryMap() Map<String, String> map,@Query("userId") String userID, @Query("startLat") String startLat, @Query("startLng") String startLng
            , @Query("money") String money, @Query("carType") String carType);

    /**
     * 创建优惠券订单
     */
    @POST("/BKingAPI.ashx")
    Observable<String> createCouponOrder(@QueryMap() Map<String, String> map,@Query("signId") String userId, @Query("couponId") String couponId, @Query("orderId") String orderId);

    /**
     * 获取银币余额
     */
    @GET("/BKingAPI.ashx")
    Observable<String> getUserAmountDetails(@QueryMap() Map<String, String> map,@Query("userId") String userId);

    /**
     * Takes only the map, so the request carries nothing but the caller's entries. With an empty
     * map the request is the bare path with no query string.
     */
    @GET("/BKingAPI.ashx")
    Observable<String> getCompainList(@QueryMap() Map<String, String> map);

    /**
     * As with getCompainList, the caller's map is the whole request, so any key the server needs
     * must be put into that map.
     */
    @GET("/BKingAPI.ashx")
    Observable<String> getMaterialList(@QueryMap() Map<String, String> map);
    /**
     * The argument named will is sent under the key userId.
     */
    @GET("/BKingAPI.ashx")
    Observable<String> getChargeHistory(@QueryMap() Map<String, String> map,@Query("userId") String will);
    /**
     * Requests one page of a driver's evaluations. pageIndex and pageSize are ints and so are
     * always present, while a null driverCounts or driverId is dropped from the query.
     */
    @GET("/BKingAPI.ashx")
    Observable<String> getDriverEvaluationList(@QueryMap() Map<String, String> map,@Query("driverCounts") String drivercount, @Query("driverId") String driverId, @Query("pageIndex") int pageIndex
    ,@Query("pageSize") int pageSize);
    /**
     * 回复投诉
     */
    @POST("/BKingAPI.ashx")
    Observable<String> replayCompaint(@QueryMap() Map<String, String> map,@Query("complaintID") String complaitID, @Query("contentOfReply") String contents);

}

package com.jm.passenger.manger.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 接口
 */

public interface PushService {
    /**
     * 获取token
     */
    @FormUrlEncoded
    @POST("/api/customer/GetToken")
    Observable<String> getToken(@Field("Account") String account, @Field("AppType") String appType, @Field("AppVer") String ver);

    /**
     * 绑定个推ID
     */
    @FormUrlEncoded
    @POST("/api/customer/UpClientId")
    Observable<String> bindGtCID(@Field("ClientId") String gtCid);

    /**
     *  推送
     */
    @FormUrlEncoded
    @POST("/api/customer/upmsg")
    Observable<String> pushMsg(@Field("Msg") String msg);



    /**
     * 上传Log
     */
    @FormUrlEncoded
    @POST("/api/customer/uplog")
    Observable<String> upLog(@Field("Msg") String msg);


}

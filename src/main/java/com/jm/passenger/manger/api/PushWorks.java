/*
 * Sends requests to the push server through PushService and hands the results back on the Android
 * main thread. A single Retrofit client is built when the class loads, using a base URL held in a
 * string resource. Its interceptor adds an "ita" header whenever AppManger's token field is
 * non-empty at the moment a request goes out. Each request runs on an RxJava io thread. In
 * getToken, bindGtID and pushMsg an error reaches the listener as null.
 */
package com.jm.passenger.manger.api;

import com.jm.passenger.bean.api.ApiCommonT;
import com.jm.passenger.bean.api.Token;
import com.jm.passenger.manger.AppManger;
import com.jm.passenger.utils.ExceptionHand;
import com.jm.passenger.utils.ModuleUtils;
import com.library.utils.LogUtil;
import com.library.utils.StringUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * APi 请求接口处理类
 */

public class PushWorks {
    /**
     * Must stay declared above pushService. Static fields initialise in order, creatClient reads
     * this value, and Retrofit's baseUrl rejects null. Resolving it also requires AppManger's
     * instance to be usable when this class first loads.
     */
    public static final String SERVER_URL = AppManger.getInstance().getString(com.jm.passenger.R.string.url_base_push);

    /**
     * Built once and shared by every method here, whereas creatClient builds a fresh client on
     * each call.
     */
    private static PushService pushService = creatClient().create(PushService.class);

    /**
     * 获取推送服务的token
     */
    public static void getToken(String account, String appType,String version, final ApiWorks.ResponseListener<Token> resp) {
        LogUtil.log("token", "联网获取token()==>" + account + "," + appType + "," + version);
        // subscribeOn(io) sits upstream of map, so the network call and the parsing below both run
        // off the main thread. observeOn then moves delivery to the main thread.
        pushService.getToken(account, appType, version).subscribeOn(Schedulers.io()).map(new Func1<String, Token>() {
            @Override
            public Token call(String result) {
                // the response carries the auth token, so only its length is logged
                LogUtil.log("token", "联网获取token:" + (result == null ? 0 : result.length()));
                // Any failed check falls through to null: an empty body, a code other than 1, null
                // data, or an empty list. For example, code 1 with a list of two tokens yields the
                // first.
                if (!StringUtils.isEmpty(result)) {
                    ApiCommonT<Token> apiCommonT = ModuleUtils.getCommonApi(result, Token.class);
                    if (apiCommonT.getCode() == 1 && apiCommonT.getData() != null) {
                        List<Token> daas = apiCommonT.getData();
                        if (daas.size() > 0) {
                            return daas.get(0);
                        }
                    }
                }
                return null;

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Token>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

                // The listener gets null here, just as it does when map returned null, so it
                // cannot tell a failure from a reply that held no token.
                if (resp != null) {
                    resp.onResponse(null);
                }
                LogUtil.log("token", "获取token报错！;" + throwable.toString());
                ExceptionHand.handException(throwable);
            }

            @Override
            public void onNext(Token token) {
                if (resp != null) {
                    resp.onResponse(token);
                }

                LogUtil.log("token", "联网获取token,结果：" + (token != null));
            }
        });
    }

    /**
     * 绑定个推id
     */
    public static void bindGtID(String gtCid, final ApiWorks.ResponseListener<ApiCommonT> resp) {
        LogUtil.log("token", "bindGtID（）联网绑定gt:" + gtCid);
        pushService.bindGtCID(gtCid).subscribeOn(Schedulers.io()).map(new Func1<String, ApiCommonT>() {
            @Override
            public ApiCommonT call(String result) {
                // No code check is made. The parsed wrapper, or null for an empty body, goes to
                // the listener whatever its code.
                ApiCommonT<String> apiCommon = null;
                if (!StringUtils.isEmpty(result)) {
                    apiCommon = ModuleUtils.getCommonApi(result, String.class);

                }
                return apiCommon;

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ApiCommonT>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

                if (resp != null) {
                    resp.onResponse(null);
                }
                LogUtil.log("token", "绑定个推错误：" + throwable.toString());
                ExceptionHand.handException(throwable);
            }

            @Override
            public void onNext(ApiCommonT result) {
                if (resp != null) {
                    resp.onResponse(result);
                }
            }
        });
    }
    /**
     * Here parsing happens in onNext, on the main thread, and the listener receives the raw body
     * rather than a parsed object. The reply's code is passed to ModuleUtils.handCommon before the
     * listener runs.
     */
    public static void pushMsg(String token,final ApiWorks.ResponseListener<String> resp) {
        LogUtil.log("push","向服务器发送消息："+token);
        Observable<String> ob=pushService.pushMsg(token);
        setSubscribe(ob, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.log("push","向服务器发送消息==> error:"+e.toString());
                if (resp != null) {
                    resp.onResponse(null);
                }
            }

            @Override
            public void onNext(String s) {
                LogUtil.log("push","向服务器发送消息==>"+s);
                ApiCommonT<String> apiCommonT=ModuleUtils.getCommonApi(s, String.class);
                if(apiCommonT!=null){
                    ModuleUtils.handCommon(apiCommonT.getCode());
                }
                if (resp != null) {
                    resp.onResponse(s);
                }

            }
        });
    }

    /**
     * Results and errors are only logged; nothing is returned to the caller.
     */
    public static void upLog(String  str) {
        LogUtil.log("applog", "uplog:" + str);
        Observable<String> sb=pushService.upLog(str);
        setSubscribe(sb, new Observer<String>() {
            @Override
            public void onCompleted() {

                LogUtil.log("applog", "uplog:完成");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.log("applog", "uplog:" + e.toString());
            }

            @Override
            public void onNext(String s) {
                LogUtil.log("applog", "uplog:" + s);
            }
        });
    }
    /**
     * With two subscribeOn calls, the one nearest the source decides where the request runs, so it
     * executes on an io thread. The newThread step only moves where subscribing starts.
     */
    private static <T>  void setSubscribe(Observable<T> ob, Observer<T> observer) {
        ob.subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }



  /**
   * The scalars converter returns bodies as raw strings, and the RxJava adapter wraps each call in
   * an Observable. Timeouts are 10 seconds to connect and 30 seconds each for writes and reads.
   */
  public static Retrofit creatClient() {
        return new Retrofit.Builder().baseUrl(SERVER_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                Response response;
                                Request originalRequest = chain.request();
                                // The token is read again for every request on OkHttp's thread, so
                                // a value set later applies to later requests. While the token is
                                // empty, requests go out unchanged.
                                if (StringUtils.isEmpty(AppManger.getInstance().token)) {
                                    response = chain.proceed(originalRequest);
                                } else {
                                    Request authrisedRequest = originalRequest.newBuilder().header("ita", AppManger.getInstance().token).build();
                                    response = chain.proceed(authrisedRequest);
                                }
                                return response;
                            }
                        }).build())
                .build();

    }
}

/*
 * Wraps each backend call the passenger app makes in a static method that takes plain arguments
 * and a ResponseListener. Each method builds the shared query map with getCommonParams (module and
 * action name plus client tags) and calls the matching ApiService method on the one Retrofit
 * service made from creatClient. It turns the raw String body into a result object in a map step,
 * then hands that object to the listener on the Android main thread. Errors from the network or
 * thrown while mapping reach onError, which gives the listener null and passes the Throwable to
 * ExceptionHand. Static fields are set in text order when the class is first used, so the server
 * address is read before the service is built.
 */
package com.jm.passenger.manger.api;

import com.jm.passenger.R;
import com.jm.passenger.bean.ApiCarListArea;
import com.jm.passenger.bean.User;
import com.jm.passenger.bean.api.ApiAmount;
import com.jm.passenger.bean.api.ApiBestCoupn;
import com.jm.passenger.bean.api.ApiCommonResult;
import com.jm.passenger.bean.api.ApiCouList;
import com.jm.passenger.bean.api.ApiDriver;
import com.jm.passenger.bean.api.ApiHistoryItem;
import com.jm.passenger.bean.api.ApiJdList;
import com.jm.passenger.bean.api.ApiMaList;
import com.jm.passenger.bean.api.ApiOrderDetails;
import com.jm.passenger.bean.api.ApiRechargList;
import com.jm.passenger.bean.api.ApiResultCommonStr;
import com.jm.passenger.bean.api.ApiUpVersion;
import com.jm.passenger.bean.api.ApiUpVersion.VersionEntity;
import com.jm.passenger.bean.api.Complaint;
import com.jm.passenger.bean.api.ComplaintList;
import com.jm.passenger.bean.api.CurrentOrderCost;
import com.jm.passenger.bean.api.DriverEvaResult;
import com.jm.passenger.bean.api.DriverImgs;
import com.jm.passenger.bean.api.DriverToCustomer;
import com.jm.passenger.bean.api.ESpecarCost;
import com.jm.passenger.bean.api.Result;
import com.jm.passenger.manger.AppManger;
import com.jm.passenger.utils.ExceptionHand;
import com.library.utils.GsonUtils;
import com.library.utils.LogUtil;
import com.library.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * All members are static, so every caller in the app shares the single ApiService instance below,
 * whichever thread it calls from.
 */
public class ApiWorks {

	  /**
	    * 对外提供方法用于请求后台API接口
	    */
		
		//服务器地址
		private static final String SERVER_URL = AppManger.getInstance().getString(R.string.url_base);
		/**
		 * Read from the app's string resources through AppManger during class initialisation, like
		 * the server address above it. AppManger.getInstance() must therefore already be usable
		 * the first time any ApiWorks member is touched. getCommonParams sends this value as __ct
		 * on every request.
		 */
		private static final String UNICODE = AppManger.getInstance().getString(R.string.unicode);
		//运营公司id
		private static final String COMPANYID =  "";

		/**
		 * Created once when the class initialises. It must stay below the server address field:
		 * static fields are set in text order, and creatClient reads that address as the base URL,
		 * so moving this line above it would hand creatClient a null address.
		 */
		private static ApiService apiService = creatClient().create(ApiService.class);
		
		
		/**
		 * Asks the server for the newest release of packageName. The listener gets the first
		 * VersionEntity only when the reply's code is 1 and its data list has at least one entry.
		 * It gets null for any other reply, for an empty body, or on failure.
		 */
		public static void checkNewVersion_M(String packageName, final ResponseListener<VersionEntity> listener){
			
			// subscribeOn acts on the whole chain above it, so both the HTTP call and the map
			// function run on an io thread; observeOn moves only the Observer callbacks to the
			// main thread. Every method in this class uses the same arrangement, so parsing never
			// runs on the UI thread and listeners may touch views.
			apiService.checkNewVersion_M(getCommonParams("Public", "CheckVersion"), packageName, "0", "1")
						.map(new Func1<String, VersionEntity>() {

							@Override
							public VersionEntity call(String responseStr) {
								// Stays null unless every check passes. RxJava 1 lets map emit
								// null, so onNext then forwards null to the listener, the same
								// value onError would give.
								VersionEntity versionEntity = null;
								
								if (!StringUtils.isEmpty(responseStr)) {
									ApiUpVersion apiUpVersion = GsonUtils.getObj(responseStr, ApiUpVersion.class);
									// The && short-circuits, so getData() is only read when code
									// is 1. For example, code 1 with two entries returns entry 0
									// and ignores the second; code 1 with an empty list leaves the
									// result null.
									if (apiUpVersion.getCode() == 1 && apiUpVersion.getData().size()>0) {
										versionEntity = apiUpVersion.getData().get(0);
									}
								}
								
								return versionEntity;
							}
						})
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Observer<VersionEntity>() {

							// Left empty because the Retrofit Observable emits one body and then
							// completes, and the listener has already been called from onNext by
							// then.
							@Override
							public void onCompleted() {}

							@Override
							public void onError(Throwable arg0) {
								// The listener is optional. With a null listener the request is
								// still sent and failures still go to ExceptionHand.
								if (null != listener) {
									listener.onResponse(null);
								}
								// The listener is told first and ExceptionHand gets the Throwable
								// second. Every onError in this class keeps this same pair in this
								// same order.
								ExceptionHand.handException(arg0);
							}

							@Override
							public void onNext(VersionEntity versionEntity) {
								if (null != listener) {
									listener.onResponse(versionEntity);
								}
							}
						});
						
		}

		/**
		 * Reports in the ApiResultCommonStr code whether phone can be registered. Code 1 is set
		 * only when the parsed Result field equals US0017. An empty body or any other Result value
		 * leaves code 0 with the default message set below.
		 */
		public static void checkPhoneUnie(String phone, final ResponseListener<ApiResultCommonStr> listener){
			
			apiService.checkPhoneUnie(getCommonParams("Public", "IsUniquePhone"), phone, "0")
						.map(new Func1<String, ApiResultCommonStr>() {
							@Override
							public ApiResultCommonStr call(String responseStr) {
								// Starts as the negative answer with its message already set, so
								// any reply the checks below do not recognise is reported as a
								// number already in use.
								ApiResultCommonStr resultCommonStr = new ApiResultCommonStr(0, "手机号已被注册", null);
								
								if(!StringUtils.isEmpty(responseStr)){
									Result result = GsonUtils.getObj(responseStr, Result.class);
									// The null check covers a null from GsonUtils. When code
									// becomes 1, the message set above is left in place, so
									// callers should decide by code, not by message.
									if (null != result && "US0017".equals(result.getResult())) {
										resultCommonStr.setCode(1);
									}
								}
								
								// Returned even when the body was empty, so onNext always receives
								// an object here. The listener sees null only through onError.
								// login, loginByAuthCode, authPhoneByCode, ResetPassword,
								// evaluationAdd and addCompaint follow the same default-object
								// pattern.
								return resultCommonStr;
							}
						})
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Observer<ApiResultCommonStr>() {
							@Override
							public void onCompleted() {}

							@Override
							public void onError(Throwable arg0) {
								if (null != listener) {
									listener.onResponse(null);
								}
								ExceptionHand.handException(arg0);
							}

							@Override
							public void onNext(ApiResultCommonStr arg0) {
								if (null != listener) {
									listener.onResponse(arg0);
								}
							}
						});
		}

		/**
		 * Parses the body straight into ApiCommonResult with no empty check. Whatever
		 * GsonUtils.getObj returns for the reply, null included, is what the listener receives.
		 */
		public static void checkUserCall(String userID, final ResponseListener<ApiCommonResult> listener){
			
			apiService.checkUserCall(getCommonParams("Order", "P_TaxiCall_CheckCall"), userID)
						.map(new Func1<String, ApiCommonResult>() {
							
							@Override
							public ApiCommonResult call(String responseStr) {
								return GsonUtils.getObj(responseStr, ApiCommonResult.class);
							}
						})
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Observer<ApiCommonResult>() {

							@Override
							public void onCompleted() {}

							@Override
							public void onError(Throwable arg0) {
								if (null != listener) {
									listener.onResponse(null);
								}
								ExceptionHand.handException(arg0);
							}

							@Override
							public void onNext(ApiCommonResult resultCommonStr) {
								if (null != listener) {
									listener.onResponse(resultCommonStr);
								}
							}
						});
		}
		
		/**
		 * Signs in with phone and pwd. A non-empty reply gives code 1 with the raw body text as
		 * data, which the caller must parse itself. An empty body gives code 0 with the default
		 * failure message.
		 */
		public static void login(String phone, String pwd, final ResponseListener<ApiResultCommonStr> listener){
			
			// The trailing empty string fills the last parameter the ApiService login call takes,
			// and it is the same for every login.
			apiService.login(getCommonParams("User", "UserLoginCheck"), phone, pwd, "")
						.map(new Func1<String, ApiResultCommonStr>() {

							@Override
							public ApiResultCommonStr call(String responseStr) {
								ApiResultCommonStr apiResultCommonStr = new ApiResultCommonStr(0, "登录失败", null);
								
								if (!StringUtils.isEmpty(responseStr)) {
									//只要有返回，认定登录成功，其他可能异常在错误回调处理
									apiResultCommonStr.setCode(1);
									apiResultCommonStr.setData(responseStr);
								}
								
								return apiResultCommonStr;
							}
						})
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Observer<ApiResultCommonStr>() {

							@Override
							public void onCompleted() {}

							@Override
							public void onError(Throwable arg0) {
								if (null != listener) {
									listener.onResponse(null);
								}
								ExceptionHand.handException(arg0);
							}

							@Override
							public void onNext(ApiResultCommonStr arg0) {
								if (null != listener) {
									listener.onResponse(arg0);
								}
							}
						});
		}

		/**
		 * Requests a verification code for phone; codeType is forwarded unchanged. The map step
		 * only logs, so the listener receives the raw body string, or null on failure.
		 */
		public static void sendAuthCode(String phone, String codeType, final ResponseListener<String> listener){
			
			LogUtil.log("applog", "发送验证码：");
			
			apiService.sendAuthCode(getCommonParams("Public", "SendAuthCode"), phone, codeType)
				.map(new Func1<String, String>() {

					@Override
					public String call(String responseStr) {

						// Runs on the io thread as part of map, so the raw reply is logged before
						// the listener sees it.
						LogUtil.log("applog", "获取验证码结果：" + responseStr);

						return responseStr;
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<String>() {

							@Override
							public void onCompleted() {}

							@Override
							public void onError(Throwable arg0) {
								if (null != listener) {
									listener.onResponse(null);
								}
								// Logged under the same applog tag as the request log above, so
								// the start of a send and its failure appear together.
								LogUtil.log("applog", "发送验证码：" + arg0.toString());
								ExceptionHand.handException(arg0);
							}

							@Override
							public void onNext(String s) {
								if (null != listener) {
									listener.onResponse(s);
								}
							}
						});
		}

		/**
		 * Works like login, but sends flag and authKey in place of a password. Any non-empty reply
		 * becomes code 1 with the raw body text as data.
		 */
		public static void loginByAuthCode(String phone, String flag, String authKey, final ResponseListener<ApiResultCommonStr> listener){

			apiService.loginByAuthCode(getCommonParams("User", "AuthenticatePhoneRegister"), phone, flag, authKey, "")
						.map(new Func1<String, ApiResultCommonStr>() {

							@Override
							public ApiResultCommonStr call(String responseStr) {
								ApiResultCommonStr apiResultCommonStr = new ApiResultCommonStr(0, "登录失败", null);
								
								if (!StringUtils.isEmpty(responseStr)) {
									//只要有返回，认定登录成功，其他可能异常在错误回调处理
									apiResultCommonStr.setCode(1);
									apiResultCommonStr.setData(responseStr);
								}
								
								return apiResultCommonStr;
							}
						})
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Observer<ApiResultCommonStr>() {

							@Override
							public void onCompleted() {}

							@Override
							public void onError(Throwable arg0) {
								if (null != listener) {
									listener.onResponse(null);
								}
								ExceptionHand.handException(arg0);
							}

							@Override
							public void onNext(ApiResultCommonStr s) {
								if (null != listener) {
									listener.onResponse(s);
								}
							}
		});
	}
		
		/**
		 * Checks code against phone under key. Code 1 is set only when the reply JSON has a Result
		 * field equal to SM0009. Every other reply gives code 0 with an empty message and empty
		 * data.
		 */
		public static void authPhoneByCode(String key, String phone, String code, final ResponseListener<ApiResultCommonStr> listener){
			
			apiService.authPhoneByCode(getCommonParams("Public", "AuthenticatePhoneByCode"), key, phone, code)
						.map(new Func1<String, ApiResultCommonStr>() {

							@Override
							public ApiResultCommonStr call(String s) {
								ApiResultCommonStr resultCommonStr = new ApiResultCommonStr(0, "", "");
								if (!StringUtils.isEmpty(s)) {
									try{
										// Parsed with org.json rather than GsonUtils. A
										// JSONException from malformed text is swallowed by the
										// catch below, so bad JSON reaches the listener as code 0
										// through onNext instead of going to onError and
										// ExceptionHand.
										JSONObject jsonObject =  new JSONObject(s);
										// has() is checked first so getString is never asked for a
										// missing key, which would otherwise throw and fall into
										// the catch.
										if (jsonObject.has("Result") && "SM0009".equals(jsonObject.getString("Result"))) {
											resultCommonStr.setCode(1);
										}
									}catch(JSONException e){}
								}
								
								return resultCommonStr;
							}
						})
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Observer<ApiResultCommonStr>() {

							@Override
							public void onCompleted() {}

							@Override
							public void onError(Throwable arg0) {
								if (null != listener) {
									listener.onResponse(null);
								}
								ExceptionHand.handException(arg0);
							}

							@Override
							public void onNext(ApiResultCommonStr s) {
								if (null != listener) {
									listener.onResponse(s);
								}
							}
				});
		}
		
		/**
		 * Registers phone with pwd and gives the listener the raw reply string. The map step is an
		 * identity, so no result code is read here and the caller must interpret the body.
		 */
		public static void registerByPhone(String phone, String pwd, final ResponseListener<String> listener){
			
			apiService.registerByPhone(getCommonParams("User", "PhonePwdRegister"), phone, pwd, "")
						.map(new Func1<String, String>() {

							@Override
							public String call(String s) {
								return s;
							}
						})
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Observer<String>() {

							@Override
							public void onCompleted() {}

							@Override
							public void onError(Throwable arg0) {
								if (null != listener) {
									listener.onResponse(null);
								}
								ExceptionHand.handException(arg0);
							}

							@Override
							public void onNext(String s) {
								if (null != listener) {
									listener.onResponse(s);
								}
							}
						});
		} 


		/**
		 * Sets a new password for phone. Code 1 is set only when the parsed Result equals US0010.
		 * Any other value or an empty body gives code 0, and a failed request gives null.
		 */
		public static void ResetPassword(String phone, String pwd, final ResponseListener<ApiResultCommonStr> listener){
			
			apiService.ResetPassword(getCommonParams("User", "ResetPassword"), phone, pwd, "")
						.map(new Func1<String, ApiResultCommonStr>() {
							@Override
							public ApiResultCommonStr call(String s) {
								ApiResultCommonStr resultCommonStr = new ApiResultCommonStr(0, "", "");
								if (!StringUtils.isEmpty(s)) {
									Result result = GsonUtils.getObj(s, Result.class);
									if (null != result && "US0010".equals(result.getResult())) {
										resultCommonStr.setCode(1);
									}
								}
								
								return resultCommonStr;
							}
						})
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Observer<ApiResultCommonStr>() {

							@Override
							public void onCompleted() {}

							@Override
							public void onError(Throwable arg0) {
								if (null != listener) {
									listener.onResponse(null);
								}
								ExceptionHand.handException(arg0);
							}

							@Override
							public void onNext(ApiResultCommonStr s) {
								if (null != listener) {
									listener.onResponse(s);
								}
							}
				});
		} 


        /**
         * Loads a client's details by userId and parses the whole body into User. An empty body
         * yields null in onNext, the same value onError passes, so the argument alone cannot tell
         * the listener which case happened.
         */
        public static void getUserDetails(String userId, final ResponseListener<User> listener){
			
			apiService.getUserDetails(getCommonParams("User", "GetClientDetail"), userId,"")
						.map(new Func1<String, User>() {
							@Override
							public User call(String s) {
								User user = null;
								
								if (!StringUtils.isEmpty(s)) {
									
									user = GsonUtils.getObj(s, User.class);
								}
								
								return user;
							}
						})
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Observer<User>() {

							@Override
							public void onCompleted() {}

							@Override
							public void onError(Throwable arg0) {
								if (null != listener) {
									listener.onResponse(null);
								}
								ExceptionHand.handException(arg0);
							}

							@Override
							public void onNext(User s) {
								if (null != listener) {
									listener.onResponse(s);
								}
							}
				});
		} 
		
		/**
		 * userInfo must be non-null. Its getters run on the calling thread while the request
		 * arguments are built, before any scheduling, so a null here throws straight to the caller
		 * instead of reaching onError.
		 */
		public static void updateUserInfo(User userInfo, final ResponseListener<Result> listener){
			
			// Null fields are replaced before sending: name, age and postAddress become empty
			// strings, sex becomes "1", and workNo is passed as is. For example, a User with only
			// workNo set sends workNo, "", "1", "", "".
			apiService.updateUserInfo(getCommonParams("User", "UpdateUserInfo"), userInfo.getWorkNo(), 
					(userInfo.getName() == null ? "" : userInfo.getName()), 
					(userInfo.getSex() == null ? "1" : userInfo.getSex()), 
					(userInfo.getAge() == null ? "" : userInfo.getAge()), 
					(userInfo.getPostAddress() == null ? "" : userInfo.getPostAddress()))
						.map(new Func1<String, Result>() {
							@Override
							public Result call(String s) {
								Result result = null;
								// An empty reply yields null. A non-empty one is parsed into
								// Result for the caller to inspect.
								if (!StringUtils.isEmpty(s)) {
									result = GsonUtils.getObj(s, Result.class);
								}
								
								return result;
							}
						})
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Observer<Result>() {

							@Override
							public void onCompleted() {}

							@Override
							public void onError(Throwable arg0) {
								if (null != listener) {
									listener.onResponse(null);
								}
								ExceptionHand.handException(arg0);
							}

							@Override
							public void onNext(Result s) {
								if (null != listener) {
									listener.onResponse(s);
								}
							}
				});
		} 
		
		/**
		 * Fetches the balance details for customerNo. It logs under the wallect tag when the
		 * request starts, when the raw reply arrives and when it fails, so the three log lines
		 * bracket one request.
		 */
		public static void getUserAmountDetails(String customerNo, final ResponseListener<ApiAmount> listener){
			
			LogUtil.log("wallect", "账号信息：请求获取！---API");
			
			apiService.getUserAmountDetails(getCommonParams("User", "GetUserCashInfo"), customerNo)
				.map(new Func1<String, ApiAmount>() {

					@Override
					public ApiAmount call(String s) {
						
						LogUtil.log("wallect", "账号信息：" + s);
						
						ApiAmount apiAmount = null;
						
						if (!StringUtils.isEmpty(s)) {
							
							// Parsed only for a non-empty body. Otherwise null goes to onNext, the
							// same value a failure produces.
							apiAmount = GsonUtils.getObj(s, ApiAmount.class);
						}
						
						return apiAmount;
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ApiAmount>() {

							@Override
							public void onCompleted() {}

							@Override
							public void onError(Throwable arg0) {
								LogUtil.log("wallect", "账号信息：" + arg0.toString());
								if (null != listener) {
									listener.onResponse(null);
								}
								ExceptionHand.handException(arg0);
							}

							@Override
							public void onNext(ApiAmount s) {
								if (null != listener) {
									listener.onResponse(s);
								}
							}
						});
		} 
		
		/**
		 * Lists recharge records for userID, parsed into ApiRechargList. An empty body gives null.
		 */
		public static void getChargeHistory(String userID, final ResponseListener<ApiRechargList> listener){
			
			
			apiService.getChargeHistory(getCommonParams("Pocket", "Custormer_RechargeLists"), userID)
				.map(new Func1<String, ApiRechargList>() {

					@Override
					public ApiRechargList call(String s) {
						
						ApiRechargList rechargList = null;
						
						if (!StringUtils.isEmpty(s)) {
							
							rechargList = GsonUtils.getObj(s, ApiRechargList.class);
						}
						
						return rechargList;
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ApiRechargList>() {

							@Override
							public void onCompleted() {}

							@Override
							public void onError(Throwable arg0) {
								if (null != listener) {
									listener.onResponse(null);
								}
								ExceptionHand.handException(arg0);
							}

							@Override
							public void onNext(ApiRechargList s) {
								if (null != listener) {
									listener.onResponse(s);
								}
							}
						});
		} 

		/**
		 * Loads a driver's profile for DriverNo, sending an empty string as the third argument.
		 * The body is parsed into ApiDriver, or null when it is empty.
		 */
		public static void getDriverDetails(String DriverNo, final ResponseListener<ApiDriver> listener){
			
			apiService.getDriverDetails(getCommonParams("Driver", "GetDriverDetailToCustomer"), DriverNo,"")
					.map(new Func1<String, ApiDriver>() {
						@Override
						public ApiDriver call(String s) {
							ApiDriver userBaseInfoBean = null;
							if (!StringUtils.isEmpty(s)) {
								
								userBaseInfoBean = GsonUtils.getObj(s, ApiDriver.class);
							}
							return userBaseInfoBean;
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<ApiDriver>() {

						@Override
						public void onCompleted() {}

						@Override
						public void onError(Throwable arg0) {
							if (null != listener) {
								listener.onResponse(null);
							}
							ExceptionHand.handException(arg0);
						}

						@Override
						public void onNext(ApiDriver s) {
							if (null != listener) {
								listener.onResponse(s);
							}
						}
			});
		} 

		/**
		 * Pages through evaluations of driverId. pageIndex and pageSize are sent unchanged as
		 * ints, so whether the first page is 0 or 1 depends entirely on what the caller passes.
		 */
		public static void getDriverEvaluationList(String countsPre, String driverId, int pageIndex, int pageSize, final ResponseListener<DriverEvaResult> listener){
			
			// A null or empty countsPre is sent as the empty string, so this parameter always
			// carries a string value.
			apiService.getDriverEvaluationList(getCommonParams("Evaluation", "GetEvalustionList"), (StringUtils.isEmpty(countsPre) ? "" : countsPre), driverId, pageIndex, pageSize)
					.map(new Func1<String, DriverEvaResult>() {
						@Override
						public DriverEvaResult call(String jsonResult) {
							DriverEvaResult driverEvaResult = null;
							
							if (!StringUtils.isEmpty(jsonResult)) {
								driverEvaResult = GsonUtils.getObj(jsonResult, DriverEvaResult.class);
							}
							return driverEvaResult;
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<DriverEvaResult>() {

						@Override
						public void onCompleted() {}

						@Override
						public void onError(Throwable arg0) {
							if (null != listener) {
								listener.onResponse(null);
							}
							ExceptionHand.handException(arg0);
						}

						@Override
						public void onNext(DriverEvaResult s) {
							if (null != listener) {
								listener.onResponse(s);
							}
						}
			});
		} 

		/**
		 * Pages through the photo list for carNo, parsed into DriverImgs. It uses the same
		 * empty-body-to-null rule and the same caller-supplied paging values as the evaluation
		 * list.
		 */
		public static void getDriverImgs(String carNo, int pageIndex, int pageSize, final ResponseListener<DriverImgs> listener){
			
			apiService.getDriverImgs(getCommonParams("Evaluation", "GetCarPhotoes"), carNo, pageIndex, pageSize)
					.map(new Func1<String, DriverImgs>() {
						@Override
						public DriverImgs call(String jsonResult) {
							
							DriverImgs driverImgs = null;
							
							if (!StringUtils.isEmpty(jsonResult)) {
								driverImgs = GsonUtils.getObj(jsonResult, DriverImgs.class);
							}
							return driverImgs;
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<DriverImgs>() {

						@Override
						public void onCompleted() {}

						@Override
						public void onError(Throwable arg0) {
							if (null != listener) {
								listener.onResponse(null);
							}
							ExceptionHand.handException(arg0);
						}

						@Override
						public void onNext(DriverImgs s) {
							if (null != listener) {
								listener.onResponse(s);
							}
						}
			});
		} 
		
		/**
		 * Submits a rating with level and content for one order. The listener's code has three
		 * possible values: 1 when Result is EL0001, 2 when it is EL0002, and 0 for any other value
		 * or an empty body. null still means the request itself failed.
		 */
		public static void evaluationAdd(String orderSerNo, String driverNo, String customerNo, int level, String content, final ResponseListener<ApiResultCommonStr> listener){
			
			
			apiService.evaluationAdd(getCommonParams("Evaluation", "EvaluationAdd_New"), orderSerNo, driverNo, customerNo, level, content)
					.map(new Func1<String, ApiResultCommonStr>() {
						@Override
						public ApiResultCommonStr call(String s) {
							ApiResultCommonStr resultCommonStr = new ApiResultCommonStr(0, "", "");
							if (!StringUtils.isEmpty(s)) {
								Result result = GsonUtils.getObj(s, Result.class);
								if (null != result && "EL0001".equals(result.getResult())) {
									resultCommonStr.setCode(1);
								}else if (null != result && "EL0002".equals(result.getResult())) {
									resultCommonStr.setCode(2);
								}
							}
							return resultCommonStr;
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<ApiResultCommonStr>() {

						@Override
						public void onCompleted() {}

						@Override
						public void onError(Throwable arg0) {
							if (null != listener) {
								listener.onResponse(null);
							}
							ExceptionHand.handException(arg0);
						}

						@Override
						public void onNext(ApiResultCommonStr s) {
							if (null != listener) {
								listener.onResponse(s);
							}
						}
			});
		} 


        /**
         * Sends userId, the int add and summary to the UpdateCredits action of the KongtouStore
         * module. The reply body is not parsed in this method.
         */
        public static void updateJinDou(String userId, int add, String summary, final ResponseListener<String> listener){
			
			apiService.updateJinDou(getCommonParams("KongtouStore", "UpdateCredits"), userId, add, summary)
					.map(new Func1<String, String>() {
						@Override
						public String call(String s) {
							return null;
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<String>() {

						@Override
						public void onCompleted() {}

						@Override
						public void onError(Throwable arg0) {
							if (null != listener) {
								listener.onResponse(null);
							}
							ExceptionHand.handException(arg0);
						}

						@Override
						public void onNext(String s) {
							if (null != listener) {
								listener.onResponse(s);
							}
						}
			});
		} 

		/**
		 * Takes no argument besides the common map. None of the methods from here to the end of
		 * the class checks for an empty body before handing it on.
		 */
		public static void getMaterialList(final ResponseListener<ApiMaList> listener){
			
			apiService.getMaterialList(getCommonParams("KongtouStore", "MaterialList"))
					.map(new Func1<String, ApiMaList>() {
						@Override
						public ApiMaList call(String s) {
							// Whatever GsonUtils.getObj returns for the reply, null included, is
							// passed on to the listener.
							return GsonUtils.getObj(s, ApiMaList.class);
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<ApiMaList>() {

						@Override
						public void onCompleted() {}

						@Override
						public void onError(Throwable arg0) {
							if (null != listener) {
								listener.onResponse(null);
							}
							ExceptionHand.handException(arg0);
						}

						@Override
						public void onNext(ApiMaList s) {
							if (null != listener) {
								listener.onResponse(s);
							}
						}
			});
		} 

		/**
		 * Lists the record history for userId under KongtouStore, parsed into ApiJdList.
		 */
		public static void getJinDouHistory(String userId, final ResponseListener<ApiJdList> listener){
			
			apiService.getJinDouHistory(getCommonParams("KongtouStore", "RecordList"), userId)
					.map(new Func1<String, ApiJdList>() {
						@Override
						public ApiJdList call(String s) {
							return GsonUtils.getObj(s, ApiJdList.class);
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<ApiJdList>() {

						@Override
						public void onCompleted() {}

						@Override
						public void onError(Throwable arg0) {
							if (null != listener) {
								listener.onResponse(null);
							}
							ExceptionHand.handException(arg0);
						}

						@Override
						public void onNext(ApiJdList s) {
							if (null != listener) {
								listener.onResponse(s);
							}
						}
			});
		} 

		/**
		 * Loads the list returned by the ReturnCompainList action, parsed into Complaint. No user
		 * or order argument is sent, only the common map.
		 */
		public static void getCompainList(final ResponseListener<Complaint> listener){
			
			apiService.getCompainList(getCommonParams("Complaint", "ReturnCompainList"))
			
					.map(new Func1<String, Complaint>() {
						@Override
						public Complaint call(String s) {
							return GsonUtils.getObj(s, Complaint.class);
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<Complaint>() {

						@Override
						public void onCompleted() {}

						@Override
						public void onError(Throwable arg0) {
							if (null != listener) {
								listener.onResponse(null);
							}
							ExceptionHand.handException(arg0);
						}

						@Override
						public void onNext(Complaint s) {
							if (null != listener) {
								listener.onResponse(s);
							}
						}
			});
		} 

		/**
		 * Loads the complaint filed for orderID, parsed into ComplaintList.
		 */
		public static void getCompaintByOrderID(String orderID, final ResponseListener<ComplaintList> listener){
			
			apiService.getCompaintByOrderID(getCommonParams("Complaint", "GetComplaint"), orderID)
			
					.map(new Func1<String, ComplaintList>() {
						@Override
						public ComplaintList call(String s) {
							return GsonUtils.getObj(s, ComplaintList.class);
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<ComplaintList>() {

						@Override
						public void onCompleted() {}

						@Override
						public void onError(Throwable arg0) {
							if (null != listener) {
								listener.onResponse(null);
							}
							ExceptionHand.handException(arg0);
						}

						@Override
						public void onNext(ComplaintList s) {
							if (null != listener) {
								listener.onResponse(s);
							}
						}
			});
		} 
		
		/**
		 * Files a complaint for an order against driverNo with content and complaintTypeTitle.
		 * Code 1 is set only when the parsed Result equals CP0001; any other value gives code 0
		 * with an empty message and empty data.
		 */
		public static void addCompaint(String orderID, String driverNo, String customerNo, String content, String complaintTypeTitle, final ResponseListener<ApiResultCommonStr> listener){
			
			apiService.addCompaint(getCommonParams("Complaint", "ComplaintionAdd"), orderID, driverNo, customerNo, content, complaintTypeTitle)
					.map(new Func1<String, ApiResultCommonStr>() {
						@Override
						public ApiResultCommonStr call(String s) {
							ApiResultCommonStr apiResultCommonStr = new ApiResultCommonStr(0, "", "");
							
							Result result = GsonUtils.getObj(s, Result.class);
							
							if (null != result && result.getResult().equals("CP0001")) {
								
								apiResultCommonStr.setCode(1);
								
							}
							
							return apiResultCommonStr;
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<ApiResultCommonStr>() {

						@Override
						public void onCompleted() {}

						@Override
						public void onError(Throwable arg0) {
							if (null != listener) {
								listener.onResponse(null);
							}
							ExceptionHand.handException(arg0);
						}

						@Override
						public void onNext(ApiResultCommonStr s) {
							if (null != listener) {
								listener.onResponse(s);
							}
						}
			});
		}

		/**
		 * Posts contentOfReply against complaintID and gives the listener the raw reply string,
		 * since the map step is an identity.
		 */
		public static void replayCompaint(String complaintID, String contentOfReply, final ResponseListener<String> listener){
			
			
			
			apiService.replayCompaint(getCommonParams("Complaint", "ComplaintionReply"), complaintID, contentOfReply)
					.map(new Func1<String, String>() {
						@Override
						public String call(String s) {
							return s;
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<String>() {

						@Override
						public void onCompleted() {}

						@Override
						public void onError(Throwable arg0) {
							if (null != listener) {
								listener.onResponse(null);
							}
							ExceptionHand.handException(arg0);
						}

						@Override
						public void onNext(String s) {
							if (null != listener) {
								listener.onResponse(s);
							}
						}
			});
		} 


        /**
         * Asks for cars of carType around the point lat, lon. The trailing literals "2000", "1"
         * and "" are fixed, so every map query from this method sends the same values for them.
         */
        public static void getAreaCarList(String lat, String lon, int carType, final ResponseListener<ApiCarListArea> listener){
			
			apiService.getAreaCarList(getCommonParams("Z_MapGPS", "AreaRadiusCar_Z"), lat, lon, carType, "2000", "1", "")
					.map(new Func1<String, ApiCarListArea>() {
						@Override
						public ApiCarListArea call(String s) {
							return GsonUtils.getObj(s, ApiCarListArea.class);
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<ApiCarListArea>() {

						@Override
						public void onCompleted() {}

						@Override
						public void onError(Throwable arg0) {
							if (null != listener) {
								listener.onResponse(null);
							}
							ExceptionHand.handException(arg0);
						}

						@Override
						public void onNext(ApiCarListArea s) {
							if (null != listener) {
								listener.onResponse(s);
							}
						}
			});
		} 

		/**
		 * Loads the full detail of one order by orderSerNo, parsed into ApiOrderDetails.
		 */
		public static void getOrderDetailByOrderSerNo(String orderSerNo, final ResponseListener<ApiOrderDetails> listener){
			
			apiService.getOrderDetailByOrderSerNo(getCommonParams("Order", "GetSignalOrderDetail_All"), orderSerNo)
					.map(new Func1<String, ApiOrderDetails>() {
						@Override
						public ApiOrderDetails call(String s) {
							
							// Logged before parsing, so the reply text is in the order log even
							// when parsing then throws and onError runs.
							LogUtil.log("order", "获取的订单详情返回值：" + s);
							
							return GsonUtils.getObj(s, ApiOrderDetails.class);
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<ApiOrderDetails>() {

						@Override
						public void onCompleted() {}

						@Override
						public void onError(Throwable arg0) {
							if (null != listener) {
								listener.onResponse(null);
							}
							ExceptionHand.handException(arg0);
						}

						@Override
						public void onNext(ApiOrderDetails s) {
							if (null != listener) {
								listener.onResponse(s);
							}
						}
			});
		} 

		/**
		 * Gets the running cost of orderSerNo from the Z_Cost module, parsed into
		 * CurrentOrderCost.
		 */
		public static void getOrderCurrCost(String orderSerNo, final ResponseListener<CurrentOrderCost> listener){
			
			apiService.getOrderCurrCost(getCommonParams("Z_Cost", "GetCurrentdata"), orderSerNo)
					.map(new Func1<String, CurrentOrderCost>() {
						@Override
						public CurrentOrderCost call(String s) {
							return GsonUtils.getObj(s, CurrentOrderCost.class);
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<CurrentOrderCost>() {

						@Override
						public void onCompleted() {}

						@Override
						public void onError(Throwable arg0) {
							if (null != listener) {
								listener.onResponse(null);
							}
							ExceptionHand.handException(arg0);
						}

						@Override
						public void onNext(CurrentOrderCost s) {
							if (null != listener) {
								listener.onResponse(s);
							}
						}
			});
		} 

		/**
		 * Requests a price estimate between two addresses. All nine values are strings, sent in
		 * the same order as this method's parameters, so the caller must format coordinates and
		 * ReserveTime as text before calling.
		 */
		public static void estimateSpecarCost(String fromAddress, String FromAddrLat, String FromAddrLng, String toAddress, String ToAddrLat, String ToAddrLng, String carType, String CusNo, String ReserveTime, final ResponseListener<ESpecarCost> listener){
			
			apiService.estimateSpecarCost(getCommonParams("Z_Cost", "Z_EstimatedCost"), fromAddress, FromAddrLat, FromAddrLng, toAddress, ToAddrLat, ToAddrLng, carType, CusNo, ReserveTime)
					.map(new Func1<String, ESpecarCost>() {
						@Override
						public ESpecarCost call(String s) {
							return GsonUtils.getObj(s, ESpecarCost.class);
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<ESpecarCost>() {

						@Override
						public void onCompleted() {}

						@Override
						public void onError(Throwable arg0) {
							if (null != listener) {
								listener.onResponse(null);
							}
							ExceptionHand.handException(arg0);
						}

						@Override
						public void onNext(ESpecarCost s) {
							if (null != listener) {
								listener.onResponse(s);
							}
						}
			});
		} 
		
		/**
		 * Pages through customerNo's past orders filtered by orderType. All three ints are sent
		 * unchanged.
		 */
		public static void getOrderHistory_M(String customerNo, int pageIndex, int pageSize, int orderType, final ResponseListener<ApiHistoryItem> listener){
			
			apiService.getOrderHistory_M(getCommonParams("Order", "GetHistoryOrder_M"), customerNo, pageIndex, pageSize, orderType)
					.map(new Func1<String, ApiHistoryItem>() {
						@Override
						public ApiHistoryItem call(String s) {
							
							// The raw reply is logged under the order tag before it is parsed into
							// ApiHistoryItem, so a failed parse still leaves the text in the log.
							LogUtil.log("order", "历史订单:" + s);
							
							return GsonUtils.getObj(s, ApiHistoryItem.class);
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<ApiHistoryItem>() {

						@Override
						public void onCompleted() {}

						@Override
						public void onError(Throwable arg0) {
							if (null != listener) {
								listener.onResponse(null);
							}
							ExceptionHand.handException(arg0);
						}

						@Override
						public void onNext(ApiHistoryItem s) {
							if (null != listener) {
								listener.onResponse(s);
							}
						}
			});
		} 
		
		/**
		 * Sends the driver, car, terminal and customer coordinates to GetDistanceCartoCustomer and
		 * parses the reply into DriverToCustomer. Each call makes one request; nothing here
		 * repeats it.
		 */
		public static void getDriverPostion(String driversID, String carNo, String terminal, String cusLat, String cusLng, final ResponseListener<DriverToCustomer> listener){
			
			apiService.getDriverPostion(getCommonParams("Order", "GetDistanceCartoCustomer"), driversID, carNo, terminal, cusLat, cusLng)
					.map(new Func1<String, DriverToCustomer>() {
						@Override
						public DriverToCustomer call(String s) {
							return GsonUtils.getObj(s, DriverToCustomer.class);
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<DriverToCustomer>() {

						@Override
						public void onCompleted() {}

						@Override
						public void onError(Throwable arg0) {
							if (null != listener) {
								listener.onResponse(null);
							}
							ExceptionHand.handException(arg0);
						}

						@Override
						public void onNext(DriverToCustomer s) {
							if (null != listener) {
								listener.onResponse(s);
							}
						}
			});
		} 
		
		/**
		 * 获取用户可用的优惠券列表
		 */
		public static void getCouponList(String UserNO, int cartype, final ResponseListener<ApiCouList> listener){
			
			// cartype is sent as an int here, while getCouponBest takes carType as a String, so
			// callers pass different types for the two coupon calls.
			apiService.getCouponList(getCommonParams("User", "ReturnCouponsUsingList_CarType"), UserNO, cartype)
					.map(new Func1<String, ApiCouList>() {
						@Override
						public ApiCouList call(String s) {
							return GsonUtils.getObj(s, ApiCouList.class);
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<ApiCouList>() {

						@Override
						public void onCompleted() {}

						@Override
						public void onError(Throwable arg0) {
							if (null != listener) {
								listener.onResponse(null);
							}
							ExceptionHand.handException(arg0);
						}

						@Override
						public void onNext(ApiCouList s) {
							if (null != listener) {
								listener.onResponse(s);
							}
						}
			});
		}
		
		/**
		 * 获取用户可用的最优优惠券
		 */
		public static void getCouponBest(String userNo, String lat, String lng, String address, String carType, final ResponseListener<ApiBestCoupn> listener){

			// Sends the user's position, address and carType, and parses the reply into
			// ApiBestCoupn; a failure gives null.
			apiService.getCouponBest(getCommonParams("User", "ReturnOneUsingCoupons_CarType"), userNo, lat, lng, address, carType)
					.map(new Func1<String, ApiBestCoupn>() {
						@Override
						public ApiBestCoupn call(String s) {
							return GsonUtils.getObj(s, ApiBestCoupn.class);
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<ApiBestCoupn>() {

						@Override
						public void onCompleted() {}

						@Override
						public void onError(Throwable arg0) {
							if (null != listener) {
								listener.onResponse(null);
							}
							ExceptionHand.handException(arg0);
						}

						public void onNext(ApiBestCoupn s) {
							if (null != listener) {
								listener.onResponse(s);
							}
						}
			});
		}
		
		
		public static void getChargeSerNo(String CusID, String tradeFair, String paySource, final ResponseListener<Result> listener){
			
			// Creates a recharge order for CusID with tradeFair and paySource. The literal "App"
			// is always sent ahead of them, and the caller reads the parsed Result.
			apiService.getChargeSerNo(getCommonParams("Pocket", "CreateRechargeOrder_Type"), "App", CusID, tradeFair, paySource)
					.map(new Func1<String, Result>() {
						@Override
						public Result call(String s) {
							return GsonUtils.getObj(s, Result.class);
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<Result>() {

						@Override
						public void onCompleted() {}

						@Override
						public void onError(Throwable arg0) {
							
							// Logged under the pay tag before the listener runs, so a failed
							// recharge order is recorded even when no listener was given.
							LogUtil.log("pay", "获取充值流水号出现异常！" + arg0.toString());
							
							if (null != listener) {
								listener.onResponse(null);
							}
							ExceptionHand.handException(arg0);
						}

						@Override
						public void onNext(Result resultBean) {
							if (null != listener) {
								listener.onResponse(resultBean);
							}
						}
			});
		} 

		public static void getPaySerNo_M(String orderSerNo, String cash, String payType, String couponsCode, String couponsAmt, final ResponseListener<ApiCommonResult> listener){
			
			// Creates a payment order for orderSerNo. cash, payType, couponsCode and couponsAmt
			// are sent in the same order as this method's parameters, and the reply is parsed into
			// ApiCommonResult.
			apiService.getPaySerNo_M(getCommonParams("Pocket", "CreatePayOrder_Type_M"), orderSerNo, cash, payType, couponsCode, couponsAmt)
					.map(new Func1<String, ApiCommonResult>() {
						@Override
						public ApiCommonResult call(String s) {
							return GsonUtils.getObj(s, ApiCommonResult.class);
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<ApiCommonResult>() {

						@Override
						public void onCompleted() {}

						@Override
						public void onError(Throwable arg0) {
							if (null != listener) {
								listener.onResponse(null);
							}
							ExceptionHand.handException(arg0);
						}

						public void onNext(ApiCommonResult s) {
							if (null != listener) {
								listener.onResponse(s);
							}
						}
			});
		} 

		public static void doQbPay_M(String billID, String cash, String couponsID, String couponsAmt, final ResponseListener<ApiCommonResult> listener){
			
			// the coupon amount goes before the coupon id in this request
			apiService.doQbPay_M(getCommonParams("Pocket", "PayRecord_M"), billID, cash, couponsAmt, couponsID, "0", "0")
					.map(new Func1<String, ApiCommonResult>() {
						@Override
						public ApiCommonResult call(String s) {
							return GsonUtils.getObj(s, ApiCommonResult.class);
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<ApiCommonResult>() {

						@Override
						public void onCompleted() {}

						@Override
						public void onError(Throwable arg0) {
							if (null != listener) {
								listener.onResponse(null);
							}
							ExceptionHand.handException(arg0);
						}

						public void onNext(ApiCommonResult s) {
							if (null != listener) {
								listener.onResponse(s);
							}
						}
			});
		} 

		public static void createCouponOrder(String orderSerNo, String carNo, final ResponseListener<Result> listener){
			
			
			// Sends the literal "App" followed by orderSerNo and carNo to CreateCouponOrders, and
			// parses the reply into Result.
			apiService.createCouponOrder(getCommonParams("User", "CreateCouponOrders"), "App", orderSerNo, carNo)
					.map(new Func1<String, Result>() {
						@Override
						public Result call(String s) {
							return GsonUtils.getObj(s, Result.class);
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<Result>() {

						@Override
						public void onCompleted() {}

						@Override
						public void onError(Throwable arg0) {
							if (null != listener) {
								listener.onResponse(null);
							}
							ExceptionHand.handException(arg0);
						}

						public void onNext(Result resultBean) {
							if (null != listener) {
								listener.onResponse(resultBean);
							}
						}
			});
		} 

		public static void upOrderStatus(String orderSerNo, int status, final ResponseListener<Result> listener){
			
			// Sets orderSerNo to the int status given, which is sent unchanged, with no range
			// check here.
			apiService.upOrderStatus(getCommonParams("Order", "UpdateTaxiOrderStatus"), orderSerNo, status)
					.map(new Func1<String, Result>() {
						@Override
						public Result call(String s) {
							
							// The raw reply is logged under the order tag before parsing, matching
							// the other order calls above.
							LogUtil.log("order", "修改订单状态结果：" + s);
							
							return GsonUtils.getObj(s, Result.class);
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<Result>() {

						@Override
						public void onCompleted() {}

						@Override
						public void onError(Throwable arg0) {
							if (null != listener) {
								listener.onResponse(null);
							}
							ExceptionHand.handException(arg0);
						}

						public void onNext(Result resultBean) {
							if (null != listener) {
								listener.onResponse(resultBean);
							}
						}
			});
		} 
		
		
		/**
		 * 对外提供接口，用于为所有请求加入默认的公共参数
		 */
		public static Map<String, String> getCommonParams(String model, String action){
			
			// A new HashMap is built on each call, so entries added to one request's map never
			// show up in another request's parameters.
			Map<String, String> params = new HashMap<>();
			
			// These four keys are sent with every request in this class. For example,
			// getCommonParams("Order", "GetHistoryOrder_M") yields __from=android, __ct set to the
			// resource value, module=Order and action=GetHistoryOrder_M.
			params.put("__from", "android");
			params.put("__ct", UNICODE);
			params.put("module", model);
			params.put("action", action);
			
			return params;
		}
		
		
		/**
		 * 接口回调接口
		 */
		public interface ResponseListener<T>{
			/**
			 * Called on the Android main thread with the parsed value. It gets null when the
			 * request or the map step threw, and also whenever a map step itself produced null.
			 */
			public void onResponse(T t); // 结果的回调方法
		}
		
		
		
		/**
		 * 创建retrofit对象用以获取接口对象
		 */
		public static Retrofit creatClient(){
			
			// The scalars converter makes every ApiService call deliver the body as a plain
			// String, which is why each method above parses the body itself; the RxJava adapter
			// turns each call into an Observable. Connecting may take 10 s, and reads and writes
			// each time out after 30 s without progress, after which onError runs. Each call of
			// this method builds a new OkHttpClient, while the shared service uses the one built
			// at class initialisation.
			return new Retrofit.Builder()
					.baseUrl(SERVER_URL)
					.addConverterFactory(ScalarsConverterFactory.create())
					.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
					.client(new OkHttpClient.Builder()
							.connectTimeout(10, TimeUnit.SECONDS)
							.writeTimeout(30, TimeUnit.SECONDS)
							.readTimeout(30, TimeUnit.SECONDS)
							.build())
					.build();
		}
	    
}

/*
 * Holds app-wide session state in a lazily created singleton: the logged-in user, push token, push
 * client id, latest location and current activity. init must run first, since preference, cache,
 * toast and resource calls use its Context, and it also starts location updates. loginSuccess
 * saves the user, gets a token from the cache or the server, and refreshes the user details. The
 * push client id is bound to the server once both token and gtCID are known, triggered by
 * whichever arrives last.
 */
package com.jm.passenger.manger;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.jm.passenger.R;
import com.jm.passenger.base.BaseActivity;
import com.jm.passenger.bean.User;
import com.jm.passenger.bean.api.ApiCommonT;
import com.jm.passenger.bean.api.Token;
import com.jm.passenger.bean.event.RLoginEvent;
import com.jm.passenger.bean.event.UserRefreshEvent;
import com.jm.passenger.core.main.HomeActivity;
import com.jm.passenger.manger.api.ApiWorks;
import com.jm.passenger.manger.api.PushWorks;
import com.jm.passenger.utils.ModuleUtils;
import com.library.cache.ACache;
import com.library.utils.AppUtils;
import com.library.utils.LogUtil;
import com.library.utils.SpUtils;
import com.library.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class AppManger
{

	private Context context;

	private static AppManger instance;

	public User user;

	public int serial_no = 0;

	public String token;

	public String gtCID;

	public BDLocation currentLocation;

	private LocationManger locationManger;

	public BaseActivity currentActivity;

	private AppManger()
	{

	}

	public static AppManger getInstance()
	{
		if (instance == null)
		{
			instance = new AppManger();
		}
		return instance;
	}

	public void init(Context context)
	{
		this.context = context;
		startLocation();
	}

	public void showMainPage()
	{
		// Does nothing when no activity has been recorded or the home screen is already showing.
		if (currentActivity != null)
		{
			if (!(currentActivity instanceof HomeActivity))
			{
				Intent homeIntent = new Intent(currentActivity, HomeActivity.class);
				currentActivity.startActivity(homeIntent);
			}
		}
	}

	public void loginSuccess(User loginUser)
	{
		LogUtil.log("user", "login success:" + loginUser.toString());
		user = loginUser;
		// 存入SP
		SpUtils.setParam(context, "userid", loginUser.getWorkNo());
		SpUtils.setParam(context, "user_phone", loginUser.getPhone());
		// This is the value isLauched later checks to tell that a login has happened.
		SpUtils.setParam(context, "lauchcount", 1);
		// 获取token
		getToken(false);

		// The server copy replaces the login user through refreshUser, but only if the response is
		// non-null.
		refreshUserDetails(loginUser.getWorkNo());
	}

	public void loginOut()
	{
		SpUtils.setParam(context, "userid", "");
		SpUtils.setParam(context, "user_phone", "");
		// user must still be set here, because its work number forms the token cache key; the
		// empty strings make getRemberUser return null afterwards.
		ACache.get(context).remove(user.getWorkNo() + "_token");
		user = null;
		token = null;
	}

	public void setGtCID(String gtCID)
	{
		LogUtil.log("token", "setGtCID()==>" + gtCID);
		this.gtCID = gtCID;
		// Binds immediately only when a token already exists; otherwise setToken does the binding
		// once the token arrives.
		if (!StringUtils.isEmpty(token))
		{
			bindGtID(gtCID);
		}
	}

	public void bindGtID(String gtid)
	{
		LogUtil.log("token", "bindGtID()");
		PushWorks.bindGtID(gtid, new ApiWorks.ResponseListener<ApiCommonT>()
		{
			@Override
			public void onResponse(ApiCommonT info)
			{
				if (info != null)
				{
					if (ModuleUtils.handCommon(info.getCode()))
					{
						LogUtil.log("token", "联网绑定gt 成功");
					}
				}
			}
		});
	}

	public void setToken(String token)
	{
		LogUtil.log("token", "setToken()");
		this.token = token;
		// Needs a logged-in user for the cache key; 432000 is passed as the cache lifetime, so a
		// later getToken(false) can reuse the token without a server call.
		ACache.get(context).put(user.getWorkNo() + "_token", token, 432000);
		if (!StringUtils.isEmpty(gtCID))
		{
			bindGtID(gtCID);
		}
		else
		{
			LogUtil.log("token", "setToken  gtid is null");
		}
	}

	/**
	 * 获取token
	 * 
	 * @param isRefresh
	 *            强制刷新
	 */
	public void getToken(boolean isRefresh)
	{
		LogUtil.log("token", "getToken() isRefresh:" + isRefresh);
		if (user == null)
		{
			LogUtil.log("token", "getToken user is null");
			return;
		}
		// Without a forced refresh, a cached token for this work number is reused and no request
		// is made.
		if (!isRefresh)
		{
			ACache cache = ACache.get(context);
			String tokenCache = cache.getAsString(user.getWorkNo() + "_token");
			if (!StringUtils.isEmpty(tokenCache))
			{
				setToken(tokenCache);
				return;
			}
		}
		PushWorks.getToken(user.getPhone(), getString(R.string.appbz), AppUtils.getVersionName(context),
			new ApiWorks.ResponseListener<Token>()
			{
				@Override
				public void onResponse(Token t)
				{
					// The user may have logged out while the request was pending, so the response
					// is dropped.
					if (user == null)
					{
						LogUtil.log("token", "getToken response user is null");
						return;
					}
					if (t != null)
					{
						setToken(t.getToken());
					}
					else
					{
						// A null token counts as a failed login: the session is cleared, a toast
						// is shown and RLoginEvent is posted with the same message.
						LogUtil.log("token", "登录异常，请重新登录 EventBus Send");
						loginOut();
						Toast.makeText(context, "登录异常，请重新登录", Toast.LENGTH_SHORT).show();
						EventBus.getDefault().post(new RLoginEvent("登录异常，请重新登录"));
					}
				}
			});
	}

	/**
	 * remember user
	 */
	public User getRemberUser()
	{
		// Returns a partial User holding only the work number and phone from preferences, or null
		// when no user id is stored.
		User user = null;
		String userid = (String) SpUtils.getParam(context, "userid", "");
		LogUtil.log("user", "rember user:" + userid);
		if (!StringUtils.isEmpty(userid))
		{
			user = new User();
			user.setWorkNo(userid);
			user.setPhone((String) SpUtils.getParam(context, "user_phone", ""));
		}
		return user;
	}

	public boolean isLogin()
	{
		return user != null;
	}

	public boolean isLauched()
	{
		// Stays 0 until the first successful login stores 1.
		int count = (int) SpUtils.getParam(context, "lauchcount", 0);
		return count >= 1;
	}

	public void refreshUser(User user)
	{
		this.user = user;
		EventBus.getDefault().post(new UserRefreshEvent());
	}

	public void refreshUserDetails(String workno)
	{
		ApiWorks.getUserDetails(workno, new ApiWorks.ResponseListener<User>()
		{
			@Override
			public void onResponse(User user)
			{
				if (user != null)
					refreshUser(user);
			}
		});
	}

	/**
	 * 推送消息至调度端
	 * 
	 * @param msg
	 */
	public void sendMsgToControl(String msg)
	{
		// Pushes only while logged in, and passes no response listener.
		if (user != null)
			PushWorks.pushMsg(msg, null);
	}

	public String getString(int resId)
	{
		return context.getString(resId);
	}

	public Context getContext()
	{
		return this.context;
	}

	/**
	 * 开始定位
	 */
	private void startLocation()
	{
		// The location manager is created and initialized once; later calls only start it again.
		if (this.locationManger == null)
		{
			this.locationManger = new LocationManger();
			locationManger.init(context);
		}
		locationManger.start();
	}

	/**
	 * 停止定位
	 */
	private void stopLocation()
	{
		if (this.locationManger != null)
		{
			locationManger.stop();
		}
	}

	/**
	 * 刷新当前位置
	 */
	public void requestLoc()
	{
		// Does nothing until init has started location.
		if (locationManger != null)
		{
			locationManger.request();
		}
	}
}

/*
 * Turns each registration step into an ApiWorks network call and reports the outcome by posting an
 * event on the default EventBus instead of returning it. The phone check posts PhoneUnieEvent, the
 * code check posts AuthPhoneEvent and registration posts LoginResultEvent, while sending a code
 * posts nothing. Results arrive later in listener callbacks, so callers learn outcomes only by
 * subscribing to these event types.
 */
package com.jm.passenger.core.user.register;

import com.jm.passenger.bean.User;
import com.jm.passenger.bean.api.ApiResultCommonStr;
import com.jm.passenger.bean.event.AuthPhoneEvent;
import com.jm.passenger.bean.event.LoginResultEvent;
import com.jm.passenger.bean.event.PhoneUnieEvent;
import com.jm.passenger.manger.AppManger;
import com.jm.passenger.manger.api.ApiWorks;
import com.jm.passenger.utils.HttpParseUtils;
import com.jm.passenger.utils.ModuleUtils;
import com.library.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册Interactor
 */
public class RegisterInteractorImpl implements RegisterInteractor {

    @Override
    public void checkPhoneUni(String phoneno) {
        ApiWorks.checkPhoneUnie(phoneno, new ApiWorks.ResponseListener<ApiResultCommonStr>() {
            @Override
            public void onResponse(ApiResultCommonStr result) {
                PhoneUnieEvent phoneUnieEvent;
                // Only code 1 counts as the phone being free; a null result is treated the same as
                // any other code and posts false.
                if (result != null && result.getCode() == 1) {
                    phoneUnieEvent = new PhoneUnieEvent(true, "");
                } else {
                    phoneUnieEvent = new PhoneUnieEvent(false, "");
                }
                EventBus.getDefault().post(phoneUnieEvent);
            }
        });
    }

    @Override
    public void sendCode(String phone) {
        // No listener is passed, so nothing in this class reacts to whether the code was sent.
        ApiWorks.sendAuthCode(phone, "0", null);
    }

    @Override
    public void checkCode(String phone, String yzm) {
        ApiWorks.authPhoneByCode(yzm, phone, "0", new ApiWorks.ResponseListener<ApiResultCommonStr>() {
            @Override
            public void onResponse(ApiResultCommonStr apiResultCommonStr) {
                // Starts as failed and flips to pass only for a non-null result with code 1.
                AuthPhoneEvent event = new AuthPhoneEvent(false, "");
                if (apiResultCommonStr != null && apiResultCommonStr.getCode() == 1) {
                    event.setPass(true);
                }
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 注册
     */
    @Override
    public void register(String phone, final String pwd) {
        ApiWorks.registerByPhone(phone, ModuleUtils.DesEncry(pwd), new ApiWorks.ResponseListener<String>() {
            @Override
            public void onResponse(String responseJson) {
                User user = null;
                if (!StringUtils.isEmpty(responseJson)) {
                    // The parsed result is used only when it has exactly three parts, the first
                    // becoming the work number; an empty response or any other length leaves user
                    // null, and the posted event carries that null as a failure.
                    String[] resuts = HttpParseUtils.parseUserCommonResult(responseJson);
                    if (resuts.length == 3) {
                        user = new User();
                        user.setWorkNo(resuts[0]);
                        AppManger.getInstance().loginSuccess(user);
                    }
                }
                EventBus.getDefault().post(new LoginResultEvent(user));
            }
        });
    }
}

/*
 * Sends login requests through ApiWorks and turns each response into an EventBus event instead of
 * a return value. checkPhone posts a PhoneUnieEvent whose flag is true only for a non-null
 * response with code 1. Both login methods post a LoginResultEvent carrying a User, or null on any
 * failure. A subscriber must therefore be registered on the default bus before these calls to see
 * a result. getYzm sends a code and ignores the reply.
 */
package com.jm.passenger.core.user.login;

import com.jm.passenger.bean.User;
import com.jm.passenger.bean.api.ApiResultCommonStr;
import com.jm.passenger.bean.event.LoginResultEvent;
import com.jm.passenger.bean.event.PhoneUnieEvent;
import com.jm.passenger.manger.api.ApiWorks;
import com.jm.passenger.utils.HttpParseUtils;
import com.jm.passenger.utils.ModuleUtils;
import com.library.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：登录逻辑层 实现接口
 */
public class LoginInteractorImpl implements LoginInteractor {


    @Override
    public void checkPhone(String phone) {
        ApiWorks.checkPhoneUnie(phone,new ApiWorks.ResponseListener<ApiResultCommonStr>() {
            @Override
            public void onResponse(ApiResultCommonStr apiResultCommonStr) {
                PhoneUnieEvent event;
                // A null response and any code other than 1 both give false, so the subscriber
                // cannot tell a failed request from a negative answer.
                if (apiResultCommonStr!=null&&apiResultCommonStr.getCode() == 1){
                    event= new PhoneUnieEvent(true,"");
                }else{
                    event= new PhoneUnieEvent(false,"");
                }
                EventBus.getDefault().post(event);
            }
        });
    }



    @Override
    public void loginByPwd(String phone, String pwd) {
        // The password passes through DesEncry before it is sent.
        ApiWorks.login(phone, ModuleUtils.DesEncry(pwd), new ApiWorks.ResponseListener<ApiResultCommonStr>() {
            @Override
            public void onResponse(ApiResultCommonStr apiResultCommonStr) {
                User user = null;
                if (apiResultCommonStr!=null){
                    if (apiResultCommonStr.getCode() == 1){
                        user = loginResultParse(apiResultCommonStr.getData());
                    }
                }
                // Posted for every response, so a failure still reaches the subscriber, as a null
                // user.
                EventBus.getDefault().post(new LoginResultEvent(user));
            }
        });
    }

    @Override
    public void loginByCode(String phone, String code) {
        ApiWorks.loginByAuthCode(phone, code, "0", new ApiWorks.ResponseListener<ApiResultCommonStr>() {
            @Override
            public void onResponse(ApiResultCommonStr apiResultCommonStr) {
                User user = null;
                if (apiResultCommonStr!=null){
                    if (apiResultCommonStr.getCode() == 1){
                        user = loginResultParse(apiResultCommonStr.getData());
                    }
                }
                EventBus.getDefault().post(new LoginResultEvent(user));
            }
        });
    }

    @Override
    public void getYzm(String phone) {
        // The reply is ignored; nothing is posted, so the caller learns nothing about whether the
        // code was sent.
        ApiWorks.sendAuthCode(phone,"0",new ApiWorks.ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                //验证码发送后，不需要做什么
            }
        });
    }

    /**
     * Returns null for empty data or when the parsed result does not have exactly three parts.
     * Otherwise only the first part is kept: three fields give a User with workNo set to the first
     * and nothing else, and the phone is added later by whoever receives the event.
     */
    private User loginResultParse(String jsonStr){
        User user= null;
        if (!StringUtils.isEmpty(jsonStr)){
            String[] resuts = HttpParseUtils.parseUserCommonResult(jsonStr);
            if (resuts.length==3){
                user=new User();
                user.setWorkNo(resuts[0]);
            }
        }
        return user;
    }
}

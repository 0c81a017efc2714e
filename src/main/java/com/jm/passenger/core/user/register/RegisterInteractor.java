package com.jm.passenger.core.user.register;

import com.library.mvp.MvpInteractor;

/**
 * 注册的mvpInteractor
 */
public interface RegisterInteractor extends MvpInteractor {

    /**
     * 检测手机是否已经注册
     */
    void checkPhoneUni(String phoneno);

    /**
     * 验证验证码
     */
    void checkCode(String phone, String yzm);

    /**
     * 发送验证码
     */
    void sendCode(String phone);

    /**
     * 注册
     */
    void register(String phone, String pwd);
}

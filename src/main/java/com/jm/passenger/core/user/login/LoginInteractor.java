/*
 * Declares the calls the login presenter makes for the phone check, the two login modes and
 * sending a code.
 */
package com.jm.passenger.core.user.login;

import com.library.mvp.MvpInteractor;

/**
 * Description：用户登录逻辑接口
 */
public interface LoginInteractor extends MvpInteractor {

    void checkPhone(String phone);


    void loginByPwd(String phone, String pwd);


    void loginByCode(String phone, String code);

    void getYzm(String phone);
}

/*
 * Lists the UI actions the login presenter may call: switching mode, running the code countdown,
 * showing tips and closing the screen.
 */
package com.jm.passenger.core.user.login;

import com.library.mvp.MvpView;

/**
 * Description：登录界面UI展示逻辑
 */
public interface LoginView extends MvpView {
    void showPwdLogin();
    //显示密码方式登录界面

    void startYzm();

    void showYzmLogin();
    //显示短信登录界面

    void refreshYzmDjs(int process);
    //刷新倒计时

    void getYzmFinish();
    //获取验证码倒计时结束

    void showTip(String desc);
    //用于登录结果等一些提示操作

    void finishOk(boolean isOK);
    //关闭当前界面 true：登录成功，设置成功结果后关闭



}

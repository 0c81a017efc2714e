/*
 * Declares what the login screen asks of its presenter, from setup and teardown to switching mode,
 * requesting a code and logging in.
 */
package com.jm.passenger.core.user.login;

import com.library.mvp.MvpPresenter;

/**
 * Description：用户登录业务处理
 */
public interface LoginPresenter extends MvpPresenter {

    void  init();
    //用户进入登录界面后，需要发送初始化后的事件处理

    void destory();
    //销毁资源及事件

    void  changeLoginType(int type);
    //切换密码模式下种类（密码验证，短信验证）

    void beforeSendCode(String phone);
    //发送验证码之前，应该先校验用户是否注册（注册未用短信验证发送的过程）

    void login(String phoneno,String pwd,String yzm);
    //登录   根据当前密码验证还是短信验证

    void  startYzmDjs();

}

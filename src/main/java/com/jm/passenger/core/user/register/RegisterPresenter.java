package com.jm.passenger.core.user.register;

import com.library.mvp.MvpPresenter;

/**
 * 注册的Presenter
 */
public interface RegisterPresenter extends MvpPresenter {

    /**
     * 初始化，注册事件监听
     */
    void init();

    /**
     * 生命周期onDestory
     */
    void destory();

    /**
     * 发送验证码
     */
    void sendYzm(String phoneno);

    /**
     * 点击注册
     */
    void register(String phone, String yzm, String pwd);
}

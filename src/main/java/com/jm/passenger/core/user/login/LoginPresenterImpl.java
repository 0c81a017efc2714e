/*
 * Drives the login screen: it remembers the chosen mode and phone number, forwards requests to
 * LoginInteractorImpl, and reacts to the events that class posts. init registers on the default
 * EventBus, and destory unregisters and cancels the countdown, so results reach the view only
 * between the two. A code request first checks the phone; handPhoneUniEvent then sends the code
 * and starts the 30-second countdown. A login result is completed with the stored phone and handed
 * to AppManger.
 */
package com.jm.passenger.core.user.login;

import android.os.CountDownTimer;

import com.jm.passenger.bean.User;
import com.jm.passenger.bean.event.LoginResultEvent;
import com.jm.passenger.bean.event.PhoneUnieEvent;
import com.jm.passenger.manger.AppManger;
import com.library.mvp.presenter.BasePresenter;
import com.library.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description：登录界面业务逻辑处理
 */
public class LoginPresenterImpl extends BasePresenter<LoginView, LoginInteractor> implements LoginPresenter {

    /**
     * Only 0 and 1 have any effect; any other value makes login send nothing.
     */
    private int currentType = 0;//当前是哪种登录方式,0：密码登录  1：验证码登录
    /**
     * Written by beforeSendCode and login and read by both event handlers, so each handler uses
     * the most recently given number.
     */
    private String phone;

    public LoginPresenterImpl(LoginView view) {
        super(view);
    }

    /**
     * 倒计时30秒，一次性
     */
    CountDownTimer countDownTimer = new CountDownTimer(30 * 1000, 1000) {
        // Ticks once a second for 30 seconds and passes whole seconds left to the view, e.g.
        // 12,500 ms shows 12.
        @Override
        public void onTick(long millisUntilFinished) {
            // 剩余的秒数
            view.refreshYzmDjs((int) millisUntilFinished / 1000);

        }

        @Override
        public void onFinish() {
            view.getYzmFinish();
        }
    };

    @Override
    public void init() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destory() {
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer.cancel();
    }

    @Override
    public void changeLoginType(int type) {
        currentType = type;
        if (type == 0) {
            view.showPwdLogin();
        } else if (type == 1) {
            view.showYzmLogin();
        }
    }

    @Override
    public void beforeSendCode(String phone) {
        // An empty number is ignored with no tip, and the button is not disabled.
        if (!StringUtils.isEmpty(phone)) {
            this.phone = phone;
            interactor.checkPhone(phone);
        }
    }

    @Override
    public void login(String phone, String pwd, String code) {
        this.phone = phone;
        // Both pwd and code always arrive here; the mode set by changeLoginType decides which one
        // is used.
        if (currentType == 0) {
            interactor.loginByPwd(phone, pwd);
        } else if (currentType == 1) {
            interactor.loginByCode(phone, code);
        }
    }


    @Override
    public void startYzmDjs() {
        view.startYzm();
        countDownTimer.start();
    }


    /********************************消息接收处理************************************/

    /**
     * 手机号校验结果处理
     *
     * @param event
     */
    @Subscribe
    public void handPhoneUniEvent(PhoneUnieEvent event) {
        //校验手机是否注册后，不存在时，如何获取验证码
        if (!event.isUnie()) {
            // The code is sent and the countdown started only when the check reports false; true
            // shows the not-registered tip instead.
            interactor.getYzm(phone); //发送获取验证码的请求
            startYzmDjs();
        } else {
            view.showTip("手机未注册");
        }
    }

    /**
     * 登录结果处理
     *
     * @param event
     */
    @Subscribe
    public void handLoginResultEvent(LoginResultEvent event) {
        // A null user covers a null response, a non-1 code, and data that did not parse into three
        // parts.
        if (event.getUser() != null) {
            view.showTip("登录成功");
            User user = event.getUser();
            // The parsed result carries no phone, so the number stored by login is set before
            // AppManger receives the user.
            user.setPhone(phone);
            AppManger.getInstance().loginSuccess(user);
            view.finishOk(true);
        } else {
            view.showTip("登录失败");
        }
    }

    @Override
    public LoginInteractor createInteractor() {
        return new LoginInteractorImpl();
    }
}

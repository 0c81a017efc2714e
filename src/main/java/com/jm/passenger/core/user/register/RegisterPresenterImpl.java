/*
 * Validates registration input and drives a chain of asynchronous steps that meet only through
 * EventBus events. A phone check leads to sending a code and starting a 30-second countdown, and a
 * passed code check leads to the actual registration. The phone and pwd fields carry input across
 * these steps, because the event handlers receive only a result and must read the values saved
 * earlier. init must run before any request so the handlers are subscribed, and destory
 * unsubscribes them and stops the timer.
 */
package com.jm.passenger.core.user.register;

import android.os.CountDownTimer;

import com.jm.passenger.R;
import com.jm.passenger.bean.event.AuthPhoneEvent;
import com.jm.passenger.bean.event.LoginResultEvent;
import com.jm.passenger.bean.event.PhoneUnieEvent;
import com.jm.passenger.manger.AppManger;
import com.library.mvp.presenter.BasePresenter;
import com.library.utils.RegexUtils;
import com.library.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 注册的Presenter
 */
public class RegisterPresenterImpl extends BasePresenter<RegisterView, RegisterInteractor> implements RegisterPresenter {

    // 注册的手机号码
    private String phone;
    // 注册的密码
    private String pwd;
    // 倒计时处理
    CountDownTimer countDownTimer = new CountDownTimer(30000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks every 1000 ms over 30000 ms; a tick with 29000 ms left shows 29.
            view.refreshCountDown((int) millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            view.downFinish();
        }
    };

    public RegisterPresenterImpl(RegisterView view) {
        super(view);
    }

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
        countDownTimer = null;
    }

    /**
     * 发送验证码
     */
    @Override
    public void sendYzm(String phoneno) {
        if (StringUtils.isEmpty(phoneno) || !RegexUtils.isPhoneNo(phoneno)) {
            view.showTip("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
        } else {
            // Saved for handPhoneUniEvent, which sends the code to this number once the uniqueness
            // check returns.
            phone = phoneno;
            interactor.checkPhoneUni(phoneno);
        }
    }

    /**
     * 点击注册
     */
    @Override
    public void register(String phone, String yzm, String pwd) {
        if (!RegexUtils.isPhoneNo(phone)) { // 手机号不对
            view.showTip(AppManger.getInstance().getString(R.string.pleaseinputphoneright));
        } else if (yzm == null || "".equals(yzm)) { // 验证码不对
            view.showTip(AppManger.getInstance().getString(R.string.pleaseinputcode));
        } else if (pwd == null || "".equals(pwd)) { // 密码不对
            view.showTip(AppManger.getInstance().getString(R.string.pleaseinputpwdright));
        } else if (pwd.length() < 6 || pwd.length() > 20) { // 密码长度不对
            view.showTip(AppManger.getInstance().getString(R.string.mimachagnduxianzhi));
        } else { // 没问题了，开始校验验证码
            // Saved because handPhoneCodeEvent needs both to call register after the code check
            // passes; the code itself is not kept.
            this.phone = phone;
            this.pwd = pwd;
            interactor.checkCode(phone, yzm);
        }
    }

    /**
     * 注册结果事件
     */
    @Subscribe
    public void handRegisterEvent(LoginResultEvent registerEvent) {
        if (registerEvent.getUser() != null) {
            view.showTip("\u6ce8\u518c\u6210\u529f");
            view.finishOk(true);
        } else {
            view.showTip("\u6ce8\u518c\u5931\u8d25");
        }
    }

    /**
     * 验证码校验结果，通过后注册
     */
    @Subscribe
    public void handPhoneCodeEvent(AuthPhoneEvent phoneCodeEvent) {
        if (phoneCodeEvent.isPass()) {
            // Uses the phone and pwd last saved by this class, so a sendYzm call made in between
            // changes which number is registered.
            interactor.register(phone, pwd);
        } else {
            view.showTip("\u9a8c\u8bc1\u7801\u9519\u8bef");
        }
    }

    /**
     * 自定义手机号码是否被占用事件
     */
    @Subscribe
    public void handPhoneUniEvent(PhoneUnieEvent phoneUnieEvent) {
        if (phoneUnieEvent.isUnie()) {
            // Starting the countdown before sending keeps the resend control locked for 30
            // seconds, until onFinish calls downFinish.
            countDownTimer.start();
            view.startCountDown();
            interactor.sendCode(phone);
        } else {
            view.showTip("\u624b\u673a\u53f7\u5df2\u7ecf\u6ce8\u518c\u8fc7\u4e86");
        }
    }

    @Override
    public RegisterInteractor createInteractor() {
        return new RegisterInteractorImpl();
    }
}

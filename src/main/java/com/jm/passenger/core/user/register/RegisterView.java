/*
 * Screen callbacks the presenter uses to run the resend countdown, show short messages and close
 * after registering.
 */
package com.jm.passenger.core.user.register;

import com.library.mvp.MvpView;

/**
 * 注册的mvpView
 */
public interface RegisterView extends MvpView {

    void startCountDown();

    void refreshCountDown(int second);

    void downFinish();

    void showTip(String tip);

    void finishOk(boolean needfresh);

}

/*
 * Splash presenter contract covering event subscription, the version check, package download and
 * the next startup step.
 */
package com.jm.passenger.core.app.splash;

import com.library.mvp.MvpPresenter;

public interface SplashPresenter extends MvpPresenter {

    void onSub();

    void unSub();

    /**
     * 下载app
     */
    void downApp(String url);

    void initAPP();

    void doUpNext();

}

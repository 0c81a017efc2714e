/*
 * Callbacks the splash presenter uses to drive the screen: navigation, download progress and
 * result, and the update dialog.
 */
package com.jm.passenger.core.app.splash;

import com.library.mvp.MvpView;

public interface SplashView extends MvpView {


    void showGuidePage();

    void showMainPage();

    void refreshDownProcess(int process);

    void downFinish(String path);

    void downError(String msg);

    void showUpDialog(String url, String content, boolean force);

}

/*
 * Model operations for the splash screen: downloading the app package and checking its version.
 */
package com.jm.passenger.core.app.splash;

import com.library.mvp.MvpInteractor;

public interface SplashInteractor extends MvpInteractor {

    void downApp(String url);

    void checkVersion();

}

/*
 * Turns the interactor's EventBus results into calls on the splash view. After onSub, download
 * events drive progress, install or error handling. Version events either skip ahead or open an
 * optional or forced update dialog. doUpNext is the common exit that chooses the next screen.
 */
package com.jm.passenger.core.app.splash;

import com.jm.passenger.bean.event.AppUpEvent;
import com.jm.passenger.bean.event.DownEvent;
import com.jm.passenger.manger.AppManger;
import com.library.mvp.presenter.BasePresenter;
import com.library.utils.LogUtil;
import com.library.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SplashPresenterImpl extends BasePresenter<SplashView, SplashInteractor> implements SplashPresenter {

    public SplashPresenterImpl(SplashView view) {
        super(view);
    }

    /**
     * Mode 0 is failure, 1 is progress and 2 is completion; other modes are ignored.
     */
    @Subscribe
    public void handDownEvent(DownEvent event) {
        switch (event.getMode()) {
            case 0:
                view.downError("下载失败");
                break;
            case 1:
                view.refreshDownProcess(event.getProcess());
                break;
            case 2:
                view.downFinish(event.getDownPath());
                break;
        }
    }

    @Subscribe
    public void handUpAppEvent(AppUpEvent event) {
        // Mode 0 means no update is available, so startup continues directly.
        if (event.getMode() == 0)
            doUpNext();
        else if (event.getMode() == 1)
            view.showUpDialog(event.getUrl(), event.getDesc(), false);
        else if (event.getMode() == 2)
            view.showUpDialog(event.getUrl(), event.getDesc(), true);
    }


    @Override
    public SplashInteractor createInteractor() {
        return new SplashInteractorImpl();
    }

    @Override
    public void onSub() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unSub() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void downApp(String url) {
        LogUtil.log("dwon", "开始下载app");
        interactor.downApp(url);
    }

    @Override
    public void initAPP() {
        interactor.checkVersion();
    }

    @Override
    public void doUpNext() {
        // An app that was launched before goes to the home screen and logs in the remembered user
        // if one is stored; otherwise the guide is shown.
        if (AppManger.getInstance().isLauched()) {
            view.showMainPage();
            if(AppManger.getInstance().getRemberUser()!=null)
                AppManger.getInstance().loginSuccess(AppManger.getInstance().getRemberUser());
        } else {
            view.showGuidePage();
        }
        // Runs on both branches, after the next screen has been chosen.
        SpUtils.setParam(AppManger.getInstance().getContext(), "lauchcount", 1);
    }
}

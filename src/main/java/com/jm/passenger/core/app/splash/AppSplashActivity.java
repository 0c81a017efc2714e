/*
 * Splash screen that acts as the view side of SplashPresenter during startup. initM starts a
 * timer, registers the presenter for events and asks it to check the app version. The presenter
 * then calls back here to show an update dialog, report download progress, install the downloaded
 * package, or move on to the guide or home screen. A handler message keeps the splash visible for
 * at least three seconds before the home screen opens.
 */
package com.jm.passenger.core.app.splash;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseMvpActivity;
import com.jm.passenger.core.app.guide.AppGuideActivity;
import com.jm.passenger.core.main.HomeActivity;
import com.jm.passenger.utils.UIHelper;
import com.library.utils.AppUtils;
import com.library.weidget.CustomeDialog;

import java.io.File;

public class AppSplashActivity extends BaseMvpActivity<SplashPresenter> implements SplashView {

    /**
     * Time at which initM ran, in milliseconds; showMainPage measures the 3000 ms minimum from it.
     */
    private long start;

    private ProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.aty_app_splash;
    }

    @Override
    public void initM() {
        // The handler must exist before showMainPage can post its delayed message.
        initHandler();
        start = System.currentTimeMillis();
        // Registering before the version check ensures the presenter is subscribed by the time its
        // result event is posted.
        presenter.onSub();
        presenter.initAPP();

    }

    @Override
    protected void handMsg(Message msg) {
        super.handMsg(msg);
        switch (msg.what) {
            // Message 1 is the delayed retry that showMainPage posts.
            case 1:
                showMainPage();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the presenter so that no further events reach this finished screen.
        presenter.unSub();
    }

    @Override
    public void showGuidePage() {
        startActivity(new Intent(this, AppGuideActivity.class));
        finish();
    }

    @Override
    public void showMainPage() {
        // Example: if called 1200 ms after start, message 1 is sent 1800 ms later, and the second
        // call, at 3000 ms, opens HomeActivity.
        if (System.currentTimeMillis() - start < 3000) {
            handler.sendEmptyMessageDelayed(1, 3000 - (System.currentTimeMillis() - start));
        } else {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void refreshDownProcess(int process) {
        // The progress dialog is created on the first progress update and reused for later ones.
        if (progressDialog == null) {
            progressDialog = UIHelper.showDownDialog(this);
        }
        progressDialog.setProgress(process);
    }

    @Override
    public void downFinish(String path) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        AppUtils.installApk(new File(path), this);
    }

    @Override
    public void downError(String msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // A failed download does not block startup: after the message, the presenter continues to
        // the guide or home screen.
        displayShort(msg);
        presenter.doUpNext();
    }

    @Override
    public SplashPresenterImpl createPresenter() {
        return new SplashPresenterImpl(this);
    }

    @Override
    public void showUpDialog(final String url, String content, final boolean force) {
        String title = getResources().getString(R.string.upapp);
        // Only the title differs for a forced update; the buttons are the same.
        if (force) {
            title = getResources().getString(R.string.upapp_force);
        }
        CustomeDialog dialog = UIHelper.getCustomeDialog(this, title, content, getString(R.string.update_now), getString(R.string.cancle_update), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                presenter.downApp(url);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // For a forced update the cancel button does nothing, and touches outside are
                // ignored, so the dialog stays open.
                if (!force) {
                    dialogInterface.dismiss();
                    presenter.doUpNext();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}

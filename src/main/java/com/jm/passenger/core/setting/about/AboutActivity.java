/*
 * Runs the about page: it shows the installed version, opens help pages and checks for a newer app
 * version. init fills the title and version text and registers with EventBus; onDestroy
 * unregisters. clickCheck asks ApiWorks for the newest version, and a non-null answer opens
 * showUpAppDialog. The dialog's OK starts SplashInteractorImpl.downApp. DownEvent posts then reach
 * handDownEvent, which shows progress in a ProgressDialog and ends with either an install or a
 * failure toast. The remaining buttons open HTML pages whose addresses come from string resources.
 */
package com.jm.passenger.core.setting.about;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseActivity;
import com.jm.passenger.base.BaseApplication;
import com.jm.passenger.bean.api.ApiUpVersion;
import com.jm.passenger.bean.event.DownEvent;
import com.jm.passenger.core.app.splash.SplashInteractorImpl;
import com.jm.passenger.manger.api.ApiWorks;
import com.jm.passenger.utils.ActivityIntentUtils;
import com.jm.passenger.utils.UIHelper;
import com.library.utils.AppUtils;
import com.library.weidget.CustomeDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView tv_title;

    @BindView(R.id.appabout_versioncode)
    TextView tv_version;

    /**
     * Created on the first progress event and reset to null when a download completes or fails, so
     * the next download builds a fresh dialog.
     */
    private ProgressDialog progressDialog;


    @Override
    public int getLayoutId() {
        return R.layout.aty_app_about;
    }

    @Override
    public void init() {
        initViews();
        // Without this registration, DownEvent posts never reach handDownEvent; the matching
        // unregister in onDestroy stops events from arriving after the activity is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The download started by the update dialog's OK, shown as the splash shows it.
     */
    @Subscribe
    public void handDownEvent(DownEvent event) {
        // Mode 1 is a progress step: the dialog is created on first use and then set to
        // event.getProcess().
        if (event.getMode() == 1) {
            if (progressDialog == null) {
                progressDialog = UIHelper.showDownDialog(this);
            }
            progressDialog.setProgress(event.getProcess());
        } else if (event.getMode() == 2) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // Mode 2 closes the progress dialog before handing the file at getDownPath to the
            // installer.
            AppUtils.installApk(new File(event.getDownPath()), this);
        } else if (event.getMode() == 0) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // Mode 0 closes any dialog and shows a failure toast; any other mode value is ignored.
            displayShort("下载失败");
        }
    }

    /**
     * init views
     */
    private void initViews() {
        tv_title.setText(getString(R.string.about));
        tv_version.setText(AppUtils.getVersionName(this));

    }

    @OnClick(R.id.title_left)
    public void clickBack() {
        // click back
        finish();
    }


    /**
     * Sends the installed version name; the listener receives either null or a VersionEntity
     * describing the newer version.
     */
    @OnClick(R.id.appabout_check)
    public void clickCheck() {
        // check new version of app
        ApiWorks.checkNewVersion_M(AppUtils.getVersionName(BaseApplication.getInstance().getApplicationContext()),
                new ApiWorks.ResponseListener<ApiUpVersion.VersionEntity>() {
            @Override
            public void onResponse(ApiUpVersion.VersionEntity versionEntity) {
                // A null entity means there is nothing to update and only shows a toast. An
                // isUpdate value of 1 opens a forced dialog, and any other value opens an optional
                // one.
                if (versionEntity != null) {
                    if (versionEntity.getIsUpdate() == 1) {
                        // show update dialog
                        showUpAppDialog(versionEntity, true);
                    } else {
                        showUpAppDialog(versionEntity, false);
                    }
                } else {
                    displayShort("已经是最新版本");
                }
            }
        });
    }

    @OnClick(R.id.appabout_version)
    public void clickVersion() {
        // show version info
        ActivityIntentUtils.showHtmlActivity(this,
                getString(R.string.url_aboutapp), "版本信息", true);

    }

    @OnClick(R.id.appabout_advice)
    public void clickAdvice() {
        // send advice
        ActivityIntentUtils.showHtmlActivity(this, getString(R.string.url_advice), "建议", true);
    }

    @OnClick(R.id.appabout_guide)
    public void clickGuide() {
        // show app guide
        ActivityIntentUtils.showHtmlActivity(this, getString(R.string.url_guide), "帮助", true);
    }

    /**
     * 升级版本信息显示
     * @param info
     * @param isForce
     */
    private void showUpAppDialog(ApiUpVersion.VersionEntity info, final boolean isForce) {
        String title = getString(R.string.zuixinbanben);
        // A forced update swaps the title for the forced-update text; the body always comes from
        // info.getContent().
        if(isForce) {
            title = getString(R.string.qiangzhigegnxin);
        }
        CustomeDialog customeDialog = UIHelper.getCustomeDialog(this, title, info.getContent(),
                getString(R.string.ok), getString(R.string.cancle),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // the same download as the splash's update dialog
                        dialogInterface.dismiss();
                        // Closes the dialog and starts downloading getAndroidurl; progress then
                        // arrives through handDownEvent.
                        new SplashInteractorImpl().downApp(info.getAndroidurl());
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // In forced mode, Cancel only shows a toast and leaves the dialog open;
                        // otherwise it closes the dialog.
                        if (isForce) {
                            displayShort(getString(R.string.bunengquxiao));
                        } else {
                            dialogInterface.dismiss();
                        }
                    }
                });
        // setting cancle
        customeDialog.setCanceledOnTouchOutside(!isForce);
        // Touching outside the dialog closes it only when the update is optional.
        customeDialog.show();
    }

}

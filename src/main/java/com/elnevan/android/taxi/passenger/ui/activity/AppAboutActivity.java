/*
 * Shows the about screen with the installed version name and four rows. Three rows open web pages
 * through ActivityIntentUtils.showHtmlActivity, and the fourth asks AppInitEngine for a version
 * check. The check's outcome reaches this activity as a VersionEvent on the default EventBus and
 * becomes either an update dialog or a short toast. Registration happens in init and is undone in
 * onDestroy, so events are handled only while the screen exists.
 */
package com.elnevan.android.taxi.passenger.ui.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnevan.android.taxi.passenger.R;
import com.elnevan.android.taxi.passenger.engine.AppInitEngine;
import com.elnevan.android.taxi.passenger.entity.api.ApiUpVersion;
import com.elnevan.android.taxi.passenger.entity.event.VersionEvent;
import com.elnevan.android.taxi.passenger.ui.base.BaseActivity;
import com.elnevan.android.taxi.passenger.ui.weidget.CustomeDialog;
import com.elnevan.android.taxi.passenger.utils.ActivityIntentUtils;
import com.elnevan.android.taxi.passenger.utils.UIHelper;
import com.wdl.utils.system.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppAboutActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in init with this activity and used only by the version-check row.
     */
    private AppInitEngine initEngine;

    @Override
    public int getLayoutId() {
        return R.layout.aty_app_about;
    }

    @Override
    public void init() {
        // Registered before any click can start a version check, so the resulting VersionEvent is
        // not missed.
        EventBus.getDefault().register(this);
        initEngine = new AppInitEngine(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init and keeps the bus from delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private TextView tv_version;
    private LinearLayout ll_versionmsg;
    private LinearLayout ll_guid;
    private LinearLayout ll_advice;
    private LinearLayout ll_checkversion;

    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.about));
        findViewById(R.id.title_left).setOnClickListener(this);
        tv_version = (TextView) findViewById(R.id.appabout_versioncode);
        ll_versionmsg = (LinearLayout) findViewById(R.id.appabout_version);
        ll_guid = (LinearLayout) findViewById(R.id.appabout_guide);
        ll_advice = (LinearLayout) findViewById(R.id.appabout_advice);
        ll_checkversion = (LinearLayout) findViewById(R.id.appabout_check);
        // The version shown is read from the installed package, not from the server.
        tv_version.setText(AppUtils.getVersionName(this));
        ll_versionmsg.setOnClickListener(this);
        ll_guid.setOnClickListener(this);
        ll_advice.setOnClickListener(this);
        ll_checkversion.setOnClickListener(this);
    }

    /**
     * 版本升级提醒
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpVersionEvent(VersionEvent event) {
        // Mode 1 is treated as an optional update and mode 2 as a forced one; any other mode only
        // shows the already-latest toast. Delivery on the main thread lets the dialog and toast be
        // created here directly.
        if (event.getMode() == 1) {
            showUpAppDialog(event.getInfo(), false);
        } else if (event.getMode() == 2) {
            showUpAppDialog(event.getInfo(), true);
        } else {
            displayShort(getString(R.string.yijingshizuixinbanben));
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the back arrow in the title bar just closes the screen.
        switch (v.getId()) {
            case R.id.appabout_version:
                ActivityIntentUtils.showHtmlActivity(this, getString(R.string.url_aboutapp), "版本信息", true);
                break;
            case R.id.appabout_guide:
                ActivityIntentUtils.showHtmlActivity(this, getString(R.string.url_guide), "帮助", true);
                break;
            case R.id.appabout_advice:
                ActivityIntentUtils.showHtmlActivity(this, getString(R.string.url_advice), "建议", true);
                break;
            case R.id.appabout_check:
                // Nothing is returned here; the answer comes back later through onUpVersionEvent.
                initEngine.checkAppVersion();
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }

    /**
     * 版本更新的提示对话框
     */
    private void showUpAppDialog(ApiUpVersion.VersionEntity info, final boolean isForce) {
        // The title switches to the forced-update string when isForce is true, and the body text
        // is the content of the version entity.
        String title = getString(R.string.zuixinbanben);
        if (isForce) {
            title = getString(R.string.qiangzhigegnxin);
        }

        CustomeDialog customeDialog = UIHelper.getCustomeDialog(this, title, info.getContent(), getString(R.string.ok), getString(R.string.cancle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // For a forced update this button leaves the dialog open and only shows a toast;
                // otherwise it dismisses the dialog.
                if (isForce) {
                    displayShort(getString(R.string.bunengquxiao));
                } else {
                    dialog.dismiss();
                }

            }
        });
        // Outside taps may close an optional-update dialog but not a forced one.
        customeDialog.setCanceledOnTouchOutside(!isForce);
        customeDialog.show();

    }
}

/*
 * Shows the About screen: the app version, three rows that open web pages in the HTML viewer, and
 * a row that starts a version check. The screen subscribes to EventBus for VersionEvent while it
 * exists and turns each event into either an update dialog or a "latest version" toast. A forced
 * update produces a dialog that cannot be dismissed with its cancel button or by touching outside
 * it.
 */
package com.jm.passenger.ui.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.passenger.R;
import com.jm.passenger.engine.AppInitEngine;
import com.jm.passenger.entity.api.ApiUpVersion;
import com.jm.passenger.entity.event.VersionEvent;
import com.jm.passenger.ui.base.BaseActivity;
import com.jm.passenger.ui.weidget.CustomeDialog;
import com.jm.passenger.utils.ActivityIntentUtils;
import com.jm.passenger.utils.UIHelper;
import com.wdl.utils.system.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关于界面
 */

public class AppAboutActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_version;
    private LinearLayout ll_versionmsg;
    private LinearLayout ll_guid;
    private LinearLayout ll_advice;
    private LinearLayout ll_checkversion;

    private AppInitEngine initEngine;

    @Override
    public int getLayoutId() {
        return R.layout.aty_app_about;
    }

    @Override
    public void init() {
        // Registered before any click can start a version check, and unregistered in onDestroy, so
        // events reach this screen only while it is alive.
        EventBus.getDefault().register(this);
        initEngine = new AppInitEngine(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        TextView tvtitle = (TextView) findViewById(R.id.title);
        tvtitle.setText(getString(R.string.about));
        this.findViewById(R.id.title_left).setOnClickListener(this);

        tv_version = (TextView) findViewById(R.id.appabout_versioncode);
        ll_versionmsg = (LinearLayout) findViewById(R.id.appabout_version);
        ll_guid = (LinearLayout) findViewById(R.id.appabout_guide);
        ll_advice = (LinearLayout) findViewById(R.id.appabout_advice);
        ll_checkversion = (LinearLayout) findViewById(R.id.appabout_check);

        tv_version.setText(AppUtils.getVersionName(this));
        ll_versionmsg.setOnClickListener(this);
        ll_guid.setOnClickListener(this);
        ll_advice.setOnClickListener(this);
        ll_checkversion.setOnClickListener(this);
    }

    /**
     * Delivered on the main thread so the dialog and toast can touch the UI directly; a mode other
     * than 1 or 2 is treated as already up to date.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpVersionEvent(VersionEvent event) {
        // 1：有新版本，2：有新版本且需强制更新
        if (event.getMode() == 1) {
            showUpAppDialog(event.getInfo(), false);
        } else if (event.getMode() == 2) {
            showUpAppDialog(event.getInfo(), true);
        } else {
            displayShort(getString(R.string.yijingshizuixinbanben));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //版本信息
            case R.id.appabout_version:
                ActivityIntentUtils.showHtmlActivity(this, getString(R.string.url_aboutapp), "版本信息", true);
                break;
            //使用指南
            case R.id.appabout_guide:
                ActivityIntentUtils.showHtmlActivity(this, getString(R.string.url_guide), "帮助", true);
                break;
            //建议
            case R.id.appabout_advice:
                ActivityIntentUtils.showHtmlActivity(this, getString(R.string.url_advice), "建议", true);
                break;
            //检测新版本
            case R.id.appabout_check:
                // This screen reacts to the outcome only through onUpVersionEvent.
                initEngine.checkAppVersion();
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }

    /**
     * 显示有新版本提示框
     *
     * @param info    新版本信息
     * @param isForce 是否强制更新
     */
    private void showUpAppDialog(ApiUpVersion.VersionEntity info, final boolean isForce) {
        String title = getString(R.string.zuixinbanben);
        if (isForce) {
            title = getString(R.string.qiangzhigegnxin);
        }
        CustomeDialog customeDialog = UIHelper.getCustomeDialog(this, title, info.getContent(), getString(R.string.ok), getString(R.string.cancle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // For a forced update the cancel button only shows a toast and leaves the dialog
                // open.
                if (isForce) {
                    displayShort(getString(R.string.bunengquxiao));
                } else {
                    dialogInterface.dismiss();
                }
            }
        });
        // Outside touches close the dialog only for an optional update.
        customeDialog.setCanceledOnTouchOutside(!isForce);
        customeDialog.show();
    }


}

/*
 * Startup screen that decides where the app goes first. On a first launch it opens
 * AppGuideActivity; otherwise it asks AppInitEngine for a version check and waits for a
 * VersionEvent on the EventBus. Accepting an optional update hands the URL to EngineUtils and
 * continues to HomeActivity, and declining it goes home directly. A forced update downloads the
 * APK on a worker thread and reports progress, success and failure as handler messages. The file
 * is installed only if its package name and signatures match the running app; every other path
 * ends at HomeActivity.
 */
package com.elnevan.android.taxi.passenger.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import com.elnevan.android.taxi.passenger.R;
import com.elnevan.android.taxi.passenger.engine.AppInitEngine;
import com.elnevan.android.taxi.passenger.engine.EngineUtils;
import com.elnevan.android.taxi.passenger.entity.api.ApiUpVersion;
import com.elnevan.android.taxi.passenger.entity.event.VersionEvent;
import com.elnevan.android.taxi.passenger.ui.base.BaseActivity;
import com.elnevan.android.taxi.passenger.ui.weidget.CustomeDialog;
import com.elnevan.android.taxi.passenger.utils.DownLoadUtils;
import com.elnevan.android.taxi.passenger.utils.ThreadManger;
import com.elnevan.android.taxi.passenger.utils.UIHelper;
import com.wdl.utils.system.AppUtils;

import java.io.File;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 启动页面
 */
public class AppSplashActivity extends BaseActivity {

    private AppInitEngine engine;

    @Override
    public int getLayoutId() {
        return R.layout.aty_app_splash;
    }

    @Override
    public void init() {
        // The handler must exist before any download can post messages to it.
        initHandler();
        // Registered before checkAppVersion so the version result is not missed.
        EventBus.getDefault().register(this);
        engine = new AppInitEngine(this);
        EngineUtils.getInstance().checkRemberUser();

        // A first launch skips the version check entirely, and the guide then leads to
        // HomeActivity.
        boolean hasLaunched = engine.checkhasLauched();
        if (!hasLaunched) {
            showGuidePage();
        } else {
            engine.checkAppVersion();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 版本升级提醒
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpVersionEvent(VersionEvent event) {
        // Mode 1 shows an optional update and mode 2 a forced one; any other mode means no update
        // and goes straight to HomeActivity.
        if (event.getMode() == 1) {
            showUpAppDialog(event.getInfo(), false);
        } else if (event.getMode() == 2) {
            showUpAppDialog(event.getInfo(), true);
        } else {
            goHomePage();
        }

    }

    /**
     * 更新进度的Msg
     */
    public static final int MSG_DOWNING = 0x01;
    /**
     * 文件下载成功 Msg
     */
    public static final int MSG_DOWN_SUCCESS = 0x02;
    /**
     * 文件下载失败 Msg
     */
    public static final int MSG_DOWN_ERROR = 0x03;

    /**
     * 文件开始下载
     */
    public static final int MSG_DOWN_START = 0x04;


    @Override
    protected void handMsg(Message msg) {
        super.handMsg(msg);
        // MSG_DOWN_START is posted before the download thread is started, so the progress dialog
        // exists before the first MSG_DOWNING is handled.
        switch (msg.what) {
            case MSG_DOWNING:
                // The worker thread writes dprogress, and this reads it when the message is
                // handled, so the bar shows the latest value rather than the one from when the
                // message was sent.
                progressDialog.setProgress(dprogress);
                break;
            case MSG_DOWN_SUCCESS:
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // downFinish sets apk_path before sending MSG_DOWN_SUCCESS.
                File apk = new File(apk_path);
                // An archive that fails the check is not installed; the user is sent to
                // HomeActivity instead.
                if (isSignedAsThisApp(apk)) {
                    AppUtils.installApk(apk, this);
                    finish();
                } else {
                    goHomePage();
                }
                break;

            case MSG_DOWN_ERROR:
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A failed download also falls back to HomeActivity, even for a forced update.
                goHomePage();
                break;
            case MSG_DOWN_START:
                showProgressDialog("");
                break;

        }
    }

    private String apk_path;

    /**
     * True only if the archive parses, has at least one signature, declares this app's package
     * name and has a signature array equal element by element to the installed one. Any missing
     * piece or a NameNotFoundException gives false.
     */
    private boolean isSignedAsThisApp(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    private void showUpAppDialog(final ApiUpVersion.VersionEntity info, final boolean isForce) {
        String title = getResources().getString(R.string.upapp);
        if (isForce) {
            title = getResources().getString(R.string.upapp_force);
        }

        CustomeDialog dialog = UIHelper.getCustomeDialog(this, title, info.getContent(),
                getString(R.string.update_now),
                getString(R.string.cancle_update), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The dialog is dismissed before downApp starts, and the same force flag
                        // is passed on.
                        dialogInterface.dismiss();
                        downApp(info, isForce);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // For a forced update this button does nothing, so the user can only
                        // continue by updating.
                        if (!isForce) {
                            dialogInterface.dismiss();
                            goHomePage();
                        }
                    }
                });
        // Outside taps never close this dialog, in either mode.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Percentage from 0 to 100, written by the download callback and read by handMsg.
     */
    private int dprogress;

    private void downApp(final ApiUpVersion.VersionEntity info, boolean isForce) {
        // Optional update: the download URL is passed to doServiceCommond with code 1, and the app
        // moves on to HomeActivity without waiting.
        if (!isForce) {
            //非强制更新
            EngineUtils.getInstance().doServiceCommond(1, info.getAndroidurl());
            goHomePage();
        } else {
            //强制更新
            handler.sendEmptyMessage(MSG_DOWN_START);
            ThreadManger.getInstance().exec(new Runnable() {
                @Override
                public void run() {
                    // The file name and subdirectory are fixed, so every forced download targets
                    // the same update.apk.
                    DownLoadUtils.downFile(info.getAndroidurl(), "update.apk", "rrcx" + File.separator + "tmp", new DownLoadUtils.DownLoadListener() {
                        @Override
                        public void downLoad(int total, int cur) {
                            // Multiplying as long avoids int overflow. For cur 30,000,000 of total
                            // 60,000,000 the product is 3,000,000,000, above Integer.MAX_VALUE,
                            // yet the long result divides to 50. A non-positive total leaves
                            // dprogress at its previous value but still posts a message.
                            if (total > 0) {
                                dprogress = (int) ((long) cur * 100 / total);
                            }
                            handler.sendEmptyMessage(MSG_DOWNING);

                        }

                        @Override
                        public void downFinish(String path) {
                            apk_path = path;
                            handler.sendEmptyMessage(MSG_DOWN_SUCCESS);
                        }

                        @Override
                        public void downError(String errmsg) {
                            handler.sendEmptyMessage(MSG_DOWN_ERROR);
                        }
                    });
                }
            });
        }


    }

    private ProgressDialog progressDialog;

    /**
     * 展示下载的对话框
     */
    public void showProgressDialog(String fileSize) {
        // A new dialog is built on each call; a max of 100 matches the percentage in dprogress,
        // and fileSize is only appended to the message text.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置风格为长进度条
        progressDialog.setMessage("正在下载最新apk:" + fileSize);
        progressDialog.setMax(100);
        progressDialog.show();
    }

    /**
     * Both this and showGuidePage finish the splash, so pressing back does not return to it.
     */
    private void goHomePage() {
        Intent intent = new Intent(AppSplashActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    private void showGuidePage() {
        Intent intent = new Intent(AppSplashActivity.this, AppGuideActivity.class);
        startActivity(intent);
        finish();

    }


}

/*
 * Startup screen that decides where the app goes first. A first launch is sent to the guide page;
 * otherwise the version check runs, and its VersionEvent picks between going home and offering an
 * update. An accepted update downloads the APK on a ThreadManger task. That task's callbacks store
 * progress or the file path in fields and post MSG_ codes to the handler. handMsg then drives the
 * progress dialog and either installs the package or continues to HomeActivity; a download error,
 * or a file that is not a signed build of this same package, falls through to the home page.
 */
package com.jm.passenger.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import com.jm.passenger.R;
import com.jm.passenger.engine.AppInitEngine;
import com.jm.passenger.engine.EngineUtils;
import com.jm.passenger.entity.api.ApiUpVersion;
import com.jm.passenger.entity.event.VersionEvent;
import com.jm.passenger.ui.base.BaseActivity;
import com.jm.passenger.ui.weidget.CustomeDialog;
import com.jm.passenger.utils.DownLoadUtils;
import com.jm.passenger.utils.ThreadManger;
import com.jm.passenger.utils.UIHelper;
import com.wdl.utils.system.AppUtils;

import java.io.File;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用启动界面
 */

public class AppSplashActivity extends BaseActivity {

    /**
     * Path of the finished download, written by downFinish just before MSG_DOWN_SUCCESS is posted
     * and read when that message is handled.
     */
    private String apk_path;
    /**
     * Latest download percentage, 0 to 100, written by the download callback before each
     * MSG_DOWNING and applied to the progress dialog in handMsg.
     */
    private int dprogress;
    /**
     * Created only when MSG_DOWN_START is handled, so it stays null until a download begins.
     */
    private ProgressDialog progressDialog;

    private AppInitEngine engine;

    /**
     * Codes the download flow posts to the handler; handMsg switches on them, so each must stay
     * distinct.
     */
    public static final int MSG_DOWNING = 0x01;
    public static final int MSG_DOWN_SUCCESS = 0X02;
    public static final int MSG_DOWN_ERROR = 0X03;
    public static final int MSG_DOWN_START = 0X04;

    @Override
    public int getLayoutId() {
        return R.layout.aty_app_splash;
    }

    @Override
    public void init() {
        // The handler must exist before any path below can post download messages to it.
        initHandler();
        // 注册event事件
        EventBus.getDefault().register(this);
        engine = new AppInitEngine(this);
        // 登录引擎初始化
        EngineUtils.getInstance().checkRemberUser();
        // A first launch goes to the guide and skips the version check entirely; later launches
        // stay here until the VersionEvent arrives.
        if (!engine.checkhasLauched()) {
            showGuidePage();
        } else {
            engine.checkAppVersion();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消注册event事件
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so it can open dialogs or start activities directly; any mode
     * other than 1 or 2 goes straight home.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpVersionEvent(VersionEvent event) {
        // 需要更新版本
        if (event.getMode() == 1) {
            showUpAppDialog(event.getInfo(), false);
        }
        // 需要强制更新版本
        else if (event.getMode() == 2) {
            showUpAppDialog(event.getInfo(), true);
        }
        // 进入APP主界面
        else {
            goHomePage();
        }
    }

    /**
     * Activity 消息回调
     *
     * @param msg
     */
    @Override
    protected void handMsg(Message msg) {
        super.handMsg(msg);
        switch (msg.what) {
            case MSG_DOWN_SUCCESS:
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The APK is installed only when a path was reported and it passes the package and
                // signature check; otherwise the user continues with the current version.
                if (apk_path != null && isUpdateOfThisApp(apk_path)) {
                    AppUtils.installApk(new File(apk_path), this);
                    finish();
                } else {
                    goHomePage();
                }
                break;

            case MSG_DOWNING:
                // MSG_DOWN_START is posted earlier on the same handler, so it is handled first and
                // the dialog already exists here.
                progressDialog.setProgress(dprogress);
                break;

            case MSG_DOWN_ERROR:
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A failed download does not block startup, even for a forced update; the app
                // continues home.
                goHomePage();
                break;

            case MSG_DOWN_START:
                showProgressDialog("");
                break;

        }
    }

    private void showUpAppDialog(final ApiUpVersion.VersionEntity info, final boolean isForce) {
        String title = getResources().getString(R.string.upapp);
        // 强制更新版本
        if (isForce) {
            title = getResources().getString(R.string.upapp_force);
        }
        // The positive button starts the download. The negative button goes home only for optional
        // updates, so for a forced update it does nothing and the dialog stays open.
        CustomeDialog dialog = UIHelper.getCustomeDialog(this, title,
                info.getContent(), getString(R.string.update_now),
                getString(R.string.cancle_update), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        downApp(info, isForce);
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 强制更新版本不能取消更新
                        if (!isForce) {
                            dialog.dismiss();
                            goHomePage();
                        }
                    }
                });
        // Touching outside must not dismiss the dialog, or a forced update could be skipped
        // without picking a button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void downApp(final ApiUpVersion.VersionEntity info, final boolean isForce) {
        // Posted before the task is queued so the progress dialog is shown ahead of any progress
        // message.
        handler.sendEmptyMessage(MSG_DOWN_START);
        ThreadManger.getInstance().exec(new Runnable() {
            @Override
            public void run() {
                DownLoadUtils.downFile(info.getAndroidurl(), "update.apk",
                        "rrcx" + File.separator + "tmp", new DownLoadUtils.DownLoadListener() {
                            @Override
                            public void downLoad(int total, int cur) {
                                // Multiplying by 100L keeps the product in long. With cur =
                                // 30,000,000, an int cur * 100 would pass 2,147,483,647 and wrap,
                                // while the long form gives 30,000,000 * 100 / 120,000,000 = 25.
                                dprogress = (int) (cur * 100L / total);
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

    /**
     * 显示进度条
     *
     * @param fileSize
     */
    public void showProgressDialog(String fileSize) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载最新apk:" + fileSize);
        // A maximum of 100 matches the percentage computed in the download callback.
        progressDialog.setMax(100);
        progressDialog.show();
    }

    /**
     * True only when the archive parses, declares this app's package name, and carries a non-empty
     * signature array equal element by element to the installed package's; a parse failure,
     * another package, a mismatch or NameNotFoundException all give false.
     */
    private boolean isUpdateOfThisApp(String path) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * finish removes the splash so Back from the next screen does not return here; showGuidePage
     * does the same.
     */
    private void goHomePage() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    private void showGuidePage() {
        Intent intent = new Intent(this, AppGuideActivity.class);
        startActivity(intent);
        finish();
    }
}

/*
 * Does the splash screen's background work and reports results only through EventBus, never by
 * return value. checkVersion sends the current version name to the server and posts an AppUpEvent
 * carrying the update mode. downApp downloads a package to a fixed file and posts DownEvents for
 * progress, completion and failure. The presenter subscribes to both event types.
 */
package com.jm.passenger.core.app.splash;

import com.jm.passenger.Constants;
import com.jm.passenger.base.BaseApplication;
import com.jm.passenger.bean.api.ApiUpVersion;
import com.jm.passenger.bean.event.AppUpEvent;
import com.jm.passenger.bean.event.DownEvent;
import com.jm.passenger.manger.api.ApiWorks;
import com.library.utils.AppUtils;
import com.library.utils.LogUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class SplashInteractorImpl implements SplashInteractor {

    @Override
    public void downApp(String url) {
        LogUtil.log("dwon", "下载app的地址是：" + url);
        // Creates the download directory if needed, then removes any earlier temp.apk so each
        // download starts with no leftover file.
        String appPath = Constants.APP_DEFAULT_PATH;
        File file = new File(appPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        appPath = appPath + File.separator + "temp.apk";
        File file1 = new File(appPath);
        if (file1.exists()) {
            file1.delete();
        }
        // The download runs asynchronously: start returns at once, and results arrive in the
        // listener callbacks below.
        FileDownloader.getImpl().create(url).setPath(appPath).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Percent as a whole number, truncated. For example, 512 of 2048 bytes gives 0.25
                // × 100 = 25.
                int process = (int) (((float) soFarBytes / totalBytes) * 100);
                LogUtil.log("dwon", "down progress:" + process);
                // 1：下载中
                DownEvent downLoadEvent = new DownEvent(1);
                downLoadEvent.setProcess(process);
                EventBus.getDefault().post(downLoadEvent);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                LogUtil.log("dwon", "down completed:" + task.getPath());
                // 2：下载完成
                DownEvent downLoadEvent = new DownEvent(2);
                // The completion event carries the saved file path, which the view uses to install
                // the package.
                downLoadEvent.setDownPath(task.getPath());
                EventBus.getDefault().post(downLoadEvent);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                LogUtil.log("dwon", "down error:" + e.toString());
                // 0：下载出错
                DownEvent downLoadEvent = new DownEvent(0);
                EventBus.getDefault().post(downLoadEvent);
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                LogUtil.log("dwon", "down warn:");

            }
        }).start();
    }


    @Override
    public void checkVersion() {
        ApiWorks.checkNewVersion_M(AppUtils.getVersionName(BaseApplication.getInstance().getApplicationContext())
                , new ApiWorks.ResponseListener<ApiUpVersion.VersionEntity>() {
                    @Override
                    public void onResponse(ApiUpVersion.VersionEntity versionEntity) {
                        // 0：无需更新，1：可选更新，2：强制更新
                        AppUpEvent event = new AppUpEvent(0);
                        // A null entity keeps mode 0, meaning no update; any non-null entity leads
                        // to an update prompt.
                        if (versionEntity != null) {
                            event.setDesc(versionEntity.getContent());
                            event.setUrl(versionEntity.getAndroidurl());
                            // An isUpdate value of 1 marks a forced update; every other value
                            // gives an optional one.
                            if (versionEntity.getIsUpdate() == 1)
                                event.setMode(2);
                            else
                                event.setMode(1);
                        }
                        EventBus.getDefault().post(event);
                    }
                });
    }
}

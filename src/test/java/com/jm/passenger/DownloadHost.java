package com.jm.passenger;

import android.app.Application;
import android.content.Intent;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for FileDownloader (set up by assets/filedownloader.properties to share the main
 * process): when the app starts the library's FileDownloadService, the system would create it and
 * hand it the start command; Robolectric only records the request.
 */
public class DownloadHost {

    /** Runs the main looper until the app asks for the download service, then runs the service. */
    public static void startService() {
        Application app = RuntimeEnvironment.getApplication();
        final Intent[] asked = new Intent[1];
        AppHost.runUntil(() -> (asked[0] = shadowOf(app).getNextStartedService()) != null, 20000);
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, asked[0]).create().startCommand(0, 1);
    }

    /** The end of the test's process: FileDownloader lets go of the service. */
    public static void release() {
        FileDownloader.getImpl().unBindService();
    }
}

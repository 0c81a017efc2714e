package com.jm.passenger;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.liulishuo.filedownloader.FileDownloader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for FileDownloader (set up by assets/filedownloader.properties to share the main
 * process): when the app starts the library's FileDownloadService, the system resolves it from the
 * manifest, creates it and hands it the start command; Robolectric only records the request.
 */
public class DownloadHost {

    /** Runs the main looper until the app asks for the download service, then runs the service that the manifest declares. */
    public static void startService() {
        Application app = RuntimeEnvironment.getApplication();
        final Intent[] asked = new Intent[1];
        AppHost.runUntil(() -> (asked[0] = shadowOf(app).getNextStartedService()) != null, 20000);
        ResolveInfo declared = app.getPackageManager().resolveService(asked[0], 0);
        if (declared == null) {
            throw new AssertionError("not in the manifest: " + asked[0].getComponent());
        }
        try {
            Class<? extends Service> type = Class.forName(declared.serviceInfo.name).asSubclass(Service.class);
            Robolectric.buildService(type, asked[0]).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The end of the test's process: FileDownloader lets go of the service. */
    public static void release() {
        FileDownloader.getImpl().unBindService();
    }
}

package com.jm.passenger.core.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.jm.passenger.AppHost;
import com.jm.passenger.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the user does on Home and on the screens it opens, for the tests of the order being built. */
public class Home {
    /** Starts HomeActivity as the splash hands on to it. */
    public static Activity start() {
        return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    /** The device's position, as Android's LocationManager reports it. */
    public static void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
    }

    /** Runs the main looper for a second, long enough for the answers on their way to arrive. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1000;
        AppHost.runUntil(() -> System.currentTimeMillis() > end, 5000);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A click as the user makes it: after what is pending on the main thread, and followed by what it posts there. */
    public static void tap(View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view and returns the intent the app asked to start (null if none). */
    public static Intent click(Activity activity, int id) {
        tap(activity.findViewById(id));
        return AppHost.nextStarted();
    }

    /** Taps the view and returns what the app started for a result. */
    public static IntentForResult clickForResult(Activity activity, int id) {
        tap(activity.findViewById(id));
        AppHost.nextStarted(); // the same start, in the list of all starts
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Hands the result of the finished callee to the caller, which had started it for that request. */
    public static void handBack(Activity caller, IntentForResult request, Activity callee) {
        AppHost.destroyFinished();
        shadowOf(caller).callOnActivityResult(request.requestCode, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** Taps the row showing the name in a PlaceChoose list, once it is there. */
    public static void tapPlace(Activity place, String name) {
        View list = place.findViewById(R.id.place_choose_list);
        AppHost.runUntil(() -> AppHost.withText(list, name) != null, 20000);
        View row = AppHost.withText(list, name);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        tap(row);
    }

    /** Opens the end row's PlaceChoose, searches the keyword, taps the place of that name and hands it back to Home. */
    public static void chooseEnd(Activity home, String keyword, String name) {
        IntentForResult request = clickForResult(home, R.id.order_details_end);
        Activity place = AppHost.start(request.intent);
        ((TextView) place.findViewById(R.id.place_choose_key)).setText(keyword);
        tapPlace(place, name);
        handBack(home, request, place);
    }

    public static LatLng centre(Activity home) {
        return ((MapView) home.findViewById(R.id.indexcall_mapshow_map)).getMap().getMapStatus().target;
    }

    /** A finger drag on the map (at Home's zoom 19) that moves its centre by the given degrees. */
    public static void drag(Activity home, double dLat, double dLng) {
        View map = home.findViewById(R.id.indexcall_mapshow_map);
        double degreesPerPixel = 360.0 / (256 * Math.pow(2, 19));
        float x = 500, y = 500, dx = (float) (-dLng / degreesPerPixel), dy = (float) (dLat / degreesPerPixel);
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** The positions ("lat,lng") of the markers on Home's map, in the order drawn. */
    public static List<String> markers(Activity home) {
        BaiduMap map = ((MapView) home.findViewById(R.id.indexcall_mapshow_map)).getMap();
        List<String> out = new ArrayList<>();
        try {
            Field overlays = BaiduMap.class.getDeclaredField("overlays");
            Field position = Marker.class.getDeclaredField("position");
            overlays.setAccessible(true);
            position.setAccessible(true);
            for (Object overlay : new ArrayList<>((List<?>) overlays.get(map))) {
                LatLng at = (LatLng) position.get(overlay);
                out.add(at.latitude + "," + at.longitude);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}

/* Stand-in for the Baidu Location SDK (not available here): reads fixes from android.location.LocationManager and hands them to the listeners on the main thread. */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean delivered;
    private Location latest;

    /** Every scan span while started: the newest fix to the listeners. */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            deliver();
            if (started && option.scanSpan >= 1000) {
                main.postDelayed(this, option.scanSpan);
            }
        }
    };

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            latest = location;
            if (started && !delivered) {
                deliver();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Listens to the platform providers and delivers the first fix as soon as there is one. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        delivered = false;
        if (manager != null) {
            for (String provider : PROVIDERS) {
                try {
                    manager.requestLocationUpdates(provider, Math.max(1000, option.scanSpan), 0, updates, Looper.getMainLooper());
                } catch (RuntimeException e) {
                    // No such provider, or no location permission: only last known fixes are read.
                }
            }
        }
        main.post(tick);
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        main.removeCallbacks(tick);
        if (manager != null) {
            try {
                manager.removeUpdates(updates);
            } catch (RuntimeException e) {
                // Nothing to undo.
            }
        }
    }

    /** One extra delivery (soon, on the main thread) outside the scan cycle; ignored while stopped. */
    public void requestLocation() {
        if (started) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    deliver();
                }
            });
        }
    }

    /** The newest of the last update and the providers' last known fixes; null when there is none. */
    private Location newestFix() {
        Location best = latest;
        if (manager != null) {
            for (String provider : PROVIDERS) {
                try {
                    Location known = manager.getLastKnownLocation(provider);
                    if (known != null && (best == null || known.getTime() > best.getTime())) {
                        best = known;
                    }
                } catch (RuntimeException e) {
                    // No such provider, or no location permission.
                }
            }
        }
        return best;
    }

    private void deliver() {
        Location fix = started ? newestFix() : null;
        if (fix == null) {
            return;
        }
        delivered = true;
        BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude(), null);
        if (option.needAddress) {
            fillCity(location);
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    /** The city of the nearest known place (within 50 km), as the SDK's address lookup gives it. */
    private void fillCity(BDLocation location) {
        List<Places.Place> near = Places.near(new LatLng(location.getLatitude(), location.getLongitude()), 50000);
        if (!near.isEmpty()) {
            location.setCity(near.get(0).city);
        }
    }
}

// Stand-in for the Baidu location SDK's LocationClient (a device). It reports the platform's last known
// GPS location (android.location.LocationManager, GPS_PROVIDER; Robolectric's ShadowLocationManager sets
// it in tests) as a BDLocation to its listeners, on the main thread, each time start() or
// requestLocation() is called, and each new platform GPS fix while started. Without a last known
// location nothing is reported. No timers.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final android.location.LocationListener platformListener = fix -> report();

    public LocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void start() {
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, platformListener,
                    Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            // no GPS provider: only requestLocation() reports
        }
        report();
    }

    public void stop() {
        started = false;
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(platformListener);
    }

    public boolean isStarted() {
        return started;
    }

    /** Reports the current last known location; 0 = request accepted. */
    public int requestLocation() {
        report();
        // Always returns 0 and reports a fix, even before start(), after stop() or with no
        // listener registered. The Baidu client answers such calls with a non-zero code instead.
        return 0;
    }

    /** The platform's last known GPS location as a BDLocation, or null. */
    public BDLocation getLastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location fix;
        try {
            fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
        if (fix == null) {
            return null;
        }
        BDLocation location = new BDLocation();
        // Degrees are copied as the platform gives them (WGS-84), whatever coorType the option
        // names. The Baidu client converts to the requested system, such as bd09ll.
        location.setLatitude(fix.getLatitude());
        location.setLongitude(fix.getLongitude());
        location.setRadius(fix.getAccuracy());
        location.setDerect(fix.getBearing());
        return location;
    }

    private void report() {
        final BDLocation location = getLastKnownLocation();
        if (location == null) {
            return;
        }
        mainHandler.post(() -> {
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
        });
    }
}

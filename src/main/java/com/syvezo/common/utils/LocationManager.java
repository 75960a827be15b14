/*
 * Wraps one location client, records each fix it delivers as the last location, and hands the fix
 * to every registered listener. Callers add a listener and call start; fixes then flow through
 * onReceiveLocation until stop is called.
 */
package com.syvezo.common.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.syvezo.common.WaybookApp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one location source of the app: keeps the last fix of the location client and hands each
 * new fix to the registered listeners (on the main thread).
 */
public class LocationManager implements BDLocationListener {
    private static LocationManager instance;

    private final LocationClient client;
    /**
     * Copy-on-write, so a listener may add or remove itself while a fix is being delivered without
     * breaking the loop.
     */
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private BDLocation lastLocation;

    private LocationManager() {
        client = new LocationClient(WaybookApp.getInstance());
        client.registerLocationListener(this);
    }

    public static synchronized LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }

    /** The last fix; null before the first one. */
    public BDLocation getLastLocation() {
        return lastLocation;
    }

    public void addListener(BDLocationListener listener) {
        // Adding the same listener twice is ignored, so it never receives one fix twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Stored before notifying, so a listener that reads getLastLocation sees the new fix.
        lastLocation = location;
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }

    /**
     * POI answers from the client are ignored.
     */
    @Override
    public void onReceivePoi(BDLocation location) {
    }
}

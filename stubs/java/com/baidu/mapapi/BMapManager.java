// Stand-in for the Baidu map SDK's BMapManager: the engine handle the app creates once; here it only
// records whether it was initialised and started (there is no engine to run).
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    private boolean initialised;
    private boolean started;

    public BMapManager(Context context) {
    }

    /** Always succeeds: there is no key to check. The listener is never called. */
    public boolean init(String key, MKGeneralListener listener) {
        initialised = true;
        return true;
    }

    public boolean start() {
        started = initialised;
        return started;
    }

    public boolean stop() {
        started = false;
        return true;
    }

    public void destroy() {
        started = false;
        initialised = false;
    }
}

package com.syvezo.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.syvezo.common.service.RestTokenServiceBinder;

/**
 * Keeps the bound location service on the init activity for as long as the binding lasts.
 */
class InitServiceConnection implements ServiceConnection {
    final InitActivity activity;

    InitServiceConnection(InitActivity initactivity1) {
        activity = initactivity1;
    }

    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        // The binder must be a RestTokenServiceBinder, or the cast throws.
        activity.tokenService = ((RestTokenServiceBinder)ibinder).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentname)
    {
        // Cleared on disconnect so the activity stops holding the lost service.
        activity.tokenService = null;
    }
}

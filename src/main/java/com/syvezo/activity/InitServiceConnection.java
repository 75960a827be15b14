package com.syvezo.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.syvezo.common.service.RestTokenServiceBinder;

/**
 * Keeps the bound token service on the init activity for as long as the binding lasts.
 */
class InitServiceConnection implements ServiceConnection {
    final InitActivity activity;

    InitServiceConnection(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        // The binder must be a RestTokenServiceBinder, or the cast throws.
        activity.tokenService = ((RestTokenServiceBinder)service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        // Cleared on disconnect so the activity stops holding the lost service.
        activity.tokenService = null;
    }
}

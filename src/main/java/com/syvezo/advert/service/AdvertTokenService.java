/*
 * Started service that refuses binding by returning null and stops itself for each start id as
 * soon as it is started; START_NOT_STICKY keeps the system from recreating it after a kill.
 */
package com.syvezo.advert.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Plain stand-in for the advert service's token client: the ad service is not rebuilt here, so
 * the service starts and does nothing.
 */
public class AdvertTokenService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}

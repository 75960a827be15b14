package com.syvezo.common;

import android.app.Application;

import com.baidu.mapapi.BMapManager;
import com.iflytek.speech.SynthesizerPlayer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syvezo.common.utils.LocationManager;

/**
 * The application: starts the map engine, location, the image loader and the speech player.
 */
public class WaybookApp extends Application {
    private static WaybookApp instance;

    public BMapManager mapManager;

    public static WaybookApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        mapManager = new BMapManager(this);
        mapManager.init(null, null);
        mapManager.start();

        LocationManager.getInstance().start();

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        SynthesizerPlayer.getSynthesizerPlayer();
    }

    @Override
    public void onTerminate() {
        LocationManager.getInstance().stop();
        if (mapManager != null) {
            mapManager.destroy();
            mapManager = null;
        }
        super.onTerminate();
    }
}

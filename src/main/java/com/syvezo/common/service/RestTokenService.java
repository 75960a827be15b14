package com.syvezo.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.syvezo.common.net.http.HttpHelper;
import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ConfigManager;
import com.syvezo.user.rest.UserRestClient;

/**
 * Fetches the REST token the servers ask for and gives it to both HTTP clients.
 */
public class RestTokenService extends Service {
    private volatile boolean tokenReady;

    @Override
    public IBinder onBind(Intent intent) {
        return new RestTokenServiceBinder(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = HttpHelper.buildUrl(ConfigManager.getInstance().getServiceHost("bus", 0), "token");
        HttpHelper.get(url, new JsonResponseHandler(String.class) {
            @Override
            public void onSuccess(Object result) {
                HttpHelper.setToken((String) result);
                UserRestClient.setToken((String) result);
                tokenReady = true;
            }
        });
        return START_NOT_STICKY;
    }

    public boolean isTokenReady() {
        return tokenReady;
    }
}

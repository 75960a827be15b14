/*
 * Runs the splash screen: onCreate binds to the rest-token service, starts the advert-token
 * service and launches run on a new thread. run works through the startup steps in order: config
 * fetch, an optional wait for a ready token, bus data, auto-login, user data for logged-in users
 * and advert data. It then holds until the minimum display time has passed. Progress is reported
 * by posting what codes to InitHandler, and what=1 is sent at the end whether the steps succeeded
 * or failed.
 */
package com.syvezo.activity;

import com.syvezo.R;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import com.syvezo.advert.AdvertImageView;
import com.syvezo.advert.service.AdvertTokenService;
import com.syvezo.advert.service.UpdateAdvertDataService;
import com.syvezo.bicycle.service.UpdateBicycleDataService;
import com.syvezo.bus.service.UpdateBusDataService;
import com.syvezo.common.service.RestTokenService;
import com.syvezo.common.utils.ConfigManager;
import com.syvezo.common.utils.PreferenceStore;
import com.syvezo.user.utils.UserManager;

import java.util.Date;

public class InitActivity extends Activity implements Runnable {
    private ConfigManager configManager;
    private UserManager userManager;
    private PreferenceStore preferenceStore;

    RestTokenService tokenService;
    /**
     * Kept so onDestroy can unbind the same connection that onCreate bound.
     */
    private ServiceConnection serviceConnection;

    private int minShowTime;

    private Handler handler = new InitHandler(this);

    TextView statusText;

    private void fetchConfig() {
        configManager.loadConfig(new InitConfigCallback(this));
    }

    private void loginWithSavedCredentials() {
        String account = preferenceStore.getSavedAccount();
        String password = preferenceStore.getSavedPassword();

        userManager.login(account, password, new InitLoginCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init);

        statusText = (TextView) findViewById(R.id.init_status);
        // At least 3000 ms; an advert showing for 5000 ms raises it to 5000, while one of 1000 ms
        // leaves it at 3000.
        minShowTime = Math.max(3000, ((AdvertImageView) findViewById(R.id.advert_image))
                .getAdvertShowTime());

        configManager = ConfigManager.getInstance();
        userManager = UserManager.getInstance();
        preferenceStore = PreferenceStore.getInstance();

        Intent intent = new Intent(this, RestTokenService.class);
        serviceConnection = new InitServiceConnection(this);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        startService(new Intent(this, AdvertTokenService.class));

        new Thread(this).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(serviceConnection);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling super, so the activity's default key handling is skipped
        // for every key.
        return false;
    }

    @Override
    public void run() {
        // The start time is taken before any work, so slow startup steps count toward the minimum
        // display time.
        long now = new Date().getTime();

        try {
            handler.sendEmptyMessage(2);
            fetchConfig();
            if (configManager.needsRestToken()) {
                Intent intent = new Intent(this, RestTokenService.class);
                startService(intent);

                // wait up to 10 seconds for the token service to become ready
                long tokenStart = new Date().getTime();
                // Polls every 500 ms for up to 10000 ms; a null tokenService counts as not ready.
                while ((tokenService == null || !tokenService.isTokenReady()) && (new Date().getTime() - tokenStart) < 10000) {
                    Thread.sleep(500);
                }

                if (tokenService == null || !tokenService.isTokenReady()) {
                    // Throwing skips every remaining step, including the minimum-time wait, and
                    // lands in the catch below.
                    throw new Exception("token failed");
                }
            }

            UpdateBusDataService.updateBusData(this);

            if (preferenceStore.isAutoLogin()) {
                handler.sendEmptyMessage(4);
                loginWithSavedCredentials();
            }

            if (userManager.isLoggedIn()) {
                UpdateBusDataService.updateUserBusData(this);
                UpdateBicycleDataService.updateUserBicycleData(this);
            }

            UpdateAdvertDataService.updateAdvertList(this);
            UpdateAdvertDataService.updateAdvertContent(this);

            // For example, with minShowTime 3000 and 1200 ms of work, this sleeps four 500 ms
            // steps (2700 is still short, 3200 is not) before finishing.
            while ((new Date().getTime() - now) < minShowTime) {
                Thread.sleep(500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so what=1 is posted after success and after any exception
        // alike.
        handler.sendEmptyMessage(1);
    }
}

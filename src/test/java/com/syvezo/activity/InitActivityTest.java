/*
 * Runs the splash through TestSupport.launch and checks what it leaves behind. The first test
 * starts logged out, with a fix and no nearby stations. It expects one status, the city from
 * config, a ready token, loaded nearby stations, MainActivity started no sooner than 3 s after
 * launch, and back ignored. The second test stores a saved login in PreferenceStore first and
 * expects an extra status, a logged-in UserManager and loaded favourites. Both reset singleton
 * state first, because singletons outlive a single test.
 */
package com.syvezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.syvezo.TestSupport;
import com.syvezo.bus.manager.BusManager;
import com.syvezo.common.utils.ConfigManager;
import com.syvezo.common.utils.PreferenceStore;
import com.syvezo.user.utils.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {

    @Test
    public void launchLoadsConfigTokenAndBusDataThenOpensMainAfterThreeSeconds_backIsIgnored() throws Exception {
        // Logging out and clearing nearby stations first means any station found afterwards came
        // from this launch.
        UserManager.getInstance().logout();
        TestSupport.setFix();
        BusManager.getInstance().getNearbyStations().clear();
        List<String> statuses = new ArrayList<String>();
        long start = System.currentTimeMillis();
        InitActivity splash = TestSupport.launch(statuses).get();

        // launch blocks until the splash starts MainActivity, so this wall-clock gap covers the
        // splash's delay and its loading.
        assertTrue(System.currentTimeMillis() - start >= 3000);
        // A single status shows that the logged-out path skips the second step the saved-login
        // test expects.
        assertEquals(Arrays.asList("正在检查更新…"), statuses);
        assertEquals("杭州", ConfigManager.getInstance().getCityName());
        // The token is ready because launch started the bound service when the splash asked for
        // it.
        assertTrue(splash.tokenService.isTokenReady());
        assertFalse(BusManager.getInstance().getNearbyStations().isEmpty());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A back press is shown to be ignored when onKeyDown returns false and no further activity
        // is started.
        assertFalse(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void savedLoginLogsInAndLoadsTheFavouritesBeforeMain() throws Exception {
        UserManager.getInstance().logout();
        BusManager.getInstance().getFavoriteStations().clear();
        TestSupport.setFix();
        // Together the three preferences form the saved login the splash reads. The assertions
        // below need the stub server to accept this name and password.
        PreferenceStore preferences = PreferenceStore.getInstance();
        preferences.setUserName("zhangwei");
        preferences.setPassword("zw2014");
        preferences.setLoggedIn(true);
        List<String> statuses = new ArrayList<String>();
        InitActivity splash = TestSupport.launch(statuses).get();

        // Both statuses are expected in order, the first matching the one the logged-out launch
        // shows.
        assertEquals(Arrays.asList("正在检查更新…", "正在加载数据…"), statuses);
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals("zhangwei", UserManager.getInstance().getCurrentUser().getUserName());
        // Favourites were cleared above, so a non-empty list shows that they were loaded during
        // launch.
        assertFalse(BusManager.getInstance().getFavoriteStations().isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}

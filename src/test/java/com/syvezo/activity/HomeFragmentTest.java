/*
 * Tests the home tab of MainActivity. openHome builds the activity and selects the first tab, and
 * each test clicks views and checks which screen was started through next(). The first test walks
 * the header buttons and the grid positions listed in targets. It then logs in twice through
 * TestSupport to check the taxi item's three states: logged out, no cellphone, and cellphone. The
 * ticker tests use the stub server's news and the looper clock. The density test needs neither
 * server nor login.
 */
package com.syvezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.syvezo.R;
import com.syvezo.TestSupport;
import com.syvezo.user.utils.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Set by openHome so that next() reads intents started from the current activity.
     */
    private MainActivity main;

    /**
     * Each call rebuilds the activity and overwrites main, so next() always reads from the newest
     * one.
     */
    private MainActivity openHome() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.firstTab(main);
        return main;
    }

    private String next() {
        // getNextStartedActivity consumes the intent, so each click is checked once; a click that
        // started nothing leaves intent null and this throws. Explicit intents come back as a
        // class name, implicit ones as action and data, for example android.intent.action.DIAL
        // tel:12328.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName()
                : intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void buttonsAndGridItemsOpenTheirScreens_taxiOnlyForAUserWithACellphone() throws Exception {
        TestSupport.server();
        // Logged out first so that the taxi item at position 5 refuses with the logged-out toast.
        UserManager.getInstance().logout();
        openHome();
        main.findViewById(R.id.home_bus).performClick();
        assertEquals("com.syvezo.bus.activity.BusActivity", next());
        main.findViewById(R.id.home_bicycle).performClick();
        assertEquals("com.syvezo.bicycle.activity.BicycleActivity", next());
        main.findViewById(R.id.home_subway).performClick();
        Intent subway = shadowOf(main).getNextStartedActivity();
        assertEquals("com.syvezo.subway.SubwayWebActivity", subway.getComponent().getClassName());
        assertEquals("地铁", subway.getStringExtra("title"));

        // Indexes match grid positions. null marks position 5, the taxi item, which starts nothing
        // while logged out and is checked by its toast after the loop.
        String[] targets = { "com.syvezo.roadinfo.RoadInfoActivity", "com.syvezo.waterbus.WaterbusWebActivity",
                "com.syvezo.activity.WebViewActivity", "com.syvezo.carcontrol.CarControlWebActivity",
                "com.syvezo.carpark.CarParkActivity", null, "com.syvezo.train.TrainActivity",
                "com.syvezo.flight.FlightActivity", "android.intent.action.DIAL tel:12328",
                "com.syvezo.dynamic.TrafficDynamicActivity", "com.syvezo.activity.WebViewActivity", "com.syvezo.activity.WebViewActivity",
                "com.syvezo.trafficvideo.TrafficVideoMapActivity", "com.syvezo.iccard.ICCardActivity",
                "com.syvezo.microbus.MicroBusActivity", "com.syvezo.hangzhou.HZPoiNearbyAcitivity" };
        GridView grid = main.findViewById(R.id.home_menu);
        for (int i = 0; i < targets.length; i++) {
            // The item is clicked with no view, using i as both position and id.
            grid.performItemClick(null, i, i);
            if (targets[i] != null) {
                assertEquals(targets[i], next());
            }
        }
        // Checked after the loop, so this passes only if no later item replaced the taxi toast.
        assertEquals("用户未登陆，无法使用出租车", ShadowToast.getTextOfLatestToast());

        // login(null) registers without a cellphone, so taxi now refuses for the missing number
        // rather than the missing login.
        TestSupport.login(null);
        grid.performItemClick(null, 5, 5);
        assertEquals("用户未注册手机号，无法使用出租车", ShadowToast.getTextOfLatestToast());
        // The suffix is nanoTime mod 1000 plus 1000; a nanoTime ending in 437 gives 139057181437.
        // Each login registers a new account, and the second one carries this cellphone.
        TestSupport.login("13905718" + (System.nanoTime() % 1000 + 1000));
        grid.performItemClick(null, 5, 5);
        assertEquals("com.syvezo.taxi.passenger.activity.TaxiActivity", next());
    }

    @Test
    public void tickerShowsTheNewsInTurnEveryFourSecondsAndATapOpensThem() throws Exception {
        TestSupport.server();
        openHome();
        TextSwitcher ticker = main.findViewById(R.id.news_text);
        TestSupport.idleUntil(() -> ((TextView) ticker.getCurrentView()).getText().length() > 0);
        assertEquals("道路施工 : 中河高架南向北匝道维修，请绕行", ((TextView) ticker.getCurrentView()).getText().toString());
        // Advancing the looper clock by 4 s fires the ticker's next switch without waiting in real
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // TextSwitcher writes the next text into its other child before showing it.
        assertEquals("公交调整 : 7路公交临时绕行体育场路", ((TextView) ticker.getChildAt(1)).getText().toString());
        ticker.performClick();
        assertEquals("com.syvezo.dynamic.TrafficDynamicActivity", next());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void tickerTextKeepsItsLayoutSizeOnADenseScreen() throws Exception {
        // No server is started, because only the text size from the layout is read and no news
        // needs to load.
        openHome();
        TextSwitcher ticker = main.findViewById(R.id.news_text);
        assertEquals(28f, ((TextView) ticker.getCurrentView()).getTextSize(), 0.01f); // 14sp at density 2
    }
}

/*
 * Robolectric tests that build MainActivity and check its tab bar, the update offer and the
 * double-back exit. The first test reads every tab label, checks that the home tab holds a
 * HomeFragment, waits for the update dialog and follows its positive button to a download intent.
 * The second test presses back twice in a row. Each test calls TestSupport.server() before
 * building the activity, so that call always comes first.
 */
package com.syvezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TabHost;
import android.widget.TextView;

import com.syvezo.R;
import com.syvezo.TestSupport;
import com.syvezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainShowsThreeTabsAndOffersTheNewerVersion() throws Exception {
        // The server handle is kept so the expected download URL is built from the stub's own self
        // host rather than a fixed one.
        StubServer server = TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabs = TestSupport.firstTab(main);
        List<String> labels = new ArrayList<String>();
        // Children without a tab_label view are skipped, so only real labels are collected, in tab
        // order: home, nearby, mine.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView label = tabs.getChildAt(i).findViewById(R.id.tab_label);
            if (label != null) {
                labels.add(label.getText().toString());
            }
        }
        assertEquals(Arrays.asList("首页", "附近", "我的"), labels);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("首页") instanceof HomeFragment);

        // The update dialog appears only after asynchronous work, so the test idles until one
        // exists instead of reading it right after setup.
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新版本1.1", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://" + server.self + "/download/syvezo-1.1.apk", download.getDataString());
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() throws Exception {
        // The returned server is not used here, but the call still runs before the activity is
        // built, as in the first test.
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        // No clock advance happens between the presses: the first only shows the "press again to
        // exit" toast and keeps the activity, and the second finishes it.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}

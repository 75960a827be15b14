/*
 * Robolectric test of the car-control web screen. It builds the activity from the same kind of
 * intent the home screen sends, then drives the shadow WebView. It checks the first page loaded,
 * the script loaded once page progress is reported, and how the title-bar back and system back
 * choose between walking web history and finishing.
 */
package com.syvezo.carcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.syvezo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CarControlWebActivityTest {

    @Test
    public void loadsTheLoginPageHidesItsHeaderAndBackWalksHistory() {
        // HomeFragment's "carcontrol" intent (its extras are unused).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarControlWebActivity.class)
                .putExtra("title", "小客车调控").putExtra("directback", false);
        CarControlWebActivity activity = Robolectric.buildActivity(CarControlWebActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals("小客车调控", ((TextView) activity.findViewById(R.id.title_view)).getText().toString());
        assertEquals("https://apply.hzcb.gov.cn/apply/app/hzjt/person/login", web.getLastLoadedUrl());

        // Reporting progress through the chrome client makes the activity load the header-hiding
        // script, so the last loaded URL changes from the page to that script.
        web.getWebChromeClient().onProgressChanged(activity.webView, 40);
        assertEquals("javascript:$(\"header\").hide();", web.getLastLoadedUrl());

        // With history available, the title-bar back goes back in the WebView once and leaves the
        // activity open. Without history, system back finishes it.
        web.setCanGoBack(true);
        activity.findViewById(R.id.back).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

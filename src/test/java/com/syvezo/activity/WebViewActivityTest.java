/*
 * Robolectric tests for WebViewActivity, a titled WebView fed by intent extras: title, an optional
 * url, a directback flag and, only when directback is set, a script. home builds that intent,
 * start builds and sets up the activity, and web returns the shadow of its mWebView. Through that
 * shadow the tests read load history and invoke the client, chrome client and download listener by
 * hand. The tests cover loading, page callbacks, back handling, geolocation prompts and downloads.
 */
package com.syvezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvezo.R;
import com.syvezo.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    static final String BUS = "http://m.bababus.com";
    /**
     * After a page finishes, the script is expected back as a javascript: URL, which is how the
     * tests see that it ran.
     */
    static final String SCRIPT = "$('.download').hide();$('h1').hide();";

    /** The intent HomeFragment builds for "longdistance_bus" (directBack false: like "weather"). */
    static Intent home(String title, String url, boolean directBack) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("title", title);
        if (url != null) {
            intent.putExtra("url", url);
        }
        intent.putExtra("directback", directBack);
        // Only direct-back intents carry the script; for the others the extra is absent rather
        // than empty.
        return directBack ? intent.putExtra("script", SCRIPT) : intent;
    }

    static WebViewActivity start(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    static ShadowWebView web(WebViewActivity activity) {
        return shadowOf(activity.mWebView);
    }

    @Test
    public void showsTheTitleAndLoadsTheUrlOrNothing() {
        WebViewActivity activity = start(home("长途汽车", BUS, true));
        assertEquals("长途汽车", ((TextView) activity.findViewById(R.id.webview_title)).getText().toString());
        assertEquals(BUS, web(activity).getLastLoadedUrl());
        // Without a url extra nothing is loaded, so the last loaded URL stays null.
        assertNull(web(start(home("天气", null, false))).getLastLoadedUrl());
    }

    @Test
    public void pageEventsMoveTheBarRunTheScriptAndKeepLinksInside() {
        WebViewActivity activity = start(home("长途汽车", BUS, true));
        ProgressBar bar = (ProgressBar) activity.findViewById(R.id.webview_progressbar);
        WebViewClient client = web(activity).getWebViewClient();
        // onPageStarted shows the bar at 0, and a chrome progress of 60 moves the bar to 60.
        client.onPageStarted(activity.mWebView, BUS, null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(0, bar.getProgress());
        web(activity).getWebChromeClient().onProgressChanged(activity.mWebView, 60);
        assertEquals(60, bar.getProgress());
        client.onPageFinished(activity.mWebView, BUS);
        // Finishing the page loads the script as a javascript: URL and hides the bar. A link is
        // claimed by returning true and is then loaded in the same view.
        assertEquals("javascript:" + SCRIPT, web(activity).getLastLoadedUrl());
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(client.shouldOverrideUrlLoading(activity.mWebView, BUS + "/line"));
        assertEquals(BUS + "/line", web(activity).getLastLoadedUrl());
    }

    @Test
    public void backWalksHistoryUnlessDirectBackOrNoHistory() {
        WebViewActivity activity = start(home("天气", BUS, false));
        // With directback false and history present, the back button steps back once and keeps the
        // activity. With no history, back finishes it.
        web(activity).setCanGoBack(true);
        activity.findViewById(R.id.back).performClick();
        assertEquals(1, web(activity).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web(activity).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // With directback true, back finishes at once and never calls goBack, even though history
        // exists.
        activity = start(home("长途汽车", BUS, true));
        web(activity).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(0, web(activity).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLocationRequestIsAnsweredFromTheDialog() {
        WebViewActivity activity = start(home("天气", BUS, false));
        WebChromeClient chrome = web(activity).getWebChromeClient();
        final List<String> answers = new ArrayList<String>();
        for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
            // The callback records origin, allow and retain. The positive button grants and the
            // negative refuses, and retain is false both times.
            chrome.onGeolocationPermissionsShowPrompt(BUS, (origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The message puts the requesting origin in front of the location request text.
            assertEquals(BUS + " 请求获取您的位置信息", shadowOf(dialog).getMessage().toString());
            dialog.getButton(button).performClick();
            TestSupport.idle();
        }
        assertEquals("[" + BUS + " true false, " + BUS + " false false]", answers.toString());
    }

    @Test
    public void aDownloadLinkIsHandedToAViewer() {
        WebViewActivity activity = start(home("天气", BUS, false));
        // The download listener hands the URL to an ACTION_VIEW intent. Only the action and the
        // data URL are checked, not the mime type or the length.
        web(activity).getDownloadListener().onDownloadStart(BUS + "/app.apk", "ua", "", "application/octet-stream", 10);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(BUS + "/app.apk", started.getDataString());
    }
}

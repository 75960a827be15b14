/*
 * Tests the waterbus web screen, its pier popup and the line screen under Robolectric. setUp opens
 * the web activity with the title extra set, and page() gets the activity back from the WebView's
 * "demo" JavaScript interface, so the tests call pointInfo and detail as the page's script would.
 * A pier call shows a popup with the pier's lines, and a line call starts WaterbusLineActivity,
 * which the test builds from the captured intent.
 */
package com.syvezo.waterbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvezo.R;
import com.syvezo.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WaterbusScreensTest {
    WaterbusWebActivity web;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // The intent the home screen's "waterbus" entry builds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaterbusWebActivity.class).putExtra("title", "水上巴士");
        web = Robolectric.buildActivity(WaterbusWebActivity.class, intent).setup().get();
    }

    WaterbusWebActivity page() {
        // The activity registers itself as the "demo" interface, which the first test checks with
        // assertSame.
        return (WaterbusWebActivity) shadowOf(web.mWebView).getJavascriptInterface("demo");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Builds a row view straight from the adapter with no recycled view, so rows can be read
     * without laying out the list.
     */
    static String row(ListView list, int position, int id) {
        return text(list.getAdapter().getView(position, null, list), id);
    }

    @Test
    public void showsTheTitleAndLoadsTheWaterbusPage() {
        assertEquals("水上巴士", text(web, R.id.webview_title));
        assertEquals("file:///android_asset/waterbus.html", shadowOf(web.mWebView).getLastLoadedUrl());
        assertSame(web, page());
    }

    @Test
    public void aPierTapShowsItsLinesUntilThePageIsTouched() throws Exception {
        // The bridge call makes the activity call the page's showInfo with the first argument, and
        // then the popup for the named pier appears asynchronously.
        TestSupport.bridge(() -> page().pointInfo(0, 1, "武林门码头", "120.157", "30.2795"));
        assertEquals("javascript:showInfo(0)", shadowOf(web.mWebView).getLastLoadedUrl());
        TestSupport.idleUntil(() -> web.popupWindow.isShowing());
        View popup = web.popupWindow.getContentView();
        assertEquals("武林门码头", text(popup, R.id.stationNameView));
        assertEquals("共有2条线路经过武林门码头", text(popup, R.id.stationInfoView));
        ListView lines = (ListView) popup.findViewById(R.id.lineListView);
        // The pier has two lines, and row 1 is the second line with its start and end piers.
        assertEquals("水上巴士2号线", row(lines, 1, R.id.lineItemNameView));
        assertEquals("武林门码头-运河天地码头", row(lines, 1, R.id.routeView));

        // A touch down anywhere on the WebView closes the popup.
        web.mWebView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(web.popupWindow.isShowing());
    }

    @Test
    public void aLineTapOpensTheLineWithItsPiers() throws Exception {
        TestSupport.bridge(() -> page().detail(11, "水上巴士1号线"));
        // Peek waits without taking the intent, so getNextStartedActivity can still take it to
        // build the line screen.
        TestSupport.idleUntil(() -> shadowOf(web).peekNextStartedActivity() != null);
        WaterbusLineActivity line = Robolectric.buildActivity(WaterbusLineActivity.class,
                shadowOf(web).getNextStartedActivity()).setup().get();
        assertEquals("水上巴士1号线", text(line, R.id.lineNameView));
        assertEquals("武林门码头", text(line, R.id.startStationView));
        assertEquals("拱宸桥码头", text(line, R.id.endStationView));
        assertEquals("08:00-17:00", text(line, R.id.operationTimeView));
        ListView piers = (ListView) line.findViewById(R.id.listLineView);
        // The line has four piers, and position 2 is the third one on the route.
        assertEquals(4, piers.getAdapter().getCount());
        assertEquals("大兜路码头", row(piers, 2, R.id.nameView));
        // The back button finishes the line screen.
        line.findViewById(R.id.back).performClick();
        assertTrue(line.isFinishing());
    }
}

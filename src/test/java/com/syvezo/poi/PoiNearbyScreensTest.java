/*
 * Tests the nearby-place screens under Robolectric. A tap in the category list opens the search
 * screen with the tapped word, the search screen lists places around the current fix, and a tap on
 * a place opens the driving-route map from the fix to that place. Each test builds activities from
 * intents and idles the main looper until the asynchronous replies fill the adapters. Rows are
 * read back through the adapter's getView. setUp prepares the server and the location fix before
 * every test; the second half of the search test clears the fix itself.
 */
package com.syvezo.poi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvezo.R;
import com.syvezo.TestSupport;
import com.syvezo.hangzhou.HZPoiNearbyAcitivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PoiNearbyScreensTest {
    @Before
    public void setUp() throws Exception {
        // Both calls must run before any activity is built: the no-fix toast in the search test
        // appears right after setup, so the fix is read while the screen is created.
        TestSupport.server();
        TestSupport.setFix();
    }

    static String text(View parent, int id) {
        // The cast means the id must name a TextView under parent, or a ClassCastException
        // follows; an id absent from parent gives a NullPointerException instead.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static PoiSearchNearbyActivity search(String key) {
        // The keyword goes in the "key" extra, the same extra the category tap is asserted to
        // send. setup() runs the activity through its creation and resume callbacks before it is
        // returned.
        Intent intent = new Intent().putExtra("key", key);
        return Robolectric.buildActivity(PoiSearchNearbyActivity.class, intent).setup().get();
    }

    @Test
    public void categoryListShowsTheWordsAndATapSearchesTheTappedOne() {
        HZPoiNearbyAcitivity activity = Robolectric.buildActivity(HZPoiNearbyAcitivity.class).setup().get();
        ListView list = activity.findViewById(R.id.poi_key_list);
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("加油站", list.getAdapter().getItem(0));
        // Position 11 is the twelfth word in the adapter, and that word is the one expected in the
        // started intent's "key" extra.
        list.performItemClick(null, 11, 11);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoiSearchNearbyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("银行", intent.getStringExtra("key"));
    }

    @Test
    public void searchListsMatchingPlacesWithin2000m_orToastsWithoutFix() throws Exception {
        PoiSearchNearbyActivity activity = search("加油站");
        assertEquals("加油站", text(activity.getWindow().getDecorView(), R.id.poi_nearby_title));
        ListView list = activity.findViewById(R.id.poi_nearby_list);
        // The search reply arrives asynchronously, so the looper is idled until the adapter has a
        // row before the rows are counted.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("明湖加油站", text(row, R.id.name));
        assertEquals("晴川路12号", text(row, R.id.desp));

        // With the fix cleared, the toast shows as soon as the screen is set up, and the list is
        // still empty after idling.
        TestSupport.clearFix();
        ListView empty = search("银行").findViewById(R.id.poi_nearby_list);
        assertEquals("无法获取当前位置", ShadowToast.getTextOfLatestToast());
        TestSupport.idle();
        assertEquals(0, empty.getAdapter().getCount());
    }

    @Test
    public void rowTapRoutesFromMyLocationToThePlace() {
        PoiSearchNearbyActivity activity = search("加油站");
        ListView list = activity.findViewById(R.id.poi_nearby_list);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrivingRouteMapActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("我的位置", route.getStringExtra("start_name"));
        // The start latitude is read as a double extra and the end coordinates as float extras.
        // Each getter must match the type that was put, or it returns the 0 default and the
        // assertion fails.
        assertEquals(30.2741, route.getDoubleExtra("start_lat", 0), 1e-6);
        assertEquals("明湖加油站", route.getStringExtra("end_name"));
        assertEquals(30.271349f, route.getFloatExtra("end_lat", 0), 1e-6);
        assertEquals(120.16125f, route.getFloatExtra("end_lng", 0), 1e-6);
    }
}

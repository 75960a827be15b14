/*
 * Tests the road-condition list and the traffic map it opens. The list is read through the
 * pull-to-refresh view's inner ListView, and each non-footer row becomes a "name|rank|detail"
 * string; tests compare either whole rows or only the names. A search sets the edit text and
 * advances the main looper by 400 ms, and the test then waits on the resulting rows. A refresh is
 * checked by waiting until isRefreshing turns false. The no-fix cases clear the location either
 * through reflection or with TestSupport.clearFix(). The main test also reruns under a
 * decimal-comma locale.
 */
package com.syvezo.roadinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.syvezo.R;
import com.syvezo.TestSupport;
import com.syvezo.common.utils.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class RoadInfoActivityTest {

    /** The rows the list shows, each "name|rank|detail". */
    static List<String> rows(RoadInfoActivity activity) {
        ListView list = activity.listView.getRefreshableView();
        List<String> rows = new ArrayList<String>();
        // The wrapping adapter counts footer views as positions after the data rows, so
        // subtracting them leaves only road rows. Headers are not skipped, so this count assumes
        // the list has none.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.road_condition_name)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.road_condition_rank)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.road_condition_detail)).getText());
        }
        return rows;
    }

    static String names(RoadInfoActivity activity) {
        // Splits each row on the escaped pipe and keeps the first field, so "庆春路|畅通|..." becomes
        // "庆春路". List.toString then gives the "[a, b]" form that the tests compare.
        return rows(activity).stream().map(row -> row.split("\\|")[0]).collect(Collectors.toList()).toString();
    }

    /** HomeFragment's "traffic" item. */
    static RoadInfoActivity start() {
        return Robolectric.buildActivity(RoadInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RoadInfoActivity.class)).setup().get();
    }

    static void search(RoadInfoActivity activity, String text) {
        activity.searchEditText.setText(text);
        // This only moves the clock forward by 400 ms; callers still wait for the reply itself
        // with idleUntil.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void listsRoadsNearTheFixSearchesByNameAndRefreshes() throws Exception {
        TestSupport.server();
        TestSupport.setFix();
        RoadInfoActivity activity = start();
        // Waits on the row count, so the check does not depend on how long the reply takes to
        // arrive.
        TestSupport.idleUntil(() -> rows(activity).size() == 4);
        assertEquals("[庆春路, 中河高架, 延安路, 环城北路]", names(activity));
        assertEquals("庆春路|畅通|东向西, 从延安路到中河路, 速度: 38.0", rows(activity).get(0));

        search(activity, "中河");
        TestSupport.idleUntil(() -> rows(activity).size() == 1);
        assertEquals("[中河高架]", names(activity));
        // A refresh while a name filter is active keeps the filter: the list still shows only the
        // matching road afterwards.
        activity.listView.setRefreshing();
        TestSupport.idleUntil(() -> !activity.listView.isRefreshing());
        assertEquals("[中河高架]", names(activity));

        // Clearing the text brings back all four roads. A refresh after that reloads the
        // unfiltered list, not the earlier filtered one.
        search(activity, "");
        TestSupport.idleUntil(() -> rows(activity).size() == 4);
        activity.listView.setRefreshing();
        TestSupport.idleUntil(() -> !activity.listView.isRefreshing());
        assertEquals("[庆春路, 中河高架, 延安路, 环城北路]", names(activity));
    }

    @Test
    public void withoutAFixItSaysSoAndListsNothing() throws Exception {
        TestSupport.server();
        // Sets the singleton's private lastLocation to null through reflection so that it reports
        // no fix. The test depends on that field keeping this exact name.
        Field last = LocationManager.class.getDeclaredField("lastLocation");
        last.setAccessible(true);
        last.set(LocationManager.getInstance(), null);
        RoadInfoActivity activity = start();
        // The toast is read right after setup without idling, so the failure is reported while the
        // screen is created.
        assertEquals("获取当前位置失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(activity).size());
    }

    @Test
    public void theMapShowsTrafficAroundTheFix() throws Exception {
        TestSupport.server();
        TestSupport.setFix();
        RoadInfoActivity list = start();
        list.findViewById(R.id.mapButton).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        RoadInfoMapActivity activity = Robolectric.buildActivity(RoadInfoMapActivity.class, intent).setup().get();
        MapView map = (MapView) activity.findViewById(R.id.baidu_map);
        assertTrue(map.isTraffic());
        assertEquals(17f, map.getZoomLevel(), 0);
        // The centre is compared in integer micro-degrees, with the fix truncated by the int cast.
        // The other side is getLatitudeE6 and getLongitudeE6 from the map.
        assertEquals((int) (TestSupport.FIX_LAT * 1e6), map.getMapCenter().getLatitudeE6());
        assertEquals((int) (TestSupport.FIX_LNG * 1e6), map.getMapCenter().getLongitudeE6());
        // The back button must finish the map activity; isFinishing is checked directly after the
        // click.
        activity.findViewById(R.id.button_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nearbyRoadsLoadUnderADecimalCommaLocale() throws Exception {
        // Reruns the whole list, search and refresh test under a locale whose decimal separator is
        // a comma, so the coordinates sent with the query are covered there too.
        TestSupport.inDecimalCommaLocale(this::listsRoadsNearTheFixSearchesByNameAndRefreshes);
    }

    @Test
    public void refreshWithoutAFixStopsRefreshing() throws Exception {
        TestSupport.server();
        TestSupport.clearFix();
        RoadInfoActivity activity = start();
        // With no fix the refresh must still end; the test only checks that the indicator stops
        // after idling.
        activity.listView.setRefreshing();
        TestSupport.idle();
        assertFalse(activity.listView.isRefreshing());
    }

    @Test
    public void aNameWithAPercentSignIsSentAsText() throws Exception {
        TestSupport.server();
        TestSupport.setFix();
        RoadInfoActivity activity = start();
        TestSupport.idleUntil(() -> rows(activity).size() == 4);
        // A percent sign in the name has to reach the server as literal text. The filter is
        // expected to end with no rows, not with the previous four still shown.
        search(activity, "中河 100%");
        TestSupport.idleUntil(() -> rows(activity).isEmpty());
    }
}

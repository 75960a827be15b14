/*
 * Robolectric tests of the traffic news screen, which loads news from the stub server into a
 * pull-to-refresh list. rows reads what the adapter shows, skipping footers. search types into the
 * filter field and advances the main looper so the delayed filter runs. Tests check ordering, text
 * filtering, that a refresh keeps the current filter, and that a failed refresh ends refreshing
 * without touching the list.
 */
package com.syvezo.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvezo.R;
import com.syvezo.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrafficDynamicActivityTest {

    /** The rows the list shows, each "title|time|des". */
    static List<String> rows(TrafficDynamicActivity activity) {
        ListView list = activity.refreshList.getRefreshableView();
        List<String> rows = new ArrayList<String>();
        // The adapter counts footer views too, so they are subtracted to count only news rows.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.title)).getText() + "|" + ((TextView) row.findViewById(R.id.time)).getText()
                    + "|" + ((TextView) row.findViewById(R.id.des)).getText());
        }
        return rows;
    }

    static void search(TrafficDynamicActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.search)).setText(text);
        // Advancing the clock by 400 ms lets any work the text change posted with a delay run
        // before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void listsAllNewsNewestFirstFiltersAndRefreshes() throws Exception {
        TestSupport.server();
        // HomeFragment's "dynamic" item and the ticker both start it with a plain intent.
        TrafficDynamicActivity activity = Robolectric.buildActivity(TrafficDynamicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrafficDynamicActivity.class)).setup().get();
        TestSupport.idleUntil(() -> rows(activity).size() == 4);
        assertEquals("道路施工|2024-05-03 09:15|中河高架南向北匝道维修，请绕行", rows(activity).get(0));
        // The regex removes each "|time|des" tail, so "道路施工|2024-05-03 09:15|..." becomes just its
        // title. The three older items then read in this order.
        assertEquals("[公交调整, 交通管制, 交通事故]", rows(activity).subList(1, 4).toString().replaceAll("\\|[^,\\]]*", ""));

        search(activity, "绕行");
        assertEquals(2, rows(activity).size());
        search(activity, "事故");
        assertEquals("交通事故", rows(activity).get(0).split("\\|")[0]);
        search(activity, "没有这条");
        assertEquals(0, rows(activity).size());
        // An empty filter shows all four items again.
        search(activity, "");
        assertEquals(4, rows(activity).size());

        search(activity, "公交");
        // The refresh reloads while the "公交" filter stays applied, so one row remains.
        activity.refreshList.setRefreshing();
        TestSupport.idleUntil(() -> !activity.refreshList.isRefreshing());
        assertEquals(1, rows(activity).size());
    }

    @Test
    public void aFailedRefreshStopsRefreshingAndKeepsTheList() throws Exception {
        TestSupport.server();
        TrafficDynamicActivity activity = Robolectric.buildActivity(TrafficDynamicActivity.class).setup().get();
        TestSupport.idleUntil(() -> rows(activity).size() == 4);
        // The key is static and shared by every test. It is swapped to one the refresh fails on
        // and restored in finally, even if the wait times out.
        DynamicInfoLoader.dynamicInfoKey = "dynamicInfo/none";
        try {
            activity.refreshList.setRefreshing();
            TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        } finally {
            DynamicInfoLoader.dynamicInfoKey = "dynamicInfo";
        }
        // The failure toast ends refreshing and leaves the four loaded rows in place.
        assertFalse(activity.refreshList.isRefreshing());
        assertEquals(4, rows(activity).size());
    }

    @Test
    public void anItemWithoutATypeIsFilteredByItsText() throws Exception {
        TestSupport.server();
        TrafficDynamicActivity activity = Robolectric.buildActivity(TrafficDynamicActivity.class).setup().get();
        TestSupport.idleUntil(() -> rows(activity).size() == 4);
        // An item with only a description set still matches on that text, so the search finds it
        // alongside the existing accident item.
        DynamicInfo item = new DynamicInfo();
        item.setDes("两车事故");
        activity.allItems.add(item);
        search(activity, "事故");
        assertEquals(2, rows(activity).size());
    }
}

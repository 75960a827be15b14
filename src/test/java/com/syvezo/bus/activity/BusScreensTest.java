/*
 * Robolectric tests for bus stops: the data loaded at splash time, the stop list with favourites
 * first, the stop detail and its link to nearby bicycles, and the nearby load under a comma
 * locale. setUp starts the stub, sets a fix and logs in through UserManager, idling until the
 * callback runs. A failed login throws AssertionError from the callback, so no test goes on logged
 * out.
 */
package com.syvezo.bus.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syvezo.R;
import com.syvezo.TestSupport;
import com.syvezo.bicycle.activity.BicycleActivity;
import com.syvezo.bicycle.manager.BicycleManager;
import com.syvezo.bicycle.service.UpdateBicycleDataService;
import com.syvezo.bus.manager.BusManager;
import com.syvezo.bus.service.UpdateBusDataService;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.user.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusScreensTest {
    /** Logs in the seeded user u101, who has favourite bus and bicycle stations. */
    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.setFix();
        // A one-element array lets the anonymous callback set a flag that the waiting lambda
        // reads, because captured locals must be effectively final.
        boolean[] done = new boolean[1];
        UserManager.getInstance().login("zhangwei", "zw2014", new ResultCallback() {
            public void onSuccess(int code, Object result) {
                done[0] = true;
            }

            public void onFailure(int code, String message) {
                throw new AssertionError(message);
            }
        });
        TestSupport.idleUntil(() -> done[0]);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void splashLoadsStopsAndFavouritesBeforeItGoesOn() throws Exception {
        // The three updates run in order through TestSupport.bridge. They fill BusManager's nearby
        // and favourite stops and BicycleManager's favourites.
        TestSupport.bridge(() -> {
            UpdateBusDataService.updateBusData(null);
            UpdateBusDataService.updateUserBusData(null);
            UpdateBicycleDataService.updateUserBicycleData(null);
        });
        BusManager buses = BusManager.getInstance();
        // The asserts expect two nearby stops, the favourite stop "望江门站", and two bicycle
        // favourites.
        assertEquals(2, buses.getNearbyStations().size());
        assertEquals("湖滨路站", buses.getNearbyStations().get(0).getStationName());
        assertEquals("望江门站", buses.getFavoriteStations().get(0).getStationName());
        assertEquals(2, BicycleManager.getInstance().getFavoriteList().size());
        assertEquals("明湖广场", BicycleManager.getInstance().getFavoriteList().get(0).getBikeStation().getStationName());
    }

    @Test
    public void listShowsFavouritesThenNearbyStops_rowDetailLeadsToBicyclesAroundTheStop_orToastsWithoutFix()
            throws Exception {
        TestSupport.bridge(() -> UpdateBusDataService.updateUserBusData(null));
        // Clearing the nearby stops makes BusActivity fetch them. The count of 3 is then the one
        // favourite followed by the two nearby stops.
        BusManager.getInstance().getNearbyStations().clear();
        BusActivity activity = Robolectric.buildActivity(BusActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.bus_station_list);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("望江门站", text(list.getAdapter().getView(0, null, list), R.id.bus_station_name));
        // Row 1 is the first nearby stop, and its line names are joined with two spaces.
        assertEquals("52路  7路", text(list.getAdapter().getView(1, null, list), R.id.bus_station_lines));

        list.performItemClick(null, 0, 0);
        BusStationDetailActivity detail = Robolectric.buildActivity(BusStationDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("望江门站", text(detail.getWindow().getDecorView(), R.id.bus_detail_name));
        ListView lines = detail.findViewById(R.id.bus_detail_lines);
        // Item 1 of the detail's line list is checked, so the list must hold more than one line.
        assertEquals("115路", lines.getAdapter().getItem(1));
        // nearbyBicycle starts BicycleActivity for the stop's area, and its list finds one station
        // there.
        detail.nearbyBicycle(null);
        BicycleActivity bicycles = Robolectric.buildActivity(BicycleActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView near = ((PullToRefreshListView) bicycles.findViewById(R.id.bicycle_station_list)).getRefreshableView();
        // one station and the list's own footer
        TestSupport.idleUntil(() -> near.getAdapter().getCount() == 2);
        assertEquals("望江门南", text(near.getAdapter().getView(0, null, near), R.id.bicycle_station_name));

        // With the fix cleared, a new BusActivity shows the "定位失败" toast during setup.
        TestSupport.clearFix();
        Robolectric.buildActivity(BusActivity.class).setup();
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nearbyStopsLoadUnderADecimalCommaLocale() throws Exception {
        // Clearing first means the two stops waited for must be fetched under the comma locale,
        // not left over from setUp.
        BusManager.getInstance().getNearbyStations().clear();
        TestSupport.inDecimalCommaLocale(() -> {
            Robolectric.buildActivity(BusActivity.class).setup();
            TestSupport.idleUntil(() -> BusManager.getInstance().getNearbyStations().size() == 2);
        });
    }
}

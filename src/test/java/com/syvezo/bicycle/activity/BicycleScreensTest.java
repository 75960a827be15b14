/*
 * Robolectric tests for the bicycle screens: the nearby list and its radius seek bar, place
 * search, name search through BicycleManager, status refresh, the detail screen, the station map,
 * favourites and login. setUp starts the stub and sets a fix before each test. listed builds
 * BicycleActivity and idles until its stations list reaches an exact size. row renders one adapter
 * row, and stop fires the seek bar listener as a user change. The tests read and change the
 * BicycleManager, BusManager and UserManager singletons, so state set early in a test carries into
 * its later calls.
 */
package com.syvezo.bicycle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvezo.TestSupport;
import com.syvezo.bicycle.R;
import com.syvezo.bicycle.manager.BicycleManager;
import com.syvezo.bicycle.model.BicycleStation;
import com.syvezo.activity.MainActivity;
import com.syvezo.bicycle.service.UpdateBicycleDataService;
import com.syvezo.bus.manager.BusManager;
import com.syvezo.common.activity.PoiSearchActivity;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.user.activity.LoginActivity;
import com.syvezo.user.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BicycleScreensTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.setFix();
    }

    static BicycleActivity listed(Intent intent, int count) {
        BicycleActivity activity = Robolectric.buildActivity(BicycleActivity.class, intent).setup().get();
        // Waiting on an exact count rather than a non-empty list ensures the asynchronous load has
        // finished before specific rows are compared.
        TestSupport.idleUntil(() -> activity.stations.size() == count);
        return activity;
    }

    static View row(BicycleActivity activity, int i) {
        // Rows come straight from the adapter rather than from the screen, so any row can be
        // checked without the list laying it out.
        return activity.adapter.getView(i, null, activity.listView);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void stop(SeekBar bar, int i) {
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, i, true);
    }

    @Test
    public void listShowsStationsWithinTheRadiusStop_nearbyAgain_orToastsWithoutFix() throws Exception {
        // Without an intent, at the starting radius, two stations are listed and the nearest comes
        // first.
        BicycleActivity activity = listed(null, 2);
        assertEquals("湖滨路口", text(row(activity, 0), R.id.bicycle_station_name));
        assertEquals("12", text(row(activity, 0), R.id.bicycle_borrow_status));
        assertEquals("柳岸公园", text(row(activity, 1), R.id.bicycle_station_name));
        // Step 2 widens the radius and the list grows to 5. searchNearbyBicycleStation then
        // reloads the same radius and must still hold 5 stations, not 10.
        stop(activity.findViewById(R.id.bicycle_seekbar), 2);
        TestSupport.idleUntil(() -> activity.stations.size() == 5);
        assertEquals("望江门南", activity.stations.get(4).getStationName());
        activity.searchNearbyBicycleStation((View) null);
        TestSupport.idleUntil(() -> activity.stations.size() == 5);

        // With no fix, a freshly built activity shows the "定位失败" toast during setup instead of
        // listing stations.
        TestSupport.clearFix();
        Robolectric.buildActivity(BicycleActivity.class).setup();
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressFieldOpensThePlaceSearchAndItsPlaceListsStationsThere() {
        BicycleActivity activity = listed(null, 2);
        activity.findViewById(R.id.search_edit).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoiSearchActivity.class.getName(), search.getComponent().getClassName());
        // The place result carries a name and microdegree coordinates, here 30.307771 and
        // 120.150628 degrees. Receiving it lists the one station near that point and writes the
        // place name into the search field.
        Intent place = new Intent().putExtra("name", "北郊加油站").putExtra("latE6", 30307771)
                .putExtra("lngE6", 120150628);
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, place);
        TestSupport.idleUntil(() -> activity.stations.size() == 1);
        assertEquals("云栖北路", activity.stations.get(0).getStationName());
        assertEquals("北郊加油站", text(activity.getWindow().getDecorView(), R.id.search_edit));
    }

    @SuppressWarnings("unchecked")
    static List<BicycleStation> search(String name, int offset) throws Exception {
        Object[] answer = new Object[1];
        BicycleManager.getInstance().searchStations(name, offset, 20, new ResultCallback() {
            public void onSuccess(int code, Object result) {
                answer[0] = result;
            }

            public void onFailure(int code, String message) {
                answer[0] = message;
            }
        });
        TestSupport.idleUntil(() -> answer[0] != null);
        return (List<BicycleStation>) answer[0];
    }

    @Test
    public void nameSearchAnswersThatPageOfStationsWhoseNameHasTheText() throws Exception {
        // Offset 1 is requested, and two stations whose names contain "路" come back. A Latin name
        // is found by searching for the whole name.
        List<BicycleStation> found = search("路", 1);
        assertEquals(2, found.size());
        assertEquals("松涛路口", found.get(0).getStationName());
        assertEquals("云栖北路", found.get(1).getStationName());
        assertEquals("Lake Gate", search("Lake Gate", 0).get(0).getStationName());
    }

    @Test
    public void refreshRereadsCountsAndStampsTheTime_rowOpensItsDetails() throws Exception {
        // seed is the stub's JSON for the first station, so changing its lastNumber changes what
        // the next refresh reads. The finally block restores 12 even if the wait fails, leaving
        // the shared seed as it was.
        JsonObject seed = TestSupport.server().section("bicycle").getAsJsonArray("stations").get(0).getAsJsonObject();
        BicycleActivity activity = listed(null, 2);
        seed.addProperty("lastNumber", 4);
        try {
            activity.refreshAllBicycleStatus((View) null);
            TestSupport.idleUntil(() -> !activity.refreshListView.isRefreshing());
        } finally {
            seed.addProperty("lastNumber", 12);
        }
        assertEquals("4", text(row(activity, 0), R.id.bicycle_borrow_status));
        // Child 1 of the refresh view's first child is the label that reads "更新于…" after a
        // refresh.
        View label = ((ViewGroup) activity.refreshListView.getChildAt(0)).getChildAt(1);
        assertTrue(((TextView) label).getText().toString().startsWith("更新于"));

        // Clicking row 0 starts the detail screen, which is then built from that same intent. It
        // shows the refreshed 4 available and 8 free docks, with a capacity of 20.
        activity.listView.performItemClick(null, 0, 0);
        BicycleDetailActivity detail = Robolectric.buildActivity(BicycleDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        View screen = detail.getWindow().getDecorView();
        assertEquals("湖滨路口", text(screen, R.id.bicycle_detail_name));
        assertEquals("可借4 可还8", text(screen, R.id.bicycle_detail_numbers));
        assertEquals("车位20", text(screen, R.id.bicycle_detail_capacity));
    }

    @Test
    public void mapMarksTheListsStationsAndItsRadiusStopComesBackToTheList() {
        BicycleActivity activity = listed(null, 2);
        activity.goBicycleMap(null);
        Intent toMap = shadowOf(activity).getNextStartedActivity();
        BicycleMapActivity map = Robolectric.buildActivity(BicycleMapActivity.class, toMap).setup().get();
        // The map marks the same two stations the list holds, in the same order.
        assertEquals(2, map.stationOverlay.size());
        assertEquals("柳岸公园", map.stationOverlay.getItem(1).getTitle());
        assertEquals("可借3 可还27", map.stationOverlay.getItem(1).getSnippet());
        stop(map.findViewById(R.id.bicycle_map_seekbar), 1);
        map.back(null);
        // Only the result code is handed back, with null data, yet the list's bar and radius
        // follow the map's step 1, which is 1000 m.
        shadowOf(activity).receiveResult(toMap, shadowOf(map).getResultCode(), null);
        assertEquals(1, ((SeekBar) activity.findViewById(R.id.bicycle_seekbar)).getProgress());
        assertEquals(1000, activity.searchRadius);
    }

    @Test
    public void loggedInRowTogglesItsFavouriteAndTheFavouritesList_orToastsLoggedOut() throws Exception {
        TestSupport.login(null);
        // The service's user update runs first so BicycleManager already holds the user's
        // favourites when the list is built.
        TestSupport.bridge(() -> UpdateBicycleDataService.updateUserBicycleData(null));
        BicycleActivity activity = listed(null, 2);
        Button favorite = row(activity, 1).findViewById(R.id.bicycle_favorite_btn);
        assertEquals("收藏", favorite.getText().toString());
        favorite.performClick();
        // The button's text shows the favourite state, and waiting on the text covers the server
        // round trip.
        TestSupport.idleUntil(() -> favorite.getText().toString().equals("已收藏"));
        activity.showBicycleFavorites(null);
        TestSupport.idleUntil(() -> !activity.refreshListView.isRefreshing());
        assertEquals(1, activity.stations.size());
        assertEquals("柳岸公园", activity.stations.get(0).getStationName());
        Button again = row(activity, 0).findViewById(R.id.bicycle_favorite_btn);
        assertEquals("已收藏", again.getText().toString());
        // Unfavouriting from the favourites list also empties BicycleManager's favourite list.
        again.performClick();
        TestSupport.idleUntil(() -> again.getText().toString().equals("收藏"));
        assertEquals(0, BicycleManager.getInstance().getFavoriteList().size());

        UserManager.getInstance().logout();
        // Once logged out, showing favourites stops at the "请先登录" toast.
        activity.showBicycleFavorites(null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginOnTheLoginScreenLoadsTheUsersFavourites() throws Exception {
        UserManager.getInstance().logout();
        // Both favourite lists are cleared first, so the counts waited for below can only come
        // from this login.
        BicycleManager.getInstance().getFavoriteList().clear();
        BusManager.getInstance().getFavoriteStations().clear();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_account)).setText("zhangwei");
        ((TextView) login.findViewById(R.id.login_password)).setText("zw2014");
        login.login(null);
        // Login finishes its screen and loads one bus and two bicycle favourites. The main screen
        // is then built from the intent the login started.
        TestSupport.idleUntil(() -> login.isFinishing() && BusManager.getInstance().getFavoriteStations().size() == 1
                && BicycleManager.getInstance().getFavoriteList().size() == 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // The home tab's bicycle entry starts BicycleActivity, and the list is built from that
        // exact intent.
        TestSupport.firstTab(main).findViewById(R.id.home_bicycle).performClick();
        BicycleActivity activity = listed(shadowOf(main).getNextStartedActivity(), 2);
        activity.showBicycleFavorites(null);
        TestSupport.idleUntil(() -> !activity.refreshListView.isRefreshing());
        assertEquals(2, activity.stations.size());
        assertEquals("明湖广场", activity.stations.get(0).getStationName());
        assertEquals("已收藏", ((Button) row(activity, 0).findViewById(R.id.bicycle_favorite_btn)).getText().toString());
    }

    @Test
    public void nearbyStationsLoadUnderADecimalCommaLocale() throws Exception {
        // Repeats the nearby load inside TestSupport.inDecimalCommaLocale; the same two stations
        // must come back, with the nearest first.
        TestSupport.inDecimalCommaLocale(() -> assertEquals("湖滨路口", listed(null, 2).stations.get(0).getStationName()));
    }
}

/*
 * Drives the subway screens: the web page activity and its JavaScript bridge, the route popup, the
 * station screen, its map, the street-view screen, and SubwayApi's nearby-station lookup. setUp
 * builds the web activity for every test and keeps its controller, so a test can later deliver a
 * new intent to the same instance. Calls from the page are simulated by fetching the object
 * registered under the "demo" interface and calling its methods through TestSupport.bridge. The
 * activity answers by loading javascript: URLs, which the tests read back as the last loaded URL.
 * Started activities are taken from the shadow and built one after another.
 */
package com.syvezo.subway;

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

import com.baidu.mapapi.map.MapView;
import com.syvezo.R;
import com.syvezo.TestSupport;
import com.syvezo.common.activity.StreetViewActivity;
import com.syvezo.common.utils.ResultCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubwayScreensTest {
    /**
     * Kept so that the detail test can hand the station screen's pick intent back to this same
     * activity with newIntent.
     */
    ActivityController<SubwayWebActivity> controller;
    SubwayWebActivity web;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // The intent the home screen's subway entry builds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubwayWebActivity.class).putExtra("title", "地铁");
        controller = Robolectric.buildActivity(SubwayWebActivity.class, intent).setup();
        web = controller.get();
    }

    SubwayWebActivity page() {
        // The object registered as "demo" is the activity itself, as assertSame in the first test
        // shows, so the page's methods are called on web.
        return (SubwayWebActivity) shadowOf(web.mWebView).getJavascriptInterface("demo");
    }

    String url() {
        return shadowOf(web.mWebView).getLastLoadedUrl();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String row(ListView list, int position, int id) {
        return text(list.getAdapter().getView(position, null, list), id);
    }

    static Intent next(Activity activity) {
        // Some starts happen only after asynchronous work, so the shadow is peeked until an intent
        // appears and then consumed. Because consuming removes it, each call returns the next
        // start.
        TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Picks 湖滨 as start and 建国北路 as end, as the page's buttons do, until the popup shows. */
    void pickRoute() throws Exception {
        // The first argument picks the role: 1 sets the start and 0 the end, as the echoed URLs
        // show. The third argument becomes the point_N id, and the last one is the station id used
        // when the station is opened.
        TestSupport.bridge(() -> page().choosepoint(1, "湖滨", 1, "湖滨", 101));
        TestSupport.bridge(() -> page().choosepoint(0, "建国北路", 8, "建国北路", 203));
        TestSupport.idleUntil(() -> web.popupWindow.isShowing());
    }

    SubwayStationActivity station(Intent intent) {
        SubwayStationActivity station = Robolectric.buildActivity(SubwayStationActivity.class, intent).setup().get();
        // The station data loads asynchronously; callers get the screen only after its station
        // field is set.
        TestSupport.idleUntil(() -> station.station != null);
        return station;
    }

    @Test
    public void showsTheTitleAndLoadsTheSubwayPage() {
        assertEquals("地铁", text(web, R.id.webview_title));
        assertEquals("file:///android_asset/subway.html", url());
        assertSame(web, page());
    }

    @Test
    public void startThenEndShowsTheRouteAndTheSameStationIsIgnored() throws Exception {
        TestSupport.bridge(() -> page().choosepoint(1, "湖滨", 1, "湖滨", 101));
        // Choosing 湖滨 with role 1 and third argument 1 echoes choosepoint(1,'湖滨','point_1') back
        // to the page.
        assertEquals("javascript:choosepoint(1,'湖滨','point_1')", url());
        // Choosing the same station as the end is ignored: the last loaded URL does not change and
        // no popup opens.
        TestSupport.bridge(() -> page().choosepoint(0, "湖滨", 1, "湖滨", 101));
        assertEquals("javascript:choosepoint(1,'湖滨','point_1')", url());
        assertFalse(web.popupWindow.isShowing());

        TestSupport.bridge(() -> page().choosepoint(0, "建国北路", 8, "建国北路", 203));
        assertEquals("javascript:choosepoint(0,'建国北路','point_8')", url());
        // The route comes back asynchronously, so the test waits for the popup before reading its
        // views.
        TestSupport.idleUntil(() -> web.popupWindow.isShowing());
        View popup = web.popupWindow.getContentView();
        assertEquals("湖滨", text(popup, R.id.beginStation));
        assertEquals("建国北路", text(popup, R.id.endStation));
        assertEquals("共经过6站,乘坐1号线,换乘2号线", text(popup, R.id.transfer));
        ListView rows = (ListView) popup.findViewById(R.id.transferstationlist);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            names.add(row(rows, i, R.id.stationName));
        }
        // The interchange station appears twice, once on each line, so the six rows hold five
        // distinct names; the summary's station count matches the six rows.
        assertEquals("[湖滨, 龙翔桥, 凤起路, 武林广场, 武林广场, 建国北路]", names.toString());
        // Only the last row carries the end-station mark, and the popup test taps that same view
        // to open the end station.
        assertTrue(rows.getAdapter().getView(5, null, rows).findViewById(R.id.endStationMark) != null);
    }

    @Test
    public void touchingThePageClosesThePopupAndClearsThePoints() throws Exception {
        pickRoute();
        // A single ACTION_DOWN on the web view is enough to close the popup. It also loads
        // fnHidden with both point ids so the page clears the two chosen points.
        web.mWebView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        TestSupport.idle();
        assertFalse(web.popupWindow.isShowing());
        assertEquals("javascript:fnHidden('point_1','point_8')", url());
    }

    @Test
    public void theBeginRowAndTheEndMarkOpenTheirStations() throws Exception {
        pickRoute();
        View popup = web.popupWindow.getContentView();
        // The begin row opens the start station with type 0 and the station id from the first
        // choosepoint call's last argument, 101.
        popup.findViewById(R.id.listbeginStation).performClick();
        Intent begin = next(web);
        assertEquals(SubwayStationActivity.class.getName(), begin.getComponent().getClassName());
        assertEquals(0, begin.getIntExtra("type", -1));
        assertEquals(101, begin.getIntExtra("stationId", 0));
        assertEquals("湖滨", begin.getStringExtra("name"));

        ListView rows = (ListView) popup.findViewById(R.id.transferstationlist);
        // The mark is found on a freshly built row view, and its click still starts the station
        // screen with the end station's id 203.
        rows.getAdapter().getView(5, null, rows).findViewById(R.id.endStationMark).performClick();
        Intent end = next(web);
        assertEquals(0, end.getIntExtra("type", -1));
        assertEquals(203, end.getIntExtra("stationId", 0));
        assertEquals("建国北路", end.getStringExtra("name"));
    }

    @Test
    public void detailOffersStartAndEndBackOnTheSubwayPage() throws Exception {
        // detail() opens the station screen with type 1. Its first string returns later as
        // btnName, as the recreate test checks with a different label.
        TestSupport.bridge(() -> page().detail("武林广场", "武林广场", 4, "武林广场", 104));
        Intent detail = next(web);
        assertEquals(1, detail.getIntExtra("type", -1));
        SubwayStationActivity station = station(detail);

        // The station-list button answers with btnChoose 0 and the subway-line button with
        // btnChoose 1, each started back toward the subway page.
        station.findViewById(R.id.subway_return_stationlist).performClick();
        assertEquals(0, next(station).getIntExtra("btnChoose", -1));
        station.findViewById(R.id.subway_return_subwayline).performClick();
        Intent pick = next(station);
        assertEquals(SubwayWebActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra("btnChoose", -1));
        // newIntent on the kept controller delivers the pick to the existing web activity. After
        // idling, that activity marks the station as the start with point_4, built from detail's
        // third argument 4.
        controller.newIntent(pick);
        TestSupport.idle();
        assertEquals("javascript:choosepoint(1,'武林广场','point_4')", url());
    }

    @Test
    public void theStationScreenListsTimesAndExitsAndAnExitOpensStreetView() {
        // type 0 with stationId 104 loads the same station that the map test centres on.
        Intent intent = new Intent(web, SubwayStationActivity.class).putExtra("type", 0).putExtra("stationId", 104)
                .putExtra("name", "武林广场");
        SubwayStationActivity station = station(intent);
        assertEquals("武林广场", text(station, R.id.subway_station_name));
        ListView times = (ListView) station.findViewById(R.id.subway_operation_time_list);
        assertEquals(2, times.getAdapter().getCount());
        // Each time row shows a line number, a line name and the service span; row 1 is the second
        // line serving this station.
        assertEquals("1", row(times, 1, R.id.subway_operation_time_item_icon));
        assertEquals("2号线", row(times, 1, R.id.subway_operation_time_item_linename));
        assertEquals("06:10-22:50", row(times, 1, R.id.subway_operation_time_item_time));
        ListView exits = (ListView) station.findViewById(R.id.subway_exit_list);
        assertEquals("D口", row(exits, 1, R.id.exitName));
        assertEquals("浙江展览馆", row(exits, 1, R.id.exitRemark));

        // Tapping an exit starts street view with the exit name as its title and the exit's own
        // coordinates, not the station's, as the different longitude shows.
        exits.performItemClick(null, 1, 1);
        Intent street = next(station);
        assertEquals(StreetViewActivity.class.getName(), street.getComponent().getClassName());
        assertEquals("D口", street.getStringExtra("title"));
        assertEquals(120.1569, street.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals(30.2677, street.getDoubleExtra("latitude", 0), 1e-9);
    }

    @Test
    public void theMapCentresOnTheStationAndOpensStreetView() {
        Intent intent = new Intent(web, SubwayStationActivity.class).putExtra("type", 0).putExtra("stationId", 104);
        SubwayStationActivity station = station(intent);
        station.findViewById(R.id.subway_openMap).performClick();
        SubwayMapActivity map = Robolectric.buildActivity(SubwayMapActivity.class, next(station)).setup().get();
        MapView mapView = (MapView) map.findViewById(R.id.subway_map_mapView);
        // These are the station's coordinates in micro-degrees, the same centre the street-view
        // test derives from latitude 30.2741 and longitude 120.164.
        assertEquals(30274100, mapView.getMapCenter().getLatitudeE6());
        assertEquals(120164000, mapView.getMapCenter().getLongitudeE6());
        assertEquals(18f, mapView.getZoomLevel(), 0);
        ListView exits = (ListView) map.findViewById(R.id.subway_map_station_list);
        assertEquals("A口", row(exits, 0, R.id.exitName));

        exits.performItemClick(null, 0, 0);
        assertEquals("A口", next(map).getStringExtra("title"));
        // The street-view button sends the station name and centre, while an exit tap sends the
        // exit's name.
        map.findViewById(R.id.subway_openStreetView).performClick();
        Intent street = next(map);
        assertEquals("武林广场", street.getStringExtra("title"));
        assertEquals(120.164, street.getDoubleExtra("longitude", 0), 1e-9);
        // Both back buttons only finish their own activity; each screen is checked separately.
        map.findViewById(R.id.subway_map_back).performClick();
        assertTrue(map.isFinishing());
        station.findViewById(R.id.btn_back).performClick();
        assertTrue(station.isFinishing());
    }

    @Test
    public void streetViewShowsTheTitleAndCentresTheMap() {
        // The extras SubwayMapActivity's street-view button sends.
        Intent intent = new Intent(web, StreetViewActivity.class).putExtra("longitude", 120.164).putExtra("latitude", 30.2741)
                .putExtra("title", "武林广场");
        // getMapCenter returns integer micro-degrees, so the double extras are checked as the same
        // values scaled by 1e6.
        StreetViewActivity street = Robolectric.buildActivity(StreetViewActivity.class, intent).setup().get();
        assertEquals("武林广场", text(street, R.id.street_view_title));
        MapView mapView = (MapView) street.findViewById(R.id.street_view_map);
        assertEquals(30274100, mapView.getMapCenter().getLatitudeE6());
        assertEquals(120164000, mapView.getMapCenter().getLongitudeE6());
        street.findViewById(R.id.back).performClick();
        assertTrue(street.isFinishing());
    }

    @Test
    public void nearbyStationsAreThoseInRangeNearestFirst() {
        final List<String> names = new ArrayList<String>();
        // Arguments go longitude first, then latitude, then the range of 1000. Results arrive
        // through the callback with the nearest station first.
        SubwayApi.loadNearbyStations(TestSupport.FIX_LNG, TestSupport.FIX_LAT, 1000, new ResultCallback() {
            public void onSuccess(int code, Object result) {
                for (SubwayStation station : (List<SubwayStation>) result) {
                    names.add(station.getStationName());
                }
                // "done" is appended only on success, so the expected string also proves that
                // onFailure was not called.
                names.add("done");
            }

            public void onFailure(int code, String message) {
                names.add(message);
            }
        });
        // Waits for any entry, since either callback adds at least one.
        TestSupport.idleUntil(() -> !names.isEmpty());
        assertEquals("[武林门, 武林广场, done]", names.toString());
    }

    @Test
    public void nearbyStationsAreFoundUnderADecimalCommaLocale() throws Exception {
        // Reruns the nearby lookup under a locale whose decimal separator is a comma, covering the
        // coordinates sent with the query.
        TestSupport.inDecimalCommaLocale(this::nearbyStationsAreThoseInRangeNearestFirst);
    }

    @Test
    public void aRecreatedStationScreenKeepsItsStationAndButtons() throws Exception {
        TestSupport.bridge(() -> page().detail("设为起点", "设为终点", 4, "武林广场", 104));
        // recreate() destroys and rebuilds the station activity. The station and the button labels
        // from detail() must still be there after the rebuild.
        ActivityController<SubwayStationActivity> controller = Robolectric.buildActivity(SubwayStationActivity.class,
                next(web)).setup().recreate();
        SubwayStationActivity station = controller.get();
        TestSupport.idleUntil(() -> station.station != null);
        assertEquals("武林广场", text(station, R.id.subway_station_name));
        station.findViewById(R.id.subway_return_subwayline).performClick();
        Intent pick = next(station);
        assertEquals(1, pick.getIntExtra("btnChoose", -1));
        // The first string given to detail() comes back as btnName once the screen has been
        // rebuilt.
        assertEquals("设为起点", pick.getStringExtra("btnName"));
    }
}

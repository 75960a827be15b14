/*
 * Robolectric tests of the micro bus station list and its map. setUp starts the stub server and
 * sets a fix, and listed waits for the first nearby query. map opens the map through the list's
 * map button, so it inherits the list's point, radius and stations. The tests then drive the
 * shared seek bar, place search, long press and marker taps, waiting for each asynchronous
 * re-query.
 */
package com.syvezo.microbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.R;
import com.syvezo.TestSupport;
import com.syvezo.common.activity.PoiSearchActivity;
import com.syvezo.poi.DrivingRouteMapActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MicroBusScreensTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.setFix();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String row(ListView list, int i, int id) {
        return text(list.getAdapter().getView(i, null, list), id);
    }

    /**
     * Both screens use the same seek bar id, so this works on the list and the map alike. The
     * listener call stands for the user moving to stop i.
     */
    static void stop(Activity activity, int i) {
        SeekBar bar = activity.findViewById(R.id.seek_bar);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, i, true);
    }

    static MicroBusActivity listed() {
        MicroBusActivity activity = Robolectric.buildActivity(MicroBusActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.stations);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() > 0);
        return activity;
    }

    static MicroBusStationMapActivity map() {
        MicroBusActivity list = listed();
        // The button is clicked only after checking it is shown, so a hidden button fails here
        // rather than as a missing started activity.
        assertEquals(View.VISIBLE, list.findViewById(R.id.map_btn).getVisibility());
        list.findViewById(R.id.map_btn).performClick();
        return Robolectric.buildActivity(MicroBusStationMapActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void listShowsStationsNearTheFixNearestFirst_orToastsWithoutFix() throws Exception {
        ListView list = listed().findViewById(R.id.stations);
        assertEquals(2, list.getAdapter().getCount());
        // Row names append the opening hours in parentheses, while route end names and marker
        // titles use the bare name.
        assertEquals("湖滨微公交站(07:00-22:00)", row(list, 0, R.id.name));
        assertEquals("湖滨路15号", row(list, 0, R.id.address));
        assertEquals("明湖微公交站(06:30-21:30)", row(list, 1, R.id.name));

        TestSupport.clearFix();
        // Without a fix the list toasts that location is not yet done instead of querying.
        Robolectric.buildActivity(MicroBusActivity.class).setup();
        assertEquals("定位尚未完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedPlaceFillsTheFieldAndListsStationsAroundIt() {
        MicroBusActivity activity = listed();
        activity.findViewById(R.id.start_et).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        PoiSearchActivity poi = Robolectric.buildActivity(PoiSearchActivity.class, search).setup().get();
        ListView results = poi.findViewById(R.id.result_list);
        ((EditText) poi.findViewById(R.id.search_edit)).setText("城东加油站");
        TestSupport.idleUntil(() -> results.getAdapter().getCount() > 0);
        results.performItemClick(null, 0, 0);

        // Passing the search screen's own result intent back fills the start field. It also
        // re-queries around the picked place, giving one station.
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, shadowOf(poi).getResultIntent());
        assertEquals("城东加油站", text(activity.getWindow().getDecorView(), R.id.start_et));
        ListView list = activity.findViewById(R.id.stations);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("城东微公交站(06:00-22:00)", row(list, 0, R.id.name));
    }

    @Test
    public void radiusStopRequeriesWithItsRadius() {
        MicroBusActivity activity = listed();
        ListView list = activity.findViewById(R.id.stations);
        // Stop 1 widens the radius, and the third station is listed last.
        stop(activity, 1);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("晴川微公交站(07:00-20:00)", row(list, 2, R.id.name));
    }

    @Test
    public void rowTapRoutesToTheStation_orToastsWithoutFix() throws Exception {
        MicroBusActivity activity = listed();
        ListView list = activity.findViewById(R.id.stations);
        list.performItemClick(null, 0, 0);
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrivingRouteMapActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("我的位置", route.getStringExtra("start_name"));
        assertEquals("湖滨微公交站", route.getStringExtra("end_name"));
        // The end latitude is the station's float latitude, exact to 1e-6.
        assertEquals(30.2755f, route.getFloatExtra("end_lat", 0), 1e-6);

        TestSupport.clearFix();
        // With the fix cleared, a row tap toasts rather than routing, since the route starts from
        // my location.
        list.performItemClick(null, 0, 0);
        assertEquals("定位尚未完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mapButtonOpensTheMapWithTheCircleAndAMarkerPerListedStation() {
        MicroBusStationMapActivity map = map();
        // The overlay at index 2 is the search circle. With the bar untouched it has radius 500
        // around the list's point.
        GraphicsOverlay circle = (GraphicsOverlay) map.mapView.getOverlays().get(2);
        assertEquals(500, circle.getAllGraphics().get(0).getGeometry().getRadius());
        assertEquals(new GeoPoint(30274100, 120155100), circle.getAllGraphics().get(0).getGeometry().getCenter());
        assertEquals(2, map.stationOverlay.size());
        assertEquals("湖滨微公交站", map.stationOverlay.getItem(0).getTitle());
    }

    @Test
    public void mapRequeriesAtPressedPointRadiusAndFix_orToastsWithoutFix() throws Exception {
        MicroBusStationMapActivity map = map();
        stop(map, 1);
        TestSupport.idleUntil(() -> map.stationOverlay.size() == 3);
        // The long press re-queries around the pressed point with the wider radius, leaving one
        // station. The nearby action then goes back to the fix.
        map.onMapLongClick(new GeoPoint(30281800, 120175200));
        TestSupport.idleUntil(() -> map.stationOverlay.size() == 1);
        assertEquals("城东微公交站", map.stationOverlay.getItem(0).getTitle());
        map.onSearchNearbyMicroBusStation(null);
        TestSupport.idleUntil(() -> map.stationOverlay.size() == 3);

        TestSupport.clearFix();
        // Without a fix the nearby action toasts instead of querying.
        map.onSearchNearbyMicroBusStation(null);
        assertEquals("定位尚未完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void markerTapShowsThePopupAndThePopupRoutesThere() {
        MicroBusStationMapActivity map = map();
        // Tapping marker 1 fills the popup with that station's row text. Clicking the popup starts
        // a route to it.
        map.stationOverlay.onTap(1);
        assertEquals("明湖微公交站(06:30-21:30)", text(map.popupView, R.id.name));
        assertEquals("明湖路40号", text(map.popupView, R.id.address));
        map.popupView.performClick();
        Intent route = shadowOf(map).getNextStartedActivity();
        assertEquals(DrivingRouteMapActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("明湖微公交站", route.getStringExtra("end_name"));
    }

    @Test
    public void listFindsStationsUnderADecimalCommaLocale() throws Exception {
        // Under a decimal-comma locale the list still finds both stations.
        TestSupport.inDecimalCommaLocale(() -> assertEquals(2, ((ListView) listed().findViewById(R.id.stations)).getAdapter().getCount()));
    }

    @Test
    public void emptyNearbyReplyClosesTheDialogAndListsNoStations() {
        MicroBusActivity activity = listed();
        activity.repository.getStations().clear(); // as the list does before its fetch
        ProgressDialog dialog = ProgressDialog.show(activity, null, "", false, false);
        // Builds the reply handler directly and feeds it a 200 with an empty body. The query
        // callback must show no stations and close the dialog.
        new StationListCallback(activity.repository, new StationListType(activity.repository).getType(),
                new StationQueryCallback(activity, dialog), 0, 0).onSuccess(200, null, new byte[0]);
        assertEquals(0, ((ListView) activity.findViewById(R.id.stations)).getAdapter().getCount());
        assertFalse(dialog.isShowing());
    }
}

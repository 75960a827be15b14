/*
 * Robolectric tests of the car park list, its map and the service behind them. setUp starts the
 * stub server and gives a location fix before each test. listed builds the list screen and idles
 * until its first query fills the adapter. map opens the map by replaying the intent the list
 * starts, so map tests inherit the list's point and results. Tests drive seek bars, clicks,
 * activity results and long presses, and wait with TestSupport.idleUntil for each asynchronous
 * re-query to change what is shown.
 */
package com.syvezo.carpark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.R;
import com.syvezo.TestSupport;
import com.syvezo.common.activity.PoiSearchActivity;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.poi.DrivingRouteMapActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarParkScreensTest {
    /**
     * This runs before every test, so each one starts with the server up and a fix present. Tests
     * that need the no-fix case call clearFix themselves after the part that needs the fix.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.setFix();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Builds row i straight from the adapter with no recycled view, so it reads the bound text
     * without the list having to lay out.
     */
    static String row(ListView list, int i, int id) {
        return text(list.getAdapter().getView(i, null, list), id);
    }

    /**
     * Calls the bar's change listener as a user move to stop i. The screens re-query on this call,
     * so no touch events are needed.
     */
    static void stop(SeekBar bar, int i) {
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, i, true);
    }

    static CarParkActivity listed() {
        CarParkActivity activity = Robolectric.buildActivity(CarParkActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.station_list);
        // Without this wait the adapter would still be empty, because the nearby query answers
        // asynchronously.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() > 0);
        return activity;
    }

    static CarParkMapActivity map() {
        CarParkActivity list = listed();
        // The view argument plays no part here, so null is passed. The intent the list then starts
        // is built into the map activity.
        list.goCarParkMap(null);
        return Robolectric.buildActivity(CarParkMapActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void listShowsCarParksWithinTheFirstRadiusNearestFirst_orToastsWithoutFix() throws Exception {
        ListView list = listed().findViewById(R.id.station_list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("湖滨停车场", row(list, 0, R.id.name_text));
        assertEquals("总车位：200 空余车位：35", row(list, 0, R.id.space_text));
        assertEquals("明湖广场停车场", row(list, 2, R.id.name_text));

        // With the fix cleared, a freshly built list shows the location-failure toast instead of
        // querying.
        TestSupport.clearFix();
        Robolectric.buildActivity(CarParkActivity.class).setup();
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedPlaceFillsTheFieldAndListsCarParksAroundIt() {
        CarParkActivity activity = listed();
        activity.findViewById(R.id.location_name).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        PoiSearchActivity poi = Robolectric.buildActivity(PoiSearchActivity.class, search).setup().get();
        EditText edit = poi.findViewById(R.id.search_edit);
        assertEquals("请输入位置名称", edit.getHint().toString());
        ListView results = poi.findViewById(R.id.result_list);
        edit.setText("城东");
        // The search runs asynchronously as the text changes. Emptying the field clears the
        // results at once and hides the spinner without a query.
        TestSupport.idleUntil(() -> results.getAdapter().getCount() > 0);
        assertEquals("松涛街208号", row(results, 0, R.id.desp));
        edit.setText("");
        assertEquals(0, results.getAdapter().getCount());
        assertEquals(View.GONE, poi.findViewById(R.id.progress).getVisibility());
        edit.setText("城东");
        TestSupport.idleUntil(() -> results.getAdapter().getCount() > 0);
        results.performItemClick(null, 0, 0);

        // Passing the search screen's result intent back to the list fills the field with the
        // picked name. It also re-queries around that place, which gives one car park.
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, shadowOf(poi).getResultIntent());
        assertEquals("城东加油站", text(activity.getWindow().getDecorView(), R.id.location_name));
        ListView list = activity.findViewById(R.id.station_list);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("城东停车场", row(list, 0, R.id.name_text));
    }

    @Test
    public void radiusStopRequeriesWithItsRadius() {
        CarParkActivity activity = listed();
        ListView list = activity.findViewById(R.id.station_list);
        // Stop 2 widens the radius, so the same point now yields five car parks, with the farthest
        // last.
        stop(activity.findViewById(R.id.bar), 2);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 5);
        assertEquals("北山路停车场", row(list, 4, R.id.name_text));
    }

    @Test
    public void rowTapRoutesThereFromMyLocation_orToastsWithoutFix() throws Exception {
        CarParkActivity activity = listed();
        ListView list = activity.findViewById(R.id.station_list);
        list.performItemClick(null, 0, 0);
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrivingRouteMapActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("我的位置", route.getStringExtra("start_name"));
        assertEquals("湖滨停车场", route.getStringExtra("end_name"));
        // The end latitude travels as a float, so it is compared within 0.001.
        assertEquals(30.275, route.getFloatExtra("end_lat", 0), 0.001);

        // The row tap needs the fix for its start point, so without one it toasts instead of
        // starting a route.
        TestSupport.clearFix();
        list.performItemClick(null, 0, 0);
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mapCentresOnTheListsPointAndMarksItsCarParks() {
        CarParkMapActivity map = map();
        // The map centre is the list's point in microdegrees, allowing one unit of rounding.
        assertEquals(30274100, map.mapView.getMapCenter().getLatitudeE6(), 1);
        assertEquals(3, map.stationOverlay.size());
        assertEquals("柳岸地下停车场", map.stationOverlay.getItem(1).getTitle());
    }

    @Test
    public void radiusLongPressAndMyLocationRequeryAndReplaceMarkers() {
        CarParkMapActivity map = map();
        // Radius stop 2 gives five markers. A long press re-queries around the pressed point,
        // leaving one. The my-location action re-queries around the fix and keeps the wider
        // radius, giving five again.
        stop(map.findViewById(R.id.miniRadiusBar), 2);
        TestSupport.idleUntil(() -> map.stationOverlay.size() == 5);
        map.onMapLongClick(new GeoPoint(30282590, 120176661));
        TestSupport.idleUntil(() -> map.stationOverlay.size() == 1);
        assertEquals("城东停车场", map.stationOverlay.getItem(0).getTitle());
        map.onSearchNearbyCarParkStation(null);
        TestSupport.idleUntil(() -> map.stationOverlay.size() == 5);
    }

    @Test
    public void markerOfUnknownCountTapsToItsPopupAndThePopupToARoute() {
        CarParkMapActivity map = map();
        // Car park 1 has no known free count, so its marker comes from the unknown-count drawable
        // and its popup prints the count as null.
        assertEquals(R.drawable.carpark_marker_unknown,
                shadowOf(map.stationOverlay.getItem(1).getMarker()).getCreatedFromResId());
        map.stationOverlay.onTap(1);
        assertEquals("柳岸地下停车场", text(map.popupView, R.id.name_text));
        assertEquals("总车位：120 空余车位：null", text(map.popupView, R.id.space_text));
        assertEquals(R.drawable.icon_bigmarka, shadowOf(map.iconView.getDrawable()).getCreatedFromResId());
        map.popupView.performClick();
        assertEquals("柳岸地下停车场", shadowOf(map).getNextStartedActivity().getStringExtra("end_name"));
    }

    @Test
    public void nameQueryAnswersCarParksWhoseNameHasTheText() {
        // The slot holds the list on success or the message on failure. A failure would make the
        // cast below throw ClassCastException.
        Object[] answer = new Object[1];
        CarParkService.getInstance().queryByName("湖", new ResultCallback() {
            public void onSuccess(int code, Object result) {
                answer[0] = result;
            }

            public void onFailure(int code, String message) {
                answer[0] = message;
            }
        });
        TestSupport.idleUntil(() -> answer[0] != null);
        List<CarParkStation> found = (List<CarParkStation>) answer[0];
        assertEquals(2, found.size());
        assertEquals("明湖广场停车场", found.get(1).getName());
    }

    @Test
    public void listAndMapFindCarParksUnderADecimalCommaLocale() throws Exception {
        // Runs the whole list-then-map flow under a locale whose decimal separator is a comma. The
        // map must still get all three markers.
        TestSupport.inDecimalCommaLocale(() -> assertEquals(3, map().stationOverlay.size()));
    }

    /**
     * Builds the nearby-reply handler directly and feeds it a 200 response with an empty body, as
     * the HTTP layer would hand it over.
     */
    static void emptyReply(ResultCallback callback) {
        CarParkService service = CarParkService.getInstance();
        new NearbySearchResponseHandler(service, new NearbyListTypeToken(service).getType(), callback, 0, 0)
                .onSuccess(200, null, new byte[0]);
    }

    @Test
    public void emptyNearbyReplyClosesTheDialogAndShowsNoCarParks() {
        CarParkMapActivity map = map();
        // A dialog is shown first so the test can see the callback close it even when the reply
        // holds no car parks.
        ProgressDialog dialog = ProgressDialog.show(map, null, "", false, false);
        emptyReply(new CarParkQueryCallback(map, dialog));
        assertEquals(0, map.stationOverlay.size());
        assertFalse(dialog.isShowing());

        CarParkActivity list = listed();
        list.service.getStations().clear(); // as searchNearby does before its query
        emptyReply(new NearbySearchCallback(list, dialog = ProgressDialog.show(list, null, "", false, false)));
        assertEquals(0, ((ListView) list.findViewById(R.id.station_list)).getAdapter().getCount());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void nameQueryThatCannotBeSentClosesItsDialog() {
        CarParkActivity activity = listed();
        EditText input = activity.findViewById(R.id.location_name);
        input.setText("湖滨[东]");
        // The test name calls a name query with bracket characters one that cannot be sent.
        // Submitting it with Enter must still leave the dialog it showed closed.
        activity.onEditorAction(input, 0, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

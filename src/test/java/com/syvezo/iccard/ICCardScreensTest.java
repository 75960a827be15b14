/*
 * Robolectric tests of the IC card service-site list and map, following the car park tests. setUp
 * starts the stub server and sets a fix, and listed builds the list and waits for the first nearby
 * query. Tests drive the radius bar, a place result, long presses and marker taps, waiting on each
 * asynchronous re-query.
 */
package com.syvezo.iccard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.R;
import com.syvezo.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ICCardScreensTest {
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

    static ICCardActivity listed() {
        ICCardActivity activity = Robolectric.buildActivity(ICCardActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.iccard_station_list);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() > 0);
        return activity;
    }

    @Test
    public void listShowsSitesNearestFirst_orToastsWithoutFix() throws Exception {
        ListView list = listed().findViewById(R.id.iccard_station_list);
        // Two sites lie within the first radius of the fix. Row 0 is the nearest and shows name,
        // card type, address and opening hours.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("湖滨公交卡服务点", row(list, 0, R.id.iccard_site_name_text));
        assertEquals("公交IC卡(充值)", row(list, 0, R.id.iccard_card_type_text));
        assertEquals("湖滨路21号", row(list, 0, R.id.iccard_address_text));
        assertEquals("08:30-17:30", row(list, 0, R.id.iccard_operation_time_text));

        TestSupport.clearFix();
        // Without a fix, building the list toasts that the location is unknown instead of
        // querying.
        Robolectric.buildActivity(ICCardActivity.class).setup();
        assertEquals("当前位置未知", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void placeRadiusAndRowTapWorkAsOnTheCarParkList() {
        ICCardActivity activity = listed();
        ListView list = activity.findViewById(R.id.iccard_station_list);
        SeekBar bar = activity.findViewById(R.id.iccard_radius_panel);
        // Stop 1 widens the radius, and the same point yields three sites.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 1, true);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 3);

        activity.findViewById(R.id.iccard_location_edit).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        // The result is built by hand with the extras the list reads for a picked place: a name
        // and the point in microdegrees.
        Intent picked = new Intent().putExtra("name", "北郊")
                .putExtra("latE6", 30295000).putExtra("lngE6", 120170000);
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, picked);
        assertEquals("北郊", text(activity.getWindow().getDecorView(), R.id.iccard_location_edit));
        // The picked place replaces the fix as the query point, giving one site. The row tap then
        // routes to that site.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 1);

        list.performItemClick(null, 0, 0);
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals("北郊服务网点", route.getStringExtra("end_name"));
        // The route's end latitude is the site's float latitude, exact to 1e-6.
        assertEquals(30.295f, route.getFloatExtra("end_lat", 0), 1e-6);
    }

    @Test
    public void mapMarksSitesRequeriesAndRoutesFromThePopup() {
        ICCardActivity list = listed();
        list.goICCardMap(null);
        ICCardMapActivity map = Robolectric.buildActivity(ICCardMapActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(2, map.stationOverlay.size());
        SeekBar bar = map.findViewById(R.id.iccard_radius_panel);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 1, true);
        TestSupport.idleUntil(() -> map.stationOverlay.size() == 3);
        // A long press re-queries around the pressed point, leaving one marker. The nearby action
        // goes back to the fix with the wider radius still set, giving three.
        map.onMapLongClick(new GeoPoint(30295000, 120170000));
        TestSupport.idleUntil(() -> map.stationOverlay.size() == 1);
        map.onSearchNearbyICCardStation(null);
        TestSupport.idleUntil(() -> map.stationOverlay.size() == 3);

        map.stationOverlay.onTap(1);
        assertEquals("明湖营业厅", text(map.popupView, R.id.iccard_site_name_text));
        assertEquals("市民卡(办卡)", text(map.popupView, R.id.iccard_card_type_text));
        map.popupView.performClick();
        assertEquals("明湖营业厅", shadowOf(map).getNextStartedActivity().getStringExtra("end_name"));
    }

    @Test
    public void listFindsSitesUnderADecimalCommaLocale() throws Exception {
        // Under a decimal-comma locale the list still finds both sites.
        TestSupport.inDecimalCommaLocale(() -> assertEquals(2, ((ListView) listed().findViewById(R.id.iccard_station_list)).getAdapter().getCount()));
    }

    @Test
    public void emptyNearbyReplyClosesTheMapDialogAndShowsNoSites() {
        ICCardActivity list = listed();
        list.goICCardMap(null);
        ICCardMapActivity map = Robolectric.buildActivity(ICCardMapActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        TestSupport.idleUntil(() -> map.stationOverlay.size() == 2);
        ProgressDialog dialog = ProgressDialog.show(map, null, "", false, false);
        ICCardRepository repository = ICCardRepository.getInstance();
        // Builds the nearby-reply handler directly and feeds it a 200 with an empty body. The map
        // callback must clear the markers and close the dialog.
        new NearbyResponseHandler(repository, new ICCardListTypeToken(repository).getType(),
                new MapLoadCallback(map, dialog), 0, 0).onSuccess(200, null, new byte[0]);
        assertEquals(0, map.stationOverlay.size());
        assertFalse(dialog.isShowing());
    }
}

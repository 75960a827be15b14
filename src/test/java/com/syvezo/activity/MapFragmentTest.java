/*
 * Robolectric tests for the map fragment on MainActivity's second tab. Five toggles each lay one
 * overlay type of nearby places, a seek bar sets the search radius, and tapping a marker pops up a
 * window that opens the place's own screen. setUp starts the stub, sets a location fix, switches
 * to tab 1 and keeps the fragment's view and MapView. The helpers find a layer by its exact class,
 * drive the radius seek bar, and switch a toggle on while checking its progress dialog. TOGGLES
 * and LAYERS are parallel arrays, so index i always pairs a toggle with its overlay class and with
 * the per-index expectations in the tests.
 */
package com.syvezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.R;
import com.syvezo.TestSupport;
import com.syvezo.bicycle.activity.BicycleDetailActivity;
import com.syvezo.bicycle.manager.BicycleManager;
import com.syvezo.bus.activity.BusStationDetailActivity;
import com.syvezo.bus.model.BusStation;
import com.syvezo.poi.DrivingRouteMapActivity;
import com.syvezo.subway.SubwayStationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {
    static final int[] TOGGLES = {R.id.bicycle_toggle, R.id.bus_toggle, R.id.subway_toggle, R.id.carpark_toggle, R.id.other_toggle};
    static final Class<?>[] LAYERS = {BicycleOverlay.class, BusOverlay.class, SubwayOverlay.class, CarParkOverlay.class, ICCardOverlay.class};

    MainActivity main;
    View view;
    MapView map;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.setFix();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 1 is the "附近" tab, and idling lets the fragment transaction run so
        // findFragmentByTag can find it.
        TestSupport.firstTab(main).setCurrentTab(1);
        TestSupport.idle();
        view = ((MapFragment) main.getSupportFragmentManager().findFragmentByTag("附近")).getView();
        map = view.findViewById(R.id.mapview);
    }

    /**
     * Returns the map overlay whose class is exactly LAYERS[i], or null when that layer is not on
     * the map. Because the comparison uses ==, a subclass would not match.
     */
    ItemizedOverlay<?> layer(int i) {
        for (Overlay overlay : map.getOverlays()) {
            if (overlay.getClass() == LAYERS[i]) {
                return (ItemizedOverlay<?>) overlay;
            }
        }
        return null;
    }

    void stop(int i) {
        SeekBar bar = view.findViewById(R.id.distance_select);
        // Calls the bar's listener directly with fromUser true, as a drag would, so step i reaches
        // the fragment while the bar's own progress value stays unchanged.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, i, true);
    }

    /** Turns the toggle on and waits for its layer, as loaded in the radius. */
    ItemizedOverlay<?> on(int i) {
        View toggle = view.findViewById(TOGGLES[i]);
        toggle.performClick();
        // The tag holds the toggle's on state, and the background switches to the selected
        // drawable. A progress dialog must be showing while the layer loads and must be closed
        // once the layer appears.
        assertEquals(true, toggle.getTag());
        assertEquals(R.drawable.service_selected_bg, shadowOf(toggle.getBackground()).getCreatedFromResId());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        TestSupport.idleUntil(() -> layer(i) != null);
        assertFalse(progress.isShowing());
        return layer(i);
    }

    @Test
    public void eachToggleLaysItsStationsWithinTheRadiusAndAgainLiftsThem_noFixNoLayer() throws Exception {
        stop(1); // 1000 m: the nearest subway station and car park lie beyond 500 m
        // counts[i] and nearest[i] belong to toggle i, and item 0 of each layer must be the
        // nearest place.
        int[] counts = {4, 3, 2, 2, 3};
        String[] nearest = {"湖滨路口", "湖滨路站", "武林门", "湖滨停车场", "湖滨服务点"};
        for (int i = 0; i < TOGGLES.length; i++) {
            ItemizedOverlay<?> layer = on(i);
            assertEquals(counts[i], layer.size());
            assertEquals(nearest[i], layer.getItem(0).getTitle());
            // A second click turns the toggle off, and the layer must be removed from the map, not
            // merely emptied.
            view.findViewById(TOGGLES[i]).performClick();
            assertEquals(false, view.findViewById(TOGGLES[i]).getTag());
            assertNull(layer(i));
        }

        // With the fix cleared the toggle still flips on, but no new dialog is shown and no layer
        // appears even after idling.
        TestSupport.clearFix();
        int dialogs = ShadowDialog.getShownDialogs().size();
        View bicycle = view.findViewById(R.id.bicycle_toggle);
        bicycle.performClick();
        assertEquals(true, bicycle.getTag());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size()); // nothing loads
        TestSupport.idle();
        assertNull(layer(0));
    }

    @Test
    public void distanceReloadsTheLayersOn_locateCentresOnTheFix_serviceTogglesThePanel() {
        // At the starting radius the bicycle layer has 2 stations and the subway layer is present
        // but empty. Step 2 reloads both, to 5 and 6 items, while the bus layer, never toggled,
        // stays absent.
        on(0);
        on(2);
        assertEquals(2, layer(0).size());
        assertEquals(0, layer(2).size());
        stop(2);
        TestSupport.idleUntil(() -> layer(0) != null && layer(0).size() == 5 && layer(2) != null && layer(2).size() == 6);
        assertNull(layer(1));

        // Moving the centre to 0,0 first proves that the locate button recentres. The expected
        // 30274100 and 120155100 are microdegrees, that is 30.2741 and 120.1551 degrees.
        map.getController().setCenter(new GeoPoint(0, 0));
        view.findViewById(R.id.locate_button).performClick();
        assertEquals(30274100, map.getMapCenter().getLatitudeE6());
        assertEquals(120155100, map.getMapCenter().getLongitudeE6());

        View panel = view.findViewById(R.id.service_panel), service = view.findViewById(R.id.service_toggle);
        // The service panel starts INVISIBLE, and each service click flips it between INVISIBLE
        // and VISIBLE.
        assertEquals(View.INVISIBLE, panel.getVisibility());
        service.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        service.performClick();
        assertEquals(View.INVISIBLE, panel.getVisibility());
    }

    @Test
    public void markerTapPopsUpItsStation_popupTapOpensItsScreen_mapTapHidesIt() {
        stop(1);
        String[] snippets = {"可借12 可还8", "线路：7路  52路  ", "线路：2号线  ", "状态：空余", "湖滨路21号"};
        Class<?>[] screens = {BicycleDetailActivity.class, BusStationDetailActivity.class, SubwayStationActivity.class,
                DrivingRouteMapActivity.class, DrivingRouteMapActivity.class};
        Intent[] started = new Intent[5];
        for (int i = 0; i < TOGGLES.length; i++) {
            // Tapping item 0 adds a popup with title and snippet views to the MapView, and the
            // popup's title must match the tapped item.
            on(i).onTap(0);
            TextView title = map.findViewById(R.id.title);
            assertEquals(layer(i).getItem(0).getTitle(), title.getText().toString());
            assertEquals(snippets[i], ((TextView) map.findViewById(R.id.snippet)).getText().toString());
            ((View) title.getParent()).performClick();
            started[i] = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started[i].getComponent().getClassName());
        }
        // The bicycle screen gets its station through BicycleManager's selection, while the bus
        // screen receives a serialized BusStation extra.
        assertEquals("湖滨路口", BicycleManager.getInstance().getSelectedStation().getStationName());
        assertEquals("湖滨路站", ((BusStation) started[1].getSerializableExtra("bus_station")).getStationName());
        assertEquals(0, started[2].getIntExtra("type", -1));
        assertEquals(7, started[2].getIntExtra("stationIndex", 0));
        assertEquals("武林门", started[2].getStringExtra("name"));
        assertEquals(202, started[2].getIntExtra("stationId", 0));
        assertEquals("湖滨停车场", started[3].getStringExtra("end_name"));
        assertEquals("湖滨服务点", started[4].getStringExtra("end_name"));
        // Both route screens start from the test fix; one screen's latitude and the other's
        // longitude are checked.
        assertEquals(TestSupport.FIX_LAT, started[4].getDoubleExtra("start_lat", 0), 1e-6);
        assertEquals(TestSupport.FIX_LNG, started[3].getDoubleExtra("start_lng", 0), 1e-6);

        ((MapFragment) main.getSupportFragmentManager().findFragmentByTag("附近")).onMapClick(null);
        assertNull(map.findViewById(R.id.title));
    }
}

/*
 * Runs the traffic camera map and picture screens under Robolectric against the stub server and a
 * fixed location. Helpers build the map activity, read the radius circle back from its
 * GraphicsOverlay and drive the radius SeekBar listener, while each test triggers a query (long
 * press, radius change or "my location") and waits for the station overlay to fill. The camera tap
 * test hands the started intent to the picture activity, and the last test reruns the radius test
 * under a decimal-comma locale.
 */
package com.syvezo.trafficvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.Overlay;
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
public class TrafficVideoScreensTest {
    /**
     * Every test starts from the stub server and the fix at latitude 30274100 and longitude
     * 120155100 (microdegrees, the E6 scale GeoPoint uses), which the first test expects as the
     * map centre.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.setFix();
    }

    static TrafficVideoMapActivity map() {
        return Robolectric.buildActivity(TrafficVideoMapActivity.class).setup().get();
    }

    /**
     * Reads back the circle the activity drew by taking the first graphic of the first
     * GraphicsOverlay among the map's overlays.
     */
    static Geometry circle(TrafficVideoMapActivity map) {
        for (Overlay overlay : map.mapView.getOverlays()) {
            if (overlay instanceof GraphicsOverlay) {
                return ((GraphicsOverlay) overlay).getAllGraphics().get(0).getGeometry();
            }
        }
        // Reached when no GraphicsOverlay exists, so a missing circle fails the test with this
        // message rather than a NullPointerException.
        throw new AssertionError("no circle");
    }

    /**
     * Calls the radius bar's registered listener directly with fromUser set to true, as a user
     * drag would, without moving the bar itself.
     */
    static void stop(TrafficVideoMapActivity map, int i) {
        SeekBar bar = map.findViewById(R.id.radiusSelect);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, i, true);
    }

    @Test
    public void mapOpensOnTheFixWithTheFirstRadiusAndNoCameras() {
        TrafficVideoMapActivity map = map();
        // The first radius is 500 and no query has finished yet, so the overlay starts empty.
        assertEquals(new GeoPoint(30274100, 120155100), map.mapView.getMapCenter());
        assertEquals(500, circle(map).getRadius());
        // The int values are widened to doubles here, so the circle centre may differ from the fix
        // by one microdegree.
        assertEquals(30274100, circle(map).getCenter().getLatitudeE6(), 1);
        assertEquals(0, map.stationOverlay.size());
    }

    @Test
    public void longPressMarksTheCamerasInsideTheCircleAroundIt() {
        TrafficVideoMapActivity map = map();
        map.onMapLongClick(new GeoPoint(30282893, 120162546));
        // The query is asynchronous, so the test waits for the overlay to fill before checking
        // that exactly one camera lies within 500 of the pressed point.
        TestSupport.idleUntil(() -> map.stationOverlay.size() > 0);
        assertEquals(1, map.stationOverlay.size());
        assertEquals("松涛街北", map.stationOverlay.getItem(0).getTitle());
        assertEquals("枪机", map.stationOverlay.getItem(0).getSnippet());
        assertEquals(R.drawable.cctv_marker,
                shadowOf(map.stationOverlay.getItem(0).getMarker()).getCreatedFromResId());
        // The circle moves to the pressed point as well, so later radius changes query around it.
        assertEquals(30282893, circle(map).getCenter().getLatitudeE6());
    }

    @Test
    public void radiusStopRedrawsTheCircleAndRequeriesAroundTheCentre() {
        TrafficVideoMapActivity map = map();
        stop(map, 2);
        // Bar position 2 gives a radius of 2000, and the wider circle around the fix then holds
        // four cameras.
        assertEquals(2000, circle(map).getRadius());
        TestSupport.idleUntil(() -> map.stationOverlay.size() == 4);
    }

    @Test
    public void myLocationRequeriesAroundTheFix_orToastsWithoutFix() throws Exception {
        TrafficVideoMapActivity map = map();
        map.onMapLongClick(new GeoPoint(30282893, 120162546));
        TestSupport.idleUntil(() -> map.stationOverlay.size() == 1);
        // A null view is enough, since only the click handler's effect on the circle and overlay
        // is checked.
        map.onSearchNearbyTrafficvideoStation(null);
        assertEquals(30274100, circle(map).getCenter().getLatitudeE6(), 1);
        // The long-press result is replaced: around the fix there are three cameras, and the first
        // is a different one.
        TestSupport.idleUntil(() -> map.stationOverlay.size() == 3);
        assertEquals("湖滨路口", map.stationOverlay.getItem(0).getTitle());

        // Once the fix is cleared, the same action shows a toast and no query is made.
        TestSupport.clearFix();
        map.onSearchNearbyTrafficvideoStation(null);
        assertEquals("无法获取当前位置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraTapShowsItsNameAndTheServersPicture() {
        TrafficVideoMapActivity map = map();
        map.onSearchNearbyTrafficvideoStation(null);
        TestSupport.idleUntil(() -> map.stationOverlay.size() == 3);
        // Tapping item 1 starts the picture activity for camera 102, whose URL carries a t query
        // parameter.
        map.stationOverlay.onTap(1);
        Intent intent = shadowOf(map).getNextStartedActivity();
        assertTrue(intent.getStringExtra("url").contains("/server-ue2/rest/camera/102?t="));
        TrafficVideoPictureActivity picture = Robolectric.buildActivity(TrafficVideoPictureActivity.class, intent)
                .setup().get();
        assertEquals("明湖路东", ((TextView) picture.findViewById(R.id.video_picture_title)).getText().toString());
        ImageView view = picture.findViewById(R.id.video_picture);
        // The picture is loaded asynchronously, so the test waits until the ImageView holds a
        // BitmapDrawable and then checks the 64 by 48 size the server sent.
        TestSupport.idleUntil(() -> view.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(64, bitmap.getWidth());
        assertEquals(48, bitmap.getHeight());
    }

    @Test
    public void radiusStopRequeriesUnderADecimalCommaLocale() throws Exception {
        // The whole radius test must give the same circle and four cameras when the default locale
        // writes decimals with a comma.
        TestSupport.inDecimalCommaLocale(this::radiusStopRedrawsTheCircleAndRequeriesAroundTheCentre);
    }
}

/*
 * Walks the driving-route flow from the route map to the plan screen and then to the navigator.
 * plan() builds the map from start and end extras, checks its end name and its two-item overlay,
 * and calls goRoutePlan. It then builds the plan activity from the intent the map started.
 * navigate() waits for the plan result, taps the navigation button and returns the navigator's
 * calculation-mode label. Because of this, each test only compares that one string after setting
 * the checkboxes it needs.
 */
package com.syvezo.poi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.syvezo.R;
import com.syvezo.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouteScreensTest {
    static DrivingRoutePlanActivity plan() {
        // Start coordinates are doubles and end coordinates are floats, matching the extra types
        // the nearby-search row tap sends to this map.
        Intent route = new Intent().putExtra("start_name", "我的位置")
                .putExtra("start_lat", 30.2741).putExtra("start_lng", 120.1551)
                .putExtra("end_name", "湖滨停车场").putExtra("end_lat", 30.275f).putExtra("end_lng", 120.1555f);
        DrivingRouteMapActivity map = Robolectric.buildActivity(DrivingRouteMapActivity.class, route).setup().get();
        assertEquals("湖滨停车场", ((TextView) map.findViewById(R.id.route_end_name)).getText().toString());
        MapView mapView = map.findViewById(R.id.route_map);
        // The first overlay is expected to hold exactly two items for the two named endpoints.
        assertEquals(2, ((ItemizedOverlay<?>) mapView.getOverlays().get(0)).size());
        map.goRoutePlan(null);
        return Robolectric.buildActivity(DrivingRoutePlanActivity.class,
                shadowOf(map).getNextStartedActivity()).setup().get();
    }

    static String navigate(DrivingRoutePlanActivity plan) {
        // The navigation button is tapped only once routePlanModel is non-null, that is, after the
        // asynchronous plan result has arrived.
        TestSupport.idleUntil(() -> plan.routePlanModel != null);
        plan.findViewById(R.id.button_navigation).performClick();
        BNavigatorActivity navi = Robolectric.buildActivity(BNavigatorActivity.class,
                shadowOf(plan).getNextStartedActivity()).setup().get();
        assertEquals("我的位置", ((TextView) navi.findViewById(R.id.navi_start_name)).getText().toString());
        assertEquals("湖滨停车场", ((TextView) navi.findViewById(R.id.navi_end_name)).getText().toString());
        return ((TextView) navi.findViewById(R.id.navi_calc_mode)).getText().toString();
    }

    @Test
    public void routeMapPlansInMode2AndNavigates() {
        assertEquals("算路方式：2", navigate(plan()));
    }

    @Test
    public void checkedModesPlanByDistanceOrAroundJams() {
        DrivingRoutePlanActivity plan = plan();
        // The checkbox clicks accumulate on the same plan screen. Leaving both unchecked gives
        // mode 2, minimum distance gives 4, and then adding traffic-jam avoidance gives 32.
        plan.findViewById(R.id.route_plan_min_dist).performClick();
        assertEquals("算路方式：4", navigate(plan));
        plan.findViewById(R.id.route_plan_avoid_trafficjam).performClick();
        assertEquals("算路方式：32", navigate(plan));
    }
}

/*
 * Plans a driving route between two points passed in the launching intent and starts navigation
 * along it. onCreate reads the "start" and "end" PoiInfo extras and builds the navigation map
 * centred on the start. It then wires the mode radio group and the navigation button and requests
 * a route in mode 2; each mode change calls planRoute again. startNavigation needs routePlanModel
 * to be set and hands the planned endpoints to BNavigatorActivity. The map view is created once,
 * and onPause and onResume move it out of and back into the mapview_layout container.
 */
package com.syvezo.poi;

import com.syvezo.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.IRouteResultObserver;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.widget.RoutePlanObserver;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;
import com.syvezo.common.model.PoiInfo;

import java.util.ArrayList;

public class DrivingRoutePlanActivity extends Activity {
    /**
     * Holds the planned route. It starts null, and startNavigation refuses to run while it is
     * null; a non-null value also makes onResume switch the layer mode.
     */
    RoutePlanModel routePlanModel = null;
    private PoiInfo startPoi, endPoi;
    private MapGLSurfaceView mapView = null;
    /**
     * One observer instance is kept so that planRoute can register it and onPause can detach it.
     */
    private IRouteResultObserver routeResultObserver = new RouteResultObserver(this);

    private void initNaviMap() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            BaiduNaviManager.getInstance().destroyNMapView();
        }
        mapView = BaiduNaviManager.getInstance().createNMapView(this);
        // 设置比例尺级别为14
        BNMapController.getInstance().setLevel(14.0f);
        BNMapController.getInstance().setLayerMode(0);
        // 自定义指南针位置
        setCompassPosition();
        // 设置初始中心点为起点
        BNMapController.getInstance().locateWithAnimation(startPoi.getLngE6() / 10, startPoi.getLatE6() / 10);
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_driving_route_plan);
        startPoi = (PoiInfo) getIntent().getSerializableExtra("start");
        endPoi = (PoiInfo) getIntent().getSerializableExtra("end");
        initNaviMap();
        ((RadioGroup) findViewById(R.id.route_plan_mode_group)).setOnCheckedChangeListener(new RouteModeChangeListener(this));
        findViewById(R.id.button_navigation).setOnClickListener(new RouteNavigateClickListener(this));
        // Mode 2 is the same value RouteModeChangeListener sends for the minimum-time option.
        planRoute(2);
    }

    void planRoute(int calcMode) {
        // Without both endpoints no request is made and no message is shown.
        if (startPoi == null || endPoi == null) {
            return;
        }
        // Latitude comes first, then longitude, each being the E6 value divided by 10; both name
        // arguments get the POI name.
        RoutePlanNode startNode = new RoutePlanNode(startPoi.getLatE6() / 10, startPoi.getLngE6() / 10,
                4, startPoi.getName(), startPoi.getName());
        RoutePlanNode endNode = new RoutePlanNode(endPoi.getLatE6() / 10, endPoi.getLngE6() / 10,
                4, endPoi.getName(), endPoi.getName());
        ArrayList<RoutePlanNode> nodeList = new ArrayList<>(2);
        nodeList.add(startNode);
        nodeList.add(endNode);

        // The observer, calc mode and result observer are set before setPointsToCalcRoute starts
        // the calculation, so the request uses the chosen mode and reports back to this activity.
        BNRoutePlaner.getInstance().setObserver(new RoutePlanObserver(this, null));
        BNRoutePlaner.getInstance().setCalcMode(calcMode);
        BNRoutePlaner.getInstance().setRouteResultObserver(routeResultObserver);
        // Only a false return is reported here; the route result itself arrives through
        // routeResultObserver.
        if (!BNRoutePlaner.getInstance().setPointsToCalcRoute(nodeList, 1)) {
            Toast.makeText(this, "规划失败", Toast.LENGTH_SHORT).show();
        }
    }

    void startNavigation(boolean realNavi) {
        if (routePlanModel == null) {
            Toast.makeText(this, "请先算路！", Toast.LENGTH_LONG).show();
            return;
        }
        RoutePlanNode startNode = routePlanModel.getStartNode();
        RoutePlanNode endNode = routePlanModel.getEndNode();
        if (startNode == null || endNode == null) {
            return;
        }
        // The mode is read back from the planner, so navigation uses whatever mode the last
        // planRoute call set.
        int calcMode = BNRoutePlaner.getInstance().getCalcMode();
        Bundle bundle = new Bundle();
        bundle.putInt("routeguide_view_mode", 0);
        bundle.putInt("calroute_done", 0);
        // x carries longitude and y latitude, taken from the planned nodes rather than from the
        // original POIs.
        bundle.putInt("start_x", startNode.getLongitudeE6());
        bundle.putInt("start_y", startNode.getLatitudeE6());
        bundle.putInt("end_x", endNode.getLongitudeE6());
        bundle.putInt("end_y", endNode.getLatitudeE6());
        bundle.putString("start_name", routePlanModel.getStartName(this, false));
        bundle.putString("end_name", routePlanModel.getEndName(this, false));
        bundle.putInt("calcroute_mode", calcMode);
        // The navigation button always passes true, which selects locate_mode 1.
        if (!realNavi) {
            bundle.putInt("locate_mode", 2);
        } else {
            bundle.putInt("locate_mode", 1);
        }
        Intent intent = new Intent(this, BNavigatorActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void setCompassPosition() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // Places the compass ScreenUtil.dip2px(30) in from the right edge of the screen and
        // ScreenUtil.dip2px(126) down.
        BNMapController.getInstance().resetCompassPosition(
                screenWidth - ScreenUtil.dip2px(this, 30), ScreenUtil.dip2px(this, 126), -1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches the result observer while paused; planRoute registers it again.
        BNRoutePlaner.getInstance().setRouteResultObserver(null);

        ViewGroup parent = (ViewGroup) findViewById(R.id.mapview_layout);
        // The map view is detached here so onResume can add it back, because adding a view that
        // still has a parent throws IllegalStateException.
        parent.removeAllViews();

        BNMapController.getInstance().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        ViewGroup parent = (ViewGroup) findViewById(R.id.mapview_layout);
        parent.addView(mapView);

        BNMapController.getInstance().onResume();

        // Layer mode 5 is applied only once a route exists; before that, initNaviMap's 0 stays in
        // effect.
        if (null != routePlanModel) {
            BNMapController.getInstance().setLayerMode(5);
        }
    }
}

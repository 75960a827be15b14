/*
 * Shows the map screen: a traffic map centred on the last known fix, a my-location layer, a
 * slide-in panel of five service toggles, a distance selector and one popup bubble shared by all
 * overlays. Each toggle stores its on/off state as a Boolean view tag; switching one on makes its
 * overlay load stations around locationData within searchRadius, and switching it off removes the
 * overlay. The overlays and listeners read and write these package-level fields directly, so
 * onCreateView must have run before any click or callback arrives.
 */
package com.syvezo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.elvoro.comboseekbar.ComboSeekBar;
import com.syvezo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图及便民服务
 */
public class MapFragment extends Fragment implements View.OnClickListener,
        MKMapTouchListener {

    boolean firstFix = true;

    // mapview 相关
    MapView mapView = null;
    MapController mapController = null;

    // 位置相关
    com.syvezo.common.utils.LocationManager locationManager;
    MyLocationOverlay locationOverlay = null;
    /**
     * Coordinates used by the locate button and every station load; copied from the last fix in
     * onCreateView and shown by the my-location layer.
     */
    LocationData locationData = null;
    private MapLocationListener locationListener = new MapLocationListener(this);

    // 界面相关
    private TextView locateButton;
    private TextView toggleButton;
    private LinearLayout panel;
    /**
     * Toggle tags are set to false in onCreateView; every reader casts getTag() to Boolean, which
     * throws if the tag was never set.
     */
    LinearLayout bicycleToggle;
    LinearLayout busToggle;
    LinearLayout subwayToggle;
    LinearLayout carParkToggle;
    LinearLayout otherToggle;

    TextView popupTitle;
    TextView popupSnippet;

    // 搜索半径
    int searchRadius;

    // 气泡
    PopupOverlay popupOverlay = null;
    /**
     * Each overlay's onTap sets this view's tag to the tapped station object, and
     * PopupClickHandler picks its action from that tag's type.
     */
    View popupView = null;

    // Overlay
    BicycleOverlay bicycleOverlay;
    BusOverlay busOverlay;
    SubwayOverlay subwayOverlay;
    CarParkOverlay carParkOverlay;
    ICCardOverlay otherOverlay;

    // 其他
    com.syvezo.bicycle.manager.BicycleManager bicycleService = com.syvezo.bicycle.manager.BicycleManager.getInstance();
    /**
     * Overlays and callbacks reach these shared service instances through this fragment.
     */
    com.syvezo.bus.manager.BusManager busService = com.syvezo.bus.manager.BusManager.getInstance();
    com.syvezo.carpark.CarParkService carParkService = com.syvezo.carpark.CarParkService.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The map is set up first because the location layer, the popup and every overlay take
        // mapView.
        View result = inflater.inflate(R.layout.map_layout, container, false);
        mapView = (MapView) result.findViewById(R.id.mapview);
        mapView.setTraffic(true);

        mapController = mapView.getController();
        mapController.enableClick(true);
        mapController.setZoom(17);
        // Registers onMapClick, which closes the bubble on any tap on the map.
        mapView.regMapTouchListner(this);

        // 打开位置提供者
        locationManager = com.syvezo.common.utils.LocationManager.getInstance();
        locationManager.addListener(locationListener);

        // 设置我的位置图层
        locationData = new LocationData();

        // Without a fix the map keeps its default centre. GeoPoint takes latitude then longitude
        // in microdegrees, e.g. 31.2304 becomes 31230400.
        if (locationManager.getLastLocation() != null) {
            BDLocation location = locationManager.getLastLocation();
            locationData.latitude = location.getLatitude();
            locationData.longitude = location.getLongitude();
            locationData.accuracy = location.getRadius();
            locationData.direction = location.getDerect();
            mapController.setCenter(new GeoPoint(
                    (int) (locationData.latitude * 1e6),
                    (int) (locationData.longitude * 1e6)));
        }

        locationOverlay = new MyLocationOverlay(mapView);
        locationOverlay.setData(locationData);
        mapView.getOverlays().add(locationOverlay);
        locationOverlay.enableCompass();

        locateButton = (TextView) result.findViewById(R.id.locate_button);
        locateButton.setOnClickListener(this);
        toggleButton = (TextView) result.findViewById(R.id.service_toggle);
        toggleButton.setOnClickListener(this);
        panel = (LinearLayout) result.findViewById(R.id.service_panel);
        bicycleToggle = (LinearLayout) result.findViewById(R.id.bicycle_toggle);
        bicycleToggle.setOnClickListener(this);
        bicycleToggle.setTag(false);
        busToggle = (LinearLayout) result.findViewById(R.id.bus_toggle);
        busToggle.setOnClickListener(this);
        busToggle.setTag(false);

        subwayToggle = (LinearLayout) result.findViewById(R.id.subway_toggle);
        subwayToggle.setOnClickListener(this);
        subwayToggle.setTag(false);

        carParkToggle = (LinearLayout) result.findViewById(R.id.carpark_toggle);
        carParkToggle.setOnClickListener(this);
        carParkToggle.setTag(false);

        otherToggle = (LinearLayout) result.findViewById(R.id.other_toggle);
        otherToggle.setOnClickListener(this);
        otherToggle.setTag(false);

        ComboSeekBar distanceSelect = (ComboSeekBar) result.findViewById(R.id.distance_select);
        // One array feeds the default radius, the labels and DistanceSelectListener, so selector
        // position k always means distances[k]; e.g. {500, 1000} gives the labels 500米 and 1000米
        // and a starting radius of 500.
        int[] distances = getResources().getIntArray(R.array.distance_array);

        searchRadius = distances[0];

        List<String> values = new ArrayList<String>();
        for (int i = 0; i < distances.length; i++) {
            values.add(distances[i] + "米");
        }
        distanceSelect.setAdapter(values);
        distanceSelect.setSelection(0);
        distanceSelect.setOnItemClickListener(new DistanceSelectListener(this, distances));
        // The bubble view is inflated without a parent; PopupOverlay places it, and
        // PopupClickHandler handles taps on it.
        popupView = getActivity().getLayoutInflater().inflate(R.layout.bubble_layout, null);
        popupTitle = (TextView) popupView.findViewById(R.id.title);
        popupSnippet = (TextView) popupView.findViewById(R.id.snippet);
        popupOverlay = new PopupOverlay(mapView, new PopupClickHandler(this));

        // Overlays are built here but not added to the map; the toggle handlers remove them, and
        // the bicycle overlay is added by its callback after a successful load.
        bicycleOverlay = new BicycleOverlay(this, getActivity(), mapView, getResources().getDrawable(R.drawable.bicycle_station_yellow));
        busOverlay = new BusOverlay(this, getActivity(), mapView, getResources().getDrawable(R.drawable.bus_station_blue));
        subwayOverlay = new SubwayOverlay(this, getActivity(), mapView, getResources().getDrawable(R.drawable.subway_station_bule));
        carParkOverlay = new CarParkOverlay(this, getActivity(), mapView, getResources().getDrawable(R.drawable.parking_station_red));
        otherOverlay = new ICCardOverlay(this, getActivity(), mapView, getResources().getDrawable(R.drawable.icon_marka));

        return result;
    }

    /**
     * 设置选中值
     */
    private void setToggleState(LinearLayout view, boolean state) {
        // Tag and background change together, so the look of a toggle always matches the state the
        // handlers read.
        view.setTag(state);

        if (state) {
            view.setBackgroundResource(R.drawable.service_selected_bg);
        } else {
            view.setBackgroundResource(R.drawable.service_normal_bg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.service_toggle:
                // INVISIBLE rather than GONE keeps the panel's space in the layout while it is
                // hidden.
                if (panel.getVisibility() != View.VISIBLE) {
                    panel.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left));
                    panel.setVisibility(View.VISIBLE);
                } else {
                    panel.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left));
                    panel.setVisibility(View.INVISIBLE);
                }

                break;
            case R.id.locate_button:
                // Animates to the coordinates currently held in locationData, converted to
                // microdegrees.
                mapController.animateTo(new GeoPoint((int) (locationData.latitude * 1e6), (int) (locationData.longitude * 1e6)));
                break;
            case R.id.bicycle_toggle:

                // On to off removes the overlay at once; off to on marks the toggle and starts a
                // load with a progress dialog, but only when a fix exists, so without one the
                // toggle shows as selected while nothing loads.
                if ((Boolean) bicycleToggle.getTag()) {
                    setToggleState(bicycleToggle, false);
                    mapView.getOverlays().remove(bicycleOverlay);
                } else {
                    setToggleState(bicycleToggle, true);

                    if (locationManager.getLastLocation() != null) {
                        bicycleOverlay.loadStations(locationData.longitude, locationData.latitude, true);
                    }
                }
                break;
            case R.id.bus_toggle:
                // The bus, subway, car park and other toggles follow the bicycle pattern, each
                // with its own overlay.
                if ((Boolean) busToggle.getTag()) {
                    setToggleState(busToggle, false);
                    mapView.getOverlays().remove(busOverlay);
                } else {
                    setToggleState(busToggle, true);

                    if (locationManager.getLastLocation() != null) {
                        busOverlay.loadStations(locationData.longitude, locationData.latitude, true);
                    }
                }
                break;
            case R.id.subway_toggle:
                if ((Boolean) subwayToggle.getTag()) {
                    setToggleState(subwayToggle, false);
                    mapView.getOverlays().remove(subwayOverlay);
                } else {
                    setToggleState(subwayToggle, true);
                    if (locationManager.getLastLocation() != null) {
                        subwayOverlay.loadStations(locationData.longitude, locationData.latitude, true);
                    }
                }
                break;
            case R.id.carpark_toggle:
                if ((Boolean) carParkToggle.getTag()) {
                    setToggleState(carParkToggle, false);
                    mapView.getOverlays().remove(carParkOverlay);
                } else {
                    setToggleState(carParkToggle, true);
                    if (locationManager.getLastLocation() != null) {
                        carParkOverlay.loadStations(locationData.longitude, locationData.latitude, true);
                    }
                }
                break;
            case R.id.other_toggle:
                if ((Boolean) otherToggle.getTag()) {
                    setToggleState(otherToggle, false);
                    mapView.getOverlays().remove(otherOverlay);
                } else {
                    setToggleState(otherToggle, true);
                    if (locationManager.getLastLocation() != null) {
                        otherOverlay.loadStations(locationData.longitude, locationData.latitude, true);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view saves its own state into the same bundle.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // The listener is removed before the map is destroyed so later location updates no longer
        // reach this fragment.
        locationManager.removeListener(locationListener);
        mapView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The map view is paused and resumed with the fragment through its own hooks.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onMapClick(GeoPoint point) {
        // Any tap on the map closes the bubble and detaches its view; the null check covers taps
        // that arrive before popupOverlay is created later in onCreateView.
        if (popupOverlay != null) {
            popupOverlay.hidePop();
            mapView.removeView(popupView);
        }
    }

    @Override
    public void onMapDoubleClick(GeoPoint point) {
    }

    @Override
    public void onMapLongClick(GeoPoint point) {
    }
}

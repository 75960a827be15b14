/*
 * Builds and manages one map marker per car-park station in the activity's service list.
 * populateStations converts each station's coordinates with CoordinateConverter.toBaidu and picks
 * a marker from its free-space count. getCenter returns the middle of the markers' bounding box.
 * Tapping a marker fills and shows the activity's popup, and tapping elsewhere hides it. Item
 * index i must match the station's list position, so populateStations has to run after every
 * change to that list.
 */
package com.syvezo.carpark;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.common.utils.CoordinateConverter;

import java.util.List;

class StationOverlay extends ItemizedOverlay<OverlayItem> {
    final CarParkMapActivity activity;

    public StationOverlay(CarParkMapActivity activity, Drawable defaultMarker) {
        super(defaultMarker, activity.mapView);
        this.activity = activity;
    }

    public void populateStations() {
        // Removing everything first makes the overlay mirror the current list exactly, which keeps
        // item indexes equal to station indexes for onTap.
        removeAll();
        List<CarParkStation> list = activity.service.getStations();
        for(CarParkStation station : list) {
            double[] location = CoordinateConverter.toBaidu(station.getLatitude(), station.getLongitude());
            // location[0] is used as latitude and location[1] as longitude, and each is scaled to
            // integer microdegrees.
            GeoPoint point = new GeoPoint((int) (location[0] * 1E6), (int) (location[1] * 1E6));
            OverlayItem item = new OverlayItem(point, station.getName(), station.getAddress());
            // 根据空余车位数选择标记图标
            int drawableId = station.getRemainingCount() == null ? 2130837675 :
                    station.getRemainingCount() == 0 ? 2130837672 :
                            station.getRemainingCount() < 5 ? 2130837666 :
                                    station.getRemainingCount() < 10 ? 2130837670 : 2130837668;
            item.setMarker(activity.getResources().getDrawable(drawableId));
            addItem(item);
        }
    }

    @Override
    public GeoPoint getCenter() {
        GeoPoint point;
        // With two or more items the result is the midpoint of the bounding box, not the average
        // of the points; for example, latitudes 30000000, 30100000 and 31000000 give 30500000.
        if (this.size() > 1) {
            int maxLatitudeE6 = 0;
            int minLatitudeE6 = 0;
            int maxLongitudeE6 = 0;
            int minLongitudeE6 = 0;
            for(int i = 0; i < this.size(); i++) {
                GeoPoint p = this.getItem(i).getPoint();
                // Seeding min and max from the first point keeps the zero start values from ever
                // counting as a coordinate.
                if (i == 0) {
                    maxLatitudeE6 = p.getLatitudeE6();
                    minLatitudeE6 = p.getLatitudeE6();
                    maxLongitudeE6 = p.getLongitudeE6();
                    minLongitudeE6 = p.getLongitudeE6();
                } else {
                    if (p.getLatitudeE6() > maxLatitudeE6) {
                        maxLatitudeE6 = p.getLatitudeE6();
                    }
                    if (p.getLatitudeE6() < minLatitudeE6) {
                        minLatitudeE6 = p.getLatitudeE6();
                    }
                    if (p.getLongitudeE6() > maxLongitudeE6) {
                        maxLongitudeE6 = p.getLongitudeE6();
                    }
                    if (p.getLongitudeE6() < minLongitudeE6) {
                        minLongitudeE6 = p.getLongitudeE6();
                    }
                }
            }
            // Adding two microdegree values stays within int range, since even 180000000 +
            // 180000000 is below 2^31.
            point = new GeoPoint((maxLatitudeE6 + minLatitudeE6) / 2, (maxLongitudeE6 + minLongitudeE6) / 2);
        } else {
            point = super.getCenter();
        }
        return point;

    }

    @Override
    public boolean onTap(int i) {
        OverlayItem item = getItem(i);
        // Looks the station up by the same index as the item, so this relies on populateStations
        // having run after the last list change.
        CarParkStation station = activity.service.getStations().get(i);
        if(station.getRemainingCount() == null) {
            activity.iconView.setImageResource(2130837674);
        } else if(station.getRemainingCount() == 0) {
            activity.iconView.setImageResource(2130837671);
        } else if(station.getRemainingCount() < 5){
            activity.iconView.setImageResource(2130837665);
        } else if(station.getRemainingCount() < 10) {
            activity.iconView.setImageResource(2130837669);
        } else {
            activity.iconView.setImageResource(2130837667);
        }
        activity.nameText.setText(station.getName());
        activity.addressText.setText(station.getAddress());
        activity.spaceText.setText("总车位：" + station.getTotalCount() + " 空余车位：" + station.getRemainingCount());

        //显示停车场弹出窗
        activity.popupView.setTag(i);
        // The popup view carries the tapped station's index as its tag, and it is anchored at the
        // marker's point.
        activity.popupOverlay.showPopup(activity.popupView, item.getPoint(), 5);
        return true;
    }

    @Override
    public boolean onTap(GeoPoint geoPoint, MapView mapView) {
        //点击地图时关闭弹出窗
        if (activity.popupOverlay != null) {
            activity.popupOverlay.hidePop();
            mapView.removeView(activity.popupView);
        }
        // Returning false lets the map tap continue to other overlays and the map itself.
        return false;
    }
}

/*
 * Receives location fixes and copies them into the activity's shared location data. It pushes that
 * data to the location overlay and refreshes the map. On a fix that arrives while following is
 * requested and the map is not yet centered, it also pans the map to the user's position.
 */
package com.syvezo.carpark;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class LocationReceiver implements BDLocationListener {
    final CarParkMapActivity activity;

    public LocationReceiver(CarParkMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            activity.locationData.latitude = location.getLatitude();
            activity.locationData.longitude = location.getLongitude();
            //如果不显示定位精度圈，将accuracy赋值为0即可
            activity.locationData.accuracy = location.getRadius();
            // 设置方向信息
            activity.locationData.direction = location.getDerect();
            //更新定位数据
            activity.locationOverlay.setData(activity.locationData);
            //更新图层数据执行刷新后生效
            activity.mapView.refresh();
            //是否首次定位
            if (activity.followMyLocation && !activity.centered) {
                //移动到我的位置
                GeoPoint point = new GeoPoint((int)(activity.locationData.latitude * 1E6), (int)(activity.locationData.longitude * 1E6));
                // The map takes integer microdegrees, so degrees are multiplied by 1E6 and
                // truncated; for example 31.2345678 becomes 31234567.
                activity.mapController.animateTo(point);
            }
            // Cleared on every non-null fix, so the pan happens at most once each time
            // followMyLocation is set to true.
            activity.followMyLocation = false;
        }
    }

    @Override
    public void onReceivePoi(BDLocation poiLocation) {
    }
}

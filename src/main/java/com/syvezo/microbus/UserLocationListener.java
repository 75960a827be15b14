package com.syvezo.microbus;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 定位SDK监听函数
 */
public class UserLocationListener implements BDLocationListener {
    final MicroBusStationMapActivity activity;

    public UserLocationListener(MicroBusStationMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivePoi(BDLocation poiLocation) {
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null location is ignored, and the previous data stays on the map.
        if (location == null) {
            return;
        }
        // 构造定位数据
        activity.locationData.latitude = location.getLatitude();
        activity.locationData.longitude = location.getLongitude();
        activity.locationData.accuracy = location.getRadius();
        activity.locationData.direction = location.getDerect();
        // 设置定位数据
        activity.myLocationOverlay.setData(activity.locationData);
        // 更新图层数据执行刷新后生效
        activity.mapView.refresh();

        // The map animates to the user only while followLocation is set and no center has been
        // set. The flag is cleared after every fix, so this happens at most once.
        if (activity.followLocation && !activity.hasCenter) {
            GeoPoint point = new GeoPoint((int) (activity.locationData.latitude * 1e6),
                    (int) (activity.locationData.longitude * 1e6));
            activity.mapController.animateTo(point);
        }
        activity.followLocation = false;
    }

}

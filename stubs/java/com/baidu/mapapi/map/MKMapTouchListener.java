// Stand-in for the Baidu map SDK's MKMapTouchListener: map tap callbacks (the stand-in MapView keeps the
// listener; a test calls these directly to stand for a touch).
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public interface MKMapTouchListener {
    void onMapClick(GeoPoint point);

    void onMapDoubleClick(GeoPoint point);

    void onMapLongClick(GeoPoint point);
}

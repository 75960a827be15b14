// Stand-in for the Baidu map SDK's MKMapViewListener: map state callbacks. The stand-in calls only
// onMapAnimationFinish (after MapController.animateTo); a test calls the others directly.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public interface MKMapViewListener {
    void onMapMoveFinish();

    void onClickMapPoi(MapPoi poi);

    void onGetCurrentMap(Bitmap bitmap);

    void onMapAnimationFinish();

    void onMapLoadFinish();
}

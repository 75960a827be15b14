// Stand-in for the Baidu map SDK's PopupOverlay: showPopup adds the given view to the MapView (a plain
// child, nothing is positioned or drawn) and a click on that view calls onClickedPopup(0); hidePop
// removes it.
package com.baidu.mapapi.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay {
    private final MapView mapView;
    private final PopupClickListener listener;
    private View shown;
    private GeoPoint point;
    private int yOffset;

    public PopupOverlay(MapView mapView, PopupClickListener listener) {
        this.mapView = mapView;
        this.listener = listener;
    }

    public void showPopup(View view, GeoPoint point, int yOffset) {
        hidePop();
        if (view.getParent() instanceof ViewGroup parent) {
            parent.removeView(view);
        }
        this.point = point;
        this.yOffset = yOffset;
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickedPopup(0);
            }
        });
        mapView.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        shown = view;
    }

    public void hidePop() {
        if (shown != null) {
            mapView.removeView(shown);
            shown = null;
        }
    }
}

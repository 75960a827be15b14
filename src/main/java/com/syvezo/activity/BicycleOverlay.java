/*
 * Map layer of bicycle-station markers: loadStations starts a nearby query through MapFragment's
 * bicycle service, BicycleDataCallback fills stations and the markers, and a tap fills the shared
 * popup with that station.
 */
package com.syvezo.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.syvezo.bicycle.model.BicycleStation;

import java.util.ArrayList;
import java.util.List;

class BicycleOverlay extends ItemizedOverlay<OverlayItem> {


    private Activity activity;
    ProgressDialog progressDialog;
    List<BicycleStation> stations = new ArrayList<BicycleStation>();

    final MapFragment owner;
    MapView mapView;

    public BicycleOverlay(MapFragment mapFragment, Activity activity, MapView mapView, Drawable defaultMarker) {
        super(defaultMarker, mapFragment.mapView);
        owner = mapFragment;
        this.activity = activity;
        this.mapView = mapView;
    }

    /**
     * 查询最近自行车站点信息
     */
    public void loadStations(double lng, double lat, boolean progress) {

        if (progress) {
            // The dialog cannot be cancelled by the user; BicycleDataCallback dismisses it, and
            // does so only when progress was true.
            progressDialog = ProgressDialog.show(activity, null, "自行车站点查询中", false, false);
        }
        owner.bicycleService.searchNearbyStations(lng, lat, owner.searchRadius, new BicycleDataCallback(this, progress));
    }

    @Override
    public boolean onTap(int i) {
        OverlayItem item = getItem(i);
        owner.popupTitle.setText(item.getTitle());
        owner.popupSnippet.setText(item.getSnippet());
        // Relies on marker i having been built from stations.get(i), which BicycleDataCallback
        // keeps by adding both in the same order.
        owner.popupView.setTag(stations.get(i));
        owner.popupOverlay.showPopup(owner.popupView, item.getPoint(), 5);
        return true;
    }
}

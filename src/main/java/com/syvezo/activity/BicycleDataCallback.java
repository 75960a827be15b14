/*
 * Applies a nearby bicycle-station result to a BicycleOverlay, rebuilding its stations and markers
 * and showing the overlay only while the bicycle toggle is on; a failure just shows a toast.
 */
package com.syvezo.activity;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.R;
import com.syvezo.bicycle.model.BicycleStation;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ResultCallback;

import java.util.Iterator;
import java.util.List;

class BicycleDataCallback implements ResultCallback {
    final BicycleOverlay overlay;
    private final boolean showProgress;

    BicycleDataCallback(BicycleOverlay bicycleOverlay, boolean progress) {
        overlay = bicycleOverlay;
        showProgress = progress;
    }


    @Override
    public void onSuccess(int statusCode, Object result) {

        // Matches the progress flag given to loadStations, so a dialog is dismissed only if one
        // was shown.
        if (showProgress) {
            overlay.progressDialog.dismiss();
        }
        overlay.stations.clear();
        List<BicycleStation> stations = (List<BicycleStation>) result;
        // The result is a list of BicycleStation; a null result adds none.
        if (stations != null) {
            overlay.stations.addAll(stations);
        }
        overlay.removeAll();

        BicycleStation station;
        // Markers follow list order, so marker i matches stations.get(i) for onTap; each station
        // is assigned in the body before the update clause adds its marker.
        for (Iterator iterator = overlay.stations.iterator(); iterator.hasNext(); overlay.addItem(new OverlayItem(new GeoPoint((int) (station.getLat() * 1e6), (int) (station.getLng() * 1e6)), station.getStationName(), String.format(overlay.owner.getString(R.string.bicycle_number_info), station.getLastNumber(), station.getFreeNumber()))))
            station = (BicycleStation) iterator.next();

        // If the toggle went off while the request ran, markers update but stay hidden; removing
        // before adding keeps one copy of the overlay in the list.
        if (((Boolean) overlay.owner.bicycleToggle.getTag()).booleanValue()) {
            overlay.mapView.getOverlays().remove(overlay);
            overlay.mapView.getOverlays().add(overlay);
            overlay.mapView.refresh();
        }
    }

    @Override
    public void onFailure(int statusCode, String message) {
        CommonUtils.showToast(message);

        if (showProgress) {
            overlay.progressDialog.dismiss();
        }
    }
}

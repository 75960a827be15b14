package com.syvezo.activity;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.R;
import com.syvezo.bicycle.model.BicycleStation;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ResultCallback;

import java.util.Iterator;
import java.util.List;

/**
 * Rebuilds the bicycle layer from a station query result.
 */
class BicycleDataCallback implements ResultCallback {
    final BicycleOverlay overlay;
    private final boolean showProgress;

    BicycleDataCallback(BicycleOverlay bicycleOverlay, boolean progress) {
        overlay = bicycleOverlay;
        showProgress = progress;
    }


    @Override
    public void onSuccess(int i, Object obj) {

        if (showProgress) {
            // This dialog exists only when the load was started with progress enabled.
            overlay.progressDialog.dismiss();
        }
        // Stations and overlay items are rebuilt in the same order, so tap index i maps to
        // stations.get(i).
        overlay.stations.clear();
        List<BicycleStation> stations = (List<BicycleStation>) obj;
        // The result is a list of BicycleStation; a null result adds none.
        if (stations != null) {
            overlay.stations.addAll(stations);
        }
        overlay.removeAll();

        BicycleStation s;
        // Degrees times 1e6, latitude first. For example, 118.78 becomes 118780000.
        for (Iterator iterator = overlay.stations.iterator(); iterator.hasNext(); overlay.addItem(new OverlayItem(new GeoPoint((int) (s.getLat() * 1e6), (int) (s.getLng() * 1e6)), s.getStationName(), String.format(overlay.owner.getString(R.string.bicycle_number_info), s.getLastNumber(), s.getFreeNumber()))))
            s = (BicycleStation) iterator.next();

        // The layer is re-added only if its toggle is still on, so switching it off mid-load keeps
        // it hidden. Removing first avoids a double entry.
        if (((Boolean) overlay.owner.bicycleToggle.getTag()).booleanValue()) {
            overlay.mapView.getOverlays().remove(overlay);
            overlay.mapView.getOverlays().add(overlay);
            overlay.mapView.refresh();
        }
    }

    @Override
    public void onFailure(int i, String s) {
        CommonUtils.showToast(s);

        // The dialog is dismissed on failure too, since nothing else closes it.
        if (showProgress) {
            overlay.progressDialog.dismiss();
        }
    }
}

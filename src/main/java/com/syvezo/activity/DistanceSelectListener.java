package com.syvezo.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Applies a newly selected search radius and reloads every enabled service layer around the stored
 * location.
 */
class DistanceSelectListener implements AdapterView.OnItemClickListener {
    final MapFragment fragment;
    private final int[] distances;

    DistanceSelectListener(MapFragment mapfragment, int[] ai) {
        super();
        fragment = mapfragment;
        distances = ai;
    }

    public void onItemClick(AdapterView<?> adapter, View view, int i, long l) {
        // i indexes the same array the labels were built from, so position 2 selects distances[2].
        fragment.searchRadius = distances[i];

        if ((Boolean) fragment.bicycleToggle.getTag()) {
            // The layer comes off the map at once. The bicycle result callback adds it back only
            // if the toggle is still on.
            fragment.mapView.getOverlays().remove(fragment.bicycleOverlay);

            // Without a last location the layer stays removed until a later load.
            if (fragment.locationManager.getLastLocation() != null) {
                fragment.bicycleOverlay.loadStations(
                        fragment.locationData.longitude,
                        fragment.locationData.latitude, false);
            }
        }

        if ((Boolean) fragment.busToggle.getTag()) {
            fragment.mapView.getOverlays().remove(fragment.busOverlay);

            if (fragment.locationManager.getLastLocation() != null) {
                fragment.busOverlay.loadStations(fragment.locationData.longitude,
                        fragment.locationData.latitude, false);
            }
        }
        if ((Boolean) fragment.subwayToggle.getTag()) {
            fragment.mapView.getOverlays().remove(fragment.subwayOverlay);
            if (fragment.locationManager.getLastLocation() != null) {
                fragment.subwayOverlay.loadStations(fragment.locationData.longitude,
                        fragment.locationData.latitude, false);
            }
        }

        if ((Boolean) fragment.carParkToggle.getTag()) {
            fragment.mapView.getOverlays().remove(fragment.carParkOverlay);
            if (fragment.locationManager.getLastLocation() != null) {
                fragment.carParkOverlay.loadStations(fragment.locationData.longitude,
                        fragment.locationData.latitude, false);
            }
        }

        if ((Boolean) fragment.otherToggle.getTag()) {
            fragment.mapView.getOverlays().remove(fragment.otherOverlay);
            if (fragment.locationManager.getLastLocation() != null) {
                fragment.otherOverlay.loadStations(fragment.locationData.longitude,
                        fragment.locationData.latitude, false);
            }
        }
    }
}

/*
 * Reacts to a new distance choice by storing the matching radius on MapFragment and reloading
 * every service overlay whose toggle is on, using the current locationData coordinates. Reloads
 * run without a progress dialog, and only when a last fix exists.
 */
package com.syvezo.activity;

import android.view.View;
import android.widget.AdapterView;

class DistanceSelectListener implements AdapterView.OnItemClickListener {
    final MapFragment fragment;
    private final int[] distances;

    DistanceSelectListener(MapFragment fragment, int[] distances) {
        super();
        this.fragment = fragment;
        this.distances = distances;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same array the labels were built from, so 2 selects distances[2].
        fragment.searchRadius = distances[position];

        // Each enabled overlay is removed first so stale markers vanish while the new query runs;
        // the bicycle callback puts its overlay back once stations arrive, and only if the toggle
        // is still on.
        if ((Boolean) fragment.bicycleToggle.getTag()) {
            fragment.mapView.getOverlays().remove(fragment.bicycleOverlay);

            // Without a fix no reload is started, so the overlay stays off the map.
            if (fragment.locationManager.getLastLocation() != null) {
                fragment.bicycleOverlay.loadStations(
                        fragment.locationData.longitude,
                        fragment.locationData.latitude, false);
            }
        }

        // Bus, subway, car park and other categories follow the same remove-then-reload steps.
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

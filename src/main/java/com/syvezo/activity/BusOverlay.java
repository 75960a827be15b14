/*
 * Map layer of bus-station markers: loadStations queries nearby stations through MapFragment's bus
 * service with a BusStationQueryCallback, addStations merges results into stations, and a tap
 * fills the shared popup with the tapped station. Stations are keyed by name, so several results
 * with one name become a single entry whose line list is the union of their lines.
 */
package com.syvezo.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.syvezo.bus.model.BusLine;
import com.syvezo.bus.model.BusStation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class BusOverlay extends ItemizedOverlay<OverlayItem> {

    private Activity activity;
    ProgressDialog progressDialog;
    List<BusStation> stations = new ArrayList<BusStation>();

    final MapFragment owner;
    MapView mapView;

    public BusOverlay(MapFragment mapFragment, Activity activity, MapView mapView, Drawable defaultMarker) {
        super(defaultMarker, mapFragment.mapView);
        owner = mapFragment;
        this.activity = activity;
        this.mapView = mapView;
    }

    void addStations(List<BusStation> stations) {

        // 去掉重复的站点
        for (BusStation busStation : stations) {

            // Stations with a null or empty line list are skipped entirely.
            if (busStation.getBusLineList() != null && busStation.getBusLineList().size() >= 1) {

                boolean existed = false;
                for (BusStation existing : this.stations) {

                    if (existing.getStationName().equals(busStation.getStationName())) {

                        existed = true;

                        Iterator<BusLine> iterator;
                        for (BusLine line : busStation.getBusLineList()) {

                            // A fresh iterator per incoming line, with the add done only after the
                            // scan ends, keeps the list from changing during iteration; lines
                            // added here are also checked against later incoming lines.
                            iterator = existing.getBusLineList().iterator();

                            boolean duplicate = false;
                            do {

                                if (!iterator.hasNext()) {
                                    break;
                                }
                                BusLine listed = iterator.next();

                                if (line.getId().compareTo(listed.getId()) == 0) {
                                    duplicate = true;
                                }
                            }
                            while (true);

                            if (!duplicate) {
                                existing.getBusLineList().add(line);
                            }

                        }
                    }

                }

                if (!existed) {
                    // A new name is stored as a BusStation built from the incoming one, not as the
                    // incoming object itself.
                    BusStation newStation = new BusStation(busStation);
                    this.stations.add(newStation);
                }
            }
        }

        BusStation station;
        Iterator<BusStation> iterator = this.stations.iterator();

        while (iterator.hasNext()) {
            station = iterator.next();
            Collections.sort(station.getBusLineList());
        }
    }


    /**
     * 查询最近公交站点信息
     */
    public void loadStations(double lng, double lat, boolean progress) {

        if (progress) {
            progressDialog = ProgressDialog.show(activity, null, "公交站点查询中", false, false);
        }

        owner.busService.queryNearbyStations(lng, lat, owner.searchRadius, new BusStationQueryCallback(this, progress));
    }


    @Override
    public boolean onTap(int i) {

        OverlayItem item = getItem(i);
        owner.popupTitle.setText(item.getTitle());
        owner.popupSnippet.setText(item.getSnippet());
        // Relies on marker i corresponding to stations.get(i).
        owner.popupView.setTag(stations.get(i));
        owner.popupOverlay.showPopup(owner.popupView, item.getPoint(), 5);
        return true;
    }
}

package com.syvezo.bus.service;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.syvezo.bus.manager.BusManager;
import com.syvezo.common.utils.LocationManager;

/**
 * Start-up loading of the bus stops near the fix and of the user's favourite stops (called from
 * the splash screen's worker thread, where the requests block).
 */
public class UpdateBusDataService {
	public static void updateBusData(Context context) {
		BDLocation location = LocationManager.getInstance().getLastLocation();
		if (location != null) {
			BusManager busManager = BusManager.getInstance();
			busManager.queryNearbyStations(location.getLongitude(), location.getLatitude(),
					BusManager.NEARBY_RADIUS, new BusDataCallback(busManager.getNearbyStations()));
		}
	}

	public static void updateUserBusData(Context context) {
		BusManager busManager = BusManager.getInstance();
		busManager.queryFavoriteStations(new BusDataCallback(busManager.getFavoriteStations()));
	}
}

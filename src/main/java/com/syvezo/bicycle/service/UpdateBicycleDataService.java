/*
 * Starts the favourites load with no callback, so only the manager's cached list and its listener
 * see the result; a logged-in user is required.
 */
package com.syvezo.bicycle.service;

import android.content.Context;

import com.syvezo.bicycle.manager.BicycleManager;

/**
 * Start-up loading of the logged-in user's bicycle data (called from the splash screen's worker
 * thread, where the request blocks).
 */
public class UpdateBicycleDataService {
	public static void updateUserBicycleData(Context context) {
		BicycleManager.getInstance().loadFavorites(null);
	}
}

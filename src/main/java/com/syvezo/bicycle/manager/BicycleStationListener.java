/*
 * Single-method hook that BicycleManager calls after each successful favourite reply, before that
 * request's own callback.
 */
package com.syvezo.bicycle.manager;

/**
 * Told when the favourites list of BicycleManager has been replaced.
 */
public interface BicycleStationListener {
	void onDataChanged();
}

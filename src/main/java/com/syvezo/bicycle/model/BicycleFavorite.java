/*
 * Parsed favourite holding only the station it points to, which can be null.
 */
package com.syvezo.bicycle.model;

/**
 * A station the user keeps as a favourite.
 */
public class BicycleFavorite {
	private BicycleStation bikeStation;

	public BicycleStation getBikeStation() {
		return bikeStation;
	}
}

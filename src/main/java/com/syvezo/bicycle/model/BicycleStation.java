/*
 * Read-only station record built from parsed replies; nothing here changes a field after creation.
 */
package com.syvezo.bicycle.model;

/**
 * A public bicycle station: lastNumber bicycles can be borrowed, freeNumber docks are free out of
 * capacity.
 */
public class BicycleStation {
	/**
	 * Key used to match stations across status replies and favourites; comparisons call equals on
	 * it, so it must not be null.
	 */
	private String stationNumber;
	private String stationName;
	private String serviceTime;
	private int lastNumber;
	private int freeNumber;
	private int capacity;
	/**
	 * Degrees; the map screen multiplies them by 1e6 for GeoPoint.
	 */
	private double lat;
	private double lng;

	public String getStationNumber() {
		return stationNumber;
	}

	public String getStationName() {
		return stationName;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public int getLastNumber() {
		return lastNumber;
	}

	public int getFreeNumber() {
		return freeNumber;
	}

	public int getCapacity() {
		return capacity;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}
}

package com.syvezo.carpark;

/**
 * One car park as parsed from the parking lookups. Coordinates are the server's (GCJ-02); a null
 * remaining count means the free spaces are unknown.
 */
public class CarParkStation {
	private String name;
	private String address;
	private double latitude;
	private double longitude;
	private Integer totalCount;
	private Integer remainingCount;

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public Integer getTotalCount() {
		return totalCount;
	}

	public Integer getRemainingCount() {
		return remainingCount;
	}
}

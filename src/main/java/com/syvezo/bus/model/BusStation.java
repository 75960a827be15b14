package com.syvezo.bus.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A bus stop and the lines that stop there. It travels between screens as an intent extra.
 */
public class BusStation implements Serializable {
	private static final long serialVersionUID = 1L;

	private String stationName;
	private double lat;
	private double lng;
	private List<BusLine> busLineList;

	public BusStation() {
	}

	/** A copy with its own line list, so lines merged into it leave the original alone. */
	public BusStation(BusStation station) {
		stationName = station.stationName;
		lat = station.lat;
		lng = station.lng;
		busLineList = new ArrayList<BusLine>(station.busLineList);
	}

	public String getStationName() {
		return stationName;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public List<BusLine> getBusLineList() {
		return busLineList;
	}
}

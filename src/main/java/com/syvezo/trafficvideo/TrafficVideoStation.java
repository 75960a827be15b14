/*
 * Read-only record of one traffic camera: name, type, picture index and position in degrees,
 * exposed through getters only.
 */
package com.syvezo.trafficvideo;

/**
 * One traffic camera as parsed from the camera/nearby list. Coordinates are the server's (GCJ-02);
 * the index names the camera's picture.
 */
public class TrafficVideoStation {
	private String name;
	private String type;
	private String index;
	private double lat;
	private double lng;

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getIndex() {
		return index;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}
}

/*
 * Plain data holder for one micro-bus station. It is the element type of the station list response
 * and is read by the list, map and route code.
 */
package com.syvezo.microbus;

public class MicroBusStation {
	private String area;
	private String name;
	private String address;
	private String operationTime;
	/**
	 * These coordinates are boxed, so they can be null. The distance comparator and the route
	 * listeners unbox them and need both to be set.
	 */
	private Double latBaidu;
	private Double lngBaidu;

    public String getAddress() {
		return address;
	}

	public String getArea() {
		return area;
	}

	public Double getLatBaidu() {
		return latBaidu;
	}

	public Double getLngBaidu() {
		return lngBaidu;
	}

	public String getName() {
		return name;
	}

	public String getOperationTime() {
		return operationTime;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setLatBaidu(Double latBaidu) {
		this.latBaidu = latBaidu;
	}

	public void setLngBaidu(Double lngBaidu) {
		this.lngBaidu = lngBaidu;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOperationTime(String operationTime) {
		this.operationTime = operationTime;
	}


}

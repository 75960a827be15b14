/*
 * Serializable data holder for one waterbus station. It is the parse target of the station query
 * and supplies the contents of the map popup. Its waterbusList holds the lines through the
 * station, and LineListAdapter shows them.
 */
package com.syvezo.waterbus;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class WaterbusStation implements Serializable{
	
	private Integer area;
	private String id;
	/**
	 * Coordinates are boxed Doubles, so a missing value stays null rather than becoming 0.
	 */
	private Double lat;
	private Double latOrig;
	private Double lng;
	private Double lngOrig;
	private String operationTime;
	private String state;
	private String stationName;
	private Date updateTime;
	/**
	 * Lines through this station; WaterbusWebActivity shows the list's size and treats null as
	 * zero lines.
	 */
	private List<WaterbusLine> waterbusList;
	
	public Integer getArea() {
		return area;
	}
	public String getId() {
		return id;
	}
	public Double getLat() {
		return lat;
	}
	public Double getLatOrig() {
		return latOrig;
	}
	public Double getLng() {
		return lng;
	}
	public Double getLngOrig() {
		return lngOrig;
	}
	public String getOperationTime() {
		return operationTime;
	}
	public String getState() {
		return state;
	}
	public String getStationName() {
		return stationName;
	}
	public Date getUpdateTime() {
		return updateTime;
	}
	public List<WaterbusLine> getWaterbusList() {
		return waterbusList;
	}
	public void setArea(Integer area) {
		this.area = area;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLat(Double lat) {
		this.lat = lat;
	}
	public void setLatOrig(Double latOrig) {
		this.latOrig = latOrig;
	}
	public void setLng(Double lng) {
		this.lng = lng;
	}
	public void setLngOrig(Double lngOrig) {
		this.lngOrig = lngOrig;
	}
	public void setOperationTime(String operationTime) {
		this.operationTime = operationTime;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
	public void setWaterbusList(List<WaterbusLine> waterbusList) {
		this.waterbusList = waterbusList;
	}
	
	
	

}

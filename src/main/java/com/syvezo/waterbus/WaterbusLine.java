/*
 * Serializable data holder for one waterbus line. It is the parse target of the line query, and it
 * passes to WaterbusLineActivity as the Intent extra "line". Its stations list links the line to
 * WaterbusStation objects, whose own line lists can point back, so serializing a line carries
 * every object reachable through those lists.
 */
package com.syvezo.waterbus;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class WaterbusLine implements Serializable{
	
	private Integer area;
	private String description;
	private String endStationName;
	private String id;
	private String lineName;
	/**
	 * WaterbusLineActivity shows this text exactly as the server sends it.
	 */
	private String operationTime;
	private String owner;
	/**
	 * LineListAdapter joins the start and end names with a dash to form the route text.
	 */
	private String startStationName;
	private String state;
	/**
	 * Stations of this line; WaterbusLineActivity lists them and treats null as empty.
	 */
	private List<WaterbusStation> stations;
	private String updateOwner;
	private Date updateTime;
	public Integer getArea() {
		return area;
	}
	public String getDescription() {
		return description;
	}
	public String getEndStationName() {
		return endStationName;
	}
	public String getId() {
		return id;
	}
	public String getLineName() {
		return lineName;
	}
	public String getOperationTime() {
		return operationTime;
	}
	public String getOwner() {
		return owner;
	}
	public String getStartStationName() {
		return startStationName;
	}
	public String getState() {
		return state;
	}
	public List<WaterbusStation> getStations() {
		return stations;
	}
	public String getUpdateOwner() {
		return updateOwner;
	}
	public Date getUpdateTime() {
		return updateTime;
	}
	public void setArea(Integer area) {
		this.area = area;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setEndStationName(String endStationName) {
		this.endStationName = endStationName;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLineName(String lineName) {
		this.lineName = lineName;
	}
	public void setOperationTime(String operationTime) {
		this.operationTime = operationTime;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public void setStartStationName(String startStationName) {
		this.startStationName = startStationName;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setStations(List<WaterbusStation> stations) {
		this.stations = stations;
	}
	public void setUpdateOwner(String updateOwner) {
		this.updateOwner = updateOwner;
	}
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
	
}

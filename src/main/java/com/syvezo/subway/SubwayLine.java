/*
 * Holds one subway line as plain fields with a getter and setter for each: the line name, its
 * start and end station names, the area as an int, text fields for state, description and update
 * info, and the SubwayStation objects on the line. It has no logic. Unlike SubwayStation it does
 * not implement Serializable, so it cannot be placed in a Bundle with putSerializable.
 * SubwaySegment keeps a reference to one.
 */
package com.syvezo.subway;

import java.util.List;

public class SubwayLine {

    private int area;
    private String description;
    private String endStationName;
    private String id;
    private String lineName;
    private String startStationName;
    private String state;
    /**
     * May be null if never set; getStations returns this list itself, so changes a caller makes to
     * it show through this object.
     */
    private List<SubwayStation> stations;
    private String updateOwner;
    private String updateTime;

    public int getArea() {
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

    public String getStartStationName() {
        return startStationName;
    }

    public String getState() {
        return state;
    }

    public List<SubwayStation> getStations() {
        return stations;
    }

    public String getUpdateOwner() {
        return updateOwner;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setArea(int area) {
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

    public void setStartStationName(String startStationName) {
        this.startStationName = startStationName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStations(List<SubwayStation> stations) {
        this.stations = stations;
    }

    public void setUpdateOwner(String updateOwner) {
        this.updateOwner = updateOwner;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}

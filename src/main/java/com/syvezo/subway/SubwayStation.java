/*
 * Carries what is shown for one station: its name, coordinate pairs, operation times, ticket
 * price, its exits and the lines that serve it. It implements Serializable, and so do its list
 * elements SubwayOutDoor and SubwayLineSimple. SubwayStationActivity puts the whole object into a
 * Bundle, and SubwayMapActivity reads it back.
 */
package com.syvezo.subway;

import java.io.Serializable;
import java.util.List;

public class SubwayStation implements Serializable {
    private String area;
    /**
     * Must be non-null before either activity shows the station, since both loop over its size
     * without a null check.
     */
    private List<SubwayOutDoor> exits;
    private String id;
    private Double lat;
    private Double latOrig;
    /**
     * Boxed; SubwayStationActivity unboxes lng and lat into Bundle.putDouble when opening the map,
     * so a null value throws there.
     */
    private Double lng;
    private Double lngOrig;
    /**
     * showStation expects entries separated by ';', each with a ':' between line name and time; an
     * entry with no ':' makes substring throw.
     */
    private String operationTime;
    private String state;
    /**
     * A String here, while SubwayStationActivity keeps its own int stationIndex read from the
     * Bundle.
     */
    private String stationIndex;
    private String stationName;
    private List<SubwayLineSimple> subwayList;
    private String ticketPrice;
    private String updateTime;

    public String getArea() {
        return area;
    }

    public List<SubwayOutDoor> getExits() {
        return exits;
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

    public String getStationIndex() {
        return stationIndex;
    }

    public String getStationName() {
        return stationName;
    }

    public List<SubwayLineSimple> getSubwayList() {
        return subwayList;
    }

    public String getTicketPrice() {
        return ticketPrice;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setExits(List<SubwayOutDoor> exits) {
        this.exits = exits;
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

    public void setStationIndex(String stationIndex) {
        this.stationIndex = stationIndex;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setSubwayList(List<SubwayLineSimple> subwayList) {
        this.subwayList = subwayList;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}

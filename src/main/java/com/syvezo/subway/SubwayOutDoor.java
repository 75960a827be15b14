/*
 * Describes one station exit: its id, name, remark, the owning station's name, a distance and two
 * pairs of coordinates. The numeric fields are boxed Double, so each may be null, and unboxing a
 * null one throws. It implements Serializable because SubwayStation keeps a list of these and is
 * passed whole through a Bundle. Both activities read only getName and getRemark for their exit
 * lists.
 */
package com.syvezo.subway;

import java.io.Serializable;

public class SubwayOutDoor  implements Serializable {
    private Double distance;
    private String id;
    private Double lat;
    private Double latOrig;
    private Double lng;
    private Double lngOrig;
    private String name;
    private String remark;
    private String stationName;

    public Double getDistance() {
        return distance;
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

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getStationName() {
        return stationName;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }
}

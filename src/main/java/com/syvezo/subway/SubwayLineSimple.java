/*
 * Holds a reduced line record: id, line name, start and end station names and update time, with no
 * stations or area. It implements Serializable so it can sit in SubwayStation's subwayList when a
 * station is passed whole through a Bundle.
 */
package com.syvezo.subway;

import java.io.Serializable;

/**
 * 线路
 *
 */
public class SubwayLineSimple  implements Serializable {

    private String endStationName;
    private String id;
    private String lineName;
    private String startStationName;
    private String updateTime;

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

    public String getUpdateTime() {
        return updateTime;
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

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}

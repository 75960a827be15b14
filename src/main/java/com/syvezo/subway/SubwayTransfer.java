package com.syvezo.subway;

import java.util.List;

/**
 * Describes one route: a list of SubwaySegment parts with totals for stations, transfers, walking
 * and overall distance. Total distance is a double and walk distance an int, and nothing here
 * keeps the totals in step with the segments.
 */
public class SubwayTransfer {
    /**
     * getSegments returns this list itself, so changes made through it affect this object.
     */
    private List<SubwaySegment> segments;
    private int stationCount;
    private double totalDistance;
    private int tranferCount;
    private int walkDistance;

    public List<SubwaySegment> getSegments() {
        return segments;
    }

    public int getStationCount() {
        return stationCount;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public int getTranferCount() {
        return tranferCount;
    }

    public int getWalkDistance() {
        return walkDistance;
    }

    public void setSegments(List<SubwaySegment> segments) {
        this.segments = segments;
    }

    public void setStationCount(int stationCount) {
        this.stationCount = stationCount;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setTranferCount(int tranferCount) {
        this.tranferCount = tranferCount;
    }

    public void setWalkDistance(int walkDistance) {
        this.walkDistance = walkDistance;
    }
}

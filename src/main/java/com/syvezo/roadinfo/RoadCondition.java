/*
 * Holds one road-condition record from the road info service and is the element type of both
 * List<RoadCondition> type tokens. RoadConditionAdapter shows its name, rank, direction name,
 * start and end names, and speed.
 */
package com.syvezo.roadinfo;

public class RoadCondition {
    private String name;
    private String startName;
    private String endName;
    private String rank;
    private String updateTime;
    /**
     * Direction as an int, alongside directName as text; the adapter displays only directName.
     */
    private int direct;
    private String directName;
    private double length;
    /**
     * The adapter appends speed by string concatenation, so a speed of 35 shows as 35.0.
     */
    private double speed;
    private long id;
    /**
     * Boxed, so it stays null unless set, while the primitive fields default to 0.
     */
    private Boolean enable;
    private double distance;

    public int getDirect() {
        return direct;
    }

    public String getDirectName() {
        return directName;
    }

    public double getDistance() {
        return distance;
    }

    public Boolean getEnable() {
        return enable;
    }

    public String getEndName() {
        return endName;
    }

    public long getId() {
        return id;
    }

    public double getLength() {
        return length;
    }

    public String getName() {
        return name;
    }

    public String getRank() {
        return rank;
    }

    public double getSpeed() {
        return speed;
    }

    public String getStartName() {
        return startName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public void setDirectName(String directName) {
        this.directName = directName;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}

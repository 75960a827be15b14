/*
 * Read-only holder for a tracked taxi's position in degrees and its plate, with getters only.
 */
package com.syvezo.taxi.passenger.protocol;

/**
 * 车辆位置
 */
public class TrackTaxi {

    private double lat; // 车辆所在纬度

    private double lng; // 车辆所在经度

    private String plate; // 牌照号码

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getPlate() {
        return plate;
    }
}

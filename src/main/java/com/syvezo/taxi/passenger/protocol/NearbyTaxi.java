/*
 * Read-only holder for one nearby free taxi: position in degrees, plate and driver phone, with
 * getters and no setters.
 */
package com.syvezo.taxi.passenger.protocol;

/**
 * 附近空车
 */
public class NearbyTaxi {

    private double lat; // 车辆所在纬度

    private double lng; // 车辆所在经度

    private String plate; // 牌照号码

    private String mobile; // 司机电话

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getPlate() {
        return plate;
    }

    public String getMobile() {
        return mobile;
    }
}

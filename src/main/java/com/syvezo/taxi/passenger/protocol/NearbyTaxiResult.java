/*
 * Wraps the list of nearby vehicles. The list starts as an empty ArrayList, so getCars returns a
 * list, not null, unless setCars is given null.
 */
package com.syvezo.taxi.passenger.protocol;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近车辆查询结果
 */
public class NearbyTaxiResult {

    private List<NearbyTaxi> cars = new ArrayList<>();

    public List<NearbyTaxi> getCars() {
        return cars;
    }
    public void setCars(List<NearbyTaxi> cars) {
        this.cars = cars;
    }
}

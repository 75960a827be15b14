// Stand-in for the Baidu map SDK's Geometry: a shape's data (here only the circle callers set).
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class Geometry {
    private GeoPoint center;
    private int radius;

    public void setCircle(GeoPoint center, int radius) {
        this.center = center;
        this.radius = radius;
    }

    public GeoPoint getCenter() {
        return center;
    }

    public int getRadius() {
        return radius;
    }
}

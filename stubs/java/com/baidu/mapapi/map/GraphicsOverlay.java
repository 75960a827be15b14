// Stand-in for the Baidu map SDK's GraphicsOverlay: keeps the graphics set on it. Nothing is drawn.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class GraphicsOverlay extends Overlay {
    private final MapView mapView;
    private final List<Graphic> graphics = new ArrayList<Graphic>();

    public GraphicsOverlay(MapView mapView) {
        this.mapView = mapView;
    }

    /** Adds a graphic; returns its id (its position among those added since the last removeAll). */
    public long setData(Graphic graphic) {
        graphics.add(graphic);
        return graphics.size() - 1;
    }

    public List<Graphic> getAllGraphics() {
        return graphics;
    }

    public void removeAll() {
        graphics.clear();
    }
}

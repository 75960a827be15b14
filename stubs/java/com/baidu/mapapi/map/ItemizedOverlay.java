// Stand-in for the Baidu map SDK's ItemizedOverlay: keeps its items in order; taps are delivered by
// calling onTap (subclasses override it). Nothing is drawn.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<T extends OverlayItem> extends Overlay {
    private final ArrayList<T> items = new ArrayList<T>();
    private final Drawable defaultMarker;
    private final MapView mapView;

    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
        this.defaultMarker = defaultMarker;
        this.mapView = mapView;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void addItem(List<T> list) {
        items.addAll(list);
    }

    public boolean removeItem(T item) {
        return items.remove(item);
    }

    public boolean removeAll() {
        items.clear();
        return true;
    }

    /** The item is held by reference, so a changed item is already current; true if it is held. */
    public boolean updateItem(T item) {
        return items.contains(item);
    }

    public T getItem(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }

    public ArrayList<T> getAllItem() {
        return new ArrayList<T>(items);
    }

    /** The only item's point, or null without items (subclasses compute a centre for several). */
    public GeoPoint getCenter() {
        return items.isEmpty() ? null : items.get(0).getPoint();
    }

    /** A tap on item index; true when handled. */
    public boolean onTap(int index) {
        return false;
    }

    /** A tap on the map at a point; true when handled. */
    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }
}

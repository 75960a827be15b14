/*
 * Wraps a single MKSearch bound to the app's map manager and routes its asynchronous answers to
 * whichever listener is currently set for each search kind. Callers set a listener first, then
 * start a search; the answer arrives later through onGetAddrResult or onGetPoiResult. Each kind
 * holds one listener only, so a later setter replaces the earlier one and answers go to the newest
 * caller.
 */
package com.syvezo.common.utils;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.common.WaybookApp;

/**
 * The one place search of the app: reverse geocoding and place searches, answered to the listener
 * set for each kind.
 */
public class GeoSearchManager implements MKSearchListener {
    private static GeoSearchManager instance;

    private final MKSearch search = new MKSearch();
    private GeoCodeListener geoCodeListener;
    private PoiSearchListener poiSearchListener;

    private GeoSearchManager() {
        // Registers this object as the search's listener, so every answer for every caller comes
        // back through the two callbacks below.
        search.init(WaybookApp.getInstance().mapManager, this);
    }

    public static synchronized GeoSearchManager getInstance() {
        if (instance == null) {
            instance = new GeoSearchManager();
        }
        return instance;
    }

    public void setGeoCodeListener(GeoCodeListener listener) {
        geoCodeListener = listener;
    }

    public void setPoiSearchListener(PoiSearchListener listener) {
        poiSearchListener = listener;
    }

    public void reverseGeocode(GeoPoint point) {
        search.reverseGeocode(point);
    }

    public void poiSearchInCity(String city, String keyword) {
        search.poiSearchInCity(city, keyword);
    }

    public void poiSearchNearBy(String keyword, GeoPoint center, int radius) {
        search.poiSearchNearBy(keyword, center, radius);
    }

    @Override
    public void onGetAddrResult(MKAddrInfo result, int error) {
        // With no listener set, the answer is dropped.
        if (geoCodeListener != null) {
            geoCodeListener.onGetGeoCodeResult(result, error);
        }
    }

    @Override
    public void onGetPoiResult(MKPoiResult result, int type, int error) {
        if (poiSearchListener != null) {
            poiSearchListener.onGetPoiResult(result, type, error);
        }
    }
}

/*
 * Callback contract through which reverse-geocode answers reach a caller, carrying the address
 * found and the search error code.
 */
package com.syvezo.common.utils;

import com.baidu.mapapi.search.MKAddrInfo;

/**
 * Receives the address found for a point by GeoSearchManager.reverseGeocode.
 */
public interface GeoCodeListener {
    void onGetGeoCodeResult(MKAddrInfo result, int error);
}

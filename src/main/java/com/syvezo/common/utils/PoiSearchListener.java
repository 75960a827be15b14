/*
 * Callback contract for place-search answers: the result, its search type code and an error code.
 */
package com.syvezo.common.utils;

import com.baidu.mapapi.search.MKPoiResult;

/**
 * Receives the places found by GeoSearchManager's POI searches.
 */
public interface PoiSearchListener {
    void onGetPoiResult(MKPoiResult result, int type, int error);
}

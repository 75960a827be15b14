// Stand-in for the Baidu search SDK's MKSearchListener: answers of the searches the stand-in MKSearch
// serves. error 0 = ok.
package com.baidu.mapapi.search;

public interface MKSearchListener {
    /** type is the search kind; the stand-in always answers 0 (a place list). */
    void onGetPoiResult(MKPoiResult result, int type, int error);

    void onGetAddrResult(MKAddrInfo result, int error);
}

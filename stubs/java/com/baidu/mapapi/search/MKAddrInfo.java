// Stand-in for the Baidu search SDK's MKAddrInfo: a geocode answer (plain fields). type 1 is a reverse
// geocode (point to address), the only kind the stand-in MKSearch answers.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class MKAddrInfo {
    public int type;
    public String strAddr;
    public GeoPoint geoPt;
    public MKGeocoderAddressComponent addressComponents;
    public ArrayList<MKPoiInfo> poiList;
}

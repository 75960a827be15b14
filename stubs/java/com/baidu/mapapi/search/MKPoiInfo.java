// Stand-in for the Baidu search SDK's MKPoiInfo: one place in a search answer (plain fields).
// ePoiType: 0 place, 1 bus stop, 2 bus line, 3 subway station, 4 subway line.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
    public String name;
    public String address;
    public String city;
    public GeoPoint pt;
    public int ePoiType;
}

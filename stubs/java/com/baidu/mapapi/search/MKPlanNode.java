// Stand-in for the Baidu search SDK's MKPlanNode: a named point of a trip (plain fields).
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPlanNode {
    public String name;
    public GeoPoint pt;
}

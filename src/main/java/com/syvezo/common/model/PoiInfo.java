package com.syvezo.common.model;

import com.baidu.mapapi.search.MKPoiInfo;

import java.io.Serializable;

/**
 * A picked place: its name and its point in 1e6 degrees.
 */
public class PoiInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private Integer latE6;
    private Integer lngE6;

    public PoiInfo() {
    }

    public PoiInfo(MKPoiInfo info) {
        name = info.name;
        if (info.pt != null) {
            latE6 = info.pt.getLatitudeE6();
            lngE6 = info.pt.getLongitudeE6();
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getLatE6() {
        return latE6;
    }

    public void setLatE6(Integer latE6) {
        this.latE6 = latE6;
    }

    public Integer getLngE6() {
        return lngE6;
    }

    public void setLngE6(Integer lngE6) {
        this.lngE6 = lngE6;
    }
}

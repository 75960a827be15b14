// Stand-in for the Baidu navigation SDK's RoutePlanNode: one route end (coordinates in whatever units
// the caller passes, latitude first; a source kind; name and description). Data only.
package com.baidu.navisdk.model.datastruct;

public class RoutePlanNode {
    private final int latitude;
    private final int longitude;
    private final int from;
    private final String name;
    private final String description;

    public RoutePlanNode(int latitude, int longitude, int from, String name, String description) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.from = from;
        this.name = name;
        this.description = description;
    }

    public int getLatitudeE6() {
        return latitude;
    }

    public int getLongitudeE6() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}

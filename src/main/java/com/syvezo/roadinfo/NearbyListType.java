/*
 * Captures List<RoadCondition> as a Gson TypeToken, so getType keeps the element type that erasure
 * would drop.
 */
package com.syvezo.roadinfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class NearbyListType extends TypeToken<List<RoadCondition>> {
}

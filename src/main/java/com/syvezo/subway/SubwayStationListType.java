/*
 * Carries the List<SubwayStation> type past erasure so Gson can parse a list.
 */
package com.syvezo.subway;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SubwayStationListType extends TypeToken<List<SubwayStation>> {
}

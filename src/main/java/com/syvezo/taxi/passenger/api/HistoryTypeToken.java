/*
 * Captures the generic type List<HistoryTaxi> so the JSON handler can parse history replies.
 */
package com.syvezo.taxi.passenger.api;

import com.google.gson.reflect.TypeToken;
import com.syvezo.taxi.passenger.protocol.HistoryTaxi;

import java.util.List;

class HistoryTypeToken extends TypeToken<List<HistoryTaxi>> {
}

/*
 * Captures the full generic type List<MicroBusStation> through a Gson TypeToken subclass, since a
 * plain class literal cannot carry the element type.
 */
package com.syvezo.microbus;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StationListType extends TypeToken<List<MicroBusStation>> {
    final StationRepository repository;

    StationListType(final StationRepository repository) {
        this.repository = repository;
    }
}

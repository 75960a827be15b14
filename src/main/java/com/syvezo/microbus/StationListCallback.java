/*
 * Response handler for the station list request. onSuccess treats the response as a list of
 * MicroBusStation, sorts it in place so the stations nearest the query point come first, and
 * forwards it to the caller's ResultCallback. onFailure forwards the message instead.
 */
package com.syvezo.microbus;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

class StationListCallback extends JsonResponseHandler {
    final StationRepository repository;
    private final ResultCallback callback;
    private final double lat;
    private final double lng;

    StationListCallback(
            final StationRepository repository,
            Type listType, ResultCallback callback,
            double lat, double lng) {
        super(listType);
        this.repository = repository;
        this.callback = callback;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public void onSuccess(Object response) {
        List<MicroBusStation> stations = (List<MicroBusStation>) response;

        // Null or empty lists skip sorting and are forwarded unchanged.
        if (stations != null && stations.size() > 0) {
            Collections.sort(stations, new DistanceComparator(this, lat, lng));
        }

        // The status code is always passed as 0, on success and on failure alike.
        callback.onSuccess(0, stations);
    }

    @Override
    public void onFailure(Throwable throwable, String message) {
        callback.onFailure(0, message);
    }

}

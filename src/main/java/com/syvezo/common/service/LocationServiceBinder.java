package com.syvezo.common.service;

import android.os.Binder;

/**
 * Hands the bound RestTokenService to its client.
 */
public class LocationServiceBinder extends Binder {
    private final RestTokenService service;

    public LocationServiceBinder(RestTokenService service) {
        this.service = service;
    }

    public RestTokenService getService() {
        return service;
    }
}

package com.syvezo.common.service;

import android.os.Binder;

/**
 * Hands the bound RestTokenService to its client.
 */
public class RestTokenServiceBinder extends Binder {
    private final RestTokenService service;

    public RestTokenServiceBinder(RestTokenService service) {
        this.service = service;
    }

    public RestTokenService getService() {
        return service;
    }
}

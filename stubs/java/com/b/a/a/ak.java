package com.b.a.a;

import com.loopj.android.http.SyncHttpClient;

/**
 * Stand-in for the obfuscated android-async-http synchronous client: the shim of {@link b} over
 * the real com.loopj.android.http 1.4.5 SyncHttpClient.
 */
public class ak extends b {
    public ak() {
        super(new SyncHttpClient());
    }
}

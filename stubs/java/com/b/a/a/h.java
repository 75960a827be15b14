package com.b.a.a;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Stand-in for the obfuscated android-async-http response handler: the real
 * com.loopj.android.http 1.4.5 AsyncHttpResponseHandler under its short member names. Made on a
 * thread without a Looper it is synchronous, as in the library.
 */
public abstract class h extends AsyncHttpResponseHandler {

    /** getUseSynchronousMode */
    public boolean a() {
        return getUseSynchronousMode();
    }

    /** failure */
    public void a(int statusCode, Header[] headers, byte[] body, Throwable error) {
        onFailure(statusCode, headers, body, error);
    }
}

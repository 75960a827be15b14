package com.b.a.a;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.HttpEntity;
import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Stand-in for the obfuscated android-async-http client the app was built against: a thin shim
 * over the real com.loopj.android.http 1.4.5 AsyncHttpClient, one short name per real member.
 */
public class b {
    protected final AsyncHttpClient client;

    public b() {
        this(new AsyncHttpClient());
    }

    protected b(AsyncHttpClient client) {
        this.client = client;
    }

    /** setTimeout */
    public void a(int timeout) {
        client.setTimeout(timeout);
    }

    /** addHeader */
    public void a(String header, String value) {
        client.addHeader(header, value);
    }

    /** setSSLSocketFactory */
    public void a(SSLSocketFactory factory) {
        client.setSSLSocketFactory(factory);
    }

    /** get */
    public void a(String url, h handler) {
        client.get(url, handler);
    }

    /** post */
    public void b(String url, h handler) {
        client.post(url, handler);
    }

    /** post with an entity */
    public void a(Context context, String url, HttpEntity entity, String contentType, h handler) {
        client.post(context, url, entity, contentType, handler);
    }

    /** put with an entity */
    public void b(Context context, String url, HttpEntity entity, String contentType, h handler) {
        client.put(context, url, entity, contentType, handler);
    }

    /** post with request params */
    public void b(Context context, String url, ad params, h handler) {
        client.post(context, url, params, handler);
    }
}

/*
 * Static HTTP helper for the user REST API. A class initializer builds one asynchronous and one
 * synchronous client, each with a 10-second timeout and a custom SSL socket factory, before any
 * method can run. Request methods choose between the two clients by the handler's synchronous-mode
 * flag, turn plain objects into JSON bodies, and report local setup errors back through the same
 * handler. Session id and token headers are added to both clients, so either path sends them.
 * Absolute URLs join an https prefix, a host and a base path, and the host and path switch when
 * the app's DEBUG flag is set.
 */
package com.syvezo.user.rest;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.syvezo.common.net.http.SecureSocketFactory;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.JsonMapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.security.KeyStore;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;

public class UserRestClient {
	/**
	 * Transport selector constants; nothing in this class reads them.
	 */
	public static final int SERVER_HTTP = 0;
    public static final int SERVER_UDP = 1;

    /**
     * Path placed between the host and the relative URL when the DEBUG flag is false.
     */
    private static final String BASE_URL = "/server-ue2/rest/";
    public static final String CENTER_SERVER_IP = "www.citytransit.example";
    public static final String DEFAULT_SERVER_IP = CENTER_SERVER_IP;

    /**
     * Host with port that replaces the caller's host whenever the DEBUG flag is true.
     */
    public static final String DEBUG_SERVER_IP = "10.40.250.123:8080";
    private static final String DEBUG_URL = "/server-ue/rest/";
    private static final String HTTP_PREFIX = "https://";

    private static final String FIELD_SESSION_ID = "session-id";
    private static final String FIELD_TOKEN = "token";

    /**
     * Shared by the whole process and created once in the static initializer, so addHeader and the
     * request methods assume both clients are non-null.
     */
    private static AsyncHttpClient client;
    private static SyncHttpClient syncClient;
    

    /**
     * Milliseconds: 10 * 1000 gives both clients a 10-second timeout.
     */
    public static final int HTTP_TIMEOUT = 10 * 1000;

    /**
     * Adds the header to both clients, so a request sent in either mode carries it.
     */
    public static void addHeader(String key, String value) {
        client.addHeader(key, value);
        syncClient.addHeader(key, value);
    }

    public static void delete(String url, AsyncHttpResponseHandler responseHandler) {
        getAsyncHttpClient(responseHandler.getUseSynchronousMode()).post(url, responseHandler);
    }

    public static void get(String url, AsyncHttpResponseHandler responseHandler) {
        getAsyncHttpClient(responseHandler.getUseSynchronousMode()).get(url, responseHandler);
    }

    public static String getAbsoluteUrl(String serverIP, String relativeUrl) {
        boolean isDebug = (Boolean) CommonUtils.getStaticField("com.syvezo.AppConfig", "DEBUG", Boolean.FALSE);

        if (isDebug) {
            return HTTP_PREFIX + DEBUG_SERVER_IP + DEBUG_URL + relativeUrl;
        }
        return HTTP_PREFIX + serverIP + BASE_URL + relativeUrl;
    }

    /**
     * Handlers flagged for synchronous mode go to the sync client, which runs the request on the
     * calling thread.
     */
    private static AsyncHttpClient getAsyncHttpClient(boolean synchronous) {
        return synchronous ? syncClient : client;
    }

    /**
     * Builds the SSL factory over a newly created empty key store. If any step throws, the client
     * is left without the custom factory.
     */
    private static void initAsyncHttpClient() {
        client = new AsyncHttpClient();
        client.setTimeout(HTTP_TIMEOUT);

        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);

            org.apache.http.conn.ssl.SSLSocketFactory sslFactory = new SecureSocketFactory(trustStore);
            sslFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            client.setSSLSocketFactory(sslFactory);
        } catch (Exception e) {
        }

    }

    /**
     * Same setup as initAsyncHttpClient, applied to the synchronous client.
     */
    private static void initSyncHttpClient() {
        syncClient = new SyncHttpClient();
        syncClient.setTimeout(HTTP_TIMEOUT);

        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);

            org.apache.http.conn.ssl.SSLSocketFactory sslFactory = new SecureSocketFactory(trustStore);
            sslFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            syncClient.setSSLSocketFactory(sslFactory);
        } catch (Exception e) {
        }

    }

    /**
     * warn: data is a pojo, and NOT a JsonObject
     */
    public static void post(String url, Object data, AsyncHttpResponseHandler responseHandler) {

        // JsonMapper turns the object into a JSON string, which is sent as a UTF-8 body with a
        // JSON content type. If the encoding is rejected, the handler's onFailure gets status -1
        // and no request is sent.
        StringEntity entity = null;
        try {
            entity = new StringEntity(JsonMapper.toJson(data), "UTF-8");
            entity.setContentType("application/json");
            getAsyncHttpClient(responseHandler.getUseSynchronousMode()).post(null, url, entity, "application/json;charset=utf-8", responseHandler);
        } catch (UnsupportedEncodingException e) {
            responseHandler.onFailure(-1, null, null, new Throwable("Unsupport encoding"));
            return;
        }

    }

    /**
     * The file is sent as the multipart field "file". A FileNotFoundException from
     * RequestParams.put is reported to the handler with status -1, and nothing is sent.
     */
    public static void postFile(String url, String filePath, AsyncHttpResponseHandler responseHandler) {
        File file;
        try {
            file = new File(filePath);
            RequestParams params = new RequestParams();
            params.put("file", file);
            getAsyncHttpClient(responseHandler.getUseSynchronousMode()).post(null, url, params, responseHandler);
        } catch (FileNotFoundException e) {
            responseHandler.onFailure(-1, null, null, new Throwable("file not found"));
        }
    }

    /**
     * warn: data is a pojo, and NOT a JsonObject
     */
    public static void put(String url, Object data, AsyncHttpResponseHandler responseHandler) {
        // Same JSON body handling as post, issued as a PUT.
        StringEntity entity;
        try {
            entity = new StringEntity(JsonMapper.toJson(data), "UTF-8");
            entity.setContentType("application/json");
            getAsyncHttpClient(responseHandler.getUseSynchronousMode()).put(null, url, entity, "application/json;charset=utf-8", responseHandler);
        } catch (UnsupportedEncodingException e) {
            responseHandler.onFailure(-1, null, null, new Throwable("Unsupport encoding"));
            return;
        }
    }

    /**
     * Stores the session id as a default header on both clients, so every later request sends it.
     */
    public static void setSessionId(String sessionId) {
        client.addHeader(FIELD_SESSION_ID, sessionId);
        syncClient.addHeader(FIELD_SESSION_ID, sessionId);
    }

    public static void setToken(String token) {
        client.addHeader(FIELD_TOKEN, token);
        syncClient.addHeader(FIELD_TOKEN, token);
    }

    /**
     * Always uses the synchronous client, whatever the handler's mode, so the call blocks the
     * current thread until the response has been handled.
     */
    public static void syncGet(String url, AsyncHttpResponseHandler responseHandler) {
        syncClient.get(url, responseHandler);
    }

    /**
     * JSON body as in post, but always sent on the synchronous client.
     */
    public static void syncPost(String url, Object data, AsyncHttpResponseHandler responseHandler) {
        StringEntity entity;
        try {
            entity = new StringEntity(JsonMapper.toJson(data), "UTF-8");
            entity.setContentType("application/json");
            syncClient.post(null, url, entity, "application/json;charset=utf-8", responseHandler);
        } catch (UnsupportedEncodingException e) {
            responseHandler.onFailure(-1, null, null, new Throwable("Unsupport encoding"));
            return;
        }
    }

    static {
    	// Must run before any static method is used; the two clients share no state, so their
    	// order doesn't matter.
    	initAsyncHttpClient();
    	initSyncHttpClient();
    }
}

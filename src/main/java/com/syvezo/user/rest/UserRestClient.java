package com.syvezo.user.rest;

import com.b.a.a.ad;
import com.b.a.a.ak;
import com.b.a.a.b;
import com.b.a.a.h;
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
	public static final int SERVER_HTTP = 0;
    public static final int SERVER_UDP = 1;

    private static final String BASE_URL = "/server-ue2/rest/";
    public static final String CENTER_SERVER_IP = "www.citytransit.example";
    public static final String DEFAULT_SERVER_IP = CENTER_SERVER_IP;

    public static final String DEBUG_SERVER_IP = "10.40.250.123:8080";
    private static final String DEBUG_URL = "/server-ue/rest/";
    private static final String HTTP_PREFIX = "https://";

    private static final String FIELD_SESSION_ID = "session-id";
    private static final String FIELD_TOKEN = "token";

    private static b client;
    private static ak syncClient;
    

    public static final int HTTP_TIMEOUT = 10 * 1000;

    public static void addHeader(String key, String value) {
        client.a(key, value);
        syncClient.a(key, value);
    }

    public static void delete(String url, h responseHandler) {
        getAsyncHttpClient(responseHandler.a()).b(url, responseHandler);
    }

    public static void get(String url, h responseHandler) {
        getAsyncHttpClient(responseHandler.a()).a(url, responseHandler);
    }

    public static String getAbsoluteUrl(String serverIP, String relativeUrl) {
        boolean isDebug = (Boolean) CommonUtils.getStaticField("com.syvezo.AppConfig", "DEBUG", Boolean.FALSE);

        if (isDebug) {
            return HTTP_PREFIX + DEBUG_SERVER_IP + DEBUG_URL + relativeUrl;
        }
        return HTTP_PREFIX + serverIP + BASE_URL + relativeUrl;
    }

    private static b getAsyncHttpClient(boolean urgent) {
        return urgent ? syncClient : client;
    }

    private static void initAsyncHttpClient() {
        client = new b();
        client.a(HTTP_TIMEOUT);

        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);

            org.apache.http.conn.ssl.SSLSocketFactory sslFactory = new SecureSocketFactory(trustStore);
            sslFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            client.a(sslFactory);
        } catch (Exception printStackTrace) {
        }

    }

    private static void initSyncHttpClient() {
        syncClient = new ak();
        syncClient.a(HTTP_TIMEOUT);

        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);

            org.apache.http.conn.ssl.SSLSocketFactory sslFactory = new SecureSocketFactory(trustStore);
            sslFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            syncClient.a(sslFactory);
        } catch (Exception printStackTrace) {
        }

    }

    /**
     * warn: data is a pojo, and NOT a JsonObject
     */
    public static void post(String url, Object data, h responseHandler) {

        StringEntity entity = null;
        try {
            entity = new StringEntity(JsonMapper.toJson(data), "UTF-8");
            entity.setContentType("application/json");
            getAsyncHttpClient(responseHandler.a()).a(null, url, entity, "application/json;charset=utf-8", responseHandler);
        } catch (UnsupportedEncodingException e) {
            responseHandler.a(-1, null, null, new Throwable("Unsupport encoding"));
            return;
        }

    }

    public static void postFile(String url, String filePath, h responseHandler) {
        File file;
        try {
            file = new File(filePath);
            ad params = new ad();
            params.a("file", file);
            getAsyncHttpClient(responseHandler.a()).b(null, url, params, responseHandler);
        } catch (FileNotFoundException e) {
            responseHandler.a(-1, null, null, new Throwable("file not found"));
        }
    }

    /**
     * warn: data is a pojo, and NOT a JsonObject
     */
    public static void put(String url, Object data, h responseHandler) {
        StringEntity entity;
        try {
            entity = new StringEntity(JsonMapper.toJson(data), "UTF-8");
            entity.setContentType("application/json");
            getAsyncHttpClient(responseHandler.a()).b(null, url, entity, "application/json;charset=utf-8", responseHandler);
        } catch (UnsupportedEncodingException e) {
            responseHandler.a(-1, null, null, new Throwable("Unsupport encoding"));
            return;
        }
    }

    public static void setSessionId(String sessionId) {
        client.a(FIELD_SESSION_ID, sessionId);
        syncClient.a(FIELD_SESSION_ID, sessionId);
    }

    public static void setToken(String token) {
        client.a(FIELD_TOKEN, token);
        syncClient.a(FIELD_TOKEN, token);
    }

    public static void syncGet(String url, h responseHandler) {
        syncClient.a(url, responseHandler);
    }

    public static void syncPost(String url, Object data, h responseHandler) {
        StringEntity entity;
        try {
            entity = new StringEntity(JsonMapper.toJson(data), "UTF-8");
            entity.setContentType("application/json");
            syncClient.a(null, url, entity, "application/json;charset=utf-8", responseHandler);
        } catch (UnsupportedEncodingException e) {
            responseHandler.a(-1, null, null, new Throwable("Unsupport encoding"));
            return;
        }
    }

    static {
    	initAsyncHttpClient();
    	initSyncHttpClient();
    }
}

/*
 * Shared HTTP layer with two static clients: an asynchronous one and a synchronous one. Both are
 * created once in the static initializer with 30-second timeouts and the default SSL socket
 * factory. get, post and postJson pick the client from the handler's synchronous-mode flag, while
 * getJson and postJsonDefault always use the synchronous client. Headers are added to both clients
 * so every request carries them. buildUrl forms service URLs from a host, or from a fixed debug
 * server when AppConfig.DEBUG is true.
 */
package com.syvezo.common.net.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.JsonMapper;

import java.io.UnsupportedEncodingException;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;

/**
 * HttpHelper
 *
 */
public class HttpHelper {

	private static AsyncHttpClient httpClient;

	private static SyncHttpClient jsonClient;

    private static AsyncHttpClient selectClient(boolean synchronous) {
        // A handler in synchronous mode goes to the SyncHttpClient, which runs the request on the
        // calling thread; otherwise the asynchronous client is used.
        return synchronous ? jsonClient : httpClient;
    }

    static {
        // This runs once when the class loads, so both clients exist before any public method can
        // touch them.
        initHttpClient();
        initJsonClient();
    }

    private static void initHttpClient() {
        httpClient = new AsyncHttpClient();
        // 设置超时时间
        httpClient.setTimeout(30 * 1000);

        httpClient.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());// 获取https请求方式
    }

    public static void setToken(String token) {
        // The header is set on both clients so that requests through either one carry the token.
        httpClient.addHeader("token", token);
        jsonClient.addHeader("token", token);
    }

    public static void get(String url, AsyncHttpResponseHandler handler) {
        selectClient(handler.getUseSynchronousMode()).get(url, handler);
    }

    public static void postJson(String url, Object object, AsyncHttpResponseHandler handler) {
        try {
            // The object is serialized with JsonMapper and sent as a UTF-8 body with a JSON
            // content type.
            StringEntity entity = new StringEntity(JsonMapper.toJson(object), "UTF-8");
            entity.setContentType("application/json");
            selectClient(handler.getUseSynchronousMode()).post(null, url, entity, "application/json;charset=utf-8", handler);
        } catch (UnsupportedEncodingException e) {
            // Status -1 with null headers and body reports a local encoding failure; in that case
            // no request is sent.
            handler.onFailure(-1, null, null, new Throwable("Unsupport encoding"));
        }
    }

    public static void addHeader(String header, String value) {
        httpClient.addHeader(header, value);
        jsonClient.addHeader(header, value);
    }

    public static String buildUrl(String domain, String url) {
        // DEBUG is read from AppConfig by name at run time; when it is true the domain argument is
        // ignored and every URL points at the debug server.
        boolean debug = (Boolean) CommonUtils.getStaticField("com.syvezo.AppConfig", "DEBUG", false);
        if (debug) {
            return "https://203.0.113.10:8080/server-ue/rest/" + url;
        } else {
            return "https://" + domain + "/server-ue2/rest/" + url;
        }
    }

    private static void initJsonClient() {
        jsonClient = new SyncHttpClient();
        // 设置超时时间
        jsonClient.setTimeout(30 * 1000);

        jsonClient.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());// 获取https请求方式
    }

    public static void post(String url, AsyncHttpResponseHandler handler) {
        selectClient(handler.getUseSynchronousMode()).post(url, handler);
    }

    public static void postJsonDefault(String url, Object object, AsyncHttpResponseHandler handler) {
        try {
            StringEntity entity = new StringEntity(JsonMapper.toJson(object), "UTF-8");
            entity.setContentType("application/json");
            // Unlike postJson, this ignores the handler's mode and always uses the synchronous
            // client, so the calling thread blocks until the request finishes.
            jsonClient.post(null, url, entity, "application/json;charset=utf-8", handler);
        } catch (UnsupportedEncodingException e) {
            handler.onFailure(-1, null, null, new Throwable("Unsupport encoding"));
        }
    }

    public static void getJson(String url, AsyncHttpResponseHandler handler) {
        // This always goes through the synchronous client, so the GET blocks the calling thread.
        jsonClient.get(url, handler);
    }

}

package com.syvezo.common.net.http;

import com.b.a.a.ak;
import com.b.a.a.h;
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

	private static com.b.a.a.b httpClient;

	private static ak jsonClient;

    private static com.b.a.a.b selectClient(boolean json) {
        return json ? jsonClient : httpClient;
    }

    static {
        initHttpClient();
        initJsonClient();
    }

    private static void initHttpClient() {
        httpClient = new com.b.a.a.b();
        // 设置超时时间
        httpClient.a(30 * 1000);

        httpClient.a(SSLSocketFactory.getSocketFactory());// 获取https请求方式
    }

    public static void setToken(String token) {
        httpClient.a("token", token);
        jsonClient.a("token", token);
    }

    public static void get(String url, h handler) {
        selectClient(handler.a()).a(url, handler);
    }

    public static void postJson(String url, Object object, h handler) {
        try {
            StringEntity entity = new StringEntity(JsonMapper.toJson(object), "UTF-8");
            entity.setContentType("application/json");
            selectClient(handler.a()).a(null, url, entity, "application/json;charset=utf-8", handler);
        } catch (UnsupportedEncodingException e) {
            handler.a(-1, null, null, new Throwable("Unsupport encoding"));
        }
    }

    public static void addHeader(String header, String value) {
        httpClient.a(header, value);
        jsonClient.a(header, value);
    }

    public static String buildUrl(String domain, String url) {
        boolean debug = (Boolean) CommonUtils.getStaticField("com.syvezo.AppConfig", "DEBUG", false);
        if (debug) {
            return "https://203.0.113.10:8080/server-ue/rest/" + url;
        } else {
            return "https://" + domain + "/server-ue2/rest/" + url;
        }
    }

    private static void initJsonClient() {
        jsonClient = new ak();
        // 设置超时时间
        jsonClient.a(30 * 1000);

        jsonClient.a(SSLSocketFactory.getSocketFactory());// 获取https请求方式
    }

    public static void post(String url, h handler) {
        selectClient(handler.a()).b(url, handler);
    }

    public static void postJsonDefault(String url, Object object, h handler) {
        try {
            StringEntity entity = new StringEntity(JsonMapper.toJson(object), "UTF-8");
            entity.setContentType("application/json");
            jsonClient.a(null, url, entity, "application/json;charset=utf-8", handler);
        } catch (UnsupportedEncodingException e) {
            handler.a(-1, null, null, new Throwable("Unsupport encoding"));
        }
    }

    public static void getJson(String url, h handler) {
        jsonClient.a(url, handler);
    }

}

package com.syvezo.common.utils;

import com.syvezo.common.WaybookApp;
import com.syvezo.common.net.http.HttpHelper;
import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.user.rest.UserRestClient;

import java.util.List;
import java.util.Map;

/**
 * The app's settings, loaded from the centre server: the hosts of each service ("bus", "taxi",
 * "coach", "ruralBus"), the user server and the city. Before the config is loaded every service
 * falls back to the centre host.
 */
public class ConfigManager {
    private static ConfigManager instance;

    private volatile Config config;

    /** The config document of the centre server. */
    static class Config {
        Map<String, List<String>> services;
        String userServer;
        Integer cityId;
        Integer cityCode;
        String cityName;
        Integer areaCode;
        Integer intConfig;
        boolean needsRestToken;
    }

    private ConfigManager() {
    }

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    private String getCenterHost() {
        return CommonUtils.getMetaDataOrDefault(WaybookApp.getInstance(), "center_server",
                UserRestClient.CENTER_SERVER_IP);
    }

    /**
     * GETs the config from the centre host. Called from a thread without a Looper it blocks until
     * the reply has been handled.
     */
    public void loadConfig(final ResultCallback callback) {
        HttpHelper.get(HttpHelper.buildUrl(getCenterHost(), "config"), new JsonResponseHandler(Config.class) {
            @Override
            public void onSuccess(Object result) {
                config = (Config) result;
                callback.onSuccess(0, result);
            }

            @Override
            public void onFailure(Throwable error, String message) {
                callback.onFailure(0, message);
            }
        });
    }

    /**
     * The host of the index-th server of a service; the centre host when none is known.
     */
    public String getServiceHost(String service, int index) {
        Config current = config;
        if (current != null && current.services != null) {
            List<String> hosts = current.services.get(service);
            if (hosts != null && index >= 0 && index < hosts.size()) {
                return hosts.get(index);
            }
        }
        return getCenterHost();
    }

    /** The user server. */
    public String getServerAddress() {
        Config current = config;
        return current != null && current.userServer != null ? current.userServer : getCenterHost();
    }

    public Integer getCityId() {
        return config == null ? null : config.cityId;
    }

    public Integer getCityCode() {
        return config == null ? null : config.cityCode;
    }

    public String getCityName() {
        return config == null ? null : config.cityName;
    }

    public Integer getAreaCode() {
        return config == null ? null : config.areaCode;
    }

    public Integer getIntConfig() {
        return config == null ? null : config.intConfig;
    }

    public boolean needsRestToken() {
        return config != null && config.needsRestToken;
    }
}

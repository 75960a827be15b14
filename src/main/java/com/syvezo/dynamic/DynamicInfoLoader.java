/*
 * Builds the request URL from the configured "bus" service host plus dynamicInfoKey. It then sends
 * a GET whose parsed List<DynamicInfo> or error message reaches the given callback.
 */
package com.syvezo.dynamic;

import com.syvezo.common.net.http.HttpHelper;
import com.syvezo.common.utils.ConfigManager;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

public class DynamicInfoLoader {

    private static ConfigManager settings = ConfigManager.getInstance();
    /**
     * Public and mutable: reassigning it changes the path for every later load.
     */
    public static String dynamicInfoKey = "dynamicInfo";

    public static void loadDynamicInfo(ResultCallback callback) {
        String url = settings.getServiceHost("bus", 0);
        String requestUrl = HttpHelper.buildUrl(url, dynamicInfoKey);
        Type type = new DynamicInfoListType().getType();
        HttpHelper.get(requestUrl, new DynamicInfoCallback(type, callback));
    }

}

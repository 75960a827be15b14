/*
 * Builds coach service URLs from the configured "coach" host and the path templates in CoachUrls.
 * It then issues GET requests whose handlers parse the response into the type captured by a
 * TypeToken and report to the caller's callback.
 */
package com.syvezo.coach;

import com.syvezo.common.net.http.HttpHelper;
import com.syvezo.common.utils.ConfigManager;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

/**
 * 汽车票服务接口
 */
public class CoachApi {

    private static ConfigManager registry = ConfigManager.getInstance();

    public static void queryCoach(String fromCity, ResultCallback callback) {
        // buildUrl runs first and format fills the template's placeholders afterward, so the
        // arguments must match their count and order in the path.
        String url = String.format(HttpHelper.buildUrl(registry.getServiceHost("coach", 0), CoachUrls.COACH_PATH), fromCity);
        Type responseType = new CoachTypeToken().getType();
        HttpHelper.get(url, new CoachResponseHandler(responseType, callback));
    }

    public static void queryCoachSchedule(String fromCity, String toCity, String date, ResultCallback callback) {
        String url = String.format(HttpHelper.buildUrl(registry.getServiceHost("coach", 0), CoachUrls.SCHEDULE_PATH), fromCity, toCity, date);
        Type type = new ScheduleTypeToken().getType();
        HttpHelper.get(url, new ScheduleResponseHandler(type, callback));
    }
}

/*
 * Builds camera service URLs from the configured host and requests nearby stations over HTTP,
 * passing the parsed results to a ResultCallback through StationListCallback. A single instance is
 * created on the first getInstance call.
 */
package com.syvezo.trafficvideo;

import com.syvezo.common.net.http.HttpHelper;
import com.syvezo.common.utils.ConfigManager;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;
import java.util.Locale;

public class TrafficVideoApi {
	public static String ALL_PATH = "camera/all";
	public static String NEARBY_PATH = "camera/nearby/%f/%f/%d";
	public static String PICTURE_PATH = "camera/%s?t=%d";
	private static ConfigManager config = ConfigManager.getInstance();

	private static TrafficVideoApi instance;

	public static TrafficVideoApi getInstance() {
		if (instance == null) {
			instance = new TrafficVideoApi();
		}
		return instance;
	}

	public String getPictureUrl(String index) {
		String url = HttpHelper.buildUrl(config.getServiceHost("bus", 0), PICTURE_PATH);
		// The millisecond timestamp fills the t parameter, so successive calls give different URLs
		// for the same camera.
		return String.format(url, index, System.currentTimeMillis());
	}

	/**
	 * 获取指定范围内的监控设备列表
	 */
	public void fetchNearbyStations(double longitude, double latitude, final int radius, ResultCallback resultCallback) {
		String url = HttpHelper.buildUrl(config.getServiceHost("bus", 0), NEARBY_PATH);
		// Locale.US keeps a decimal point in %f, e.g. 116.4 formats as 116.400000 whatever the
		// device locale.
		url = String.format(Locale.US, url, longitude, latitude, radius);
		Type type = new StationListType(this).getType();
		HttpHelper.get(url, new StationListCallback(this, type, resultCallback));
	}
}

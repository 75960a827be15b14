/*
 * Sends the passenger's taxi requests as HTTPS GETs. Each method fills a URL template with the
 * current user's phone number and URL-encoded parameters. It hands the URL to HttpHelper with a
 * handler that parses the reply into the stated type. That handler then reports to the caller's
 * ResultCallback with code 0. getInstance creates the shared instance on its first call.
 */
package com.syvezo.taxi.passenger.api;

import com.syvezo.common.net.http.HttpHelper;
import com.syvezo.common.utils.ConfigManager;
import com.syvezo.common.utils.CoordinateConverter;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.taxi.passenger.protocol.CallTaxi;
import com.syvezo.taxi.passenger.protocol.NearbyTaxiResult;
import com.syvezo.taxi.passenger.protocol.TrackTaxi;
import com.syvezo.user.utils.UserManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TaxiService {
	
	private static TaxiService instance;
	private UserManager userSession = UserManager.getInstance();
	
	public static TaxiService getInstance() {
		if (instance == null) {
			instance = new TaxiService();
		}
		return instance;
	}
	
	public void searchNearby(double lng, double lat, final ResultCallback callback){
		// Locale.US keeps '.' as the decimal separator in %f, which prints six decimals, e.g.
		// 121.5 becomes 121.500000.
		final String url = baseUrl() + "nearBy?mobile=%s&lng=%f&lat=%f";
		// The converted array is used with latitude at index 0 and longitude at index 1.
		double[] coord = CoordinateConverter.fromBaidu(lat, lng);
		HttpHelper.get(String.format(Locale.US, url, encode(userSession.getCurrentUser().getCellphone()), coord[1], coord[0]), new NearbyCallback(NearbyTaxiResult.class, callback));
	}
	
	public void trackTaxi(String transactionId, String plate, final ResultCallback callback){
		final String url = baseUrl() + "carPosition?mobile=%s&transactionId=%s&plate=%s";
		HttpHelper.get(String.format(url, encode(userSession.getCurrentUser().getCellphone()), encode(transactionId), encode(plate)), new TrackTaxiCallback(TrackTaxi.class, callback));
	}

	public void queryHistory(Date startDate, Date endDate, final ResultCallback callback){
		// Times are sent as 14 digits, from year down to second, in the device's default time
		// zone.
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
		final String url = baseUrl() + "callHistory?mobile=%s&beginTime=%s&endTime=%s";
		// The token subclass carries the generic List<HistoryTaxi> type, which a class literal
		// cannot express.
		final Type historyType = new HistoryTypeToken().getType();
		HttpHelper.get(String.format(url, encode(userSession.getCurrentUser().getCellphone()), sf.format(startDate), sf.format(endDate)), new HistoryCallback(historyType, callback));
	}
	
	public void callTaxi(double lng, double lat, String fromLocation, String toLocation, Date orderTime, String memo, int tip, final ResultCallback callback){
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
		final String url = baseUrl() + "callCar?mobile=%s&onLng=%f&onLat=%f&onAddr=%s&offAddr=%s&userName=%s&sex=%d&memo=%s&appTime=%s&tip=%d";
		double[] coord = CoordinateConverter.fromBaidu(lat, lng);
		// sex is sent as 0 for a male user and 1 otherwise.
		HttpHelper.get(String.format(Locale.US, url, encode(userSession.getCurrentUser().getCellphone()), coord[1], coord[0], encode(fromLocation), encode(toLocation), encode(userSession.getCurrentUser().getUserName()), userSession.getCurrentUser().isMale() ? 0 : 1, encode(memo), sf.format(orderTime), tip), new CallTaxiCallback(CallTaxi.class, callback));
	}

	private static String baseUrl() {
		return "https://" + ConfigManager.getInstance().getServiceHost("taxi", 0) + "/taxi-ue/rest/taxi/";
	}

	private static String encode(String value) {
		try {
			// A null value becomes an empty parameter, and spaces are encoded as '+'. UTF-8 is
			// required on every Java platform, so the catch is not expected to run.
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
	
}

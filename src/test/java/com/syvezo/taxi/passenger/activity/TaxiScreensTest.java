/*
 * Exercises the passenger taxi flow from end to end. It covers the home map with the pickup street
 * and free taxis, the order form with its destination, time and tip controls, the waiting screen
 * that polls for a car, tracking, and order history. Each test logs in with a fresh cellphone and
 * sets the location fix, because orders are kept per cellphone. Helpers chain screens by building
 * each started intent with Robolectric; callAt() moves the fix, opens the form and places a call.
 * Timed behaviour is driven by advancing the main looper clock in fixed steps until a condition
 * holds.
 */
package com.syvezo.taxi.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.R;
import com.syvezo.TestSupport;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.CoordinateConverter;
import com.syvezo.user.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import kankan.wheel.widget.WheelView;

@RunWith(RobolectricTestRunner.class)
public class TaxiScreensTest {
    @Before
    public void setUp() throws Exception {
        // a fresh cellphone per test: orders are kept per cellphone
        TestSupport.login(String.format("139%08d", System.nanoTime() % 100000000L));
        TestSupport.setFix();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Advances the clock by stepMs until the condition holds (replies come on their own threads). */
    static void advanceUntil(long stepMs, BooleanSupplier condition) {
        // Each check first moves the clock by stepMs, so scheduled polls and delayed posts can
        // fire, and then evaluates the condition. idleUntil repeats this until the condition
        // holds.
        TestSupport.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            return condition.getAsBoolean();
        });
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the next started intent from the source activity's shadow, so a second call on
        // the same activity builds from the following start.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The home screen once the pickup street and the nearby taxis are in. */
    static TaxiActivity taxi() {
        TaxiActivity activity = Robolectric.buildActivity(TaxiActivity.class).setup().get();
        // Waits until the street text is filled and nearbyInfo holds two entries; the second entry
        // is the free-taxi summary.
        TestSupport.idleUntil(() -> !text(activity, R.id.from_location).isEmpty() && activity.nearbyInfo.size() == 2);
        return activity;
    }

    static TaxiPublishActivity publish() {
        TaxiActivity home = taxi();
        home.nextTaxiPublish(null);
        return next(home, TaxiPublishActivity.class);
    }

    static TaxiWaitActivity callAt(double lat, double lng) {
        // The fix decides where the order is placed, so it must be set before publish() builds the
        // home screen.
        TestSupport.setFix(lat, lng);
        TaxiPublishActivity publish = publish();
        publish.callTaxi(null);
        return next(publish, TaxiWaitActivity.class);
    }

    static double distance(GeoPoint point, double[] to) {
        // GeoPoint holds micro-degrees, so both coordinates are divided by 1e6 before the distance
        // is measured in metres against a {lat, lng} pair.
        return CommonUtils.distanceMeters(point.getLatitudeE6() / 1e6, point.getLongitudeE6() / 1e6, to[0], to[1]);
    }

    @Test
    public void homeShowsThePickupStreetAndTheFreeTaxisNearTheCentre_markerTapShowsThePlate() {
        TaxiActivity activity = taxi();
        assertEquals("在柳岸路丰泰银行柳岸支行上车", text(activity, R.id.from_location));
        assertEquals(3, activity.taxiOverlay.size());
        // the hint switcher rotates the drag hint and this summary every 5 s
        assertEquals("附近有3辆空车", activity.nearbyInfo.get(1));

        // onTap(2) shows the third taxi's title in the popup label over the map view.
        activity.taxiOverlay.onTap(2);
        assertEquals(activity.taxiOverlay.getItem(2).getTitle(), text(activity.mapView, R.id.pop_label));
        assertTrue(text(activity.mapView, R.id.pop_label).startsWith("浙A·T100"));
        // drawn at the BD-09 point of the taxi the server keeps at 30.27, 120.152 (GCJ-02)
        assertEquals("浙A·T1001", activity.taxiOverlay.getItem(0).getTitle());
        // Markers use converted coordinates, so the expected point also goes through
        // CoordinateConverter.toBaidu, and a difference under 3 m is accepted.
        assertTrue(distance(activity.taxiOverlay.getItem(0).getPoint(), CoordinateConverter.toBaidu(30.27, 120.152)) < 3);
    }

    @Test
    public void movedMapReadsTheNewStreetAndTwoSecondsLaterItsTaxis() {
        TaxiActivity activity = taxi();
        // Moves the centre to 30.5, 120.1551 and reports the move by calling onMapMoveFinish
        // directly.
        activity.mapView.getController().setCenter(new GeoPoint(30500000, 120155100));
        activity.onMapMoveFinish();
        // The placeholder text shows at once; the new street appears only after idling.
        assertEquals("在读取中上车", text(activity, R.id.from_location));
        TestSupport.idle();
        assertEquals("在云栖北路上车", text(activity, R.id.from_location));
        // At 1999 ms the old three taxis are still shown. Advancing one millisecond at a time then
        // finds the two-second reload that empties the overlay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        TestSupport.idle();
        assertEquals(3, activity.taxiOverlay.size());
        advanceUntil(1, () -> activity.taxiOverlay.size() == 0);
        assertEquals("附近暂无空车", activity.nearbyInfo.get(1));
    }

    @Test
    public void nextOpensTheOrderFormAtTheCentre_orToastsWithoutAStreet() throws Exception {
        TaxiPublishActivity publish = publish();
        assertEquals("柳岸路丰泰银行柳岸支行", text(publish, R.id.publish_from));
        Intent intent = publish.getIntent();
        // The pickup travels as integer micro-degrees of the map centre: 30274100 and 120155100
        // with the default fix.
        assertEquals(30274100, intent.getIntExtra("src_latE6", 0));
        assertEquals(120155100, intent.getIntExtra("src_lngE6", 0));

        TestSupport.clearFix();
        TaxiActivity activity = Robolectric.buildActivity(TaxiActivity.class).setup().get();
        // Without a fix there is no street, so next only shows the toast and starts nothing.
        activity.nextTaxiPublish(null);
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void typedPickupSearchesNearbyAfter400msAndOpensTheOrderFormFromThePlace() {
        TaxiActivity home = taxi();
        home.addTaxiFromDetail(null);
        Intent search = shadowOf(home).getNextStartedActivity();
        TaxiPoiInputActivity input = Robolectric.buildActivity(TaxiPoiInputActivity.class, search).setup().get();
        ListView results = input.findViewById(R.id.result_list);
        ((EditText) input.findViewById(R.id.search_edit)).setText("超市");
        // At 399 ms no search has run yet. Stepping one millisecond at a time then shows that
        // results arrive only after 400 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(399));
        assertEquals(0, results.getAdapter().getCount());
        advanceUntil(1, () -> results.getAdapter().getCount() > 0);
        assertEquals(2, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);

        // The picker's result intent is fed back to the home screen, which then opens the order
        // form from the chosen place.
        shadowOf(home).receiveResult(search, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        assertEquals("好邻居超市晴川店", text(next(home, TaxiPublishActivity.class), R.id.publish_from));
    }

    @Test
    public void pickedDestinationShowsWithTheResetButton_resetClearsIt() {
        TaxiPublishActivity publish = publish();
        publish.findViewById(R.id.publish_to).performClick();
        Intent search = shadowOf(publish).getNextStartedActivity();
        TaxiPoiInputActivity input = Robolectric.buildActivity(TaxiPoiInputActivity.class, search).setup().get();
        ListView results = input.findViewById(R.id.result_list);
        ((EditText) input.findViewById(R.id.search_edit)).setText("公园");
        // Steps of 400 ms let the typing delay pass within a single advance.
        advanceUntil(400, () -> results.getAdapter().getCount() > 0);
        results.performItemClick(null, 0, 0);
        shadowOf(publish).receiveResult(search, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        assertEquals("柳岸公园", text(publish, R.id.publish_to));
        // With a destination set, the reset button replaces the edit icon. resetTaxiDest swaps
        // them back and empties the text.
        assertEquals(View.VISIBLE, publish.findViewById(R.id.dest_reset_btn).getVisibility());
        assertEquals(View.GONE, publish.findViewById(R.id.dest_edit_icon).getVisibility());

        publish.resetTaxiDest(null);
        assertEquals("", text(publish, R.id.publish_to));
        assertEquals(View.GONE, publish.findViewById(R.id.dest_reset_btn).getVisibility());
        assertEquals(View.VISIBLE, publish.findViewById(R.id.dest_edit_icon).getVisibility());
    }

    @Test
    public void pickedTimeShowsTomorrow_nowResets_underAnHourToasts() {
        TaxiPublishActivity publish = publish();
        // The picker's content view is fetched once and reused across all three openings of the
        // dialog.
        View picker = publish.timePickDialog.getContentView();
        publish.showTimePickDialog(publish.findViewById(R.id.time));
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(1, false);
        // Day item 1 is the next day, so the label is the reserved time formatted with the 约明天
        // prefix.
        picker.findViewById(R.id.confirm_btn).performClick();
        assertEquals(DateFormat.format("约明天 kk:mm", publish.reserveTime).toString(), text(publish, R.id.time));

        publish.showTimePickDialog(publish.findViewById(R.id.time));
        picker.findViewById(R.id.now_btn).performClick();
        assertEquals("现在", text(publish, R.id.time));

        publish.showTimePickDialog(publish.findViewById(R.id.time));
        ((WheelView) picker.findViewById(R.id.hour)).setCurrentItem(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), false);
        ((WheelView) picker.findViewById(R.id.mins)).setCurrentItem(0, false);
        // The current hour with minute item 0 is always less than an hour from now, so confirming
        // shows the too-soon toast.
        picker.findViewById(R.id.confirm_btn).performClick();
        assertEquals("预约须在一小时后", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // After one more second of clock, calling the taxi gets the same toast again and starts no
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        publish.callTaxi(null);
        assertEquals("预约须在一小时后", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(publish).getNextStartedActivity());
    }

    @Test
    public void presetAtMinute57ShowsTheNextHour() {
        TaxiPublishActivity publish = publish();
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, 10);
        time.set(Calendar.MINUTE, 57);
        // At 10:57 the preset rounds up: the hour wheel moves to 11 and the minute wheel to its
        // first item.
        publish.timePickDialog.setTime(time);
        View picker = publish.timePickDialog.getContentView();
        assertEquals(11, ((WheelView) picker.findViewById(R.id.hour)).getCurrentItem());
        assertEquals(0, ((WheelView) picker.findViewById(R.id.mins)).getCurrentItem());
    }

    @Test
    public void tipMovesInStepsOfFiveAndMinusIsEnabledOnlyAboveZero() {
        TaxiPublishActivity publish = publish();
        // Each plus adds 5 to the tip, and minus is enabled only while the tip is above zero.
        publish.plusTip(null);
        assertEquals("5", text(publish, R.id.tip_count));
        assertTrue(publish.minusTipButton.isEnabled());
        publish.minusTip(null);
        assertEquals("0", text(publish, R.id.tip_count));
        assertTrue(!publish.minusTipButton.isEnabled());
    }

    @Test
    public void orderSendsTheReservedTimeAndTheTip() throws Exception {
        TaxiPublishActivity publish = publish();
        publish.plusTip(null);
        View picker = publish.timePickDialog.getContentView();
        publish.showTimePickDialog(publish.findViewById(R.id.time));
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(1, false);
        picker.findViewById(R.id.confirm_btn).performClick();
        publish.callTaxi(null);
        TaxiWaitActivity wait = next(publish, TaxiWaitActivity.class);
        TestSupport.idleUntil(() -> wait.taxi != null);
        // appTime carries the reserved time in yyyyMMddHHmmss form once the waiting screen has its
        // taxi.
        assertEquals(new SimpleDateFormat("yyyyMMddHHmmss").format(publish.reserveTime), wait.taxi.getAppTime());
        // Reads this cellphone's order history straight from the local server, to check that the
        // tip was stored as the string "5".
        String orders = new String(new URL("https://127.0.0.1:18080/taxi-ue/rest/taxi/callHistory?beginTime=0&endTime=9&mobile="
                + UserManager.getInstance().getCurrentUser().getCellphone()).openStream().readAllBytes(), "UTF-8");
        assertTrue(orders, orders.contains("\"tip\":\"5\""));
    }

    @Test
    public void assignedCarOpensTrackingWhichMovesTheTaxiTowardsThePickup() {
        // A call at 30.34, 120.1551 gets a car, so the waiting screen finishes after some 2-second
        // polls.
        TaxiWaitActivity wait = callAt(30.34, 120.1551);
        advanceUntil(2000, wait::isFinishing);
        TaxiTrackActivity track = next(wait, TaxiTrackActivity.class);
        assertEquals("浙A·T2001", text(track, R.id.taxi_track_title));
        assertEquals("浙A·T2001", text(track, R.id.car_no));
        assertEquals("北山出租汽车公司", text(track, R.id.taxi_driver_name));
        TrackOverlay overlay = (TrackOverlay) track.mapView.getOverlays().get(1);
        // Item 0 of the track overlay sits at the called pickup point; item 1, the taxi, appears
        // later.
        assertEquals(new GeoPoint(30340000, 120155100).toString(), overlay.getItem(0).getPoint().toString());

        TestSupport.idleUntil(() -> overlay.size() == 2);
        double[] passenger = { 30.34, 120.1551 };
        // The taxi starts more than 500 m away and must come within 100 m as the clock advances in
        // 5-second steps.
        assertTrue(distance(overlay.getItem(1).getPoint(), passenger) > 500);
        advanceUntil(5000, () -> distance(overlay.getItem(1).getPoint(), passenger) < 100);
    }

    @Test
    public void noFreeCarNearThePickupEndsInCallFailedAfterSixAnswers() {
        TaxiWaitActivity wait = callAt(30.5, 120.1551);
        // At 30.5 no car is free, and the failure dialog appears with retryCount at 6.
        advanceUntil(2000, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(6, wait.retryCount);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("电召失败", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertTrue(wait.isFinishing());
    }

    @Test
    public void failedLastTryAlsoEndsInCallFailed() {
        TaxiWaitActivity wait = callAt(30.5, 120.1551);
        // Setting retryCount to 5 makes this the last try, so one failure reply ends the call the
        // same way six empty answers do.
        wait.retryCount = 5;
        new CallTaxiCallback(new CallTaxiTask(wait), null).onFailure(500, "server error");
        assertEquals("电召失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void cancelledWaitStopsPollingAndFinishes() {
        TaxiWaitActivity wait = callAt(TestSupport.FIX_LAT, TestSupport.FIX_LNG);
        // Waits for the first poll and then cancels. Ten more seconds of clock leave retryCount at
        // 1, so no further poll ran.
        TestSupport.idleUntil(() -> wait.retryCount == 1);
        wait.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定取消叫车？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertTrue(wait.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, wait.retryCount);
        // the order went out with no destination
        assertEquals("在柳岸路丰泰银行柳岸支行上车", text(history().getAdapter().getView(0, null, null), R.id.fromTo));
    }

    @Test
    public void decimalCommaLocaleStillGetsTheNearbyTaxisAndACar() throws Exception {
        TestSupport.inDecimalCommaLocale(() -> {
            // Under the comma locale, both the nearby-taxi query and a call placed near the fix
            // must still succeed.
            assertEquals(3, taxi().taxiOverlay.size());
            TaxiWaitActivity wait = callAt(30.325, 120.17);
            advanceUntil(2000, wait::isFinishing);
        });
    }

    @Test
    public void backButtonThenKeepingTheCallPollsAgain() {
        TaxiWaitActivity wait = callAt(30.5, 120.1551);
        TestSupport.idleUntil(() -> wait.retryCount == 1);
        // Back opens the confirmation; its positive button keeps the call, and polling goes on to
        // a second attempt.
        wait.back(null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        advanceUntil(2000, () -> wait.retryCount == 2);
    }

    static ListView history() {
        TaxiActivity home = taxi();
        home.toTaxiHistory(null);
        ListView list = next(home, TaxiHistoryActivity.class).findViewById(R.id.taxi_history_list);
        // History loads asynchronously, so the test waits for any row before returning the list.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void historyListsTheOrdersOfTheLastYear() throws Exception {
        // Logs in again as a number with two stored orders, replacing the fresh one from setUp.
        TestSupport.login("13905719001");
        ListView list = history();
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Only the shape of the time is checked, as a yyyy-MM-dd HH:mm:ss string.
        assertTrue(text(row, R.id.time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("从柳岸路到松涛街", text(row, R.id.fromTo));
        assertEquals("成功", text(row, R.id.state));
        // A success is coloured green and a cancellation red, each compared against the resolved
        // colour resource.
        assertEquals(list.getResources().getColor(R.color.green), ((TextView) row.findViewById(R.id.state)).getCurrentTextColor());
        row = list.getAdapter().getView(1, null, list);
        assertEquals("在明湖路上车", text(row, R.id.fromTo));
        assertEquals("业务取消", text(row, R.id.state));
        assertEquals(list.getResources().getColor(R.color.red), ((TextView) row.findViewById(R.id.state)).getCurrentTextColor());
    }
}

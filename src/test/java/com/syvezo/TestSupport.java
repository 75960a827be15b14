/*
 * Shared helpers for the Robolectric tests. Everything runs on the test thread and advances the
 * app by idling the main looper, so waits are polls: idleUntil idles, checks a condition and
 * sleeps 20 ms until the condition holds or a deadline passes. server() and launch() bring up the
 * stub server on port 18080, and login() builds on server() to register and log in a fresh
 * account. setFix() and clearFix() reach into the LocationManager singleton by reflection, so they
 * depend on its private fields being named client, context and lastLocation.
 */
package com.syvezo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import com.syvezo.activity.InitActivity;
import com.syvezo.common.service.RestTokenService;
import com.syvezo.common.utils.ConfigManager;
import com.syvezo.common.utils.LocationManager;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.stubserver.StubServer;
import com.syvezo.user.utils.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * The tests' one shared helper: the stub server, a location fix, and idling the main looper until
 * the screen shows a result.
 */
public final class TestSupport {
    /**
     * Default fix used by setFix() with no arguments, in decimal degrees.
     */
    public static final double FIX_LAT = 30.2741;
    public static final double FIX_LNG = 120.1551;

    private TestSupport() {
    }

    /** Starts the stub server on 18080 (once per process) and loads the app's config from it. */
    public static StubServer server() throws Exception {
        StubServer server = StubServer.start(18080);
        // A one-element array lets the anonymous callback set a flag that the lambda below can
        // read. Locals captured by both must be effectively final, so a plain boolean could not be
        // changed.
        final boolean[] loaded = new boolean[1];
        ConfigManager.getInstance().loadConfig(new ResultCallback() {
            public void onSuccess(int statusCode, Object result) {
                loaded[0] = true;
            }

            public void onFailure(int statusCode, String message) {
                // A failed load throws instead of leaving the flag unset until the wait times out.
                throw new AssertionError(message);
            }
        });
        // Returns only after the config callback has run, so callers can read config at once.
        idleUntil(() -> loaded[0]);
        return server;
    }

    /**
     * Sets the GPS fix the device reports (degrees), on this test's Application and on the one the
     * app's location client listens to: the LocationManager singleton outlives the test that made it.
     */
    public static void setFix(double lat, double lng) {
        Location location = new Location(android.location.LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        // The LinkedHashSet drops the second service when both contexts return the same
        // LocationManager. The location is therefore simulated once per distinct instance, in a
        // fixed order.
        Set<Object> platforms = new LinkedHashSet<Object>();
        platforms.add(RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        platforms.add(clientContext().getSystemService(Context.LOCATION_SERVICE));
        for (Object platform : platforms) {
            shadowOf((android.location.LocationManager) platform).simulateLocation(location);
        }
        // Idling delivers the listener callbacks for the simulated location before the method
        // returns.
        idle();
    }

    /**
     * Reads LocationManager.getInstance().client.context by reflection. A missing field or failed
     * access becomes an AssertionError, so renaming those private fields breaks every test that
     * sets a fix.
     */
    private static Context clientContext() {
        try {
            Field client = LocationManager.class.getDeclaredField("client");
            client.setAccessible(true);
            Object locationClient = client.get(LocationManager.getInstance());
            Field context = locationClient.getClass().getDeclaredField("context");
            context.setAccessible(true);
            return (Context) context.get(locationClient);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void setFix() {
        setFix(FIX_LAT, FIX_LNG);
    }

    /** Forgets the app's last fix (as before the first one). */
    public static void clearFix() throws Exception {
        // Only lastLocation on the singleton is cleared; the location client and its listeners are
        // left as they are.
        Field last = LocationManager.class.getDeclaredField("lastLocation");
        last.setAccessible(true);
        last.set(LocationManager.getInstance(), null);
    }

    public static void idle() {
        // Runs the tasks now due on the main looper, on the calling thread; delayed tasks not yet
        // due stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes the call on another thread, as a page calls the app through its JavaScript bridge, then idles. */
    public static void bridge(Runnable call) throws InterruptedException {
        // join waits for the call to finish, so anything it posted to the main looper is queued
        // before idle runs it.
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
        idle();
    }

    /** A test step that may throw. */
    public interface Step {
        void run() throws Exception;
    }

    /** Runs the step with the device in a decimal-comma locale (German), then restores the locale. */
    public static void inDecimalCommaLocale(Step step) throws Exception {
        // Locale.setDefault changes the JVM-wide default. The finally block restores the previous
        // one even if the step throws, so later tests in the same JVM keep their locale.
        Locale old = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            step.run();
        } finally {
            Locale.setDefault(old);
        }
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        idleUntil(condition, 10000);
    }

    /** Idles the main looper until the condition holds; fails after the given milliseconds. */
    public static void idleUntil(BooleanSupplier condition, long millis) {
        // The condition is checked right after each idle, and the deadline only after a false
        // check. A condition that turns true on the last pass still passes. With 10000 ms, at most
        // about 500 sleeps of 20 ms fit before the error.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + millis + " ms");
            }
            try {
                // The real-time sleep gives other threads time to post their results to the looper
                // before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Starts the server, registers a fresh user (password "secret", the cellphone if not null)
     * and logs in through UserManager; returns the account.
     */
    public static String login(String cellphone) throws Exception {
        server();
        // nanoTime makes each account name distinct, so repeated logins in one process do not
        // collide at registration.
        String account = "user" + System.nanoTime();
        final boolean[] done = new boolean[1];
        ResultCallback callback = new ResultCallback() {
            public void onSuccess(int statusCode, Object result) {
                done[0] = true;
            }

            public void onFailure(int statusCode, String message) {
                throw new AssertionError(message);
            }
        };
        // The cellphone is passed as given, null included.
        UserManager.getInstance().register(account, "secret", cellphone, callback);
        idleUntil(() -> done[0]);
        // The same callback and flag serve both calls, so the flag must be cleared here or the
        // second wait would return at once.
        done[0] = false;
        UserManager.getInstance().login(account, "secret", callback);
        idleUntil(() -> done[0]);
        return account;
    }

    /**
     * Starts the app as the launcher does (the stub server up, a fix set): Robolectric runs no
     * service, so RestTokenService is bound and started here when the splash asks for it. Collects
     * the splash's statuses and returns the splash once it has started the next screen.
     */
    public static ActivityController<InitActivity> launch(List<String> statuses) throws Exception {
        // Unlike server(), this loads no config and waits for nothing before the splash starts.
        StubServer.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        // The service is created by hand and its binder registered for bindService, so the splash
        // binds to this instance.
        ServiceController<RestTokenService> token = Robolectric.buildService(RestTokenService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RestTokenService.class),
                token.get().onBind(null));
        ActivityController<InitActivity> splash = Robolectric.buildActivity(InitActivity.class).setup();
        android.widget.TextView status = splash.get().findViewById(R.id.init_status);
        // Each poll records the status text when it changes, starts the token service if the
        // splash asked for it, and checks whether the splash has started another activity. Up to
        // 30 s is allowed.
        idleUntil(() -> {
            String text = status.getText().toString();
            // Only non-empty text that differs from the last entry is added. For example, A, A, B
            // seen over three polls gives [A, B], while a text that returns after another one is
            // recorded again.
            if (!text.isEmpty() && (statuses.isEmpty() || !statuses.get(statuses.size() - 1).equals(text))) {
                statuses.add(text);
            }
            // getNextStartedService consumes the intent, so each start request runs startCommand
            // once. Intents for other services are consumed and dropped.
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null && RestTokenService.class.getName().equals(service.getComponent().getClassName())) {
                token.startCommand(0, 1);
            }
            // peek leaves the activity intent in place for the caller to take with
            // getNextStartedActivity.
            return shadowOf(splash.get()).peekNextStartedActivity() != null;
        }, 30000);
        return splash;
    }

    /**
     * Selects the main screen's first tab, as the framework's TabHost does on its first addTab
     * (Robolectric's shadow TabHost does not), so the home page is created.
     */
    public static android.widget.TabHost firstTab(android.app.Activity main) {
        android.widget.TabHost tabs = main.findViewById(android.R.id.tabhost);
        // The idle lets the tab's content be created before callers look up views in it.
        tabs.setCurrentTab(0);
        idle();
        return tabs;
    }
}

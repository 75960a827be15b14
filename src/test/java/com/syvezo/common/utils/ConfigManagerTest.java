/*
 * Robolectric tests of ConfigManager and the HTTP helper. The first test clears the singleton's
 * loaded config by reflection so it starts unloaded, and checks the answers given before any load.
 * It then loads the config on a worker thread and checks that hosts, city and area code now come
 * from the server's reply. The second test sends a GET to an unknown path and checks that the
 * error text reaches onFailure.
 */
package com.syvezo.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syvezo.TestSupport;
import com.syvezo.common.net.http.HttpHelper;
import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Test
    public void configLoadsBlockingOnAWorkerAndServicesResolveToTheirHosts() throws Exception {
        StubServer server = StubServer.start(18080);
        final ConfigManager config = ConfigManager.getInstance();
        Field loaded = ConfigManager.class.getDeclaredField("config");
        loaded.setAccessible(true);
        // The singleton keeps its config across tests, so the field is cleared here to see the
        // answers given before any load.
        loaded.set(config, null);
        assertEquals("127.0.0.1:18080", config.getServiceHost("coach", 0));
        assertNull(config.getCityName());

        final Object[] result = new Object[1];
        Thread worker = new Thread(() -> config.loadConfig(new ResultCallback() {
            public void onSuccess(int statusCode, Object value) {
                result[0] = value;
            }

            public void onFailure(int statusCode, String message) {
                result[0] = message;
            }
        }));
        worker.start();
        // No looper idling follows the join, so loadConfig has to deliver its callback on the
        // worker before it returns.
        worker.join();

        assertTrue(String.valueOf(result[0]), result[0] instanceof ConfigManager.Config);
        assertEquals(server.self, config.getServiceHost("taxi", 0));
        assertEquals(server.self, config.getServerAddress());
        assertEquals("杭州", config.getCityName());
        assertEquals(Integer.valueOf(571), config.getAreaCode());
        // Before and after the load, the bus service at index 5 resolves to the same fixed host.
        assertEquals("127.0.0.1:18080", config.getServiceHost("bus", 5));
    }

    @Test
    public void anHttpErrorReachesOnFailureWithAReadableMessage() throws Exception {
        StubServer server = TestSupport.server();
        final String[] message = new String[1];
        HttpHelper.get(HttpHelper.buildUrl(server.self, "nowhere"), new JsonResponseHandler(String.class) {
            @Override
            public void onSuccess(Object result) {
                message[0] = "success: " + result;
            }

            @Override
            public void onFailure(Throwable error, String text) {
                message[0] = text;
            }
        });
        TestSupport.idleUntil(() -> message[0] != null);
        assertEquals("no such path: /server-ue2/rest/nowhere", message[0]);
    }
}

/*
 * Calls each rural-bus API method against the test server and checks its reply. One shared slot
 * receives whatever the callback gets: the result on success, or a "failure: "-prefixed message on
 * failure. await() idles until the slot is filled. It then treats the reply as a list of maps and
 * returns one field's values in List.toString form, so each test compares a single bracketed
 * string.
 */
package com.syvezo.ruralbus;

import static org.junit.Assert.assertEquals;

import com.syvezo.TestSupport;
import com.syvezo.common.utils.ResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class RuralBusApiTest {
    /**
     * A one-element array, so the anonymous callback can write to it. It must be reset to null
     * between two calls in one test, or await returns the previous reply at once.
     */
    private final Object[] reply = new Object[1];
    private final ResultCallback callback = new ResultCallback() {
        public void onSuccess(int statusCode, Object result) {
            reply[0] = result;
        }

        public void onFailure(int statusCode, String message) {
            reply[0] = "failure: " + message;
        }
    };

    /** The values of one field of every element of the reply. */
    @SuppressWarnings("unchecked")
    private String await(String field) {
        TestSupport.idleUntil(() -> reply[0] != null);
        // A failure reply is a String, so calling await after a failure throws a
        // ClassCastException rather than producing a mismatch message.
        return ((List<Map<String, Object>>) reply[0]).stream().map(m -> m.get(field)).collect(Collectors.toList())
                .toString();
    }

    @Test
    public void endStationsAreTheTerminalsOfTheAreasLines() throws Exception {
        TestSupport.server();
        RuralBusApi.queryEndStations(callback);
        assertEquals("[Xianlin, Jingshan, Pingyao]", await("name"));
    }

    @Test
    public void busesAreTheRunsLeavingTheStationAndANullIdFails() throws Exception {
        TestSupport.server();
        RuralBusApi.queryBuses(101, callback);
        assertEquals("[06:30, 12:00, 07:15]", await("departTime"));
        // The second await reads another field of the same three buses without resetting the slot;
        // only the next call needs the reset.
        assertEquals("[Jingshan, Jingshan, Pingyao]", await("endStation"));
        reply[0] = null;
        // A null station id is reported through onFailure with a message, not thrown to the
        // caller.
        RuralBusApi.queryBuses(null, callback);
        TestSupport.idleUntil(() -> reply[0] != null);
        assertEquals("failure: invalid start station id: null", reply[0]);
    }

    @Test
    public void linesByStationsMatchStartAndEnd() throws Exception {
        TestSupport.server();
        RuralBusApi.queryLinesByStations("Jingshan", "Pingyao", callback);
        assertEquals("[Jingshan-Pingyao]", await("lineName"));
    }

    @Test
    public void allLinesCoverEveryArea() throws Exception {
        TestSupport.server();
        RuralBusApi.queryAllLines(callback);
        assertEquals("[Xianlin-Jingshan, Xianlin-Pingyao, Jingshan-Pingyao, Anji-Xiaofeng]", await("lineName"));
    }
}

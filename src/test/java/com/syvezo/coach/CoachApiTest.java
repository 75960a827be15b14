/*
 * Robolectric tests of CoachApi's two queries against the stub server. Each call answers through a
 * shared callback that drops either the result or a prefixed failure message into one slot. await
 * idles until the slot fills and hands the value back as a list of maps.
 */
package com.syvezo.coach;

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
public class CoachApiTest {
    /**
     * A failure stores a String here, so await's cast throws and the test fails on it.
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

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> await() {
        TestSupport.idleUntil(() -> reply[0] != null);
        return (List<Map<String, Object>>) reply[0];
    }

    @Test
    public void coachRoutesLeaveTheGivenCity() throws Exception {
        TestSupport.server();
        CoachApi.queryCoach("hangzhou", callback);
        assertEquals("[{fromCity=hangzhou, toCity=shanghai}, {fromCity=hangzhou, toCity=ningbo}]",
                await().toString());
        // The slot must be emptied before the next query, or await would return the first reply at
        // once.
        reply[0] = null;
        CoachApi.queryCoach("suzhou", callback);
        // A city with no routes answers with an empty list, not a failure.
        assertEquals(0, await().size());
    }

    @Test
    public void scheduleListsThePairsDeparturesOnThatDateInTimeOrder() throws Exception {
        TestSupport.server();
        CoachApi.queryCoachSchedule("hangzhou", "shanghai", "2024-05-01", callback);
        List<Map<String, Object>> departures = await();
        assertEquals("[08:10, 14:30]", departures.stream().map(d -> d.get("departTime")).collect(Collectors.toList()).toString());
        assertEquals("Hangzhou Central Coach Station", departures.get(0).get("station"));
    }
}

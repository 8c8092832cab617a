/*
 * Sends ad and task events through ReportManager, AdEventTracker and EventTracker, waits until the
 * backend has received them, and then checks each event's fields by event name. A second test
 * checks that a refused WeChat user-info request yields an ApiResult that carries an error and no
 * data.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.my.app.AppTestBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ReportManagerTest extends AppTestBase {

    /**
     * Returns the first event whose "event" field equals name. If none matches, the test fails and
     * the message lists what arrived.
     */
    private static Map<String, Object> event(List<Map<String, Object>> events, String name) {
        for (Map<String, Object> event : events) {
            if (name.equals(event.get("event"))) {
                return event;
            }
        }
        throw new AssertionError("no event " + name + " in " + events);
    }

    @Test
    public void adAndTaskEventsReachTheBackendWithTheirFields() {
        AppConfig.getInstance().setUserId("42");
        ReportManager.getInstance().report("ad_show", "x", "full", "12.5", "pangle", "u1", 1);
        ReportManager.getInstance().report("ad_reward", "", "reward", "30", "gdt", "u2", 0, 850L, 2);
        Map<String, Object> tracked = new HashMap<>();
        tracked.put("event", "ad_click");
        tracked.put("unit_id", "u3");
        AdEventTracker.getInstance().track(tracked);
        EventTracker.getInstance().track("pass", "3");
        // Waits for exactly three ad events and one task event. The click sent through
        // AdEventTracker lands in the same list as the two ReportManager reports.
        waitFor("the events", () -> backend().adEvents.size() == 3 && backend().taskEvents.size() == 1);

        Map<String, Object> show = event(backend().adEvents, "ad_show");
        assertEquals("42", show.get("userId"));
        assertEquals("x", show.get("extra"));
        assertEquals("full", show.get("kind"));
        assertEquals("12.5", show.get("ecpm"));
        assertEquals("pangle", show.get("platform"));
        assertEquals("u1", show.get("unit_id"));
        // Numbers come back as Double because each received body is read into a plain map, where
        // JSON numbers become Doubles, so the int 1 is seen as 1.0.
        assertEquals(1.0, show.get("bidding_type"));
        Map<String, Object> reward = event(backend().adEvents, "ad_reward");
        assertEquals("gdt", reward.get("platform"));
        assertEquals(850.0, reward.get("load_time"));
        assertEquals(2.0, reward.get("reward_type"));
        assertEquals("u3", event(backend().adEvents, "ad_click").get("unit_id"));
        Map<String, Object> task = event(backend().taskEvents, "pass");
        assertEquals("3", task.get("param"));
        assertEquals("42", task.get("userId"));
    }

    @Test
    public void aRefusedRequestComesBackAsTheReplysError() {
        // The token suffix AAAA does not match the openid suffix BBBB, so the backend refuses the
        // pair, and its reply becomes the result's error.
        ApiResult<String> result = ReportManager.getInstance().getWxUserInfo("atAAAA", "oBBBB");
        assertNotNull(result.getError());
        assertNull(result.getData());
    }
}

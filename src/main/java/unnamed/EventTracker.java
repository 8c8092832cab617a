package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends task events (e.g. the game's pass count) to the backend, off the calling thread.
 */
public class EventTracker {
    private static volatile EventTracker instance;

    public static EventTracker getInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }

    public void track(String event, String param) {
        Map<String, Object> params = new HashMap<>();
        params.put("event", event);
        params.put("param", param);
        ReportManager.getInstance().sendTaskEvent(params);
    }
}

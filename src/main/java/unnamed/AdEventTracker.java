package unnamed;

import java.util.Map;

/**
 * Sends the ad classes' ad events to the backend, off the calling thread.
 */
public class AdEventTracker {
    private static volatile AdEventTracker instance;

    public static AdEventTracker getInstance() {
        if (instance == null) {
            synchronized (AdEventTracker.class) {
                if (instance == null) {
                    instance = new AdEventTracker();
                }
            }
        }
        return instance;
    }

    /**
     * No setting switches ad events off, so they are always sent.
     */
    public boolean isEnabled() {
        return true;
    }

    public void track(Map<String, Object> params) {
        ReportManager.getInstance().sendAdEvent(params);
    }
}

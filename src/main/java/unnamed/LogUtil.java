package unnamed;

import android.util.Log;

/**
 * Writes to android.util.Log only when logging is switched on in AppConfig. Before AppConfig.init
 * has set prefs nothing is logged.
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        if (isEnabled()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (isEnabled()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    private static boolean isEnabled() {
        AppConfig config = AppConfig.getInstance();
        return config.prefs != null && config.isLogEnabled();
    }
}

// Stand-in for the attribution SDK: start only records the app id and channel it was started
// with, once per process (the real SDK would report the install and the app's events).
package attribution;

import android.content.Context;
import android.util.Log;

public class Attribution {
    private static final String TAG = "Attribution";
    private static volatile String startedAppId;

    public static synchronized void start(Context context, String appId, String channel, boolean firstLaunch) {
        if (startedAppId != null) {
            return;
        }
        startedAppId = appId;
        Log.d(TAG, "start appId=" + appId + " channel=" + channel + " in " + context.getClass().getSimpleName()
                + (firstLaunch ? ", reporting the activation" : ""));
    }
}

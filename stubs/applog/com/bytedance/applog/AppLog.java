// Stand-in for the attribution SDK's AppLog entry point: init only records the config it was
// started with (the real SDK would start reporting installs and events).
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AppLog {
    private static final String TAG = "AppLog";
    private static volatile InitConfig config;

    public static void init(Context context, InitConfig initConfig) {
        init(context, initConfig, null);
    }

    /**
     * The activity, when given, is the one already on screen, so it counts as the first page.
     */
    public static synchronized void init(Context context, InitConfig initConfig, Activity activity) {
        if (config != null) {
            Log.d(TAG, "already started, aid=" + config.getAid());
            return;
        }
        config = initConfig;
        Log.d(TAG, "start aid=" + initConfig.getAid() + " channel=" + initConfig.getChannel()
                + (activity != null ? " page=" + activity.getClass().getSimpleName() : ""));
    }
}

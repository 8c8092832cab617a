// Stand-in for the mediation SDK's GMMediationAdSdk: initialising with a config that has an app id
// marks the config loaded; the stand-in ads fill only then.
package com.bytedance.msdk.api.v2;

import android.content.Context;

public class GMMediationAdSdk {

    private static volatile boolean configLoaded;

    /**
     * A null config, or one without an app id, leaves the SDK unconfigured (also after an earlier
     * good call).
     */
    public static void initialize(Context context, GMAdConfig config) {
        configLoaded = config != null && config.getAppId() != null && !config.getAppId().isEmpty();
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    /**
     * The stand-in has no device id to give.
     */
    public static String getZbh(Context context) {
        return "";
    }
}

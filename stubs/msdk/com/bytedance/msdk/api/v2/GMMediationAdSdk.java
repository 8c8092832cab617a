// Stand-in for the mediation SDK's GMMediationAdSdk: initialising with a config that has an app id
// marks the config loaded and tells the registered config callbacks, once each, on the main looper;
// the stand-in ads fill only then.
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class GMMediationAdSdk {

    private static volatile boolean configLoaded;
    private static final List<GMSettingConfigCallback> waiting = new ArrayList<>();

    /**
     * A null config, or one without an app id, leaves the SDK unconfigured (also after an earlier
     * good call).
     */
    public static void initialize(Context context, GMAdConfig config) {
        configLoaded = config != null && config.getAppId() != null && !config.getAppId().isEmpty();
        tellWaiting();
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    /**
     * The callback is told when the config has loaded: at once when it already has.
     */
    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        synchronized (waiting) {
            waiting.add(callback);
        }
        tellWaiting();
    }

    private static void tellWaiting() {
        if (!configLoaded) {
            return;
        }
        final List<GMSettingConfigCallback> told;
        synchronized (waiting) {
            told = new ArrayList<>(waiting);
            waiting.clear();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (GMSettingConfigCallback callback : told) {
                callback.configLoad();
            }
        });
    }

    /**
     * The stand-in has no device id to give.
     */
    public static String getZbh(Context context) {
        return "";
    }
}

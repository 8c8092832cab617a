// Stand-in for the vendor account SDK (vendor sign-in): login answers through the callback on the
// main thread, signed in when the SDK was initialised with a non-empty app id, cancelled otherwise.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static volatile String appId;

    public static void initSdk(Context context, String id, boolean debug) {
        appId = id;
        Log.d(TAG, "initSdk appId=" + id + " debug=" + debug);
    }

    public static void onPrivacyAgreed(Activity activity) {
        Log.d(TAG, "onPrivacyAgreed " + activity.getClass().getSimpleName());
    }

    public static void login(final Activity activity, final VivoAccountCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String id = appId;
                if (id == null || id.isEmpty()) {
                    callback.onVivoAccountLoginCancel();
                    return;
                }
                String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                String openId = UUID.nameUUIDFromBytes((id + "|" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
                callback.onVivoAccountLogin("vivo_user", openId, UUID.randomUUID().toString());
            }
        });
    }
}

// Stand-in for the phone vendor's sign-in SDK: sign-in answers through the callback on the main
// thread, signed in when the SDK was set up with a non-empty app id, cancelled otherwise.
package vendor.signin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class VendorSignIn {
    private static final String TAG = "VendorSignIn";
    private static volatile String appId;

    public interface Callback {
        void onSignedIn(String openId);

        void onCancelled();
    }

    public static void init(Context context, String id) {
        appId = id;
        Log.d(TAG, "init appId=" + id);
    }

    public static void agreePrivacy(Activity activity) {
        Log.d(TAG, "privacy agreed in " + activity.getClass().getSimpleName());
    }

    public static void signIn(final Activity activity, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String id = appId;
                if (id == null || id.isEmpty()) {
                    callback.onCancelled();
                    return;
                }
                String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                callback.onSignedIn(UUID.nameUUIDFromBytes((id + "|" + androidId).getBytes(StandardCharsets.UTF_8)).toString());
            }
        });
    }
}

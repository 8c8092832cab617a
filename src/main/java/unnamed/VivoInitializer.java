/*
 * Holds one vendor app id and passes it to the vendor sign-in SDK. init(Context) registers the id,
 * init(Activity, boolean) records privacy consent only when consent was given, and login turns the
 * SDK's signed-in or cancelled callback into onSuccess or onFailure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import vendor.signin.VendorSignIn;

/**
 * Vendor account SDK: init in the application, privacy consent and login from the splash.
 */
public class VivoInitializer {
    private static final String TAG = "VivoInitializer";
    private final String appId;

    public VivoInitializer(String appId) {
        this.appId = appId;
    }

    public void init(Context context) {
        VendorSignIn.init(context, appId);
    }

    public void init(Activity activity, boolean privacyAgreed) {
        if (privacyAgreed) {
            VendorSignIn.agreePrivacy(activity);
        }
    }

    public void login(Activity activity, final VivoLoginListener listener) {
        VendorSignIn.signIn(activity, new VendorSignIn.Callback() {
            @Override
            public void onSignedIn(String openId) {
                LogUtil.d(TAG, "登录成功 openId:" + openId);
                // The openId is only logged, and the listener receives no account data.
                listener.onSuccess();
            }

            @Override
            public void onCancelled() {
                LogUtil.d(TAG, "登录取消");
                listener.onFailure();
            }
        });
    }
}

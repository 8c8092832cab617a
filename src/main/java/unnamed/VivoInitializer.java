package unnamed;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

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
        VivoUnionSDK.initSdk(context, appId, AppConfig.getInstance().isLogEnabled());
    }

    public void init(Activity activity, boolean privacyAgreed) {
        if (privacyAgreed) {
            VivoUnionSDK.onPrivacyAgreed(activity);
        }
    }

    public void login(Activity activity, final VivoLoginListener listener) {
        VivoUnionSDK.login(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                LogUtil.d(TAG, "登录成功 openId:" + openId);
                listener.onSuccess();
            }

            @Override
            public void onVivoAccountLoginCancel() {
                LogUtil.d(TAG, "登录取消");
                listener.onFailure();
            }
        });
    }
}

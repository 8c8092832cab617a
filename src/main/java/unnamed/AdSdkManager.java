package unnamed;

import android.content.Context;

/**
 * 广告SDK管理: holds the user's privacy consent.
 */
public class AdSdkManager {

    public static final String TAG = "AdSdkManager";

    public volatile static AdSdkManager instance;

    public static synchronized AdSdkManager getInstance() {
        if (instance == null) {
            instance = new AdSdkManager();
        }
        return instance;
    }

    public volatile boolean privacyAgreed;

    public void preInit(Context context) {
    }

    public void setPrivacyAgreed(boolean privacyAgreed) {
        this.privacyAgreed = privacyAgreed;
    }

    /**
     * The mediation SDK is initialised by AdSdkApplication.init3Sdk itself (AdManager.initSdk)
     * right after this call, and init3Sdk runs only once the agreement is accepted; so this only
     * logs the consent, instead of initialising the SDK a second time.
     */
    public void init(Context context) {
        LogUtil.d(TAG, "init 隐私已同意:" + (privacyAgreed || AppConfig.getInstance().isProtoUserAgreement()));
    }
}

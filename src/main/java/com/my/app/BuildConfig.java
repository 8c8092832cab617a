package com.my.app;

/**
 * This build's settings. AdSdkApplication.checkConfig reads them by reflection, and ReportManager
 * reads the backend address, which points at this machine in this build.
 */
public final class BuildConfig {
    public static final String CHANNEL_ID = "main";
    public static final String UMENG_APP_KEY = "umeng-app-key";
    public static final String WECHAT_APPID = "wx-app-id";
    public static final String WECHAT_APPSECRET = "wx-app-secret";
    public static final String MCH_APPID = "mch-app-id";
    public static final String APP_CODE = "app-code";
    public static final String GROMORE_APPID = "gromore-app-id";
    public static final String GROMORE_SPLASH_REVEAL_ALL_THE_DETAILS_APP_ID = "pangle-app-id";
    public static final String GROMORE_SPLASH_REVEAL_ALL_THE_DETAILS_AD_UNIT_ID = "splash-local-unit";
    public static final String REWARDED_VIDEO_ADUNIT_ID = "reward-unit";
    public static final String INTERSTITIAL_ADUNIT_ID = "interstitial-unit";
    public static final String FULL_SCREEN_VIDEO_ADUNIT_ID = "full-screen-unit";
    public static final String SPLASH_ADUNIT_ID = "splash-unit";
    public static final String NATIVE_ADUNIT_ID = "native-unit";
    public static final String APP_LOG_SDK_APP_ID = "applog-app-id";
    public static final String ALIYUN_APPKEY = "device-token-app-key";
    public static final String GATEWAY = "false";
    public static final String LOG_OUT = "true";

    /** The backend; the stand-in in stubs/backend listens here. */
    public static final String SERVER_URL = "http://127.0.0.1:18088";
    public static final String GATEWAY_URL = SERVER_URL + "/gateway";
    public static final String USER_AGREEMENT = SERVER_URL + "/user_agreement.html";
    public static final String PRIVACY_POLICY = SERVER_URL + "/privacy_policy.html";
}

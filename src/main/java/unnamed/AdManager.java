/*
 * Wraps the GMMediationAdSdk SDK behind a lazily created singleton. initSdk builds a GMAdConfig
 * from app, device and channel settings and starts the SDK. init calls into the rewarded-video and
 * full-screen interstitial caches, and the load methods hand out ads. Each load method first
 * returns null for a null context, an empty code id or an ad type that AppConfig disallows. For
 * interstitial, full-screen interstitial, rewarded and native ads it then prefers a ready ad from
 * that type's cache. On a miss it starts a background thread that calls into the cache, and serves
 * a fallback instance kept in a public field. Splash ads are never cached.
 */
package unnamed;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;

import java.util.HashMap;

/**
 * 广告管理能力
 */
public class AdManager {

    /**
     * TAG
     */
    public final static String TAG = "GroMoreSdk";

    /**
     * 实例
     */
    public volatile static AdManager instance;

    /**
     * 获取实例
     * @return
     */
    public static AdManager getInstance() {
        // Double-checked locking: the unsynchronized null test keeps later calls lock-free, and
        // the volatile field makes a fully constructed instance visible to other threads.
        if (instance == null) {
            synchronized (AdManager.class) {
                // This test is repeated under the lock because another thread may have created the
                // instance after the first test and before this thread got the lock; without it
                // two managers could be built.
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }

        return instance;
    }

    /**
     * These are fallback ads, one per cached type, and they start null. Each load call reuses its
     * ad while it still reports ready and replaces it with a fresh implementation otherwise.
     */
    public RewardAdApi rewardedAd;
    public NativeAd nativeAd;
    public CachedAd interstitialAd;
    public CachedAd interstitialFullAd;

    public AdManager() {

    }

    /**
     * 初始化
     * @param context
     */
    public void init(final Context context) {
        // Only the rewarded-video and full-screen interstitial caches are touched here; the plain
        // interstitial and native caches are first reached through their load methods.
        RewardVideoAdCache.getInstance().init(context);
        InterstitialFullAdCache.getInstance().preload(context);
    }

    /**
     * SDK初始化
     *
     * @param context
     */
    public void initSdk(Context context) {
        // The config is rebuilt from the current AppConfig, AppInfo and DeviceInfo values on every
        // call.
        GMMediationAdSdk.initialize(context, AdManager.buildConfig(context));
    }

    /**
     * 是否配置加载成功
     *
     * @return
     */
    public boolean isConfigLoaded() {
        return GMMediationAdSdk.configLoadSuccess();
    }

    /**
     * 载入插屏全屏广告
     *
     * @param context
     * @param gromoreCodeId
     * @param callback
     * @return
     */
    public CachedAd loadInterstitialFull(final Context context, String gromoreCodeId, AdCacheListener callback) {
        // Each guard returns null rather than throwing, so callers must null-check the result; a
        // disallowed ad type is handled the same way as bad input.
        if (context == null) {
            return null;
        }
        if (StringUtils.isEmpty(gromoreCodeId)) {
            return null;
        }
        if (!AppConfig.getInstance().isAdAllowed(AdType.INTERSTITIALFULL)) {
            return null;
        }

        // A ready cached ad is returned at once, and the interstitialFullAd field below is not
        // consulted or changed.
        if (InterstitialFullAdCache.getInstance().isAdReady()) {
            return InterstitialFullAdCache.getInstance().getAd();
        } else {
            // On a cache miss the preload runs on a new thread so this call does not wait for it.
            // This call still goes on to serve an ad through the field below, so a later call can
            // hit the cache.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    InterstitialFullAdCache.getInstance().preload(context);
                }
            }).start();
        }

        // The previous fallback ad is reused only while it is still ready, and it is rebound to
        // this call's listener. Otherwise a new implementation is created with that listener and
        // stored for the next call.
        if (interstitialFullAd != null && interstitialFullAd.isReady()) {
            interstitialFullAd.setListener(callback);
        } else {
            interstitialFullAd = new InterstitialFullAdImpl(context, gromoreCodeId, callback);
        }

        return interstitialFullAd;
    }

    /**
     * 载入插屏广告
     *
     * @param context
     * @param gromoreCodeId
     * @param callback
     * @return
     */
    public CachedAd loadInterstitial(final Context context, String gromoreCodeId, AdCacheListener callback) {
        if (context == null) {
            return null;
        }
        if (StringUtils.isEmpty(gromoreCodeId)) {
            return null;
        }
        if (!AppConfig.getInstance().isAdAllowed(AdType.INTERSTITIALFULL)) {
            return null;
        }

        // Same flow as loadInterstitialFull, but backed by InterstitialAdCache and the
        // interstitialAd field.
        if (InterstitialAdCache.getInstance().isAdReady()) {
            return InterstitialAdCache.getInstance().getAd();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    InterstitialAdCache.getInstance().preload(context);
                }
            }).start();
        }

        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.setListener(callback);
        } else {
            interstitialAd = new InterstitialAdImpl(context, gromoreCodeId, callback);
        }

        return interstitialAd;
    }

    /**
     * 载入激励广告
     *
     * @param context
     * @param gromoreCodeId
     * @param callback
     * @return
     */
    public RewardAdApi loadRewardedVideo(final Context context, String gromoreCodeId, RewardAdCallback callback) {
        if (context == null) {
            return null;
        }
        if (StringUtils.isEmpty(gromoreCodeId)) {
            return null;
        }
        if (!AppConfig.getInstance().isAdAllowed(AdType.REWARDED_VIDEO)) {
            return null;
        }

        // On a cache hit this call's callback is attached to the cache, and the cache's controller
        // is returned in place of a separate ad object.
        if (RewardVideoAdCache.getInstance().isLoaded()) {
            RewardVideoAdCache.getInstance().setCallback(callback);
            return RewardVideoAdCache.getInstance().getController();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The refill goes through init, the same entry point that AdManager.init uses.
                    RewardVideoAdCache.getInstance().init(context);
                }
            }).start();
        }

        if (rewardedAd != null && rewardedAd.isReady()) {
            rewardedAd.setListener(callback);
        } else {
            rewardedAd = new RewardVideoAdImpl(context, gromoreCodeId, callback);
        }

        return rewardedAd;
    }

    /**
     * 载入开屏广告
     *
     * @param context
     * @param gromoreCodeId
     * @param surfaceWidth
     * @param surfaceHeight
     * @param fetchDelay
     * @param callback
     * @return
     */
    public SplashAd loadSplash(Context context, String gromoreCodeId, int surfaceWidth, int surfaceHeight, int fetchDelay, SplashAdListener callback) {
        if (context == null) {
            return null;
        }
        if (StringUtils.isEmpty(gromoreCodeId)) {
            return null;
        }
        if (!AppConfig.getInstance().isAdAllowed(AdType.SPLASH)) {
            return null;
        }

        // Splash ads bypass caching: every call that passes the guards creates a new SplashAdImpl
        // with the given surface size and fetch delay.
        return new SplashAdImpl(context, gromoreCodeId, surfaceWidth, surfaceHeight, fetchDelay, callback);
    }

    /**
     * 载入原生信息流广告
     *
     * @param context
     * @param gromoreCodeId
     * @param surfaceWidth
     * @param surfaceHeight
     * @param callback
     * @return
     */
    public NativeAd loadNative(final Context context, String gromoreCodeId, int surfaceWidth, int surfaceHeight, NativeAdListener callback) {
        if (context == null) {
            return null;
        }
        if (StringUtils.isEmpty(gromoreCodeId)) {
            return null;
        }
        if (!AppConfig.getInstance().isAdAllowed(AdType.NATIVE)) {
            return null;
        }

        if (NativeAdManager.getInstance().isAdReady()) {
            return NativeAdManager.getInstance().getAd();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    NativeAdManager.getInstance().preload(context);
                }
            }).start();
        }

        // Native reuse is stricter than for the other types: the previous ad must be both ready
        // and loaded, otherwise it is rebuilt with this call's surface size.
        if (nativeAd != null && nativeAd.isReady() && nativeAd.isLoaded()) {
            nativeAd.setListener(callback);
        } else {
            nativeAd = new NativeAdImpl(context, gromoreCodeId, surfaceWidth, surfaceHeight, callback);
        }

        return nativeAd;
    }

    /**
     * 构造配置
     *
     * @param context
     * @return
     */
    public static GMAdConfig buildConfig(final Context context) {
        String channel = AppConfig.getInstance().getChannelId();
        String subChannel = AppConfig.getInstance().getChannelId();

        // Null channel values fall back to fixed defaults, so with no channel id the user value
        // group below becomes OFFICIAL_OFFICIAL_0.
        if (channel == null) {
            channel = "OFFICIAL";
        }
        if (subChannel == null) {
            subChannel = "OFFICIAL_0";
        }

        LogUtil.d(TAG, "oaid : " + GMMediationAdSdk.getZbh(context));

        // This is the segment info sent to the SDK. Gender, age and an empty custom-info map are
        // fixed values, while the user id and channels come from app state.
        GMConfigUserInfoForSegment userInfoForSegment = new GMConfigUserInfoForSegment();
        userInfoForSegment.setUserId(DeviceInfo.getInstance().getUserId());
        userInfoForSegment.setGender("male");
        userInfoForSegment.setChannel(channel);
        userInfoForSegment.setSubChannel(subChannel);
        userInfoForSegment.setAge(999);
        userInfoForSegment.setUserValueGroup(String.format("%s_%s", channel, subChannel));
        userInfoForSegment.setCustomInfos(new HashMap<String,String>());

        String gromoreAppId = AppConfig.getInstance().getGromoreAppId();
        String appName = AppInfo.getInstance().getAppName();
        boolean appDebug = AppConfig.getInstance().isLogEnabled();

        // Without an app id no config is built and null is returned, after the segment info and
        // log line above have already run. Otherwise the builder turns off test mode and attaches
        // the segment info, the GMPangleOption settings and the privacy overrides below.
        if (gromoreAppId == null) {
            return null;
        }

        //Config GroMore SDK
        return new GMAdConfig.Builder()
                .setAppId(gromoreAppId)
                .setAppName(appName)
                .setDebug(appDebug)
                .setPublisherDid(AppConfig.getInstance().getAndroidId())
                .setOpenAdnTest(false)//true开启聚合后台调试功能
                .setConfigUserInfoForSegment(userInfoForSegment)
                .setPangleOption(new GMPangleOption.Builder()//pangle特有配置项
                        .setIsPaid(false)
                        .setTitleBarTheme(1)
                        .setAllowShowNotify(true)
                        .setAllowShowPageWhenScreenLock(true)
                        .setDirectDownloadNetworkType(4, 3)
                        .setIsUseTextureView(true)
                        .setNeedClearTaskReset()
                        .setKeywords("")
                        .build())
                .setPrivacyConfig(new GMPrivacyConfig() {//隐私配置
                    @Override
                    public String getMacAddress() {
                        return ""; // 取消Mac地址的获取
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        // Reports to the SDK that phone-state access is permitted.
                        return true;
                    }

                    @Override
                    public GMAdConstant.ADULT_STATE getAgeGroup() {
                        // Declares every user an adult to the SDK, with no check of user data.
                        return GMAdConstant.ADULT_STATE.AGE_ADULT;
                    }
                })
                .build();
    }
}

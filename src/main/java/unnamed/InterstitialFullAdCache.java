/*
 * Keeps one interstitial full-screen ad preloaded for the app and reports its lifecycle events.
 * preload checks two AppConfig switches and looks up the unit ID, then creates a FullAdLoader. The
 * loader starts loading at once, or when the mediation SDK signals that its config has loaded. SDK
 * callbacks write the load state and the winning network's ecpm details into the outer singleton's
 * fields, which the event parameters, logs and reports read. After each close or failed load, the
 * loader schedules the next load itself, so the slot keeps refilling without further calls from
 * the caller.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the state shared by the current FullAdLoader and its SDK callbacks; all mutable fields are
 * public and written from the callbacks.
 */
public class InterstitialFullAdCache {

    public static final String TAG = "InterstitialFullAdCache";
    public static final String AD_TYPE = "interstitial_full";
    public static final String REWARD_NAME = "金币";
    public static final int DEFAULT_VALUE=1;

    /**
     * Set true by the load-success callback; cleared by loadAd and by the show callback.
     */
    public boolean loaded;
    public Context context;
    public String adPlatform;
    /**
     * Ecpm string reported by the SDK for the current ad; null between loadAd and the next
     * success, cache or show callback.
     */
    public String preEcpm;
    /**
     * Receives load and show events; cleared after each close, so it must be set again before
     * every show that needs callbacks.
     */
    public AdCacheListener listener;
    /**
     * The loader created by the last preload with a non-empty unit ID; stays null until then.
     */
    public CachedAd ad;
    public String groupAdUnitId;
    public String childAdUnitId;
    /**
     * Only the show callback writes this, from the shown ad's ecpm info, so the value is stale or
     * zero before the first show.
     */
    public int reqBiddingType;

    public static volatile InterstitialFullAdCache instance;

    /**
     * Lazy singleton; synchronizing the whole method means two threads calling at the same time
     * still get the same instance.
     */
    public static synchronized InterstitialFullAdCache getInstance() {
        if (instance == null) {
            instance = new InterstitialFullAdCache();
        }
        return instance;
    }

    public CachedAd getAd() {
        return ad;
    }

    /**
     * True only between a successful load callback and the ad's show or the next loadAd, which
     * reset loaded to false.
     */
    public boolean isAdReady() {
        return ad != null && loaded;
    }

    /**
     * Writes the unit IDs, platform, ecpm and the given message as one framed block at error
     * level, so it shows even when lower log levels are filtered.
     */
    public final void logAdDetails(String msg) {
        Log.e(TAG, "==================================================");
        Log.e(TAG, "广告类型 : 插全屏");
        Log.e(TAG, "广告位ID : " + groupAdUnitId);
        Log.e(TAG, "广告平台 : " + adPlatform);
        Log.e(TAG, "广告平台广告位ID : " + childAdUnitId);
        Log.e(TAG, "ECPN : " + preEcpm);
        Log.e(TAG, "log : " + msg);
        Log.e(TAG, "==================================================");
    }

    public void setListener(AdCacheListener listener) {
        this.listener = listener;
    }

    /**
     * The context is kept and later cast to Activity by loadAd and showAd, so callers should pass
     * an Activity. Nothing happens unless both AppConfig checks for FULL_SCREEN_VIDEO pass.
     */
    public void preload(Context context) {
        LogUtil.log(TAG, "start");
        LogUtil.log(TAG, "广告:" + AppConfig.getInstance().isAdAllowed(AdType.FULL_SCREEN_VIDEO));
        LogUtil.log(TAG, "预加载:" + AppConfig.getInstance().isAdShowable(AdType.FULL_SCREEN_VIDEO));
        if (AppConfig.getInstance().isAdAllowed(AdType.FULL_SCREEN_VIDEO) && AppConfig.getInstance().isAdShowable(AdType.FULL_SCREEN_VIDEO)) {
            this.context = context;
            groupAdUnitId = AdConfigManager.getInstance().getAdUnitId(AdType.FULL_SCREEN_VIDEO, "缓冲");
            if (!StringUtils.isEmpty(groupAdUnitId)) {
                // Each call builds a new loader that starts loading (once the SDK has its config)
                // and replaces any earlier ad; an empty unit ID keeps the old ad in place.
                ad = new FullAdLoader();
            }
        } else {
            LogUtil.log(TAG, "广告未开启，或者预加载未开启");
        }
    }

    /**
     * One loader per preload call; it reads and writes the outer singleton's fields rather than
     * its own copies, so the latest loader's callbacks define the shared state.
     */
    public class FullAdLoader implements CachedAd {

        /**
         * Replaced by a fresh SDK ad object on every loadAd, so earlier objects stop being
         * referenced here.
         */
        public GMInterstitialFullAd fullAd;
        /**
         * Merged into every event's parameters, after the built-in keys.
         */
        public Map<String, Object> extraData = new HashMap<>();

        /**
         * Registered with the SDK only when its config is not yet loaded; starts the first load as
         * soon as the config arrives.
         */
        public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
            @Override
            public void configLoad() {
                LogUtil.log(TAG, "配置加载成功");
                loadAd();
            }
        };

        public FullAdLoader() {
            if (GMMediationAdSdk.configLoadSuccess()) {
                loadAd();
            } else {
                // The SDK calls the callback, and so loadAd, once its config has loaded.
                GMMediationAdSdk.registerConfigCallback(configCallback);
            }
        }

        /**
         * Replaces the extra data rather than merging; passing null leaves it empty.
         */
        @Override
        public void setExtraData(Map<String, Object> data) {
            extraData.clear();
            if (data != null) {
                extraData.putAll(data);
            }
        }

        /**
         * Asks the SDK object directly, unlike the outer isAdReady, which relies on the loaded
         * flag.
         */
        @Override
        public boolean isReady() {
            return fullAd != null && fullAd.isReady();
        }

        @Override
        public void showAd(Context context) {
            if (fullAd != null) {
                AppConfig.getInstance().setFullScreenAdShowPending(true);
                // The context must be an Activity or this cast throws. The pending-show flag is set
                // before showing; if fullAd is null, nothing happens and no listener call is made.
                fullAd.showAd((Activity) context);
            }
        }

        /**
         * Returns "0" for both null and empty strings, so callers always get a non-empty value.
         */
        @Override
        public String getPreEcpm() {
            if (StringUtils.isEmpty(preEcpm)) {
                return "0";
            } else {
                return preEcpm;
            }
        }

        /**
         * Same effect as the outer setListener: there is one shared listener for the singleton.
         */
        @Override
        public void setListener(AdCacheListener listener) {
            InterstitialFullAdCache.this.listener = listener;
        }

        /**
         * Adds optional fields only when they are non-empty. Extra data goes in last, so it
         * overrides built-in keys. For example, extra data {"category": "x"} replaces the category
         * argument with "x".
         */
        public final Map<String, Object> buildEventParams(String category) {
            Map<String, Object> params = new HashMap<>();
            params.put("category", category);
            params.put("ad_type", AD_TYPE);
            if (!StringUtils.isEmpty(groupAdUnitId)) {
                params.put("group_ad_unit_id", groupAdUnitId);
            }
            if (!StringUtils.isEmpty(childAdUnitId)) {
                params.put("child_ad_unit_id", childAdUnitId);
            }
            if (!StringUtils.isEmpty(preEcpm)) {
                params.put("pre_ecpm", preEcpm);
            }
            if (!StringUtils.isEmpty(adPlatform)) {
                params.put("ad_platform", adPlatform);
            }
            params.putAll(extraData);
            return params;
        }

        /**
         * Runs on the thread of its caller: the constructor, the config callback, or a delayed
         * reload posted to the main thread.
         */
        public final void loadAd() {

            LogUtil.log(TAG, "loadAd");

            // The parameters are built before the fields are reset, so this ad_load event still
            // carries the previous ad's ecpm, platform and child unit ID.
            if (AdEventTracker.getInstance().isEnabled()) {
                Map<String, Object> params = buildEventParams("ad_load");
                AdEventTracker.getInstance().track(params);
            }

            // Clears state so isAdReady is false and the details are empty until a callback fills
            // them again.
            loaded = false;
            preEcpm = null;
            childAdUnitId = null;
            adPlatform = null;

            // Passed as the user ID on the ad slot.
            String androidId = AppConfig.getInstance().getAndroidId();

            // Uses the context and unit ID stored by preload; a context that is not an Activity
            // throws here.
            fullAd = new GMInterstitialFullAd((Activity) context, groupAdUnitId);
            // The image size is the full screen size in pixels, and the reward name and amount are
            // fixed. The same slot settings are used for every retry.
            GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull
                    .Builder()
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                    .setImageAdSize(UIUtils.getScreenWidth(context), UIUtils.getScreenHeight(context))
                    .setVolume(DEFAULT_VALUE)
                    .setUserID(androidId)
                    .setCustomData(new HashMap())
                    .setRewardName(REWARD_NAME)
                    .setRewardAmount(DEFAULT_VALUE)
                    .setOrientation(1)
                    .setBidNotify(true)
                    .build();

            // The listener is attached before loading so no show or close event is missed.
            fullAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
                @Override
                public void onInterstitialFullShow() {
                    LogUtil.log(TAG, "onInterstitialFullShow");
                    // Clearing loaded here marks the ad as used, so isAdReady is false while it is
                    // on screen.
                    loaded = false;
                    // Uses the ecpm of the ad actually shown, which can differ from the best ecpm
                    // recorded at load, and it is the only place reqBiddingType is set.
                    GMAdEcpmInfo ecpmInfo = fullAd.getShowEcpm();
                    if (ecpmInfo != null) {
                        preEcpm = ecpmInfo.getPreEcpm();
                        childAdUnitId = ecpmInfo.getAdNetworkRitId();
                        adPlatform = ecpmInfo.getAdNetworkPlatformName();
                        reqBiddingType = ecpmInfo.getReqBiddingType();
                    }
                    if (AdEventTracker.getInstance().isEnabled()) {
                        Map<String, Object> params = buildEventParams("ad_show");
                        AdEventTracker.getInstance().track(params);
                    }
                    if (listener != null) {
                        listener.onShow();
                    }
                    // Picks a toast by level with thresholds 5 and 20. For example, level 3 shows
                    // a message with 5 - 3 = 2, level 5 shows its own message, level 12 shows 20 -
                    // 12 = 8, and level 25 falls to the last branch.
                    if (AdSdkApplication.AdShowToast) {
                        int level = AppConfig.getInstance().getLevel();
                        if (level < 5) {
                            ToastUtil.show("再闯" + (5 - level) + "关，即可提现新人红包");
                        } else if (level == 5) {
                            ToastUtil.show("看完本次视频，即可提现新人红包");
                        } else if (level < 20) {
                            ToastUtil.show("再闯" + (20 - level) + "关，即可解锁大额红包奖励");
                        } else if (level == 20) {
                            ToastUtil.show("看完本次视频，解锁大额红包提现项");
                        } else {
                            ToastUtil.show("看完视频，获得翻倍红包奖励");
                        }
                    }
                    // Sends the show details taken from the show ecpm just read, under the type
                    // "full".
                    ReportManager.getInstance().report("ad_show", "", "full", preEcpm, adPlatform, childAdUnitId, reqBiddingType);
                }

                // Does not reset loaded or start a reload, so the loaded flag and fullAd stay as
                // they were after a failed show.
                @Override
                public void onInterstitialFullShowFail(@NonNull AdError adError) {
                    LogUtil.log(TAG, "onInterstitialFullShowFail");
                    if (AdEventTracker.getInstance().isEnabled()) {
                        Map<String, Object> params = buildEventParams("ad_show_fail");
                        params.put("ad_error_message", adError.message);
                        params.put("ad_error_code", adError.code);
                        AdEventTracker.getInstance().track(params);
                    }
                    if (listener != null) {
                        listener.onShowFail();
                    }
                }

                // Only tracks the click and forwards it; the load state is not touched.
                @Override
                public void onInterstitialFullClick() {
                    LogUtil.log(TAG, "onInterstitialFullClick");
                    if (AdEventTracker.getInstance().isEnabled()) {
                        Map<String, Object> params = buildEventParams("ad_click");
                        AdEventTracker.getInstance().track(params);
                    }
                    if (listener != null) {
                        listener.onClick();
                    }
                }

                // Closing is what starts the next load, which keeps one ad preloaded after each
                // show.
                @Override
                public void onInterstitialFullClosed() {
                    LogUtil.log(TAG, "onInterstitialFullClosed");
                    if (AdEventTracker.getInstance().isEnabled()) {
                        Map<String, Object> params = buildEventParams("ad_close");
                        AdEventTracker.getInstance().track(params);
                    }
                    if (listener != null) {
                        listener.onClose();
                        // Dropping the listener after onClose means each listener gets one close,
                        // and later events of the next load go nowhere until setListener is called
                        // again.
                        listener = null;
                    }
                    // Load the next ad, after the configured delay if there is one
                    int delayMs = AppConfig.getInstance().getTimeoutMs(AdType.INTERSTITIALFULL);
                    // A positive delay waits on a new background thread and then posts loadAd to
                    // the main thread; zero or a negative value reloads right away. For example,
                    // 3000 sleeps three seconds before posting.
                    if (delayMs > 0) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(delayMs);
                                } catch (InterruptedException e) {
                                    // An interrupt only cuts the wait short; the reload is still
                                    // posted below.
                                    e.printStackTrace();
                                }
                                // loadAd is posted to the main thread rather than run on the
                                // sleeping thread.
                                MainThreadExecutor.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadAd();
                                    }
                                });
                            }
                        }).start();
                    } else {
                        loadAd();
                    }
                }

                // This event and the opened, video-complete, video-error and reward callbacks
                // below only send a tracking event; they do not notify the listener or change any
                // state.
                @Override
                public void onAdLeftApplication() {
                    LogUtil.log(TAG, "onAdLeftApplication");
                    if (AdEventTracker.getInstance().isEnabled()) {
                        Map<String, Object> params = buildEventParams("ad_left_application");
                        AdEventTracker.getInstance().track(params);
                    }
                }

                @Override
                public void onAdOpened() {
                    LogUtil.log(TAG, "onAdOpened");
                    if (AdEventTracker.getInstance().isEnabled()) {
                        Map<String, Object> params = buildEventParams("ad_opened");
                        AdEventTracker.getInstance().track(params);
                    }
                }

                @Override
                public void onVideoComplete() {
                    LogUtil.log(TAG, "onVideoComplete");
                    if (AdEventTracker.getInstance().isEnabled()) {
                        Map<String, Object> params = buildEventParams("ad_video_complete");
                        AdEventTracker.getInstance().track(params);
                    }
                }

                @Override
                public void onVideoError() {
                    LogUtil.log(TAG, "onVideoError");
                    if (AdEventTracker.getInstance().isEnabled()) {
                        Map<String, Object> params = buildEventParams("ad_video_error");
                        AdEventTracker.getInstance().track(params);
                    }
                }

                // Skipping is forwarded to the listener but does not clear loaded; that already
                // happened in the show callback.
                @Override
                public void onSkippedVideo() {
                    LogUtil.log(TAG, "onSkippedVideo");
                    if (AdEventTracker.getInstance().isEnabled()) {
                        Map<String, Object> params = buildEventParams("ad_skip");
                        AdEventTracker.getInstance().track(params);
                    }
                    if (listener != null) {
                        listener.onSkip();
                    }
                }

                @Override
                public void onRewardVerify(@NonNull RewardItem rewardItem) {
                    LogUtil.log(TAG, "onRewardVerify");
                    if (AdEventTracker.getInstance().isEnabled()) {
                        Map<String, Object> params = buildEventParams("ad_reward");
                        AdEventTracker.getInstance().track(params);
                    }
                }
            });

            // Captured once per load, so each callback reports the time since this load started.
            final long startTime = System.currentTimeMillis();

            // Exactly one of the success or failure callbacks is expected per load; the cached
            // callback may follow a success.
            fullAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
                @Override
                public void onInterstitialFullAdLoad() {
                    LogUtil.log(TAG, "onInterstitialFullAdLoad");
                    // Setting this flag is what makes isAdReady return true.
                    loaded = true;
                    long timeCost = System.currentTimeMillis() - startTime;
                    logAdDetails("加载成功 用时:" + timeCost);
                    // Records the best bid among the loaded networks; the show callback later
                    // replaces it with the ecpm of the ad actually shown.
                    GMAdEcpmInfo ecpmInfo = fullAd.getBestEcpm();
                    if (ecpmInfo != null) {
                        preEcpm = ecpmInfo.getPreEcpm();
                        childAdUnitId = ecpmInfo.getAdNetworkRitId();
                        adPlatform = ecpmInfo.getAdNetworkPlatformName();
                    }
                    if (AdEventTracker.getInstance().isEnabled()) {
                        Map<String, Object> params = buildEventParams("ad_load_succ");
                        AdEventTracker.getInstance().track(params);
                    }
                    if (listener != null) {
                        listener.onLoadSucc();
                    }
                }

                // Leaves loaded false, since loadAd already cleared it.
                @Override
                public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                    LogUtil.log(TAG, String.format("onInterstitialFullLoadFail : code : %d  message : %s", adError.code, adError.message));
                    long timeCost = System.currentTimeMillis() - startTime;
                    logAdDetails("加载失败 用时:" + timeCost);
                    if (AdEventTracker.getInstance().isEnabled()) {
                        Map<String, Object> params = buildEventParams("ad_load_fail");
                        params.put("ad_error_message", adError.message);
                        params.put("ad_error_code", adError.code);
                        AdEventTracker.getInstance().track(params);
                    }
                    if (listener != null) {
                        listener.onLoadFail();
                    }
                    // Retry, after the configured delay if there is one
                    int delayMs = AppConfig.getInstance().getTimeoutMs(AdType.INTERSTITIALFULL);
                    // Every failure schedules another loadAd with the same delay rule as after a
                    // close, so loading repeats until one succeeds. With a delay of zero or less,
                    // the retry starts immediately inside this callback.
                    if (delayMs > 0) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(delayMs);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                MainThreadExecutor.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadAd();
                                    }
                                });
                            }
                        }).start();
                    } else {
                        loadAd();
                    }
                }

                // Refreshes the ecpm details and notifies the listener, but loaded is set only by
                // the success callback.
                @Override
                public void onInterstitialFullCached() {
                    LogUtil.log(TAG, "onInterstitialFullCached");
                    GMAdEcpmInfo ecpmInfo = fullAd.getBestEcpm();
                    if (ecpmInfo != null) {
                        preEcpm = ecpmInfo.getPreEcpm();
                        childAdUnitId = ecpmInfo.getAdNetworkRitId();
                        adPlatform = ecpmInfo.getAdNetworkPlatformName();
                    }
                    if (AdEventTracker.getInstance().isEnabled()) {
                        Map<String, Object> params = buildEventParams("ad_cache");
                        AdEventTracker.getInstance().track(params);
                    }
                    if (listener != null) {
                        listener.onCached();
                    }
                }
            });
        }
    }

}

/*
 * Keeps one interstitial full-screen ad preloaded through the mediation SDK as a process-wide
 * singleton, and reports its lifecycle to event tracking, a report manager and an optional
 * listener. preload checks the app config and the ad unit id, then creates an
 * InterstitialFullAdWrapper, whose constructor starts loadAd at once or once the SDK config
 * arrives. loadAd clears the shared feedback fields, requests an ad and registers callbacks that
 * refill those fields, track events and forward them to adListener. The outer fields (context,
 * adLoaded, the ECPM feedback, adListener) are shared with the inner wrapper, which reads and
 * writes them directly. After a close or a load failure the wrapper schedules another loadAd, so
 * one preload keeps the cache refilling.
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
 * 插全屏广告缓存类
 */
public class InterstitialAdCache {
    /**
     * Used as the tag for both Log.e in logAdInfo and every LogUtil.d call, so one log filter
     * shows the whole lifecycle.
     */
    public static final String TAG = "InterstitialFullAdCache";

    /**
     * 广告类型
     */
    public static final String adTypeKey = "interstitial_full";
    public static final int adType = 1;

    /**
     * 奖励名称
     */
    public static final String defaultRewardName = "金币";


    /**
     * Set by preload from AdConfigManager; loadAd passes it to the SDK ad and buildParams adds it
     * to every tracked event.
     */
    public String groupAdUnitId;

    /**
     * True only from onInterstitialFullAdLoad until the next show or the next loadAd start.
     */
    public boolean adLoaded;

    /**
     * Stored by preload and cast to Activity in loadAd, so it must be an Activity or the cast
     * throws ClassCastException; it also gives the screen size for the slot.
     */
    public Context context;

    /**
     * Shared by this class and the wrapper; onInterstitialFullClosed nulls it after onClose, so a
     * caller must set it again before each show to get callbacks.
     */
    public AdCacheListener adListener;

    //以下变量为 反馈数据
    public String preEcpm;
    /**
     * Filled from the best ECPM when the ad loads or is cached, overwritten from the show ECPM
     * when it shows, and nulled at the start of each loadAd.
     */
    public String childAdUnitId;
    public String adPlatform;
    /**
     * Written only in onInterstitialFullShow and never reset by loadAd, so it keeps the last shown
     * ad's value.
     */
    public int reqBiddingType;


    public InterstitialAdCache() {

    }

    public volatile static InterstitialAdCache instance;

    /**
     * Synchronized lazy creation, so concurrent first callers get the same instance.
     */
    public static synchronized InterstitialAdCache getInstance() {
        if (instance == null) {
            instance = new InterstitialAdCache();
        }
        return instance;
    }

    /**
     * Null until preload gets past its config and unit id checks.
     */
    public CachedAd getAd() {
        return ad;
    }

    /**
     * adLoaded is reset to false when the ad shows and each time loadAd starts, so this reports
     * false for a shown ad and while a reload is running, even if a wrapper exists.
     */
    public boolean isAdReady() {
        return (ad != null) && adLoaded;
    }


    /**
     * 当前缓存的广告
     */
    public CachedAd ad;

    /**
     * Logged at error level so the block shows even when debug logs are filtered; called with the
     * elapsed load time on both load success and load failure.
     */
    public final void logAdInfo(String log) {
        Log.e(TAG, "==================================================");
        Log.e(TAG, "广告类型 : 插全屏");
        Log.e(TAG, "广告位ID : " + groupAdUnitId);
        Log.e(TAG, "广告平台 : " + adPlatform);
        Log.e(TAG, "广告平台广告位ID : " + childAdUnitId);
        Log.e(TAG, "ECPN : " + preEcpm);
        Log.e(TAG, "log : " + log);
        Log.e(TAG, "==================================================");
    }


    /**
     * Sets the same field as the wrapper's setAdListener, so either path replaces the other's
     * listener.
     */
    public void setAdListener(AdCacheListener listener) {
        this.adListener = listener;
    }


    /**
     * 预加载 广告
     *
     * @param context 上下文
     */
    public void preload(Context context) {
        LogUtil.d(TAG, "start");
        LogUtil.d(TAG, "广告:" + AppConfig.getInstance().isAdAllowed(AdType.INTERSTITIALFULL));
        LogUtil.d(TAG, "预加载:" +
                AppConfig.getInstance().isAdShowable(AdType.INTERSTITIALFULL)
        );
        //广告和预加载都开启时才加载
        if (!AppConfig.getInstance().isAdAllowed(AdType.INTERSTITIALFULL) ||
                !AppConfig.getInstance().isAdShowable(AdType.INTERSTITIALFULL)
        ) {
            LogUtil.d(TAG, "广告未开启，或者预加载未开启");
            return;
        }

        // Saved only after the config checks pass; later loadAd calls, including delayed reloads,
        // use whichever context the latest successful preload stored.
        this.context = context;
        groupAdUnitId = AdConfigManager.getInstance().getConfig(AdType.INTERSTITIALFULL, "缓冲");
        // With an empty unit id, preload returns before creating a wrapper, so any earlier wrapper
        // stays cached and keeps using its old load state.
        if (StringUtils.isEmpty(groupAdUnitId)) {
            return;
        }
        // Creating the wrapper starts loading through its constructor, right away or once the SDK
        // has its config. Calling preload again swaps in a new wrapper and starts a fresh load.
        ad = new InterstitialFullAdWrapper();
    }


    /**
     * Non-static inner class, so its callbacks read and write the outer singleton's fields rather
     * than per-wrapper copies.
     */
    public class InterstitialFullAdWrapper implements CachedAd {

        /**
         * Replaced by a new SDK ad on every loadAd, so after a reload, show and isReady act on the
         * newest request only.
         */
        public GMInterstitialFullAd fullAd;


        public InterstitialFullAdWrapper() {
            // Field initializers run before this body, so configCallback is already set here. When
            // the SDK config is not ready, the callback is registered, and the SDK calls loadAd
            // once the config has loaded.
            if (GMMediationAdSdk.configLoadSuccess()) {
                loadAd();
            } else {
                GMMediationAdSdk.registerConfigCallback(configCallback);
            }
        }


        /**
         * Copied into every event map last, so a key here overrides the built-in one.
         */
        public Map<String, Object> extras = new HashMap<>();

        @Override
        public void setExtras(Map<String, Object> data) {
            extras.clear();
            if (data != null) {
                extras.putAll(data);
            }
        }

        /**
         * 广告是否可以显示
         */
        @Override
        public boolean isReady() {
            // Checks the SDK's own readiness, independent of the outer adLoaded flag.
            return fullAd != null && fullAd.isReady();
        }

        @Override
        public void show(Context context) {
            // Does nothing before the first loadAd; the context must be an Activity for the cast.
            if (fullAd != null) {
                fullAd.showAd((Activity) context);
            }
        }

        @Override
        public String getPreEcpm() {
            // Gives "0" when no ECPM is known, for example right after loadAd clears preEcpm.
            return StringUtils.isEmpty(preEcpm) ? "0" : preEcpm;
        }


        @Override
        public void setAdListener(AdCacheListener listener) {
            // Writes the outer singleton's field, so the listener is shared across wrappers.
            adListener = listener;
        }

        /**
         * Registered by the constructor when the SDK config isn't loaded yet; the SDK calls
         * configLoad once it has the config, which starts the first load.
         */
        public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
            @Override
            public void configLoad() {
                LogUtil.d(TAG, "配置加载成功");
                loadAd();
            }
        };

        /**
         * 构建广告上报数据
         *
         * @param event 事件类别
         * @return 上报参数
         */
        public final Map<String, Object> buildParams(String event) {
            // Optional fields are added only when non-empty, and extras go in last; for example,
            // extras {"category": "x"} turn an "ad_show" event into category "x".
            Map<String, Object> params = new HashMap<>();
            params.put("category", event);
            params.put("ad_type", adTypeKey);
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
            params.putAll(extras);
            return params;
        }


        public final void loadAd() {
            LogUtil.d(TAG, "loadAd");
            // Tracked before the fields below are cleared, so the ad_load event still carries the
            // previous ad's ECPM, platform and child unit id.
            if (AdEventTracker.getInstance().isEnabled()) {
                Map<String, Object> params = buildParams("ad_load");
                AdEventTracker.getInstance().track(params);
            }
            // Cleared so isAdReady and the feedback fields do not describe the old ad while the
            // new request runs.
            adLoaded = false;
            preEcpm = null;
            childAdUnitId = null;
            adPlatform = null;
            // The device id is sent as the SDK user id in the slot.
            String androidId = AppConfig.getInstance().getAndroidId();
            // A fresh SDK ad per load; the previous fullAd is dropped from this wrapper.
            fullAd = new GMInterstitialFullAd((Activity) context, groupAdUnitId);
            // The image size is the full screen size, and the reward name and amount of 1 are set
            // here even though this is an interstitial slot.
            GMAdSlotInterstitialFull fullSlot = new GMAdSlotInterstitialFull.Builder()
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                    .setImageAdSize(UIUtils.getScreenWidth(context), UIUtils.getScreenHeight(context))
                    .setVolume(1.0f)
                    .setUserID(androidId)
                    .setCustomData(new HashMap())
                    .setRewardName(defaultRewardName) // 奖励的名称
                    .setRewardAmount(1)  // 奖励的数量
                    .setOrientation(1)
                    .setBidNotify(true)
                    .build();
            // The show listener is set before loadAd so no show event is missed.
            fullAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
                @Override
                public void onInterstitialFullShow() {
                    LogUtil.d(TAG, "onInterstitialFullShow");
                    // Cleared on show so the same ad is not reported as ready again.
                    adLoaded = false;
                    // The ECPM of the ad actually shown overwrites the best-ECPM values stored at
                    // load time; if it is null, the load-time values are reported.
                    GMAdEcpmInfo showEcpm = fullAd.getShowEcpm();
                    if (showEcpm != null) {
                        preEcpm = showEcpm.getPreEcpm();
                        childAdUnitId = showEcpm.getAdNetworkRitId();
                        adPlatform = showEcpm.getAdNetworkPlatformName();
                        reqBiddingType = showEcpm.getReqBiddingType();
                    }
                    if (AdEventTracker.getInstance().isEnabled()) {
                        Map<String, Object> params = buildParams("ad_show");
                        AdEventTracker.getInstance().track(params);
                    }
                    if (adListener != null) {
                        adListener.onShow();
                    }
                    // Reported after the listener runs, using the feedback fields just set.
                    ReportManager.getInstance().report(
                            "ad_show",
                            "",
                            "insert",
                            preEcpm,
                            adPlatform,
                            childAdUnitId,
                            reqBiddingType
                    );
                }

                @Override
                public void onInterstitialFullClick() {
                    LogUtil.d(TAG, "onInterstitialFullClick");
                    if (AdEventTracker.getInstance().isEnabled()) {
                        Map<String, Object> params = buildParams("ad_click");
                        AdEventTracker.getInstance().track(params);
                    }
                    if (adListener != null) {
                        adListener.onClick();
                    }
                }

                @Override
                public void onInterstitialFullClosed() {
                    LogUtil.d(TAG, "onInterstitialFullClosed");
                    if (AdEventTracker.getInstance().isEnabled()) {
                        Map<String, Object> params = buildParams("ad_close");
                        AdEventTracker.getInstance().track(params);
                    }
                    if (adListener != null) {
                        adListener.onClose();
                        // The listener is dropped after one close, so each show needs a new
                        // setAdListener call.
                        adListener = null;
                    }
                    //延时后重新加载广告
                    int delayMs = AppConfig.getInstance().getTimeoutMs(AdType.INTERSTITIALFULL);
                    if (delayMs > 0) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // If the sleep is interrupted, the stack trace is printed and
                                    // the reload is still posted, just earlier.
                                    Thread.sleep(delayMs);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // The sleep runs on a plain thread, but loadAd is posted back to
                                // the main thread because it builds the SDK ad from the Activity.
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

                @Override
                public void onVideoComplete() {
                    LogUtil.d(TAG, "onVideoComplete");
                    if (AdEventTracker.getInstance().isEnabled()) {
                        Map<String, Object> params = buildParams("ad_video_complete");
                        AdEventTracker.getInstance().track(params);
                    }
                }

                @Override
                public void onVideoError() {
                    LogUtil.d(TAG, "onVideoError");
                    if (AdEventTracker.getInstance().isEnabled()) {
                        Map<String, Object> params = buildParams("ad_video_error");
                        AdEventTracker.getInstance().track(params);
                    }
                }

                @Override
                public void onSkippedVideo() {
                    LogUtil.d(TAG, "onSkippedVideo");
                    if (AdEventTracker.getInstance().isEnabled()) {
                        Map<String, Object> params = buildParams("ad_skip");
                        AdEventTracker.getInstance().track(params);
                    }
                    if (adListener != null) {
                        adListener.onSkip();
                    }
                }

                @Override
                public void onAdOpened() {
                    LogUtil.d(TAG, "onAdOpened");
                    if (AdEventTracker.getInstance().isEnabled()) {
                        Map<String, Object> params = buildParams("ad_opened");
                        AdEventTracker.getInstance().track(params);
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    LogUtil.d(TAG, "onAdLeftApplication");
                    if (AdEventTracker.getInstance().isEnabled()) {
                        Map<String, Object> params = buildParams("ad_left_application");
                        AdEventTracker.getInstance().track(params);
                    }
                }

                @Override
                public void onRewardVerify(@NonNull RewardItem rewardItem) {
                    LogUtil.d(TAG, "onRewardVerify");
                    if (AdEventTracker.getInstance().isEnabled()) {
                        Map<String, Object> params = buildParams("ad_reward");
                        AdEventTracker.getInstance().track(params);
                    }
                }

                @Override
                public void onInterstitialFullShowFail(@NonNull AdError adError) {
                    LogUtil.d(TAG, "onInterstitialFullShowFail");
                    if (AdEventTracker.getInstance().isEnabled()) {
                        Map<String, Object> params = buildParams("ad_show_fail");
                        // Error details are added only to this show-fail event; unlike close, a
                        // show failure schedules no reload.
                        params.put("ad_error_message", adError.message);
                        params.put("ad_error_code", adError.code);
                        AdEventTracker.getInstance().track(params);
                    }
                    if (adListener != null) {
                        adListener.onShowFail();
                    }
                }
            });
            /**
             * 以下代码 作用 记录广告加载耗时 ，广告加载完成时会调用
             */
            final long startTime = System.currentTimeMillis();
            fullAd.loadAd(fullSlot, new GMInterstitialFullAdLoadCallback() {
                @Override
                public void onInterstitialFullAdLoad() {
                    LogUtil.d(TAG, "onInterstitialFullAdLoad");
                    // Set first, so isAdReady is already true when the listener and trackers below
                    // run.
                    adLoaded = true;
                    long costTime = System.currentTimeMillis() - startTime;
                    logAdInfo("加载成功 用时:" + costTime);
                    // Best ECPM of the loaded ad feeds preEcpm, child unit id and platform for the
                    // later events.
                    GMAdEcpmInfo bestEcpm = fullAd.getBestEcpm();
                    if (bestEcpm != null) {
                        preEcpm = bestEcpm.getPreEcpm();
                        childAdUnitId = bestEcpm.getAdNetworkRitId();
                        adPlatform = bestEcpm.getAdNetworkPlatformName();
                    }
                    if (AdEventTracker.getInstance().isEnabled()) {
                        Map<String, Object> params = buildParams("ad_load_succ");
                        AdEventTracker.getInstance().track(params);
                    }
                    if (adListener != null) {
                        adListener.onLoadSucc();
                    }
                }

                @Override
                public void onInterstitialFullCached() {
                    LogUtil.d(TAG, "onInterstitialFullCached");
                    // The same fields are refreshed when the ad finishes caching, since the SDK
                    // may report them again at this point.
                    GMAdEcpmInfo bestEcpm = fullAd.getBestEcpm();
                    if (bestEcpm != null) {
                        preEcpm = bestEcpm.getPreEcpm();
                        childAdUnitId = bestEcpm.getAdNetworkRitId();
                        adPlatform = bestEcpm.getAdNetworkPlatformName();
                    }
                    if (AdEventTracker.getInstance().isEnabled()) {
                        Map<String, Object> params = buildParams("ad_cache");
                        AdEventTracker.getInstance().track(params);
                    }
                    if (adListener != null) {
                        adListener.onCached();
                    }
                }

                @Override
                public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                    LogUtil.d(TAG, String.format("onInterstitialFullLoadFail : code : %d  message : %s", adError.code, adError.message));
                    long costTime = System.currentTimeMillis() - startTime;
                    logAdInfo("加载失败 用时:" + costTime);
                    if (AdEventTracker.getInstance().isEnabled()) {
                        Map<String, Object> params = buildParams("ad_load_fail");
                        params.put("ad_error_message", adError.message);
                        params.put("ad_error_code", adError.code);
                        AdEventTracker.getInstance().track(params);
                    }
                    if (adListener != null) {
                        adListener.onLoadFail();
                    }
                    //延时后重新加载广告
                    int delayMs = AppConfig.getInstance().getTimeoutMs(AdType.INTERSTITIALFULL);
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
            });
        }
    }
}

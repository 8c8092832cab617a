/*
 * Wraps one mediated rewarded-video ad unit behind RewardAdApi. The constructor loads at once or
 * waits for the mediation config. loadAd builds a fresh GMRewardAd with a slot and two listener
 * sets, and show plays it in an Activity. SDK callbacks come back through those listeners, which
 * copy the serving network's ids and pre-eCPM into shared fields, send a tracking event built by
 * buildTrackParams, and forward to the RewardAdCallback. Those shared fields, together with
 * rewarded, loadTime and rewardType, are what getEcpm, isRewarded, toJson and the show report
 * read.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.my.app.ui.dialog.RewardToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RewardVideoAdImpl implements RewardAdApi {
    public Context context;
    /**
     * Mediation group id given to the constructor. childAdUnitId, preEcpm and
     * adNetworkPlatformName are filled from the SDK's eCPM info on load, cache and show. Each
     * loadAd resets preEcpm and adNetworkPlatformName to null, but childAdUnitId keeps its old
     * value until the SDK reports a new one.
     */
    public String groupAdUnitId;
    public String childAdUnitId;
    public String preEcpm;
    public String adNetworkPlatformName;
    /**
     * Written only by the first-show callback and read only by the show report.
     */
    public int reqBiddingType;
    public GMRewardAd rewardAd;
    /**
     * Set true by either listener's onRewardVerify and cleared only when loadAd starts a new load;
     * isRewarded returns it as is.
     */
    public boolean rewarded;
    /**
     * Wall-clock millis of the latest loadAd. The same value goes out as customAdId in the
     * server-verification data, as custom_ad_id in toJson and in the show report.
     */
    public long loadTime;
    /**
     * Set by the caller through setRewardType and only passed through to the show report and
     * toJson.
     */
    public int rewardType = 0;
    /**
     * May be null, and every forward to it is null-checked. The callbacks read this field when
     * they fire, so a listener swapped in by setListener after loading receives them.
     */
    public RewardAdCallback listener;

    public static final String TAG = "RewardVideoAdImpl";
    public static final String AD_TYPE = "reward_video";

    public static final int REWARD_AMOUNT = 1; // 奖励的数量
    public static final String REWARD_NAME = "金币";

    /**
     * Static and mutable, so a change here and in VOLUME affects the next loadAd of every
     * instance, which copies both into the slot.
     */
    public static boolean MUTED = false;

    public static float VOLUME = 0.5f;

    // 这是自定义的纬度数据
    public Map<String, Object> mExtraParams = new HashMap<>();

    /**
     * context must be an Activity, because loadAd casts it when building the GMRewardAd; any other
     * Context fails at load time.
     */
    public RewardVideoAdImpl(Context context, String adUnitId, RewardAdCallback listener) {
        LogUtil.log(TAG, "RewardVideoAdImpl");
        this.context = context;
        this.groupAdUnitId = adUnitId;
        this.listener = listener;
        // If the mediation config is already loaded the ad loads at once; otherwise the config
        // callback is registered, and its configLoad runs loadAd once the SDK has the config.
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd();
        } else {
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * Replaces the extra tracking params rather than merging them, and null simply empties them.
     * Both close callbacks clear them again, so they cover one show.
     */
    @Override
    public void setExtraParams(Map<String,Object> params){
        mExtraParams.clear();
        if(params != null){
            mExtraParams.putAll(params);
        }
    }

    @Override
    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            LogUtil.log(TAG, "配置加载成功");
            loadAd();
        }
    };

    /**
     * Builds one tracking event: category and ad_type first, then each id field only when it is
     * non-empty, then mExtraParams last, so an extra key such as category overrides the built
     * value. E.g. before any load, with group id g and no extras, the map is {category, ad_type,
     * group_ad_unit_id=g}.
     */
    public final Map<String, Object> buildTrackParams(String category) {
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
        if (!StringUtils.isEmpty(adNetworkPlatformName)) {
            params.put("ad_platform", adNetworkPlatformName);
        }
        params.putAll(mExtraParams);
        return params;
    }

    public final void loadAd() {
        // Per-load state is reset first so a reused instance does not report the previous ad's
        // reward or eCPM.
        rewarded = false;
        preEcpm = null;
        adNetworkPlatformName = null;
        LogUtil.log(TAG, "loadAd");

        // Because it runs after the reset, the ad_load event carries no pre_ecpm or ad_platform,
        // though it may still carry a child id from an earlier load.
        if (AdEventTracker.getInstance().isEnabled()) {
            Map<String, Object> props = buildTrackParams("ad_load");
            AdEventTracker.getInstance().track(props);
        }

        String userId = AppConfig.getInstance().getUserId();
        // A new GMRewardAd replaces any previous one on each call, and both listener sets below
        // are attached to this new instance.
        rewardAd = new GMRewardAd((Activity) context, groupAdUnitId);
        loadTime = System.currentTimeMillis();

        //服务端验证时传递的额外参数
        String extra = null;
        // Server-verification payload made of device id, user id and loadTime. If building it
        // throws, extra stays null and the per-network map below stays empty.
        try {
            JSONObject customData = new JSONObject();
            customData.put("android_id", DeviceInfo.getInstance().getAndroidId());
            customData.put("user_id", userId);
            customData.put("customAdId", loadTime);
            extra = customData.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same payload string is stored under each of the five network keys, so every key
        // holds identical data.
        Map<String, String> customDataByNetwork = new HashMap<>();
        if(extra != null) {
            customDataByNetwork.put("pangle", extra);
            customDataByNetwork.put("gdt", extra);
            customDataByNetwork.put("ks", extra);
            customDataByNetwork.put("baidu", extra);
            customDataByNetwork.put("gromoreExtra", extra);
        }

        // The slot takes the static mute and volume settings as they are at this moment, plus the
        // fixed reward name and amount and the user id.
        GMAdSlotRewardVideo adSlotRewardVideo = new GMAdSlotRewardVideo.Builder()
                .setRewardName(REWARD_NAME) //奖励的名称
                .setRewardAmount(REWARD_AMOUNT)  //奖励的数量
                .setCustomData(customDataByNetwork)
                .setUserID(userId)//用户id
                .setOrientation(1)//期望视频的播放方向
                .setMuted(MUTED) // 设置声音是否有效
                .setVolume(VOLUME) // 设置声音大小
                .setUseSurfaceView(true)
                .setExtraObject("ex1", "v1")
                .setBidNotify(true)
                .build();
        // Listener for the first play. Each callback tracks an event when tracking is enabled and
        // then forwards to listener.
        rewardAd.setRewardAdListener(new GMRewardedAdListener() {
            @Override
            public void onRewardClick() {
                LogUtil.log(TAG, "onRewardClick");

                if (AdEventTracker.getInstance().isEnabled()) {
                    Map<String, Object> props = buildTrackParams("ad_click");
                    AdEventTracker.getInstance().track(props);
                }

                if (listener != null) {
                    listener.onClick();
                }
            }

            // Forwards onReward before setting rewarded. A listener that calls isRewarded inside
            // onReward therefore still sees false here, while the play-again listener sets the
            // flag first.
            @Override
            public void onRewardVerify(@NonNull RewardItem rewardItem) {
                LogUtil.log(TAG, "onRewardVerify");
                LogUtil.log(TAG, "onRewardVerify:" + rewardItem.getCustomData());
                if (AdEventTracker.getInstance().isEnabled()) {
                    Map<String, Object> props = buildTrackParams("ad_reward");
                    AdEventTracker.getInstance().track(props);
                }

                if (listener != null) {
                    listener.onReward();
                }
                rewarded = true;
            }

            @Override
            public void onRewardedAdClosed() {
                LogUtil.log(TAG, "onRewardedAdClosed");
                if (AdEventTracker.getInstance().isEnabled()) {
                    Map<String, Object> props = buildTrackParams("ad_close");
                    AdEventTracker.getInstance().track(props);
                }
                // Clearing here means later events from this instance, including the next load,
                // carry no extras unless setExtraParams is called again.
                mExtraParams.clear();

                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onRewardedAdShow() {
                LogUtil.log(TAG, "onRewardedAdShow");
                // The show is counted locally before the eCPM info is read or anything is
                // forwarded.
                AppConfig.getInstance().incrementLocalAdCount(AdType.REWARDED_VIDEO);

                // The shown ad's info overwrites the values stored from getBestEcpm at load, so
                // the show event and report below use the ad that actually played. When it is
                // null, the load-time values stay.
                GMAdEcpmInfo showEcpm = rewardAd.getShowEcpm();
                if (showEcpm != null) {
                    childAdUnitId = showEcpm.getAdNetworkRitId();
                    preEcpm = showEcpm.getPreEcpm();
                    adNetworkPlatformName = showEcpm.getAdNetworkPlatformName();
                    adNetworkPlatformName = showEcpm.getAdNetworkPlatformName();
                    childAdUnitId = showEcpm.getAdNetworkRitId();
                    reqBiddingType = showEcpm.getReqBiddingType();
                }
                // listener.onShow runs before the ad_show event is tracked.
                if (listener != null) {
                    listener.onShow();
                }

                if (AdEventTracker.getInstance().isEnabled()) {
                    Map<String, Object> props = buildTrackParams("ad_show");
                    AdEventTracker.getInstance().track(props);
                }

                // Level-based toast, only when the app-wide AdShowToast flag is set. E.g. level 3
                // shows a count of 2 (5-3), level 12 a count of 8 (20-12), levels 5 and 20 each
                // get their own fixed text, and every level above 20 gets one shared text.
                if(AdSdkApplication.AdShowToast){
                    int level = AppConfig.getInstance().getLevel();
                    if(level < 5){
                        ToastUtil.show("再闯"+(5-level)+"关，即可提现新人红包");
                    } else if(level == 5) {
                        ToastUtil.show("看完本次视频，即可提现新人红包");
                    } else if(level < 20) {
                        ToastUtil.show("再闯"+(20-level)+"关，即可解锁大额红包奖励");
                    } else if(level == 20) {
                        ToastUtil.show("看完本次视频，解锁大额红包提现项");
                    } else {
                        ToastUtil.show("看完视频，获得翻倍红包奖励");
                    }
                    LogUtil.log(TAG, "level:" + level);
                    // For levels 25 to 70 inclusive a reward toast follows. toastNum is 70 minus
                    // level, e.g. 45 at level 25, except at level 70 where the difference of 0
                    // becomes 5.
                    if(level>=25 && level <= 70){
                        int toastNum = 70-level > 0 ? 70-level : 5;

                        // A background thread waits 1.5 s and then posts the toast to the main
                        // thread, so this callback is not blocked. If the thread is interrupted,
                        // no toast is shown.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1500);
                                    MainThreadExecutor.getInstance().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            RewardToast.showRewardToast(toastNum);
                                        }
                                    });
                                } catch (InterruptedException e) {
                                }
                            }
                        }).start();
                    }
                }

                ReportManager.getInstance();
                // The report sends the show-time ids and pre-eCPM, or the load-time ones when the
                // show info was null, plus reqBiddingType, loadTime and rewardType.
                ReportManager.getInstance().report("ad_show","", "reward", preEcpm, adNetworkPlatformName,
                        childAdUnitId, reqBiddingType, loadTime, rewardType);
            }

            // Unlike the play-again listener, this show-fail event carries no error code or
            // message.
            @Override
            public void onRewardedAdShowFail(@NonNull AdError adError) {
                LogUtil.log(TAG, "onRewardedAdShowFail");
                if (AdEventTracker.getInstance().isEnabled()) {
                    Map<String, Object> props = buildTrackParams("ad_show_fail");
                    AdEventTracker.getInstance().track(props);
                }
                if (listener != null) {
                    listener.onShowFail();
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtil.log(TAG, "onSkippedVideo");
                if (AdEventTracker.getInstance().isEnabled()) {
                    Map<String, Object> props = buildTrackParams("ad_skip");
                    AdEventTracker.getInstance().track(props);
                }
                if (listener != null) {
                    listener.onSkip();
                }
            }

            // Here both onVideoComplete and onVideoError forward to listener; in the play-again
            // set only onVideoError does.
            @Override
            public void onVideoComplete() {
                LogUtil.log(TAG, "onVideoComplete");
                if (AdEventTracker.getInstance().isEnabled()) {
                    Map<String, Object> props = buildTrackParams("ad_video_complete");
                    AdEventTracker.getInstance().track(props);
                }
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onVideoError() {
                LogUtil.log(TAG, "onVideoError");
                if (AdEventTracker.getInstance().isEnabled()) {
                    Map<String, Object> props = buildTrackParams("ad_video_error");
                    AdEventTracker.getInstance().track(props);
                }
                if (listener != null) {
                    listener.onVideoError();
                }
            }
        });
        // Listener for a replay of the same ad. It tracks the same events, but click, show and
        // video-complete are not forwarded to listener, and a replay show does no local count,
        // toast or report. Callers therefore see a replay only through reward, close, skip, error
        // and show-fail.
        rewardAd.setRewardPlayAgainListener(new GMRewardedAdListener() {
            @Override
            public void onRewardClick() {
                LogUtil.log(TAG, "onRewardClick");
                if (AdEventTracker.getInstance().isEnabled()) {
                    Map<String, Object> props = buildTrackParams("ad_click");
                    AdEventTracker.getInstance().track(props);
                }
            }

            @Override
            public void onRewardVerify(@NonNull RewardItem rewardItem) {
                LogUtil.log(TAG, "onRewardVerify");
                if (AdEventTracker.getInstance().isEnabled()) {
                    Map<String, Object> props = buildTrackParams("ad_reward");
                    AdEventTracker.getInstance().track(props);
                }
                // Sets rewarded before forwarding, the reverse of the first-play order.
                rewarded = true;
                if (listener != null) {
                    listener.onReward();
                }
            }

            @Override
            public void onRewardedAdClosed() {
                LogUtil.log(TAG, "onRewardedAdClosed");
                if (AdEventTracker.getInstance().isEnabled()) {
                    Map<String, Object> props = buildTrackParams("ad_close");
                    AdEventTracker.getInstance().track(props);
                }
                mExtraParams.clear();

                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onRewardedAdShow() {
                LogUtil.log(TAG, "onRewardedAdShow");
                // Refreshes the id fields from the replay's show info; reqBiddingType keeps the
                // value from the first show.
                GMAdEcpmInfo showEcpm = rewardAd.getShowEcpm();
                if (showEcpm != null) {
                    childAdUnitId = showEcpm.getAdNetworkRitId();
                    preEcpm = showEcpm.getPreEcpm();
                    adNetworkPlatformName = showEcpm.getAdNetworkPlatformName();
                }

                if (AdEventTracker.getInstance().isEnabled()) {
                    Map<String, Object> props = buildTrackParams("ad_show");
                    AdEventTracker.getInstance().track(props);
                }
            }

            @Override
            public void onRewardedAdShowFail(@NonNull AdError adError) {
                LogUtil.log(TAG, "onRewardedAdShowFail");
                if (AdEventTracker.getInstance().isEnabled()) {
                    Map<String, Object> props = buildTrackParams("ad_show_fail");
                    props.put("ad_error_message", adError.message);
                    props.put("ad_error_code", adError.code);
                    AdEventTracker.getInstance().track(props);
                }
                // A failed play-again show still calls listener.onShow, while the first-show
                // failure calls listener.onShowFail.
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtil.log(TAG, "onSkippedVideo");
                if (AdEventTracker.getInstance().isEnabled()) {
                    Map<String, Object> props = buildTrackParams("ad_skip");
                    AdEventTracker.getInstance().track(props);
                }
                if (listener != null) {
                    listener.onSkip();
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtil.log(TAG, "onVideoComplete");
                if (AdEventTracker.getInstance().isEnabled()) {
                    Map<String, Object> props = buildTrackParams("ad_video_complete");
                    AdEventTracker.getInstance().track(props);
                }
            }

            @Override
            public void onVideoError() {
                LogUtil.log(TAG, "onVideoError");
                if (AdEventTracker.getInstance().isEnabled()) {
                    Map<String, Object> props = buildTrackParams("ad_video_error");
                    AdEventTracker.getInstance().track(props);
                }
                if (listener != null) {
                    listener.onVideoError();
                }
            }
        });
        // Starts the asynchronous load. onRewardVideoAdLoad and onRewardVideoCached each store
        // getBestEcpm's values, so whichever runs later decides what getEcpm returns before a
        // show.
        rewardAd.loadAd(adSlotRewardVideo, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoCached() {
                LogUtil.log(TAG, "onRewardVideoCached");
                GMAdEcpmInfo bestEcpm = rewardAd.getBestEcpm();
                if (bestEcpm != null) {
                    adNetworkPlatformName = bestEcpm.getAdNetworkPlatformName();
                    childAdUnitId = bestEcpm.getAdNetworkRitId();
                    preEcpm = bestEcpm.getPreEcpm();
                }

                if (AdEventTracker.getInstance().isEnabled()) {
                    Map<String, Object> props = buildTrackParams("ad_cache");
                    AdEventTracker.getInstance().track(props);
                }
                if (listener != null) {
                    listener.onCached();
                }
            }

            @Override
            public void onRewardVideoLoadFail(@NonNull AdError adError) {
                // On load failure, preEcpm and adNetworkPlatformName keep the null set by the
                // reset, so getEcpm falls back to "0".
                LogUtil.log(TAG, String.format("onRewardVideoLoadFail : code:%d  message:%s", adError.code, adError.message));
                if (AdEventTracker.getInstance().isEnabled()) {
                    Map<String, Object> props = buildTrackParams("ad_load_fail");
                    props.put("ad_error_code", adError.code);
                    props.put("ad_error_message", adError.message);
                    AdEventTracker.getInstance().track(props);
                }
                if (listener != null) {
                    listener.onLoadFail();
                }
            }

            @Override
            public void onRewardVideoAdLoad() {
                LogUtil.log(TAG, "onRewardVideoAdLoad");
                GMAdEcpmInfo bestEcpm = rewardAd.getBestEcpm();
                if (bestEcpm != null) {
                    adNetworkPlatformName = bestEcpm.getAdNetworkPlatformName();
                    childAdUnitId = bestEcpm.getAdNetworkRitId();
                    preEcpm = bestEcpm.getPreEcpm();
                }

                if (AdEventTracker.getInstance().isEnabled()) {
                    Map<String, Object> props = buildTrackParams("ad_load_succ");
                    AdEventTracker.getInstance().track(props);
                }
                if (listener != null) {
                    listener.onLoadSucc();
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        return rewardAd != null && rewardAd.isReady();
    }

    @Override
    public boolean isRewarded() {
        return rewarded;
    }

    /**
     * Marks the reward ad show pending before showing; the activity is cast, and rewardAd must
     * already be created by loadAd or this throws.
     */
    @Override
    public void show(Context activity) {
        AppConfig.getInstance().setRewardAdShowPending(true);
        rewardAd.showRewardAd((Activity) activity);
    }

    @Override
    public String getEcpm() {
        if (StringUtils.isEmpty(preEcpm)) {
            return "0";
        }
        return preEcpm;
    }

    @Override
    public void setListener(RewardAdCallback listener) {
        this.listener = listener;
    }

    @Override
    public String toJson() {
        Map<String, String> params = new HashMap<>();
        params.put("ad_type", AD_TYPE);
        params.put("ad_unit_id", childAdUnitId);
        params.put("custom_ad_id", String.valueOf(loadTime));
        params.put("reward_type", String.valueOf(rewardType));
        params.put("ecpm", preEcpm == null ? "0" : preEcpm);
        params.put("adNetworkPlatformName", adNetworkPlatformName);
        params.put("adNetworkRitId", childAdUnitId);
        return new JSONObject(params).toString();
    }

}

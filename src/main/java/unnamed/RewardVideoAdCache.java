package unnamed;

import android.content.Context;

/**
 * 激励视频缓存: one reward video for the REWARDED_VIDEO unit, loaded ahead of use.
 */
public class RewardVideoAdCache {

    public static final String TAG = "RewardVideoAdCache";

    public volatile static RewardVideoAdCache instance;

    public static synchronized RewardVideoAdCache getInstance() {
        if (instance == null) {
            instance = new RewardVideoAdCache();
        }
        return instance;
    }

    public volatile RewardVideoAdImpl controller;
    public volatile boolean loaded;

    /**
     * Starts loading a new ad in place of the held one; an empty unit id keeps the old one.
     */
    public void init(Context context) {
        String adUnitId = AdConfigManager.getInstance().getAdUnitId(AdType.REWARDED_VIDEO, "缓冲");
        if (StringUtils.isEmpty(adUnitId)) {
            LogUtil.log(TAG, "广告位为空");
            return;
        }
        loaded = false;
        controller = new RewardVideoAdImpl(context, adUnitId, new RewardAdListener() {
            @Override
            public void onLoadSucc() {
                LogUtil.log(TAG, "加载成功");
                loaded = true;
            }
        });
    }

    /**
     * True from the load success until the ad is shown.
     */
    public boolean isLoaded() {
        return loaded && controller != null && controller.isReady();
    }

    /**
     * Replaces the held ad's listener (the one that recorded the load), so events go to the caller.
     */
    public void setCallback(RewardAdCallback callback) {
        if (controller != null) {
            controller.setListener(callback);
        }
    }

    public RewardAdApi getController() {
        return controller;
    }
}

// Stand-in for the mediation SDK's GMRewardAd: a fill answers onRewardVideoAdLoad then
// onRewardVideoCached; a show answers onRewardedAdShow, onRewardVerify (with the slot's custom
// data), onVideoComplete, onRewardedAdClosed (one post on the main looper), or
// onRewardedAdShowFail when not ready or when the activity is finishing.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.StandInAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.HashMap;

public class GMRewardAd extends StandInAd {

    private GMRewardedAdListener listener;
    private GMRewardedAdLoadCallback loadCallback;
    private GMAdSlotRewardVideo adSlot;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRewardPlayAgainListener(GMRewardedAdListener listener) {
        // The stand-in never plays again, so this listener is never called.
    }

    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        this.adSlot = adSlot;
        this.loadCallback = callback;
        startLoad();
    }

    @Override
    protected void onFill() {
        loadCallback.onRewardVideoAdLoad();
        loadCallback.onRewardVideoCached();
    }

    @Override
    protected void onLoadFail(AdError error) {
        loadCallback.onRewardVideoLoadFail(error);
    }

    public void showRewardAd(Activity activity) {
        if (activity.isFinishing() || !markShown()) {
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onRewardedAdShowFail(new AdError(ERROR_NOT_READY, "ad not ready"));
                }
            });
            return;
        }
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onRewardedAdShow();
                listener.onRewardVerify(new RewardItem(new HashMap<String, Object>(adSlot.getCustomData())));
                listener.onVideoComplete();
                listener.onRewardedAdClosed();
            }
        });
    }
}

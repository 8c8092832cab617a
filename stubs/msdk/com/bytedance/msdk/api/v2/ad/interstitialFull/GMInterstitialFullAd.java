// Stand-in for the mediation SDK's GMInterstitialFullAd: a fill answers onInterstitialFullAdLoad
// then onInterstitialFullCached; a show answers onInterstitialFullShow, onVideoComplete,
// onInterstitialFullClosed (one post on the main looper), or onInterstitialFullShowFail when not ready.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.StandInAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

/**
 * The activity arguments and the slot are ignored, and listener events are skipped while no
 * listener is set. Load answers go to the callback without a null check, so loadAd needs a
 * non-null callback.
 */
public class GMInterstitialFullAd extends StandInAd {

    private GMInterstitialFullAdListener listener;
    private GMInterstitialFullAdLoadCallback loadCallback;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotInterstitialFull adSlot, GMInterstitialFullAdLoadCallback callback) {
        this.loadCallback = callback;
        startLoad();
    }

    @Override
    protected void onFill() {
        loadCallback.onInterstitialFullAdLoad();
        loadCallback.onInterstitialFullCached();
    }

    @Override
    protected void onLoadFail(AdError error) {
        loadCallback.onInterstitialFullLoadFail(error);
    }

    public void showAd(Activity activity) {
        if (!markShown()) {
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onInterstitialFullShowFail(new AdError(ERROR_NOT_READY, "ad not ready"));
                }
            });
            return;
        }
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onInterstitialFullShow();
                listener.onVideoComplete();
                listener.onInterstitialFullClosed();
            }
        });
    }
}

// Stand-in for the mediation SDK's GMSplashAd: a fill answers onSplashAdLoadSuccess. showAd (on
// the UI thread) adds a coloured view with a "跳过" button to the container and posts onAdShow;
// after SHOW_MS the view is removed and onAdDismiss follows, unless the button was tapped first,
// which removes the view and reports onAdSkip instead. Not ready: onAdShowFail.
package com.bytedance.msdk.api.v2.ad.splash;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.StandInAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class GMSplashAd extends StandInAd {

    public static final long SHOW_MS = 5000;

    private GMSplashAdListener listener;
    private GMSplashAdLoadCallback loadCallback;
    private GMAdSlotSplash adSlot;

    public GMSplashAd(Context context, String adUnitId) {
        super(adUnitId);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash adSlot, GMSplashAdLoadCallback callback) {
        this.adSlot = adSlot;
        this.loadCallback = callback;
        startLoad();
    }

    @Override
    protected void onFill() {
        loadCallback.onSplashAdLoadSuccess();
    }

    @Override
    protected void onLoadFail(AdError error) {
        loadCallback.onSplashAdLoadFail(error);
    }

    public void showAd(final ViewGroup container) {
        if (!markShown()) {
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onAdShowFail(new AdError(ERROR_NOT_READY, "ad not ready"));
                }
            });
            return;
        }
        Button skipButton = new Button(container.getContext());
        skipButton.setText("跳过");
        final View view = buildView(container.getContext(), adSlot.getWidth(), adSlot.getHeight(),
                Color.rgb(0x15, 0x65, 0xC0), Color.WHITE, "开屏广告（替身）", skipButton);
        final Runnable dismiss = () -> {
            container.removeView(view);
            if (listener != null) {
                listener.onAdDismiss();
            }
        };
        skipButton.setOnClickListener(v -> {
            mainHandler.removeCallbacks(dismiss);
            container.removeView(view);
            if (listener != null) {
                listener.onAdSkip();
            }
        });
        container.addView(view);
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        mainHandler.postDelayed(dismiss, SHOW_MS);
    }
}

// Stand-in for the mediation SDK's feed (native) ad: a fill answers onAdLoaded. showAd (on the UI
// thread) adds a coloured view of the slot's size with a "关闭" button to the container and posts
// onAdShow; tapping the view reports onAdClick, tapping the button removes the view and reports
// onAdClose. destroy removes the view without a callback. Not ready: showAd adds nothing.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.StandInAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

public class GMNativeAd extends StandInAd {

    private GMNativeAdListener listener;
    private GMNativeAdLoadCallback loadCallback;
    private GMAdSlotNative adSlot;
    private View view;

    public GMNativeAd(Context context, String adUnitId) {
        super(adUnitId);
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotNative adSlot, GMNativeAdLoadCallback callback) {
        this.adSlot = adSlot;
        this.loadCallback = callback;
        startLoad();
    }

    @Override
    protected void onFill() {
        loadCallback.onAdLoaded();
    }

    @Override
    protected void onLoadFail(AdError error) {
        loadCallback.onAdLoadedFail(error);
    }

    public void showAd(ViewGroup container) {
        if (!markShown()) {
            return;
        }
        Button closeButton = new Button(container.getContext());
        closeButton.setText("关闭");
        closeButton.setOnClickListener(v -> {
            removeView();
            if (listener != null) {
                listener.onAdClose();
            }
        });
        view = buildView(container.getContext(), adSlot.getWidth(), adSlot.getHeight(),
                Color.rgb(0xFF, 0xF3, 0xC4), Color.rgb(0x33, 0x33, 0x33), "信息流广告（替身）", closeButton);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
        container.addView(view);
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
    }

    public void destroy() {
        removeView();
        listener = null;
    }

    private void removeView() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}

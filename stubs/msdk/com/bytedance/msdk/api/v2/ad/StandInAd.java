// Stand-in for the mediation SDK: the part its stand-in ads share (no SDK class of its own).
// A load fills when GMMediationAdSdk was initialised with an app id and the unit id is not empty,
// and fails with an AdError otherwise; the answer is posted on the main looper. isReady holds from
// the fill until the ad is shown. The price is a plain value derived from the unit id.
package com.bytedance.msdk.api.v2.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

public abstract class StandInAd {

    public static final int ERROR_NOT_CONFIGURED = 40001;
    public static final int ERROR_NO_UNIT_ID = 40002;
    public static final int ERROR_NOT_READY = 40003;
    public static final String PLATFORM_NAME = "stand-in";

    protected final String unitId;
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean filled;
    private volatile boolean shown;

    protected StandInAd(String unitId) {
        this.unitId = unitId;
    }

    /**
     * Decides the answer from the SDK state at call time and posts it: onFill or onLoadFail.
     */
    protected final void startLoad() {
        filled = false;
        shown = false;
        final AdError error;
        if (!GMMediationAdSdk.configLoadSuccess()) {
            error = new AdError(ERROR_NOT_CONFIGURED, "SDK not initialised with an app id");
        } else if (unitId == null || unitId.isEmpty()) {
            error = new AdError(ERROR_NO_UNIT_ID, "empty ad unit id");
        } else {
            error = null;
        }
        mainHandler.post(() -> {
            if (error == null) {
                filled = true;
                onFill();
            } else {
                onLoadFail(error);
            }
        });
    }

    protected abstract void onFill();

    protected abstract void onLoadFail(AdError error);

    public boolean isReady() {
        return filled && !shown;
    }

    /**
     * Marks the ad shown; returns false, marking nothing, when it is not ready.
     */
    protected final boolean markShown() {
        if (!isReady()) {
            return false;
        }
        shown = true;
        return true;
    }

    public GMAdEcpmInfo getBestEcpm() {
        return filled ? ecpmInfo() : null;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return shown ? ecpmInfo() : null;
    }

    private GMAdEcpmInfo ecpmInfo() {
        // 100..999 (cents), the same for every load of one unit id
        String preEcpm = String.valueOf(100 + Math.floorMod(unitId.hashCode(), 900));
        return new GMAdEcpmInfo(PLATFORM_NAME, unitId, preEcpm, 1);
    }

    /**
     * The ad's visible view: a coloured panel with a text in the middle and one button in a corner.
     */
    protected static FrameLayout buildView(Context context, int width, int height, int backgroundColor, int textColor,
                                           String text, Button button) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(backgroundColor);
        view.setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT));
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(20);
        view.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        button.setTextColor(Color.BLACK);
        view.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return view;
    }
}

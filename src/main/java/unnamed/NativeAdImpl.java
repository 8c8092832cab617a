/*
 * Wraps a GMNativeAd. The constructor registers forwarding for show, click and close, builds an
 * image-size slot and starts the load at once. Load results set the loaded flag and go, like the
 * other events, to whichever listener the field holds at that moment, so a listener set later
 * through setListener receives the events after it. destroy clears the flag before it releases the
 * SDK ad.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

/**
 * One feed ad of the given size, loaded at once. isLoaded holds from the load success until
 * destroy; isReady only until the ad is shown.
 */
public class NativeAdImpl implements NativeAd {

    public static final String TAG = "NativeAdImpl";

    /**
     * Volatile and read again in every callback, so setListener takes effect for the events that
     * follow it. A null value drops events, as when NativeAdManager preloads with no listener.
     */
    public volatile NativeAdListener listener;
    public GMNativeAd nativeAd;
    public volatile boolean loaded;

    public NativeAdImpl(Context context, String adUnitId, int width, int height, NativeAdListener listener) {
        this.listener = listener;
        nativeAd = new GMNativeAd(context, adUnitId);
        nativeAd.setNativeAdListener(new GMNativeAdListener() {
            @Override
            public void onAdShow() {
                LogUtil.log(TAG, "onAdShow");
                if (NativeAdImpl.this.listener != null) {
                    NativeAdImpl.this.listener.onShow();
                }
            }

            @Override
            public void onAdClick() {
                LogUtil.log(TAG, "onAdClick");
                if (NativeAdImpl.this.listener != null) {
                    NativeAdImpl.this.listener.onClick();
                }
            }

            @Override
            public void onAdClose() {
                LogUtil.log(TAG, "onAdClose");
                if (NativeAdImpl.this.listener != null) {
                    NativeAdImpl.this.listener.onClose();
                }
            }
        });
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setImageAdSize(width, height)
                .build();
        nativeAd.loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                LogUtil.log(TAG, "加载成功");
                // Set before the listener is told, so a listener that calls isLoaded from
                // onLoadSucc already sees true.
                loaded = true;
                if (NativeAdImpl.this.listener != null) {
                    NativeAdImpl.this.listener.onLoadSucc();
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                // A failed load leaves loaded false, and nothing here retries it.
                LogUtil.log(TAG, "加载失败 : " + adError.code + " " + adError.message);
                if (NativeAdImpl.this.listener != null) {
                    NativeAdImpl.this.listener.onLoadFail();
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        // The flag keeps the SDK from being asked before its load succeeded; the SDK's isReady
        // then adds its own check.
        return loaded && nativeAd.isReady();
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Must run on the UI thread: the ad's view is added to the container.
     */
    @Override
    public void show(ViewGroup container) {
        nativeAd.showAd(container);
    }

    @Override
    public void destroy() {
        // Cleared first, so isLoaded and isReady report false even if the SDK's destroy throws.
        loaded = false;
        nativeAd.destroy();
    }
}

/*
 * Wraps the mediation SDK's GMSplashAd. The constructor schedules a timeout on the main looper,
 * attaches show listeners, and starts the load. The two load callbacks and the timeout race
 * through the shared answered flag: whichever runs first sets it, and only that one reaches
 * SplashAdListener, so the caller gets one of onLoadSucc, onLoadFail or onTimeout. Show-fail, skip
 * and dismiss events are forwarded whenever a listener is set.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

/**
 * 开屏广告: loads at once; without a load answer within fetchDelay ms it reports onTimeout, and a
 * later answer is ignored.
 */
public class SplashAdImpl implements SplashAd {

    public static final String TAG = "SplashAdImpl";

    public SplashAdListener listener;
    public GMSplashAd splashAd;
    /**
     * Set only by a success that came before the timeout, and never reset, so an ad that loads
     * late is never ready.
     */
    public boolean loaded;
    /**
     * The first of timeout, success or failure to run sets this, and the later ones then return
     * early.
     */
    public boolean answered;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (answered) {
                return;
            }
            answered = true;
            LogUtil.log(TAG, "加载超时");
            if (listener != null) {
                listener.onTimeout();
            }
        }
    };

    /**
     * fetchDelay is in milliseconds, because it is passed straight to postDelayed.
     */
    public SplashAdImpl(Context context, String adUnitId, int width, int height, int fetchDelay, SplashAdListener listener) {
        this.listener = listener;
        // Scheduled before the load, so a timeout of 0 ms beats even an immediate answer.
        handler.postDelayed(timeout, fetchDelay);
        splashAd = new GMSplashAd(context, adUnitId);
        splashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdShow() {
                LogUtil.log(TAG, "onAdShow");
            }

            @Override
            public void onAdShowFail(AdError adError) {
                LogUtil.log(TAG, "onAdShowFail : " + adError.code + " " + adError.message);
                if (SplashAdImpl.this.listener != null) {
                    SplashAdImpl.this.listener.onShowFail();
                }
            }

            @Override
            public void onAdSkip() {
                LogUtil.log(TAG, "onAdSkip");
                if (SplashAdImpl.this.listener != null) {
                    SplashAdImpl.this.listener.onSkip();
                }
            }

            @Override
            public void onAdDismiss() {
                LogUtil.log(TAG, "onAdDismiss");
                if (SplashAdImpl.this.listener != null) {
                    SplashAdImpl.this.listener.onClose();
                }
            }
        });
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(width, height)
                .build();
        splashAd.loadAd(adSlot, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                // Example: with fetchDelay 3000 and a success after 4000 ms, the runnable at 3000
                // sets answered and calls onTimeout, and the success at 4000 only logs.
                if (answered) {
                    LogUtil.log(TAG, "超时后加载成功,忽略");
                    return;
                }
                answered = true;
                // Drops the queued timeout runnable; the answered flag would already keep it
                // silent, and removing it also frees the handler queue.
                handler.removeCallbacks(timeout);
                loaded = true;
                LogUtil.log(TAG, "加载成功");
                if (SplashAdImpl.this.listener != null) {
                    SplashAdImpl.this.listener.onLoadSucc();
                }
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                if (answered) {
                    return;
                }
                answered = true;
                handler.removeCallbacks(timeout);
                LogUtil.log(TAG, "加载失败 : " + adError.code + " " + adError.message);
                if (SplashAdImpl.this.listener != null) {
                    SplashAdImpl.this.listener.onLoadFail();
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        // Both checks are needed: loaded records a success in time, and the SDK's own isReady is
        // also consulted.
        return loaded && splashAd.isReady();
    }

    @Override
    public void show(ViewGroup container) {
        // Calls showAd without checking isReady, so that check is left to the caller.
        splashAd.showAd(container);
    }
}

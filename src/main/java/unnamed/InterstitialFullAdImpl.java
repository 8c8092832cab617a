package unnamed;

import android.content.Context;

/**
 * One interstitial-full ad for a unit id and listener: a FullAdLoader of its own
 * InterstitialFullAdCache (not the shared one), which loads as soon as the SDK has its config and
 * reloads after each close or failed load. The listener hears of the first failed load only: the
 * reloads after it go on without a listener until AdManager hands the ad out ready with a new one.
 */
public class InterstitialFullAdImpl extends InterstitialFullAdCache.FullAdLoader {

    public InterstitialFullAdImpl(Context context, String adUnitId, AdCacheListener listener) {
        cacheFor(context, adUnitId, listener).super();
    }

    private static InterstitialFullAdCache cacheFor(Context context, String adUnitId, AdCacheListener listener) {
        InterstitialFullAdCache cache = new InterstitialFullAdCache();
        cache.context = context;
        cache.groupAdUnitId = adUnitId;
        cache.listener = listener == null ? null : new AdCacheListener() {
            @Override
            public void onShow() {
                listener.onShow();
            }

            @Override
            public void onShowFail() {
                listener.onShowFail();
            }

            @Override
            public void onClick() {
                listener.onClick();
            }

            @Override
            public void onClose() {
                listener.onClose();
            }

            @Override
            public void onSkip() {
                listener.onSkip();
            }

            @Override
            public void onLoadSucc() {
                listener.onLoadSucc();
            }

            @Override
            public void onLoadFail() {
                cache.listener = null;
                listener.onLoadFail();
            }

            @Override
            public void onCached() {
                listener.onCached();
            }
        };
        return cache;
    }
}

package unnamed;

import android.content.Context;

/**
 * One interstitial ad for a unit id and listener: an InterstitialFullAdWrapper of its own
 * InterstitialAdCache (not the shared one), which loads as soon as the SDK has its config and
 * reloads after each close or failed load.
 */
public class InterstitialAdImpl extends InterstitialAdCache.InterstitialFullAdWrapper {

    public InterstitialAdImpl(Context context, String adUnitId, AdCacheListener listener) {
        cacheFor(context, adUnitId, listener).super();
    }

    private static InterstitialAdCache cacheFor(Context context, String adUnitId, AdCacheListener listener) {
        InterstitialAdCache cache = new InterstitialAdCache();
        cache.context = context;
        cache.groupAdUnitId = adUnitId;
        cache.adListener = listener;
        return cache;
    }
}

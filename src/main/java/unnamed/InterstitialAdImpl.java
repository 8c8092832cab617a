package unnamed;

import android.content.Context;

/**
 * One interstitial ad for a unit id and listener: an InterstitialFullAdWrapper of its own
 * InterstitialFullAdCache2 (not the shared one), which loads as soon as the SDK has its config and
 * reloads after each close or failed load.
 */
public class InterstitialAdImpl extends InterstitialFullAdCache2.InterstitialFullAdWrapper {

    public InterstitialAdImpl(Context context, String adUnitId, AdCacheListener listener) {
        cacheFor(context, adUnitId, listener).super();
    }

    private static InterstitialFullAdCache2 cacheFor(Context context, String adUnitId, AdCacheListener listener) {
        InterstitialFullAdCache2 cache = new InterstitialFullAdCache2();
        cache.context = context;
        cache.groupAdUnitId = adUnitId;
        cache.adListener = listener;
        return cache;
    }
}

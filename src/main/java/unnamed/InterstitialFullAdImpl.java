package unnamed;

import android.content.Context;

/**
 * One interstitial-full ad for a unit id and listener: a FullAdLoader of its own
 * InterstitialFullAdCache (not the shared one), which loads at once and reloads after each close
 * or failed load.
 */
public class InterstitialFullAdImpl extends InterstitialFullAdCache.FullAdLoader {

    public InterstitialFullAdImpl(Context context, String adUnitId, AdCacheListener listener) {
        cacheFor(context, adUnitId, listener).super();
    }

    private static InterstitialFullAdCache cacheFor(Context context, String adUnitId, AdCacheListener listener) {
        InterstitialFullAdCache cache = new InterstitialFullAdCache();
        cache.context = context;
        cache.groupAdUnitId = adUnitId;
        cache.listener = listener;
        return cache;
    }
}

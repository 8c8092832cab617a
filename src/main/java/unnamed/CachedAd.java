package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * A loaded interstitial-full ad. The two caches implement it under two sets of names
 * (setExtraData/setExtras, showAd/show, setListener/setAdListener); each name of a pair delegates
 * to the other, so an implementation overrides one name of every pair.
 */
public interface CachedAd {

    boolean isReady();

    String getPreEcpm();

    default String getPrice() {
        return getPreEcpm();
    }

    default void setExtraData(Map<String, Object> data) {
        setExtras(data);
    }

    default void setExtras(Map<String, Object> data) {
        setExtraData(data);
    }

    default void showAd(Context context) {
        show(context);
    }

    default void show(Context context) {
        showAd(context);
    }

    default void setListener(AdCacheListener listener) {
        setAdListener(listener);
    }

    default void setAdListener(AdCacheListener listener) {
        setListener(listener);
    }
}

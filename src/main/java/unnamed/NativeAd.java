/*
 * Contract for a feed ad: readiness checks, an event listener, showing into a container, and
 * release.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * 原生信息流广告
 */
public interface NativeAd {

    boolean isReady();

    boolean isLoaded();

    void setListener(NativeAdListener listener);

    void show(ViewGroup container);

    void destroy();
}

/*
 * Splash ad contract: check isReady before calling show with a container.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * 开屏广告
 */
public interface SplashAd {

    boolean isReady();

    void show(ViewGroup container);
}

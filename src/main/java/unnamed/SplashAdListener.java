/*
 * Callbacks SplashAdImpl forwards: one load outcome, then show-time events.
 */
package unnamed;

/**
 * 开屏广告回调
 */
public interface SplashAdListener {

    void onClose();

    void onLoadFail();

    void onLoadSucc();

    void onShowFail();

    void onSkip();

    void onTimeout();
}

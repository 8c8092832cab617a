/*
 * Interstitial and full-screen ad callbacks covering load, cache, show, click, skip and close.
 */
package unnamed;

/**
 * 插屏/全屏广告回调
 */
public interface AdCacheListener {

    void onShow();

    void onShowFail();

    void onClick();

    void onClose();

    void onSkip();

    void onLoadSucc();

    void onLoadFail();

    void onCached();
}

/*
 * Events of a reward video ad, from load and caching through show, reward and close.
 */
package unnamed;

/**
 * 激励视频回调
 */
public interface RewardAdCallback {

    void onLoadSucc();

    void onLoadFail();

    void onCached();

    void onShow();

    void onShowFail();

    void onClick();

    void onReward();

    void onSkip();

    void onVideoComplete();

    void onVideoError();

    void onClose();
}

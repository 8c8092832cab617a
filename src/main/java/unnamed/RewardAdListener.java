/*
 * Abstract though it declares no abstract method, so it is used only through a subclass, often
 * anonymous as in RewardVideoAdCache, which overrides onLoadSucc alone; any event left
 * unoverridden is dropped without notice.
 */
package unnamed;

/**
 * RewardAdCallback with empty bodies, so callers override only the events they need.
 */
public abstract class RewardAdListener implements RewardAdCallback {

    @Override
    public void onLoadSucc() {
    }

    @Override
    public void onLoadFail() {
    }

    @Override
    public void onCached() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onReward() {
    }

    @Override
    public void onSkip() {
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onVideoError() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onShowFail() {
    }
}

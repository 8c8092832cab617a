package unnamed;

/**
 * AdCacheListener with empty bodies, so callers override only the events they need.
 */
public abstract class FullScreenAdListener implements AdCacheListener {

    @Override
    public void onShow() {
    }

    @Override
    public void onShowFail() {
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onSkip() {
    }

    @Override
    public void onLoadSucc() {
    }

    @Override
    public void onLoadFail() {
    }

    @Override
    public void onCached() {
    }
}

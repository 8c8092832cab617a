package unnamed;

/**
 * 开屏广告回调
 */
public interface SplashAdListener {

    void onCLose();

    void onLoadFail();

    void onLoadSucc();

    void onShowFail();

    void onSkip();

    void onTimeout();
}

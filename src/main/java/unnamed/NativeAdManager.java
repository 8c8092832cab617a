package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * 信息流缓存: one feed ad for the NATIVE unit, loaded ahead of use.
 */
public class NativeAdManager {

    public static final String TAG = "NativeAdManager";

    public volatile static NativeAdManager instance;

    public static synchronized NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    public volatile NativeAd ad;

    public boolean isAdReady() {
        return ad != null && ad.isReady();
    }

    public NativeAd getAd() {
        return ad;
    }

    /**
     * Starts loading a new ad in place of the held one, sized like NativeAdHelper's; an empty unit
     * id keeps the old one. The context must be an Activity.
     */
    public void preload(Context context) {
        String adUnitId = AdConfigManager.getInstance().getAdUnitId(AdType.NATIVE, "缓冲");
        if (StringUtils.isEmpty(adUnitId)) {
            LogUtil.log(TAG, "广告位为空");
            return;
        }
        int width = ScreenUtil.getWidth(context);
        int height = (int) NativeAdHelper.getAdHeight((Activity) context);
        ad = new NativeAdImpl(context, adUnitId, width, height, null);
    }
}

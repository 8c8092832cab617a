package unnamed;

/**
 * 广告位配置: the unit id of an ad type, as AdSdkApplication stored it from BuildConfig.
 */
public class AdConfigManager {

    public static final String TAG = "AdConfigManager";

    public volatile static AdConfigManager instance;

    public static synchronized AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    /**
     * The scene only names the caller in the log; every scene of a type gets the same unit id.
     */
    public String getAdUnitId(AdType adType, String scene) {
        String adUnitId = AppConfig.getInstance().getAdUnitId(adType);
        LogUtil.d(TAG, "广告位:" + adType.getKey() + " 场景:" + scene + " id:" + adUnitId);
        return adUnitId;
    }

    public String getAdId(AdType adType, String scene) {
        return getAdUnitId(adType, scene);
    }

    public String getConfig(AdType adType, String scene) {
        return getAdUnitId(adType, scene);
    }
}

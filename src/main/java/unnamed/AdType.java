package unnamed;

/**
 * 广告类型; the key names the type in stored settings (e.g. "_ad_unit_id_" + key).
 */
public enum AdType {
    SPLASH("splash"),
    REWARDED_VIDEO("rewarded_video"),
    INTERSTITIAL("interstitial"),
    INTERSTITIALFULL("interstitial_full"),
    FULL_SCREEN_VIDEO("full_screen_video"),
    NATIVE("native");

    private final String key;

    AdType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}

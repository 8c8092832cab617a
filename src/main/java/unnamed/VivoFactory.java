package unnamed;

/**
 * Gives the vendor initializer only when a vendor app id is configured, otherwise null.
 */
public class VivoFactory {
    private static VivoInitializer initializer;

    public static VivoInitializer create() {
        return getInitializer();
    }

    public static synchronized VivoInitializer getInitializer() {
        String appId = AppConfig.getInstance().getVivoAppId();
        if (StringUtils.isEmpty(appId)) {
            return null;
        }
        if (initializer == null) {
            initializer = new VivoInitializer(appId);
        }
        return initializer;
    }
}

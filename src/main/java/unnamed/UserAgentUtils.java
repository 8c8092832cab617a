package unnamed;

import android.webkit.WebSettings;

public class UserAgentUtils {

    /**
     * The WebView's default user agent, or the system http.agent when no WebView is available.
     */
    public static String getUserAgent() {
        try {
            return WebSettings.getDefaultUserAgent(AppConfig.getInstance().getContext());
        } catch (Exception e) {
            return System.getProperty("http.agent");
        }
    }
}

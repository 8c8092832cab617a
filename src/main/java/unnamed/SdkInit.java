package unnamed;

import android.app.Activity;
import android.content.Context;

import attribution.Attribution;

/**
 * Starts the attribution SDK with the app log app id and the channel; its first start reports the
 * activation.
 */
public class SdkInit {

    public static void init(Context context) {
        Attribution.start(context, AppConfig.getInstance().getAppLogAppId(), AppConfig.getInstance().getChannelId(), AppConfig.getInstance().isFirstInitAppLog());
        AppConfig.getInstance().setFirstInitAppLog(false);
    }

    /**
     * Used once the user has agreed to the privacy policy, from the activity on screen.
     */
    public static void initWithPrivacy(Context context, Activity activity) {
        init(activity);
    }
}

package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;

/**
 * Starts the attribution SDK with the app log app id and the channel.
 */
public class SdkInit {
    private static final String TAG = "SdkInit";

    public static void init(Context context) {
        InitConfig config = buildConfig();
        if (config == null) {
            return;
        }
        AppLog.init(context, config);
        markInitialized();
    }

    /**
     * Used once the user has agreed to the privacy policy: the activity is already on screen, so it
     * is handed to the SDK as well.
     */
    public static void initWithPrivacy(Context context, Activity activity) {
        InitConfig config = buildConfig();
        if (config == null) {
            return;
        }
        AppLog.init(context, config, activity);
        markInitialized();
    }

    private static InitConfig buildConfig() {
        String appId = AppConfig.getInstance().getAppLogAppId();
        if (StringUtils.isEmpty(appId)) {
            LogUtil.d(TAG, "app log app id 为空");
            return null;
        }
        return new InitConfig(appId, AppConfig.getInstance().getChannelId());
    }

    private static void markInitialized() {
        if (AppConfig.getInstance().isFirstInitAppLog()) {
            LogUtil.d(TAG, "首次初始化 AppLog");
            AppConfig.getInstance().setFirstInitAppLog(false);
        }
    }
}

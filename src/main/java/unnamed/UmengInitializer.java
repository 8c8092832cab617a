package unnamed;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * Starts Umeng with the configured app key and channel.
 */
public class UmengInitializer {
    private static final String TAG = "UmengInitializer";

    public static void init(Context context) {
        String appKey = AppConfig.getInstance().getUmengAppKey();
        if (StringUtils.isEmpty(appKey)) {
            LogUtil.d(TAG, "umeng app key 为空");
            return;
        }
        UMConfigure.init(context, appKey, AppConfig.getInstance().getChannelId(), UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}

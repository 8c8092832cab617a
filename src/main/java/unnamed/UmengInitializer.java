package unnamed;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * Starts Umeng with the configured app key and channel.
 */
public class UmengInitializer {

    public static void init(Context context) {
        UMConfigure.init(context, AppConfig.getInstance().getUmengAppKey(), AppConfig.getInstance().getChannelId());
    }
}

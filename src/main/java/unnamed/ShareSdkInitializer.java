/*
 * Reads the WeChat app id from AppConfig and registers it with the WeChat open SDK, logging the
 * result. With no id configured it logs and returns before touching the SDK.
 */
package unnamed;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Registers the app with WeChat so login and share can be used.
 */
public class ShareSdkInitializer {
    private static final String TAG = "ShareSdkInitializer";
    private static final ShareSdkInitializer instance = new ShareSdkInitializer();

    public static ShareSdkInitializer getInstance() {
        return instance;
    }

    public void init(Context context) {
        String appId = AppConfig.getInstance().getWechatAppId();
        if (StringUtils.isEmpty(appId)) {
            LogUtil.d(TAG, "wechat app id 为空");
            return;
        }
        // The registerApp result is only logged, so a failed registration does not stop the
        // caller.
        boolean registered = WXAPIFactory.createWXAPI(context, appId, true).registerApp(appId);
        LogUtil.d(TAG, "registerApp:" + registered);
    }
}

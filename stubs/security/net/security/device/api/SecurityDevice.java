// Stand-in for the device-token SDK's SecurityDevice: init answers at once; with an app key the
// token is derived from the device (ANDROID_ID) and the app key and the code is 10000, without
// one the code is an error and there is no token.
package net.security.device.api;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class SecurityDevice {
    public static final int SC_SUCCESS = 10000;
    public static final int SC_NOT_INIT = 10001;
    public static final int SC_INVALID_ARGUMENTS = 10006;

    private static final SecurityDevice instance = new SecurityDevice();
    private volatile String token;

    public static SecurityDevice getInstance() {
        return instance;
    }

    public void init(Context context, String appKey, SecurityInitListener listener) {
        if (appKey == null || appKey.isEmpty()) {
            token = null;
            listener.onInitFinish(SC_INVALID_ARGUMENTS);
            return;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = androidId + "|" + appKey;
        token = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        listener.onInitFinish(SC_SUCCESS);
    }

    public SecurityToken getDeviceToken() {
        SecurityToken result = new SecurityToken();
        result.token = token;
        result.code = token != null ? SC_SUCCESS : SC_NOT_INIT;
        return result;
    }
}

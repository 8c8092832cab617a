/*
 * Classifies the active connection from ConnectivityManager's NetworkInfo, using the context that
 * AppConfig holds.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public enum NetworkType {
        NONE, WIFI, MOBILE, ETHERNET, UNKNOWN
    }

    /**
     * The kind of the active network; UNKNOWN when it cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static NetworkType getNetworkType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) AppConfig.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // No active network, or one not yet connected, both count as NONE.
            if (info == null || !info.isConnected()) {
                return NetworkType.NONE;
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return NetworkType.WIFI;
                case ConnectivityManager.TYPE_MOBILE:
                    return NetworkType.MOBILE;
                case ConnectivityManager.TYPE_ETHERNET:
                    return NetworkType.ETHERNET;
                // Other legacy types, such as VPN or Bluetooth, fall through to UNKNOWN.
                default:
                    return NetworkType.UNKNOWN;
            }
        } catch (Exception e) {
            // Any failure, for example a null context before AppConfig holds one or a missing
            // network-state permission, yields UNKNOWN instead of a throw.
            return NetworkType.UNKNOWN;
        }
    }
}

/*
 * Reports whether the device's traffic seems to go through an HTTP proxy or a VPN, using one
 * lazily created shared instance.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;

/**
 * The network environment counts as abnormal when traffic goes through a proxy or a VPN.
 */
public class EnvironmentChecker {

    public volatile static EnvironmentChecker instance;

    public static EnvironmentChecker getInstance() {
        // The field is volatile, so the second check inside the lock stops two threads that race
        // here from both creating an instance.
        if (instance == null) {
            synchronized (EnvironmentChecker.class) {
                if (instance == null) {
                    instance = new EnvironmentChecker();
                }
            }
        }
        return instance;
    }

    public boolean isAbnormal() {
        // The proxy system property is checked first, and a non-empty host returns true without
        // asking the connectivity service.
        if (!StringUtils.isEmpty(System.getProperty("http.proxyHost"))) {
            return true;
        }
        try {
            // The VPN check needs API 23 or later. Below that level, or if the lookup throws, the
            // method falls through to false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ConnectivityManager cm = (ConnectivityManager) AppConfig.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
                return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}

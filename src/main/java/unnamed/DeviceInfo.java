/*
 * Collects device identifiers and environment checks from Build fields, system services and the
 * context AppConfig holds, read anew on each call. getImei, getMac and getCarrier catch their
 * failures and return "", and getUserId prefers the backend's user id over the android id.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device fields read from AppConfig's context. Anything the system does not hand out (IMEI and
 * MAC on current Android) reads as "".
 */
public class DeviceInfo {

    public volatile static DeviceInfo instance;

    /**
     * Same double-checked locking as the other singletons, relying on the volatile instance.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo();
                }
            }
        }
        return instance;
    }

    private Context context() {
        return AppConfig.getInstance().getContext();
    }

    /**
     * Only readable below Android 10 and with READ_PHONE_STATE granted.
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public String getImei() {
        try {
            // The SDK check comes first, so on Android 10 and up the permission is not even
            // checked.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                    && context().checkPermission(Manifest.permission.READ_PHONE_STATE, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
                String imei = tm.getDeviceId();
                // A null from getDeviceId becomes "".
                return imei == null ? "" : imei;
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * The wlan0 hardware address when the system exposes it.
     */
    public String getMac() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only an interface named wlan0, in any case, is read; the first such match
                // returns, even when it yields "".
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] bytes = ni.getHardwareAddress();
                if (bytes == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Masking stops sign extension: byte 0xAB is -85, which would format as
                    // FFFFFFAB, but -85 & 0xff is 171 and gives "AB"; bytes {0x0A,0xAB} yield
                    // "0A:AB".
                    sb.append(String.format("%02X", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        // Also reached when no interface is named wlan0 or enumeration fails.
        return "";
    }

    /**
     * Emulator build fields (generic fingerprints, sdk products, goldfish/ranchu hardware).
     */
    public boolean isEmulator() {
        // Any single match counts; the generic test needs both BRAND and DEVICE, while the others
        // test one field each.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.PRODUCT.contains("sdk")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }

    /**
     * A debugger attached or a hook framework loaded in this process.
     */
    public boolean isSuspicious() {
        if (Debug.isDebuggerConnected()) {
            return true;
        }
        try {
            // If the class resolves, the hook framework is taken as loaded; any Throwable,
            // including ClassNotFoundException, counts as absent.
            Class.forName("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public String getCarrier() {
        try {
            // An exception, e.g. when the service lookup returns null, and a null name both give
            // "".
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm.getNetworkOperatorName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getAndroidId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes "".
        return id == null ? "" : id;
    }

    /**
     * The user id the backend gave at sign-up, or the android id before there is one.
     */
    public String getUserId() {
        String userId = AppConfig.getInstance().getUserId();
        // Falls back to getAndroidId whenever StringUtils.isEmpty reports AppConfig's user id
        // empty, so before sign-up this returns the same value as getAndroidId.
        return StringUtils.isEmpty(userId) ? getAndroidId() : userId;
    }
}

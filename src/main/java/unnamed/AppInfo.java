/*
 * Reads the app's package name, version and label from the context AppConfig holds, fetched anew
 * on every call, so AppConfig must have a context before any getter runs. Version lookups fall
 * back to "" or 0 when the package manager cannot find the package.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's own package data, read from the PackageManager of AppConfig's context.
 */
public class AppInfo {

    public volatile static AppInfo instance;

    /**
     * Double-checked locking; the volatile instance lets the unlocked first check see a fully
     * built object.
     */
    public static AppInfo getInstance() {
        if (instance == null) {
            synchronized (AppInfo.class) {
                if (instance == null) {
                    instance = new AppInfo();
                }
            }
        }
        return instance;
    }

    private Context context() {
        return AppConfig.getInstance().getContext();
    }

    /**
     * Flags 0 asks for the basic PackageInfo, which is enough for versionName and versionCode.
     */
    private PackageInfo packageInfo() throws PackageManager.NameNotFoundException {
        return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
    }

    public String getPackageName() {
        return context().getPackageName();
    }

    public String getVersionName() {
        try {
            return packageInfo().versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public int getVersionCode() {
        try {
            return packageInfo().versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public String getAppName() {
        return context().getApplicationInfo().loadLabel(context().getPackageManager()).toString();
    }
}

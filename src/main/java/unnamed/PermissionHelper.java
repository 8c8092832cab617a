/*
 * request registers a new helper with the activity's result registry and launches the permission
 * dialog at once. The registry later calls onActivityResult, which unregisters, sorts the answer
 * into granted and denied, stores 1 for each grant and then calls the listener. notifyDenied is a
 * separate step a caller uses to store 2 for refused permissions.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Requests runtime permissions through the activity's result registry and records each outcome in
 * AppConfig's prefs under the permission name: 1 granted, 2 denied (0 means never asked).
 */
public class PermissionHelper implements ActivityResultCallback<Map<String, Boolean>> {
    private static final String TAG = "PermissionHelper";
    /**
     * Gives each registration its own key, for example PermissionHelper#0 and then #1, so
     * overlapping requests keep separate callbacks.
     */
    private static final AtomicInteger nextKey = new AtomicInteger();

    private final ComponentActivity activity;
    private final String[] permissions;
    private final PermissionListener listener;
    private ActivityResultLauncher<String[]> launcher;

    private PermissionHelper(ComponentActivity activity, String[] permissions, PermissionListener listener) {
        this.activity = activity;
        this.permissions = permissions;
        this.listener = listener;
    }

    /**
     * Must be called on the UI thread. The listener gets exactly one call.
     */
    public static void request(ComponentActivity activity, String[] permissions, PermissionListener listener) {
        PermissionHelper helper = new PermissionHelper(activity, permissions, listener);
        // Registering on the registry with no lifecycle owner works after the activity has
        // started, unlike registerForActivityResult, but leaves unregistering to this class.
        helper.launcher = activity.getActivityResultRegistry().register(
                TAG + "#" + nextKey.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                helper);
        helper.launcher.launch(permissions);
    }

    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        // Needed because the registration has no lifecycle; without it the registry keeps holding
        // this helper and its activity.
        launcher.unregister();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        // An empty result means the request was cancelled, which counts as a denial of all.
        for (String permission : (result.isEmpty() ? Arrays.asList(permissions) : result.keySet())) {
            // Comparing with TRUE treats a missing entry as denied, which is what every permission
            // gets when the result is empty.
            if (Boolean.TRUE.equals(result.get(permission))) {
                granted.add(permission);
                AppConfig.getInstance().prefs.putInt(permission, 1);
            } else {
                denied.add(permission);
                // False after a denial means the system will not show a rationale, so never is set
                // if any denied permission is in that state.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    never = true;
                }
            }
        }
        LogUtil.d(TAG, "granted:" + granted + " denied:" + denied);
        // Example: CAMERA true and LOCATION false gives onDenied([LOCATION], never). An empty
        // permissions array with an empty result gives onGranted with an empty list.
        if (denied.isEmpty()) {
            listener.onGranted(granted, true);
        } else {
            listener.onDenied(denied, never);
        }
    }

    /**
     * Records the refused permissions.
     */
    public static void notifyDenied(PermissionListener listener, List<String> permissions, boolean isNever) {
        for (String permission : permissions) {
            AppConfig.getInstance().prefs.putInt(permission, 2);
        }
        LogUtil.d(TAG, "denied:" + permissions + " never:" + isNever);
    }
}

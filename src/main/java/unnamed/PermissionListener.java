package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Outcome of a permission request: onGranted when every permission was granted, otherwise
 * onDenied with the refused ones.
 */
public interface PermissionListener {
    void onGranted(@NonNull List<String> permissions, boolean isAll);

    void onDenied(@NonNull List<String> permissions, boolean isNever);
}

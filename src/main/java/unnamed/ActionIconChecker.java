/*
 * Reports whether a RemoteAction's icon should be shown by asking the action itself.
 */
package unnamed;

import android.app.RemoteAction;

public final class ActionIconChecker {

    public static boolean hasVisibleIcon(RemoteAction action) {
        return action.shouldShowIcon();
    }
}

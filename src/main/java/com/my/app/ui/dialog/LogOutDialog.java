/*
 * Confirms account closing with the dialog_log_out layout; the public show wraps the listener in a
 * Runnable and passes it to a package-private helper that SignOutDialog also calls with its own
 * layout.
 */
package com.my.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.my.sdk.R;

/**
 * Account closing confirmation: confirm closes the account, cancel only dismisses.
 */
public class LogOutDialog {

    public interface Listener {
        void onConfirm();
    }

    public static void show(final Activity activity, final Listener listener) {
        show(activity, R.layout.dialog_log_out, new Runnable() {
            @Override
            public void run() {
                listener.onConfirm();
            }
        });
    }

    /**
     * A confirm-or-cancel dialog of that layout; SignOutDialog is one too.
     */
    static void show(final Activity activity, final int layout, final Runnable onConfirm) {
        // Cancelable is true here, unlike the other dialogs in this package, so the back key can
        // close it without either callback running.
        Dialogs.show(activity, layout, true, new Dialogs.Content() {
            @Override
            public void bind(Dialog dialog) {
                Dialogs.onButton(dialog, R.id._ButtonConfirm, onConfirm);
                // An empty Runnable rather than null, since onButton calls action.run() right
                // after dismissing.
                Dialogs.onButton(dialog, R.id._ButtonCancel, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }
}

/*
 * Shows a message in the dialog_banned layout via Dialogs.show, which builds the dialog on the
 * activity's UI thread, and hands the single confirm button to the listener.
 */
package com.my.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.my.sdk.R;

/**
 * Blocking notice with a single confirm. Non-cancelable.
 */
public class BannedDialog {

    public interface Listener {
        void onConfirm();
    }

    public static void show(final Activity activity, final String message, final Listener listener) {
        Dialogs.show(activity, R.layout.dialog_banned, false, new Dialogs.Content() {
            @Override
            public void bind(Dialog dialog) {
                ((TextView) dialog.findViewById(R.id._TextViewMessage)).setText(message);
                // Dialogs.onButton dismisses before calling onConfirm, so the notice is already
                // closed when the listener runs.
                Dialogs.onButton(dialog, R.id._ButtonConfirm, new Runnable() {
                    @Override
                    public void run() {
                        listener.onConfirm();
                    }
                });
            }
        });
    }
}

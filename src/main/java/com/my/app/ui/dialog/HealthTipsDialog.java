/*
 * Shows the dialog_health_tips layout, which has no message to fill in, and maps its exit and
 * submit buttons to the listener's onExit and onSubmit through Dialogs.onButton.
 */
package com.my.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.my.sdk.R;

/**
 * Real-name verification and healthy-play tips: exit, or confirm to go on. Non-cancelable.
 */
public class HealthTipsDialog {

    public interface Listener {
        void onExit();

        void onSubmit();
    }

    public static void show(final Activity activity, final Listener listener) {
        Dialogs.show(activity, R.layout.dialog_health_tips, false, new Dialogs.Content() {
            @Override
            public void bind(Dialog dialog) {
                // Both buttons dismiss the dialog first, so once either is pressed the other
                // cannot fire for this showing.
                Dialogs.onButton(dialog, R.id._ButtonExit, new Runnable() {
                    @Override
                    public void run() {
                        listener.onExit();
                    }
                });
                Dialogs.onButton(dialog, R.id._ButtonSubmit, new Runnable() {
                    @Override
                    public void run() {
                        listener.onSubmit();
                    }
                });
            }
        });
    }
}

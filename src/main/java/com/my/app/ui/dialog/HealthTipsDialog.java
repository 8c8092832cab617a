package com.my.app.ui.dialog;

import android.app.Activity;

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
        Dialogs.show(activity, R.layout.dialog_health_tips, false, dialog -> {
            Dialogs.onButton(dialog, R.id._ButtonExit, listener::onExit);
            Dialogs.onButton(dialog, R.id._ButtonSubmit, listener::onSubmit);
        });
    }
}

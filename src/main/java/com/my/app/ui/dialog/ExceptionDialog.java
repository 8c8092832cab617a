/*
 * Shows an error message in the dialog_exception layout and routes its exit and retry buttons to
 * the listener; Dialogs.show posts the build to the UI thread, so any thread may call show.
 */
package com.my.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.my.sdk.R;

/**
 * Error with exit or retry. Non-cancelable, the flow needs an answer.
 */
public class ExceptionDialog {

    public interface Listener {
        void onExit();

        void onRetry();
    }

    public static void show(final Activity activity, final String message, final Listener listener) {
        Dialogs.show(activity, R.layout.dialog_exception, false, new Dialogs.Content() {
            @Override
            public void bind(Dialog dialog) {
                ((TextView) dialog.findViewById(R.id._TextViewMessage)).setText(message);
                // Each button dismisses the dialog before its callback, so one click ends it and
                // the listener gets at most one of onExit or onRetry per showing.
                Dialogs.onButton(dialog, R.id._ButtonExit, new Runnable() {
                    @Override
                    public void run() {
                        listener.onExit();
                    }
                });
                Dialogs.onButton(dialog, R.id._ButtonRetry, new Runnable() {
                    @Override
                    public void run() {
                        listener.onRetry();
                    }
                });
            }
        });
    }
}

package com.my.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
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
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity, R.style.splash_Dialog);
                dialog.setContentView(R.layout.dialog_exception);
                dialog.setCancelable(false);
                ((TextView) dialog.findViewById(R.id._TextViewMessage)).setText(message);
                dialog.findViewById(R.id._ButtonExit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        listener.onExit();
                    }
                });
                dialog.findViewById(R.id._ButtonRetry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        listener.onRetry();
                    }
                });
                dialog.show();
            }
        });
    }
}

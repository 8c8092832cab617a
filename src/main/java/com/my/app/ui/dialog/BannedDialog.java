package com.my.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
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
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity, R.style.splash_Dialog);
                dialog.setContentView(R.layout.dialog_banned);
                dialog.setCancelable(false);
                ((TextView) dialog.findViewById(R.id._TextViewMessage)).setText(message);
                dialog.findViewById(R.id._ButtonConfirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        listener.onConfirm();
                    }
                });
                dialog.show();
            }
        });
    }
}

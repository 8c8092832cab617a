package com.my.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.my.sdk.R;

/**
 * Account closing confirmation: confirm closes the account, cancel only dismisses.
 */
public class LogOutDialog {

    public interface Listener {
        void onConfirm();
    }

    public static void show(final Activity activity, final Listener listener) {
        show(activity, R.layout.dialog_log_out, listener::onConfirm);
    }

    /**
     * A confirm-or-cancel dialog of that layout; SignOutDialog is one too.
     */
    static void show(final Activity activity, final int layout, final Runnable onConfirm) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity, R.style.splash_Dialog);
                dialog.setContentView(layout);
                dialog.findViewById(R.id._ButtonConfirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        onConfirm.run();
                    }
                });
                dialog.findViewById(R.id._ButtonCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }
}

package com.my.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.my.sdk.R;

/**
 * WeChat sign-out confirmation: confirm signs out, cancel only dismisses.
 */
public class SignOutDialog {

    public interface Listener {
        void onConfirm();
    }

    public static void show(final Activity activity, final Listener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity, R.style.splash_Dialog);
                dialog.setContentView(R.layout.dialog_sign_out);
                dialog.findViewById(R.id._ButtonConfirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        listener.onConfirm();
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

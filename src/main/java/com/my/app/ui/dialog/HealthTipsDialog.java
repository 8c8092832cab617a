package com.my.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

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
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity, R.style.splash_Dialog);
                dialog.setContentView(R.layout.dialog_health_tips);
                dialog.setCancelable(false);
                dialog.findViewById(R.id._ButtonExit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        listener.onExit();
                    }
                });
                dialog.findViewById(R.id._ButtonSubmit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        listener.onSubmit();
                    }
                });
                dialog.show();
            }
        });
    }
}

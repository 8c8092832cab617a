package com.my.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.my.sdk.R;

/**
 * What the dialogs of this package share: each is built and shown on the UI thread in the splash
 * style, and each of its buttons dismisses it before it reports.
 */
final class Dialogs {

    interface Content {
        void bind(Dialog dialog);
    }

    private Dialogs() {
    }

    static void show(final Activity activity, final int layout, final boolean cancelable, final Content content) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = new Dialog(activity, R.style.splash_Dialog);
                dialog.setContentView(layout);
                dialog.setCancelable(cancelable);
                content.bind(dialog);
                dialog.show();
            }
        });
    }

    static void onButton(final Dialog dialog, int id, final Runnable action) {
        dialog.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                action.run();
            }
        });
    }
}

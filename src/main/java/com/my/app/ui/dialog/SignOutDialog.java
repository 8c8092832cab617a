/*
 * Asks to confirm WeChat sign-out by handing LogOutDialog's helper the dialog_sign_out layout, so
 * it shares that dialog's cancelable behaviour and cancel button; confirm forwards to the
 * listener.
 */
package com.my.app.ui.dialog;

import android.app.Activity;

import com.my.sdk.R;

/**
 * WeChat sign-out confirmation: confirm signs out, cancel only dismisses.
 */
public class SignOutDialog {

    public interface Listener {
        void onConfirm();
    }

    public static void show(final Activity activity, final Listener listener) {
        LogOutDialog.show(activity, R.layout.dialog_sign_out, new Runnable() {
            @Override
            public void run() {
                listener.onConfirm();
            }
        });
    }
}

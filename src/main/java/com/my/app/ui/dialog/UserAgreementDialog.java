/*
 * Its two link texts open H5Activity with a title and a URL from AppConfig, while agree and
 * disagree dismiss it and report to the listener. Dialogs.show builds it on the UI thread, and the
 * links leave it open, so the user comes back to it with the answer still required.
 */
package com.my.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.my.app.ui.activity.h5.H5Activity;
import com.my.sdk.R;

import unnamed.AppConfig;

/**
 * First-launch consent: agree or disagree, with the user agreement and the privacy policy opened
 * in H5Activity. Non-cancelable, the flow needs an answer.
 */
public class UserAgreementDialog {

    public interface Listener {
        void onAgree();

        void onDisagree();
    }

    public static void show(final Activity activity, final Listener listener) {
        Dialogs.show(activity, R.layout.dialog_user_agreement, false, new Dialogs.Content() {
            @Override
            public void bind(Dialog dialog) {
                // A plain click listener, not Dialogs.onButton, so viewing the agreement does not
                // dismiss the dialog.
                dialog.findViewById(R.id._TextViewUserAgreement).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is read from AppConfig at click time, not when the dialog is
                        // shown.
                        openH5(activity, "用户协议", AppConfig.getInstance().getUserAgreement());
                    }
                });
                dialog.findViewById(R.id._TextViewPrivacyPolicy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openH5(activity, "隐私政策", AppConfig.getInstance().getPrivacyPolicy());
                    }
                });
                // Agree and disagree do dismiss first, so at most one of them reaches the
                // listener.
                Dialogs.onButton(dialog, R.id._ButtonAgree, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAgree();
                    }
                });
                Dialogs.onButton(dialog, R.id._ButtonDisagree, new Runnable() {
                    @Override
                    public void run() {
                        listener.onDisagree();
                    }
                });
            }
        });
    }

    /**
     * Starts H5Activity from the dialog's activity, passing the title and URL under H5Activity's
     * TITLE and URL extra keys.
     */
    private static void openH5(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, H5Activity.class);
        intent.putExtra(H5Activity.TITLE, title);
        intent.putExtra(H5Activity.URL, url);
        activity.startActivity(intent);
    }
}

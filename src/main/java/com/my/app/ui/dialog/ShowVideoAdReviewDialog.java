package com.my.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;

import com.my.sdk.R;

import unnamed.LogUtil;

/**
 * Shown in place of a rewarded video in review mode. "领取奖励" reports onSuccess with the time in
 * ms since the dialog was shown, "关闭" reports onFailure. Non-cancelable, the caller needs an
 * answer.
 */
public class ShowVideoAdReviewDialog {
    private static final String TAG = "ShowVideoAdReviewDialog";

    public interface Listener {
        void onFailure();

        void onSuccess(long lastTime);
    }

    public static void show(final Activity activity, final Listener listener, final int rewardId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "rewardId:" + rewardId);
                final Dialog dialog = new Dialog(activity, R.style.splash_Dialog);
                dialog.setContentView(R.layout.dialog_show_video_ad_review);
                dialog.setCancelable(false);
                final long shownAt = SystemClock.elapsedRealtime();
                dialog.findViewById(R.id._ButtonReward).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        listener.onSuccess(SystemClock.elapsedRealtime() - shownAt);
                    }
                });
                dialog.findViewById(R.id._ButtonClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        listener.onFailure();
                    }
                });
                dialog.show();
            }
        });
    }
}

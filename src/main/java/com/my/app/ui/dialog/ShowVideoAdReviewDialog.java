package com.my.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;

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
        Dialogs.show(activity, R.layout.dialog_show_video_ad_review, false, new Dialogs.Content() {
            @Override
            public void bind(Dialog dialog) {
                LogUtil.d(TAG, "rewardId:" + rewardId);
                final long shownAt = SystemClock.elapsedRealtime();
                Dialogs.onButton(dialog, R.id._ButtonReward, new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(SystemClock.elapsedRealtime() - shownAt);
                    }
                });
                Dialogs.onButton(dialog, R.id._ButtonClose, new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure();
                    }
                });
            }
        });
    }
}

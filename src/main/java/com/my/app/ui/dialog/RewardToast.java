package com.my.app.ui.dialog;

import android.widget.Toast;

import unnamed.AppConfig;
import unnamed.MainThreadExecutor;

/**
 * Toast with the reward count, posted to the main thread so any thread may call it.
 */
public class RewardToast {

    public static void showRewardToast(final int num) {
        MainThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppConfig.getInstance().getContext(), "再过" + num + "关可领取奖励", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

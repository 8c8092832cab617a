package com.my.app.ui.activity.splash;

import unnamed.AppConfig;
import unnamed.PermissionHelper;

/**
 * Asks for AppConfig.permissions; SplashActivity$1$1 goes on to go() on either outcome. Must run
 * on the UI thread.
 */
public class SplashActivity$1 implements Runnable {
    public final SplashActivity activity;

    public SplashActivity$1(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PermissionHelper.request(activity, AppConfig.permissions, new SplashActivity$1$1(this));
    }
}

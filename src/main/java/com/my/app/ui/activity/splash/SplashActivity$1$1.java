package com.my.app.ui.activity.splash;

import androidx.annotation.NonNull;

import java.util.List;

import unnamed.PermissionHelper;
import unnamed.PermissionListener;

/**
 * Both outcomes continue to go(), so denying permissions never blocks startup. A denial is first
 * passed to PermissionHelper.
 */
class SplashActivity$1$1 implements PermissionListener {
    public final SplashActivity$1 outer;

    public SplashActivity$1$1(SplashActivity$1 outer) {
        this.outer = outer;
    }

    @Override
    public void onDenied(@NonNull List<String> permissions, boolean isNever) {
        PermissionHelper.notifyDenied(this, permissions, isNever);
        this.outer.activity.go();
    }

    @Override
    public void onGranted(@NonNull List<String> permissions, boolean isAll) {
        this.outer.activity.go();
    }
}

package org.cocos2dx.javascript;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

import unnamed.AdConfigManager;
import unnamed.AdManager;
import unnamed.AdType;
import unnamed.AppConfig;
import unnamed.LogUtil;
import unnamed.NativeAd;
import unnamed.NativeAdHelper;
import unnamed.NativeAdListener;
import unnamed.ScreenUtil;

/**
 * The game's main activity. It hands itself to AppConfig, where the bridge (CC2Adapter), the ads
 * and the WeChat login find it, and holds the feed ad's container at the bottom of the screen.
 */
public class AppActivity extends Cocos2dxActivity {
    private static final String TAG = "AppActivity";
    /**
     * After this many shown ads (AppConfig.getAppMarkAd) the user is asked once to rate the app.
     */
    private static final int APP_MARK_AD_COUNT = 5;
    private static final String APP_MARK_DONE = "app_mark_done";

    private static AppActivity instance;
    private FrameLayout nativeContainer;
    private NativeAd nativeAd;

    public static AppActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        AppConfig.getInstance().setCocosActivity(this);
        AppConfig.getInstance().setCurrentActivity(this);

        nativeContainer = new FrameLayout(this);
        addContentView(nativeContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        AdManager.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppConfig.getInstance().setCurrentActivity(this);
    }

    /**
     * Leaves the game: finishes the activity and ends the process.
     */
    public void exit() {
        finish();
        System.exit(0);
    }

    /**
     * Loads the feed ad and shows it at the bottom of the screen.
     */
    public void showNative() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NativeAdListener listener = new NativeAdListener() {
                    @Override
                    public void onLoadSucc() {
                        LogUtil.log(TAG, "信息流加载成功");
                        // Posted, so nativeAd is set even when loading finishes inside loadNative.
                        nativeContainer.post(new Runnable() {
                            @Override
                            public void run() {
                                showNativeAd();
                            }
                        });
                    }

                    @Override
                    public void onLoadFail() {
                        LogUtil.log(TAG, "信息流加载失败");
                    }

                    @Override
                    public void onShow() {
                        LogUtil.log(TAG, "信息流展示");
                    }

                    @Override
                    public void onClick() {
                        LogUtil.log(TAG, "信息流点击");
                    }

                    @Override
                    public void onClose() {
                        LogUtil.log(TAG, "信息流关闭");
                        closeNative();
                    }
                };
                int width = ScreenUtil.getWidth(AppActivity.this);
                int height = (int) NativeAdHelper.getAdHeight(AppActivity.this);
                nativeAd = AdManager.getInstance().loadNative(AppActivity.this,
                        AdConfigManager.getInstance().getAdId(AdType.NATIVE, ""), width, height, listener);
                if (nativeAd == null) {
                    LogUtil.log(TAG, "nativeAd,NULL");
                    return;
                }
                if (nativeAd.isReady()) {
                    nativeAd.setListener(listener);
                    showNativeAd();
                }
            }
        });
    }

    private void showNativeAd() {
        if (nativeAd == null) {
            return;
        }
        nativeContainer.removeAllViews();
        nativeContainer.getLayoutParams().height = (int) NativeAdHelper.getAdHeight(this);
        nativeContainer.requestLayout();
        nativeAd.show(nativeContainer);
    }

    /**
     * Removes the feed ad from the screen and releases it.
     */
    public void closeNative() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (nativeAd != null) {
                    nativeAd.destroy();
                    nativeAd = null;
                }
                nativeContainer.removeAllViews();
            }
        });
    }

    /**
     * Called after each video closes. Once APP_MARK_AD_COUNT ads have been shown, opens the
     * app's page in the market once so the user can rate it.
     */
    public void checkAppMark() {
        if (AppConfig.getInstance().prefs.getBoolean(APP_MARK_DONE, false)) {
            return;
        }
        if (AppConfig.getInstance().getAppMarkAd() < APP_MARK_AD_COUNT) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        try {
            startActivity(intent);
            AppConfig.getInstance().prefs.putBoolean(APP_MARK_DONE, true);
        } catch (ActivityNotFoundException e) {
            LogUtil.log(TAG, "没有应用市场");
        }
    }
}

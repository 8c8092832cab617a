/*
 * Runs the launch screen from first start to AppActivity across the UI thread and several worker
 * threads. onCreate records startTime and reaches login() either directly or through the agreement
 * dialog; login() reaches go() through the VivoInitializer login or the permission request. go()
 * starts the progress animation and starts register() or checkConfig() on new threads. Those
 * methods store server values in the shared AppConfig singleton and hop back to the UI thread with
 * runOnUiThread for dialogs and navigation. loadAd() and its ad callbacks end in showAd(),
 * startMain() or a direct launch. A watchdog thread reads the resume, adCall and mainCall flags
 * without locking.
 */
package com.my.app.ui.activity.splash;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.my.app.ui.dialog.BannedDialog;
import com.my.app.ui.dialog.ExceptionDialog;
import com.my.app.ui.dialog.HealthTipsDialog;
import com.my.app.ui.dialog.UserAgreementDialog;
import com.my.sdk.R;

import java.util.HashMap;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;

import unnamed.AdConfigManager;
import unnamed.AdManager;
import unnamed.AdSdkApplication;
import unnamed.AdSdkManager;
import unnamed.AdType;
import unnamed.ApiException;
import unnamed.ApiResponse;
import unnamed.AppConfig;
import unnamed.CryptoUtil;
import unnamed.LogUtil;
import unnamed.MainThreadExecutor;
import unnamed.PermissionHelper;
import unnamed.PermissionListener;
import unnamed.ReportManager;
import unnamed.ScreenUtil;
import unnamed.SdkInit;
import unnamed.SplashAd;
import unnamed.SplashAdListener;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UserStore;
import unnamed.VivoFactory;
import unnamed.VivoInitializer;
import unnamed.VivoLoginListener;

/**
 * Splash flow, in order: user agreement, login() (SDK init and optional vivo login), go()
 * (register or read state), checkConfig(), loadAd(), then startMain(). The splash stays up for at
 * least TIME ms from onCreate unless the ad is skipped.
 */
public class SplashActivity extends AppCompatActivity {
    private final static String TAG = "SplashActivity";
    /**
     * Set in onResume and never cleared here, so the watchdog in loadAd only learns whether the
     * activity reached the resumed state at least once.
     */
    private boolean resume = false;
    /**
     * Set on the UI thread just before splashAd.show, so the watchdog thread stays out of the way
     * once an ad is on screen.
     */
    private boolean adCall = false;
    /**
     * Set by startMain(), so the watchdog leaves the way into the app to the callback that already
     * took it.
     */
    private boolean mainCall = false;
    /**
     * Set true as soon as the vivo login listener reports either outcome.
     */
    public boolean vivoCall = false;

    /**
     * Container the splash ad is drawn into; loadAd also uses its post() to run the ad load on the
     * UI thread.
     */
    private FrameLayout _FrameLayoutAd;
    /**
     * Filled by go() in steps from 0 to MAX_SIZE.
     */
    private ProgressBar _ProgressBar;
    /**
     * Minimum splash time in ms, measured from startTime in startMain; it is also passed to
     * loadSplash, and the watchdog waits TIME + 1000 = 11000 ms.
     */
    private final static int TIME = 10000;
    /**
     * Taken in onCreate only after the task-root check, so a duplicate instance that finishes at
     * once never sets it.
     */
    private long startTime;

    /**
     * Blocking: it performs the config request on the calling thread, so it is started on a worker
     * thread or from register's own worker thread. Every failure path ends in loadAd, so a broken
     * config never keeps the user on the splash: a request exception, a decrypt error, bad JSON,
     * or a missing key, since getInt and getString throw and land in the catch. On success it
     * stores the review flag and skip-ad settings in AppConfig, then decides whether the real-name
     * dialog is needed before loading the ad.
     */
    private void checkConfig() {
        long requestTime = System.currentTimeMillis();
        LogUtil.d(TAG, "获取配置-开始");
        // The response carries either data or an exception; only the exception is checked to
        // choose the path.
        ApiResponse<String> apiResponse = ReportManager.getInstance().requestConfig();
        LogUtil.d(TAG, "请求消耗时间:" + (System.currentTimeMillis() - requestTime));
        ApiException exception = apiResponse.getException();
        if (exception != null) {
            loadAd();
        } else {
            try {
                String result = apiResponse.getData();
                long decryptTime = System.currentTimeMillis();
                // The reply body is decrypted before parsing; if decrypt fails or returns text
                // that is not JSON, the catch below goes on to loadAd.
                result = CryptoUtil.decrypt(result);
                LogUtil.d(TAG, "解密消耗时间:" + (System.currentTimeMillis() - decryptTime));

                JSONObject jData = new JSONObject(result);
                LogUtil.d(TAG, "获取配置-结束" + (System.currentTimeMillis() - decryptTime));
                LogUtil.d(TAG, "" + jData.toString(4));
                // Only the value 1 turns review mode on; 0 or any other number turns it off.
                int inReview = jData.getInt("InReview");
                AppConfig.getInstance().setReview(inReview == 1);

                int skipAdWarning = jData.getInt("SkipAdWarning");
                AppConfig.getInstance().setSkipAdWarning(skipAdWarning);

                String skipAdTxt = jData.getString("SkipAdTxt");
                if (skipAdTxt != null) {
                    AppConfig.getInstance().setSkipAdTxt(skipAdTxt);
                }

                // RealName equal to 1 requires confirmation; a matching channel or an earlier
                // confirmation skips the dialog, and any other value goes straight to the ad.
                boolean realName = jData.getInt("RealName") == 1;
                if (realName) {
                    LogUtil.d(TAG, "显示实名认证");

                    // The channel id is upper-cased, so the comparison ignores case; a null
                    // channel id would throw here and be caught below, which also leads to loadAd.
                    if ("OPPO".equals(AppConfig.getInstance().getChannelId().toUpperCase())) {
                        loadAd();
                    } else if (AppConfig.getInstance().hasRealName()) {
                        loadAd();
                    } else {
                        LogUtil.d(TAG, "未认证");
                        // checkConfig runs on a worker thread, so the dialog has to be posted to
                        // the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                HealthTipsDialog.show(SplashActivity.this, new HealthTipsDialog.Listener() {
                                    @Override
                                    public void onExit() {
                                        finish();
                                    }

                                    @Override
                                    public void onSubmit() {
                                        // The confirmation is stored first, so the hasRealName
                                        // check above passes whenever this flow runs again.
                                        AppConfig.getInstance().setHasRealName(true);
                                        loadAd();
                                    }
                                });
                            }
                        });
                    }
                } else {
                    loadAd();
                }
            } catch (Exception e) {
                // Any parse or lookup error still leads to loadAd, with the settings read so far
                // left in AppConfig.
                e.printStackTrace();
                loadAd();
            }
        }


    }

    /**
     * 执行
     */
    final void go() {
        // Called from the VivoInitializer login success or from either permission outcome, which
        // makes it the point where every login path joins.
        long t = System.currentTimeMillis();

        // 模拟加载界面
        MainThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                // The bound is inclusive: 101 steps with 100 ms sleeps take about 10.1 s, close to
                // TIME, so the bar fills as the minimum splash time runs out.
                for (int i = 0; i <= MAX_SIZE; i++) {
                    final int progress = i;

                    // Each step posts its own update; progress is copied into a final local
                    // because the anonymous Runnable cannot capture the changing loop variable.
                    MainThreadExecutor.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            _ProgressBar.setProgress(progress);
                        }
                    });
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Three cases. With no stored user id, register on a new thread. A stored state of 1,
        // written by register on an earlier run, shows the banned dialog. Otherwise load the
        // config on a new thread.
        if (StringUtils.isEmpty(AppConfig.getInstance().getUserId())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    register();
                    // Counted after register() returns, whatever its outcome, including when it
                    // ended on an error dialog.
                    AppConfig.getInstance().incrementRegisterTimes();
                }
            }).start();
        } else if (AppConfig.getInstance().getUserState() == 1) {
            // The flow stops here; confirming only closes the activity, and no request or ad is
            // started.
            BannedDialog.show(this, "运行环境异常", new BannedDialog.Listener() {
                @Override
                public void onConfirm() {
                    SplashActivity.this.finish();
                }
            });
        } else {
            // checkConfig blocks on the network, so it gets its own thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    checkConfig();
                }
            }).start();
        }
    }


    /**
     * Inclusive upper bound of the progress loop in go().
     */
    private static final int MAX_SIZE = 100;

    /**
     * Skips the ad and calls startMain when ads are off, when splash ads are off, or when
     * isControl() is true; the package-name test only decides which branch handles it, and both go
     * to startMain. Otherwise it loads the splash ad on the UI thread, and every ad outcome leads
     * to startMain, showAd or the direct launch in onSkip.
     */
    private void loadAd() {
        if (!AppConfig.getInstance().isEnabledAd()) {
            startMain();
            return;
        }

        if (!AppConfig.getInstance().isEnabledAdFor(AdType.SPLASH)) {
            startMain();
            return;
        }

        // 优先判断是否是这个包名
        if ("com.aspg.wdxfnc".equalsIgnoreCase(getPackageName())
                && AppConfig.getInstance().isControl()
        ) {
            startMain();
            return;
        }
        // 其他的判断是否开启防沉迷
        else if (AppConfig.getInstance().isControl()) {
            startMain();
            return;
        }


        // Used only to log how long the load took until success or failure.
        final long adLoadStart = System.currentTimeMillis();
        LogUtil.d(TAG, "加载广告-开始");
        // View.post runs the load on the UI thread, so loadAd can be called from checkConfig's
        // worker thread or from a dialog callback.
        _FrameLayoutAd.post(new Runnable() {
            @Override
            public void run() {
                // The full screen size is requested for the ad.
                final int width = ScreenUtil.getWidth(SplashActivity.this);
                final int height = ScreenUtil.getHeight(SplashActivity.this);
                // The result is assigned only after loadSplash returns; a callback fired during
                // the call sees splashAd still null.
                splashAd = AdManager.getInstance().loadSplash(
                        SplashActivity.this,
                        AdConfigManager
                                .getInstance()
                                .getAdUnitId(AdType.SPLASH, "开屏"),
                        width,
                        height,
                        TIME,
                        new SplashAdListener() {
                            @Override
                            public void onClose() {
                                // Closing the ad hands over to startMain, which still respects the
                                // TIME minimum.
                                startMain();
                            }

                            @Override
                            public void onLoadFail() {
                                // A failed load goes to startMain, which waits out the rest of
                                // TIME.
                                startMain();
                                LogUtil.d(TAG, "广告加载失败" + (System.currentTimeMillis() - adLoadStart));
                            }

                            @Override
                            public void onLoadSucc() {
                                // showAd checks isReady again, so a success callback with an
                                // unusable ad still reaches startMain.
                                showAd();
                                LogUtil.d(TAG, "广告加载成功" + (System.currentTimeMillis() - adLoadStart));
                            }

                            @Override
                            public void onShowFail() {
                                // A failure to show goes to startMain, just like a failed load.
                                startMain();
                            }

                            @Override
                            public void onSkip() {
                                // Skipping bypasses startMain: the app opens at once without
                                // waiting out TIME, and mainCall is left false.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivity(new Intent(SplashActivity.this, AppActivity.class));
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void onTimeout() {
                                // A timeout reported by the ad SDK goes to startMain.
                                startMain();
                            }
                        }
                );

                // 如果 广告为空 直接进入App
                if (splashAd == null) {
                    // No ad object means no callbacks will come, so the app is entered directly
                    // and no watchdog is started.
                    startMain();

                }
                // 否则开启一个倒计时线程 超过一定时间进入App
                else {
                    // Watchdog: if no callback has moved on after TIME + 1000 ms, enter the app.
                    // This only happens when the activity was resumed, the ad was never shown and
                    // startMain() was not called.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The 11000 ms wait starts when the ad load starts, not at
                                // onCreate, so it can end well after the 10000 ms minimum.
                                Thread.sleep(TIME + 1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            // An interrupted sleep only shortens the wait; the flag check below
                            // still runs.
                            if (resume && !adCall && !mainCall) {
                                startMain();
                            }
                        }
                    }).start();
                }
            }
        });

    }

    /**
     * Assigned on the UI thread inside loadAd's posted Runnable and read by showAd; null before
     * loading and when loadSplash returned nothing.
     */
    private SplashAd splashAd;


    /**
     * Third-party SDKs are initialised before the vivo login, which is created only when
     * VivoFactory returns one. Retry calls login() again, so SDK init runs again too.
     */
    private void login() {
        LogUtil.d(TAG, "初始化三方SDK");
        // SDK init runs only after the user agreement, because login() is reached only from the
        // agree callback or when the agreement is already stored.
        AdSdkApplication.getInstance().init3Sdk();
        // The setting picks between two SDK init calls; the privacy variant also receives this
        // activity as its second argument.
        if (AppConfig.getInstance().isEnabledDelayInitAppLogSdk()) {
            SdkInit.initWithPrivacy(this, this);
        } else {
            SdkInit.init(this);
        }
        LogUtil.d(TAG, "初始化三方SDK结束");

        // 厂商登陆

        VivoInitializer vivoInitializer = VivoFactory.create();
        // Without an initializer, the flow goes through the permission request instead, which also
        // ends in go().
        if (vivoInitializer != null) {
            LogUtil.d(TAG, "vivoInitializer!=null");
            vivoInitializer.init(this, true);
            vivoInitializer.login(this, new VivoLoginListener() {
                @Override
                public void onFailure() {
                    // Both outcomes set the flag before doing anything else.
                    vivoCall = true;
                    ToastUtil.show("登录失败");
                    ExceptionDialog.show(SplashActivity.this, "登录失败", new ExceptionDialog.Listener() {
                        @Override
                        public void onExit() {
                            finish();
                        }

                        @Override
                        public void onRetry() {
                            // Retrying repeats the whole login(), including SDK init, before
                            // asking again.
                            login();
                        }
                    });
                }

                @Override
                public void onSuccess() {
                    vivoCall = true;
                    // On success go() is called directly, so this path never asks for
                    // AppConfig.permissions.
                    go();
                }
            });
        } else {
            LogUtil.d(TAG, "vivoInitializer=null");
            // Runs on the calling thread; login() is reached from onCreate or dialog callbacks,
            // which satisfies PermissionRequest's UI-thread rule.
            new PermissionRequest(this).run();
        }
    }

    /**
     * Blocking, and started only on worker threads. It polls for the device token and oaid, then
     * sends one of two register requests, picked by the gateway flag. It stores the returned
     * identity in UserStore and AppConfig and moves on to checkConfig, the real-name dialog or the
     * banned dialog. Each failure ends in a dialog whose retry runs register again on a new
     * thread.
     */
    private void register() {
        LogUtil.d(TAG, "开始注册");
        long registerStart = System.currentTimeMillis();
        String aliyunDeviceToken = AppConfig.getInstance().getAliyunDeviceToken();
        int attempts = 0;
        String oaid = AppConfig.getInstance().getOaid();
        // At most 20 one-second rounds, about 20 s; each round triggers both inits again, and the
        // loop ends early once both values are present.
        while ((StringUtils.isEmpty(aliyunDeviceToken) || StringUtils.isEmpty(oaid)) && attempts < 20) {
            try {
                Thread.sleep(1000);
                AdSdkApplication.getInstance().initAliyunDeviceToken();
                AdSdkApplication.getInstance().getUmengOaid();
                aliyunDeviceToken = AppConfig.getInstance().getAliyunDeviceToken();
                oaid = AppConfig.getInstance().getOaid();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            attempts++;
        }

        // Only the token is required: an oaid that is still empty after 20 rounds does not stop
        // registration.
        if (StringUtils.isEmpty(aliyunDeviceToken)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The retry starts a new thread because register sleeps and blocks.
                    ExceptionDialog.show(SplashActivity.this, "TOKEN NULL", new ExceptionDialog.Listener() {
                        @Override
                        public void onExit() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onRetry() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    register();
                                }
                            }).start();
                        }
                    });
                }
            });
            // Return so no request is sent while the dialog is open.
            return;
        }

        LogUtil.d(TAG, "参数OK耗时" + (System.currentTimeMillis() - registerStart));


        ApiResponse<String> apiResponse;
        // The gateway flag picks both the endpoint and the reply format parsed below: capitalized
        // keys such as UserId, or lower-case keys such as deviceId and phoneId.
        if (AppConfig.getInstance().isGatewayEnabled()) {
            apiResponse = ReportManager.getInstance().requestRegisterGateway();
        } else {
            apiResponse = ReportManager.getInstance().requestRegister();
        }


        LogUtil.d(TAG, "请求结束耗时" + (System.currentTimeMillis() - registerStart));
        ApiException exception = apiResponse.getException();
        // Exit, or sign up again on a new thread: after a failed request or an unreadable reply.
        final ExceptionDialog.Listener retryOrExit = new ExceptionDialog.Listener() {
            @Override
            public void onExit() {
                finish();
            }

            @Override
            public void onRetry() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        register();
                    }
                }).start();
            }
        };
        // 联网失败 弹出异常窗口 可重试或退出
        if (exception != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The exception's message is shown as the dialog text; retry or exit comes
                    // from retryOrExit.
                    ExceptionDialog.show(SplashActivity.this, exception.getMessage(), retryOrExit);
                }
            });
            return;
        }
        // 联网成功
        else {
            LogUtil.d(TAG, "注册结束耗时" + (System.currentTimeMillis() - registerStart));
            try {
                // Any missing key or wrong type in the reply throws and ends in the catch below.
                JSONObject jData = new JSONObject(apiResponse.getData());
                LogUtil.d(TAG, "jData:" + jData.toString());
                if (AppConfig.getInstance().isGatewayEnabled()) {
                    // isNull is true both for a missing key and for a JSON null, and either case
                    // stops the flow with a dialog.
                    if (jData.isNull("UserId")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                BannedDialog.show(SplashActivity.this, "注册失败用户ID为空", new BannedDialog.Listener() {
                                    @Override
                                    public void onConfirm() {
                                        finish();
                                    }
                                });

                            }
                        });
                        return;
                    }

                    String userId = jData.getString("UserId");
                    // The user id is stored before the state check, so a banned user also keeps an
                    // id; the next launch then skips registration in go() and reads the stored
                    // state.
                    AppConfig.getInstance().setUserId(userId);

                    int userState = jData.getInt("UserState");

                    // State 1 is saved on the UI thread, so go() shows the banned dialog on later
                    // launches without registering again.
                    if (userState == 1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppConfig.getInstance().setUserState(userState);
                                BannedDialog.show(SplashActivity.this, "运行环境异常", new BannedDialog.Listener() {
                                    @Override
                                    public void onConfirm() {
                                        finish();
                                    }
                                });
                            }
                        });
                        return;
                    }

                    long registerTime = jData.getLong("RegisterTime");

                    UserStore.saveUserId(userId);
                    UserStore.saveRegisterTime(registerTime);

                    AppConfig.getInstance().setRegisterTime("" + registerTime);
                    AppConfig.getInstance().setUserId(userId);
                    // On this path the user id also serves as the device id.
                    AppConfig.getInstance().setDeviceId(userId);

                    // A missing or null Control goes straight to checkConfig; when it is present
                    // it is stored first, so loadAd can read isControl().
                    if (!jData.isNull("Control")) {
                        boolean control = jData.getBoolean("Control");
                        AppConfig.getInstance().setControl(control);
                        if ("OPPO".equals(AppConfig.getInstance().getChannelId().toUpperCase())) {
                            // checkConfig runs on register's thread here, which is already a
                            // worker thread, so no new thread is needed.
                            checkConfig();
                        } else if (control) {
                            if (!AppConfig.getInstance().hasRealName()) {
                                LogUtil.d(TAG, "未认证");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        HealthTipsDialog.show(SplashActivity.this, new HealthTipsDialog.Listener() {
                                            @Override
                                            public void onExit() {
                                                finish();
                                            }

                                            @Override
                                            public void onSubmit() {
                                                AppConfig.getInstance().setHasRealName(true);
                                                // The dialog callback arrives on the UI thread, so
                                                // the blocking config request moves to a new thread.
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        checkConfig();
                                                    }
                                                }).start();
                                            }
                                        });

                                    }
                                });
                            } else {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        checkConfig();
                                    }
                                }).start();
                            }

                        } else {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    checkConfig();
                                }
                            }).start();
                        }
                    } else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                checkConfig();
                            }
                        }).start();
                    }
                } else {
                    // These reads throw if a key is missing, which shows the retry-or-exit dialog.
                    String deviceId = jData.getString("deviceId");
                    long registerTime = jData.getLong("registerTime");

                    String phoneId = jData.getString("phoneId");

                    // The user id comes from phoneId on this path, while deviceId is stored
                    // separately.
                    AppConfig.getInstance().setUserId(phoneId);
                    int code = jData.getInt("code");
                    int userState = jData.getInt("userState");

                    if (userState == 1) {
                        AppConfig.getInstance().setUserState(userState);
                        BannedDialog.show(this, "运行环境异常", new BannedDialog.Listener() {
                            @Override
                            public void onConfirm() {
                                finish();
                            }
                        });
                        return;
                    }

                    // Identity is stored and the flow goes on only when deviceId is non-empty.
                    if (!TextUtils.isEmpty(deviceId)) {
                        UserStore.saveUserId(deviceId);
                        UserStore.saveRegisterTime(registerTime);

                        AppConfig.getInstance().setRegisterTime("" + registerTime);
                        AppConfig.getInstance().setUserId(phoneId);
                        AppConfig.getInstance().setDeviceId(deviceId);
                        AppConfig.getInstance().setCode(code);

                        if (!jData.isNull("Control")) {
                            boolean control = jData.getBoolean("Control");
                            AppConfig.getInstance().setControl(control);
                            // Unlike the gateway path, the channel check here is reached only when
                            // control is true.
                            if (control) {
                                LogUtil.d(TAG, "channelId:" + AppConfig.getInstance().getChannelId());
                                if ("OPPO".equals(AppConfig.getInstance().getChannelId().toUpperCase())) {
                                    checkConfig();
                                } else {
                                    if (!AppConfig.getInstance().hasRealName()) {
                                        LogUtil.d(TAG, "未认证");
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                HealthTipsDialog.show(SplashActivity.this, new HealthTipsDialog.Listener() {
                                                    @Override
                                                    public void onExit() {
                                                        finish();
                                                    }

                                                    @Override
                                                    public void onSubmit() {
                                                        AppConfig.getInstance().setHasRealName(true);
                                                        new Thread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                checkConfig();
                                                            }
                                                        }).start();
                                                    }
                                                });

                                            }
                                        });
                                    } else {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                checkConfig();
                                            }
                                        }).start();
                                    }
                                }
                            } else {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        checkConfig();
                                    }
                                }).start();
                            }
                        } else {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    checkConfig();
                                }
                            }).start();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure offers the same retry-or-exit choice as a failed request.
                ExceptionDialog.show(this, "注册失败", retryOrExit);
            }
        }
    }


    /**
     * Reached from onLoadSucc. If the callback came before loadSplash returned, splashAd is still
     * null, and the user goes on to startMain.
     */
    private void showAd() {

        if (splashAd != null && splashAd.isReady()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The flag is set before show, so the watchdog will not start the app over a
                    // visible ad.
                    adCall = true;
                    splashAd.show(_FrameLayoutAd);
                }
            });
        } else {
            startMain();
        }
    }


    /**
     * 跳转到主界面
     */
    private void startMain() {
        // Sets mainCall first so the watchdog stands down. Example: if it is called 3200 ms after
        // onCreate, it waits 6800 ms and then opens AppActivity; at 10500 ms it opens it at once.
        mainCall = true;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > TIME) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashActivity.this, AppActivity.class));
                    finish();
                }
            });

            return;
        }

        // The remaining wait runs inside MainThreadExecutor.execute, and the launch itself is
        // still posted through runOnUiThread.
        MainThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(TIME - elapsed);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(SplashActivity.this, AppActivity.class));
                        finish();
                    }
                });
            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixed portrait is requested on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        // When this activity is not the root of its task, it closes at once, before startTime or
        // any view is set up, so the launch flow is not started a second time.
        if (!isTaskRoot()) {
            finish();
            return;
        }


        startTime = System.currentTimeMillis();

        setContentView(R.layout.activity_splash);

        _FrameLayoutAd = findViewById(R.id._FrameLayoutAd);
        _ProgressBar = findViewById(R.id._ProgressBar);

        // The stored flag means the agreement dialog appears only until it is first accepted.
        if (!AppConfig.getInstance().isProtoUserAgreement()) {
            new HashMap<>();
            UserAgreementDialog.show(this, new UserAgreementDialog.Listener() {
                @Override
                public void onAgree() {
                    AppConfig.getInstance().setProtoUserAgreement(true);
                    // Privacy consent is recorded before login(), so the SDK init that follows
                    // sees it.
                    AdSdkManager.getInstance().setPrivacyAgreed(true);
                    login();
                }

                @Override
                public void onDisagree() {
                    finish();
                    // Declining ends the whole process, not just this activity.
                    System.exit(0);
                }
            });
        }
        else {
            login();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read by the watchdog in loadAd to decide whether it may call startMain.
        resume = true;
    }

    /**
     * Asks for AppConfig.permissions; ContinueAfterPermissions goes on to go() on either outcome.
     * Must run on the UI thread.
     */
    private static class PermissionRequest implements Runnable {
        /**
         * Read by ContinueAfterPermissions to reach go() once the permission result arrives.
         */
        public final SplashActivity activity;

        public PermissionRequest(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The listener gets this request so it can reach the activity when the result comes
            // in.
            PermissionHelper.request(activity, AppConfig.permissions, new ContinueAfterPermissions(this));
        }
    }

    /**
     * Handles the permission result, and either outcome goes on to go().
     */
    private static class ContinueAfterPermissions implements PermissionListener {
        public final PermissionRequest request;

        public ContinueAfterPermissions(PermissionRequest request) {
            this.request = request;
        }

        @Override
        public void onDenied(@NonNull List<String> permissions, boolean isNever) {
            // The denied permissions and the never-ask flag go to PermissionHelper, and the launch
            // flow then continues anyway.
            PermissionHelper.notifyDenied(this, permissions, isNever);
            this.request.activity.go();
        }

        @Override
        public void onGranted(@NonNull List<String> permissions, boolean isAll) {
            // isAll is not checked, so a partial grant continues the same way as a full one.
            this.request.activity.go();
        }
    }
}

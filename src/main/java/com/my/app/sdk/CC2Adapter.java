/*
 * Bridges a Cocos2d-x JavaScript game to native Android features through static methods: ads,
 * WeChat login, withdrawal requests, dialogs, clipboard, vibration and shared request parameters.
 * A method answers in one of two ways. Simple queries return a String straight away. Longer work
 * ends by building a JavaScript call such as vedioAdCallBack(...), txCallBack(...) or
 * wxloginCallBack() and running it on the GL thread through execScript or runOnGLThread. Network
 * requests run on new background threads, and dialogs are posted to the main thread. The AppConfig
 * singleton is the shared store for user, channel and ad flags, and the two static ad fields are
 * written by each load and read back inside the listeners.
 */
package com.my.app.sdk;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.my.app.ui.activity.h5.H5Activity;
import com.my.app.ui.dialog.BannedDialog;
import com.my.app.ui.dialog.LogOutDialog;
import com.my.app.ui.dialog.ShowVideoAdReviewDialog;
import com.my.app.ui.dialog.SignOutDialog;
import com.my.sdk.favorable.comment.LoginFlag;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdConfigManager;
import unnamed.AdManager;
import unnamed.AdSdkApplication;
import unnamed.AdType;
import unnamed.AppConfig;
import unnamed.AppInfo;
import unnamed.ApiResult;
import unnamed.AudioHelper;
import unnamed.CachedAd;
import unnamed.CryptoUtil;
import unnamed.DeviceInfo;
import unnamed.ErrorInfo;
import unnamed.EventTracker;
import unnamed.FullScreenAdListener;
import unnamed.GsonUtil;
import unnamed.LogUtil;
import unnamed.MainThreadExecutor;
import unnamed.NativeAdHelper;
import unnamed.ReportManager;
import unnamed.RewardAdApi;
import unnamed.RewardAdListener;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.WeChatCallback;
import unnamed.WeChatEntryActivity;

/**
 * Has only static members, so every caller shares the same ad handles and vibrator, and a second
 * ad request replaces the handle that an earlier listener will later read.
 */
public class CC2Adapter {
    private static final String TAG = "CC2Adapter";
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the handle returned by the latest loadInterstitialFull call. It is shared by
     * showInterstitialAd, the type 1 path of showVedioAd and the rewarded-ad fallback, and
     * listeners read it only when their callbacks fire.
     */
    private static CachedAd interstitialFullAd;
    /**
     * Holds the handle returned by the latest loadRewardedVideo call. Listeners read it in
     * onLoadSucc and onClose for showing, price and extras, so it must be assigned before those
     * callbacks run.
     */
    private static RewardAdApi rewardVideoAd;
    /**
     * Fetched the first time playMergeAudio runs and reused after that.
     */
    private static Vibrator vibrator;

    /**
     * Shows the account-closing dialog on the main thread. Confirming wipes the stored config and
     * ends the process, and no script callback is sent on either choice.
     */
    public static void closeAccount() {
        MainThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                LogOutDialog.show(AppConfig.getInstance().getCocosActivity(), new LogOutDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        // Clearing comes before System.exit(0) because nothing after exit runs.
                        AppConfig.getInstance().clear();
                        System.exit(0);
                    }
                });
            }
        });

    }

    /**
     * Runs on the UI thread and copies the stored user id to the clipboard, labelled with the app
     * package name. It does nothing when the clipboard service is unavailable.
     */
    public static void copyUserId() {
        AppConfig.getInstance().getCocosActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboardManager = (ClipboardManager) AppConfig.getInstance().getCocosActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(AppConfig.getInstance().getCocosActivity().getPackageName(), AppConfig.getInstance().getUserId()));
                }
            }
        });

    }

    /**
     * Stores the level and pass count in AppConfig, then tracks an event named after the pass
     * count with an empty parameter. For example, passCount "12" tracks event "12", and a null
     * passCount becomes the text "null" through the string concatenation.
     */
    public static void currentPassCount(String level, String passCount) {
        LogUtil.log(TAG, "currentPassCount:" + level + " " + passCount);
        AppConfig.getInstance().setLevel(level);
        AppConfig.getInstance().setPassCount(passCount);
        EventTracker.getInstance().track("" + passCount, "");
    }

    /**
     * Overload for callers that send only the level; the stored pass count is left unchanged.
     */
    public static void currentPassCount(String level) {
        AppConfig.getInstance().setLevel(level);
    }

    public static void setCurrentTotalReward(String coin) {

    }

    /**
     * Returns "true" or "false", because the bridge hands values back to script as strings.
     */
    public static String enabledReViewVideo() {
        return String.valueOf(AppConfig.getInstance().isReviewVideoEnabled());
    }

    /**
     * Any exception thrown while exiting is printed and swallowed, so the bridge call still
     * returns normally.
     */
    public static void exitGame() {
        try {
            AppActivity.getInstance().exit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Gathers the identifiers, version data and device data that the game attaches to its own
     * requests, and returns them as one JSON object string. The map is a HashMap, so key order in
     * the output is not fixed.
     */
    public static String getCommonParm() {
        LogUtil.log(TAG, "getCommonParm");
        // Sent unchanged as the adSdk field.
        String adSdk = "1000";
        Map<String, Object> map = new HashMap<>();

        // Also used as the clipboard text in copyUserId.
        map.put("phoneId", AppConfig.getInstance().getUserId());
        map.put("mobileInfo", AppConfig.getInstance().getDeviceInfoJson());
        map.put("flag", AppConfig.getInstance().getRandomId());
        // Always sent as an empty string.
        map.put("amount", "");
        map.put("ab", AppConfig.getInstance().buildLogString());
        map.put("platform", "Android");
        map.put("pkg", AppInfo.getInstance().getPackageName());
        map.put("channel", AppConfig.getInstance().getChannelId());
        map.put("vn", AppInfo.getInstance().getVersionName());
        map.put("vc", AppInfo.getInstance().getVersionCode());
        // SDK_INT is an int, so it serialises as a JSON number, for example 33, not as a string.
        map.put("osversion", Build.VERSION.SDK_INT);
        map.put("mobilebrand", Build.BRAND);
        // The registration time is sent twice, here and again as userActivationTime.
        map.put("registerTime", AppConfig.getInstance().getRegisterTime());
        map.put("pkgName", AppInfo.getInstance().getPackageName());
        map.put("app_name", AppInfo.getInstance().getAppName());
        map.put("userActivationTime", AppConfig.getInstance().getRegisterTime());

        map.put("mch_appid", AppConfig.getInstance().getMchAppId());
        map.put("uuid", AppConfig.getInstance().getUdid());
        map.put("appCode", AppConfig.getInstance().getAppCode());

        map.put("adSdk", adSdk);
        map.put("imei", DeviceInfo.getInstance().getImei());
        // Sent as the fixed value "V0".
        map.put("lv", "V0");

        String androidId = AppConfig.getInstance().getAndroidId();
        String oaid = AppConfig.getInstance().getOaid();
        // An empty android id or OAID is replaced by a fixed all-zero placeholder, so both fields
        // always carry text.
        if (StringUtils.isEmpty(androidId)) {
            androidId = "00000000-0000-0000-0000-000000000000";
        }
        if (StringUtils.isEmpty(oaid)) {
            oaid = "00000000-0000-0000-0000-000000000000";
        }
        map.put("android_id", androidId);
        map.put("oaid", oaid);
        // The log uses the default Gson, which leaves out null entries, so the log line can show
        // fewer keys than the returned JSON.
        LogUtil.log(TAG, GsonUtil.getInstance().getGson().toJson(map));

        // The null-serialising Gson keeps a key whose value is null, so the script sees every key
        // even when AppConfig has no value for it.
        return GsonUtil.getInstance().getGsonSerializeNulls().toJson(map);

    }

    /**
     * Returns the stored device token as it is, which may be null if none has been saved.
     */
    public static String getDeveiceToken() {
        return AppConfig.getInstance().getAliyunDeviceToken();
    }

    /**
     * Concatenating false with "" always yields the string "false".
     */
    public static String getIsOpenRealName() {
        return false + "";
    }


    /**
     * The same value is opened as a URL by showPrivacyPolicy.
     */
    public static String getPrivacyPolicy() {
        return AppConfig.getInstance().getPrivacyPolicy();
    }

    public static String getUmengConfig() {
        return AppConfig.getInstance().getUmengConfig();

    }

    /**
     * The same value is opened as a URL by showUserAgreement.
     */
    public static String getUserAgreement() {
        return AppConfig.getInstance().getUserAgreement();

    }

    /**
     * Packs the WeChat profile fields that wxLoginAction stores into JSON: openId goes under
     * wxCode, the avatar URL under wxLogo and the nickname under wxName. Nulls are serialised, so
     * before login the script gets all three keys with null values.
     */
    public static String getwxloginData() {
        LogUtil.log(TAG, "getwxloginData");
        Map<String, Object> map = new HashMap<>();
        map.put("wxCode", AppConfig.getInstance().getOpenId());
        map.put("wxLogo", AppConfig.getInstance().getHeadImgUrl());
        map.put("wxName", AppConfig.getInstance().getNickname());
        String r = GsonUtil.getInstance().getGsonSerializeNulls().toJson(map);
        LogUtil.log(TAG, "getwxloginData r:" + r);
        return r;
    }

    /**
     * Delegates to AppActivity to close the native feed ad that showInFeedAd opened.
     */
    public static void hiddenInFeedAd() {
        AppActivity.getInstance().closeNative();
    }

    /**
     * Marks the user state as 1 in AppConfig before the ban dialog is shown. Confirming the dialog
     * finishes the Cocos activity, and no script callback is sent.
     */
    public static void highRisk() {
        AppConfig.getInstance().setUserState(1);
        BannedDialog.show(AppConfig.getInstance().getCocosActivity(), "运行环境异常", new BannedDialog.Listener() {
            @Override
            public void onConfirm() {
                AppConfig.getInstance().getCocosActivity().finish();
            }
        });
    }

    /**
     * Reports the same isControl flag that makes showVedioAd and showIsDelayRewardVedioAd use the
     * review dialog instead of a real ad.
     */
    public static String isReview() {
        boolean result = AppConfig.getInstance().isControl();
        LogUtil.log(TAG, "isReview:" + result);
        return result + "";
    }

    /**
     * Asks for confirmation on the main thread. On confirm it clears the stored user info, shows a
     * toast and then calls logOutWxCallback() on the GL thread. Clearing first means
     * getwxloginData already returns nulls when the script reacts.
     */
    public static void logOutWx() {

        MainThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                SignOutDialog.show(AppConfig.getInstance().getCocosActivity(), new SignOutDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        AppConfig.getInstance().clearUserInfo();
                        Toast.makeText(AppConfig.getInstance().getCocosActivity(), "退出成功", Toast.LENGTH_SHORT).show();
                        AppConfig.getInstance().getCocosActivity().runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("logOutWxCallback()");
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Playback rate is 1 + level × 0.1, so "0" gives 1.0 and "5" gives 1.5. A level that is not a
     * number throws from Integer.valueOf before the try block.
     */
    public static void playMergeAudio(String level) {
        double speed = 1 + Integer.valueOf(level) * 0.1;
        AudioHelper.getInstance().setPlaybackRate((float) speed);
        try {
            if (vibrator == null) {
                // The system service is looked up once and cached in the static field.
                vibrator = (Vibrator) AppConfig.getInstance().getContext().getSystemService(Service.VIBRATOR_SERVICE);
            }
            // Pattern {0, 70} means no initial delay and 70 ms of vibration. A repeat index of -1
            // plays it once.
            long[] pattern = {0, 70};
            vibrator.vibrate(pattern, -1);

        } catch (Exception e) {
            // Failures from the service lookup or from vibrate, for example a missing permission,
            // are printed and ignored.
            e.printStackTrace();
        }
    }

    /**
     * Prepares the native-ad helper against the current AppActivity and then asks AppActivity to
     * show the native ad. The rate must parse as a double, or Double.valueOf throws before
     * anything is shown.
     */
    public static void showInFeedAd(String rate) {
        double tempRatio = Double.valueOf(rate);
        NativeAdHelper.prepare(AppActivity.getInstance());
        NativeAdHelper.getAdHeight(AppActivity.getInstance());
        float height = NativeAdHelper.getAdHeight(AppActivity.getInstance());
        int tempHeight = Double.valueOf(height * 0.3f).intValue();
        AppActivity.getInstance().showNative();
    }

    /**
     * Shows an interstitial only when ads are enabled globally and for INTERSTITIAL, and the
     * control flag is off. If any check fails it returns with no callback, because this ad type
     * reports nothing back to script.
     */
    public static void showInterstitialAd() {
        if (!AppConfig.getInstance().isEnabledAd()) {
            return;
        }
        if (!AppConfig.getInstance().isEnabledAdFor(AdType.INTERSTITIAL)) {
            return;
        }
        if (AppConfig.getInstance().isControl()) {
            return;
        }
        // An empty string is the fallback ad id when no INTERSTITIALFULL id is configured.
        String adId = AdConfigManager.getInstance().getAdId(AdType.INTERSTITIALFULL, "");
        FullScreenAdListener listener = new FullScreenAdListener() {
            @Override
            public void onClose() {
                LogUtil.log(TAG, "关闭");
            }

            @Override
            public void onLoadFail() {
                LogUtil.log(TAG, "加载失败");
            }

            @Override
            public void onLoadSucc() {
                LogUtil.log(TAG, "加载成功");
                // Reads the static field when the callback fires, so it shows whatever handle the
                // most recent interstitial load stored.
                interstitialFullAd.show(AppConfig.getInstance().getCocosActivity());
            }
        };
        // The load call receives the listener, so a load that finishes later reports through
        // onLoadSucc or onLoadFail.
        interstitialFullAd = AdManager.getInstance().loadInterstitialFull(AppConfig.getInstance().getCocosActivity(),
                adId,
                listener);
        // A handle that is already ready gets this call's listener and is shown at once. A handle
        // that is not ready waits for onLoadSucc, and a null handle is only logged.
        if (interstitialFullAd != null) {
            if (interstitialFullAd.isReady()) {
                interstitialFullAd.setListener(listener);
                LogUtil.log(TAG, "已经OK,显示");
                interstitialFullAd.show(AppConfig.getInstance().getCocosActivity());
            }
        } else {
            LogUtil.log(TAG, "interstitialFullAd,NULL");
        }

    }

    /**
     * Shows a rewarded ad and answers through vedioAdCallBack with up to five arguments: success
     * flag, price, an id or time, the reward flag, and whether the review dialog stood in for the
     * ad. The checks run in a fixed order: ads disabled, then control flag, then review-video
     * flag, then a real ad load. The first one that matches decides the path.
     */
    public static void showIsDelayRewardVedioAd(String rewardId) {
        LogUtil.log(TAG, "显示激励视频" + rewardId);

        if (!AppConfig.getInstance().isEnabledAd()) {
            // With ads disabled the script gets an immediate failure with three zero-valued
            // arguments.
            execScript("vedioAdCallBack(0,0,0)");
            return;
        }
        // In control mode the review dialog is shown instead of an ad, with the parsed reward id.
        // Success reports price 0, the dialog's lastTime and true for the last two flags.
        if (AppConfig.getInstance().isControl()) {
            MainThreadExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ShowVideoAdReviewDialog.show(AppConfig.getInstance().getCocosActivity(), new ShowVideoAdReviewDialog.Listener() {
                                @Override
                                public void onFailure() {
                                    // A failure from the dialog sends only two arguments, unlike
                                    // the three sent by the other failure paths of this method.
                                    execScript("vedioAdCallBack(0,0)");
                                }

                                @Override
                                public void onSuccess(long lastTime) {
                                    double price = 0;
                                    execScript("vedioAdCallBack(1," + price + "," + lastTime + ",true,true)");
                                }
                            }, Integer.valueOf(rewardId)
                    );
                }
            });


            return;
        }
        // Same dialog flow as the control path. It is checked second, so the control flag wins
        // when both flags are set.
        if (AppConfig.getInstance().isReviewVideoEnabled()) {

            MainThreadExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ShowVideoAdReviewDialog.show(AppConfig.getInstance().getCocosActivity(), new ShowVideoAdReviewDialog.Listener() {
                                @Override
                                public void onFailure() {
                                    execScript("vedioAdCallBack(0,0)");
                                }

                                @Override
                                public void onSuccess(long lastTime) {
                                    double price = 0;
                                    execScript("vedioAdCallBack(1," + price + "," + lastTime + ",true,true)");
                                }
                            }, Integer.valueOf(rewardId)

                    );
                }
            });

            return;
        }
        // Starts SDK initialisation when the ad config is not loaded yet, then goes straight on to
        // the load below without waiting for it.
        if (!AdManager.getInstance().isConfigLoaded()) {
            AdManager.getInstance().initSdk(AppActivity.getInstance());
        }

        final RewardAdListener listener = new RewardAdListener() {
            // Starts false for each call and is set by onReward. onClose reports it, so an ad
            // closed before it earned its reward reports false.
            public boolean rewarded;

            @Override
            public void onClose() {
                // A missing price counts as "0". The value is divided by 100, so "150" becomes
                // 1.5, and a string that is not a number throws NumberFormatException.
                String _price = rewardVideoAd.getPrice();
                if (_price == null) {
                    _price = "0";
                }
                String extras = rewardVideoAd.getExtras();
                String customAdId = "";
                // Extras that are not valid JSON, or that lack custom_ad_id, leave customAdId as
                // "".
                try {
                    JSONObject extrasJson = new JSONObject(extras);
                    customAdId = extrasJson.getString("custom_ad_id");

                } catch (JSONException e) {

                }
                double price = Double.valueOf(_price) / 100;
                // For price "150" with the reward earned this builds
                // vedioAdCallBack(1,1.5,<customAdId>,true,false). The false in the last place
                // marks a real ad and not the review dialog.
                String script = "vedioAdCallBack(1," + price + "," + customAdId + "," + rewarded + ",false)";
                // The callback is sent from a new thread after a 300 ms sleep, so it runs after
                // onClose has returned. If that thread is interrupted, the callback is never sent.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(300);
                            execScript(script);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

                // Runs straight away, while the delayed callback is still pending.
                AppActivity.getInstance().checkAppMark();
            }

            @Override
            public void onLoadFail() {
                execScript("vedioAdCallBack(0,0 , 0)");
            }

            @Override
            public void onLoadSucc() {

                // The reward id is set on the handle just before showing, the same as on the ready
                // path below.
                rewardVideoAd.setRewardId(Integer.valueOf(rewardId));
                rewardVideoAd.show(AppConfig.getInstance().getCocosActivity());


            }

            @Override
            public void onShow() {
                super.onShow();
                // Each time an ad is shown, the app-mark ad counter in AppConfig goes up, and
                // checkAppMark is called later in onClose.
                AppConfig.getInstance().incrementAppMarkAd();
            }

            @Override
            public void onShowFail() {
                execScript("vedioAdCallBack(0,0 , 0)");
            }

            @Override
            public void onReward() {
                super.onReward();
                rewarded = true;
            }
        };
        // Null is the fallback ad id when no REWARDED_VIDEO id is configured.
        rewardVideoAd = AdManager.getInstance().loadRewardedVideo(AppConfig.getInstance().getCocosActivity(),
                AdConfigManager.getInstance().getAdId(AdType.REWARDED_VIDEO, null),
                listener);

        // A ready handle gets the listener and reward id, is flagged in AppConfig as pending show,
        // and is shown now. A handle that is not ready is shown later from onLoadSucc. A null
        // handle makes the call fail at once with a callback.
        if (rewardVideoAd != null) {
            if (rewardVideoAd.isReady()) {
                rewardVideoAd.setListener(listener);
                rewardVideoAd.setRewardId(Integer.valueOf(rewardId));
                AppConfig.getInstance().setRewardAdShowPending(true);
                LogUtil.log(TAG, "已经预加载OK,直接显示");
                rewardVideoAd.show(AppConfig.getInstance().getCocosActivity());
            }
        } else {
            LogUtil.log(TAG, "未经预加载OK");
            execScript("vedioAdCallBack(0,0 , 0)");
        }
    }

    /**
     * Opens the privacy-policy URL stored in AppConfig in H5Activity, on the UI thread as
     * startActivity needs.
     */
    public static void showPrivacyPolicy() {
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(AppConfig.getInstance().getCocosActivity(), H5Activity.class);
                intent.putExtra(H5Activity.TITLE, "隐私政策");
                intent.putExtra(H5Activity.URL, AppConfig.getInstance().getPrivacyPolicy());
                AppConfig.getInstance().getCocosActivity().startActivity(intent);
            }
        });
    }

    /**
     * Same flow as showPrivacyPolicy, using the user-agreement URL and title.
     */
    public static void showUserAgreement() {

        AppActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(AppConfig.getInstance().getCocosActivity(), H5Activity.class);
                intent.putExtra(H5Activity.TITLE, "用户协议");
                intent.putExtra(H5Activity.URL, AppConfig.getInstance().getUserAgreement());
                AppConfig.getInstance().getCocosActivity().startActivity(intent);
            }
        });
    }

    /**
     * Shows a video ad and answers through vedioAdCallBack with two arguments: success flag and
     * price. The gates are the same as in showIsDelayRewardVedioAd. A type of 1 uses a full-screen
     * video, and 2 uses a rewarded video that falls back to a full-screen video when loading
     * fails. Any other number sends no callback at all.
     */
    public static void showVedioAd(String _type) {
        LogUtil.log(TAG, "showVedioAd:" + _type);
        if (!AppConfig.getInstance().isEnabledAd()) {
            execScript("vedioAdCallBack(0,0)");
            return;
        }
        // The control-mode dialog is skipped when the channel id equals the literal here, ignoring
        // case. Such a channel goes on to the review-video check or to real ads.
        if (AppConfig.getInstance().isControl() && !"VIVO".equalsIgnoreCase(AppConfig.getInstance().getChannelId())) {
            MainThreadExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ShowVideoAdReviewDialog.show(AppConfig.getInstance().getCocosActivity(), new ShowVideoAdReviewDialog.Listener() {
                                @Override
                                public void onFailure() {
                                    execScript("vedioAdCallBack(0,0)");
                                }

                                @Override
                                public void onSuccess(long lastTime) {
                                    double price = 0;
                                    // The dialog's lastTime is not passed on here; success reports
                                    // only 1 and price 0.0.
                                    execScript("vedioAdCallBack(1," + price + ")");
                                }
                            }, 0

                    );
                }
            });

            return;
        }
        if (AppConfig.getInstance().isReviewVideoEnabled()) {
            MainThreadExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ShowVideoAdReviewDialog.show(AppConfig.getInstance().getCocosActivity(), new ShowVideoAdReviewDialog.Listener() {
                                @Override
                                public void onFailure() {
                                    // Does the same as execScript, written out inline.
                                    AppConfig.getInstance().getCocosActivity().runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Cocos2dxJavascriptJavaBridge.evalString("vedioAdCallBack(0,0)");
                                        }
                                    });

                                }

                                @Override
                                public void onSuccess(long lastTime) {
                                    double price = 0;
                                    execScript("vedioAdCallBack(1," + price + ")");
                                }
                            }, 0

                    );
                }
            });

            return;
        }
        if (!AdManager.getInstance().isConfigLoaded()) {
            AdManager.getInstance().initSdk(AppActivity.getInstance());
        }
        // The type is parsed only after all the gates have passed, so a type that is not a number
        // throws only on the real-ads path.
        int type = Integer.valueOf(_type);
        if (type == 1) {
            LogUtil.log(TAG, "显示全屏视频");
            FullScreenAdListener listener = new FullScreenAdListener() {
                @Override
                public void onClose() {
                    LogUtil.log(TAG, "关闭");
                    // Reads the price from whichever full-screen handle the static field holds
                    // when the ad closes. The same null-to-"0" rule and division by 100 apply as
                    // in the rewarded path.
                    String _price = interstitialFullAd.getPrice();
                    if (_price == null) {
                        _price = "0";
                    }
                    double price = Double.valueOf(_price) / 100;
                    String script = "vedioAdCallBack(1," + price + ")";

                    // Same 300 ms delayed callback pattern as the rewarded listener: an interrupt
                    // drops the callback.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(300);
                                AppConfig.getInstance().getCocosActivity().runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Cocos2dxJavascriptJavaBridge.evalString(script);
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    AppActivity.getInstance().checkAppMark();
                }

                @Override
                public void onLoadFail() {
                    LogUtil.log(TAG, "加载失败");
                    AppConfig.getInstance().getCocosActivity().runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("vedioAdCallBack(0,0)");
                        }
                    });

                }

                @Override
                public void onLoadSucc() {
                    LogUtil.log(TAG, "加载成功");
                    interstitialFullAd.show(AppConfig.getInstance().getCocosActivity());
                }

                @Override
                public void onShow() {
                    super.onShow();
                    AppConfig.getInstance().incrementAppMarkAd();
                }

                @Override
                public void onShowFail() {
                    execScript("vedioAdCallBack(0,0)");
                }
            };
            // The full-screen video id uses FULL_SCREEN_VIDEO, not the INTERSTITIALFULL id used by
            // showInterstitialAd, but both share the interstitialFullAd field.
            interstitialFullAd = AdManager.getInstance().loadInterstitialFull(AppConfig.getInstance().getCocosActivity(),
                    AdConfigManager.getInstance().getAdId(AdType.FULL_SCREEN_VIDEO, ""), listener);
            // Only the ready path marks a full-screen show as pending in AppConfig. A null handle
            // sends a failure callback, and a handle that is not ready waits for onLoadSucc.
            if (interstitialFullAd != null) {
                if (interstitialFullAd.isReady()) {
                    interstitialFullAd.setListener(listener);
                    LogUtil.log(TAG, "已经OK,显示");
                    AppConfig.getInstance().setFullScreenAdShowPending(true);
                    interstitialFullAd.show(AppConfig.getInstance().getCocosActivity());
                }
            } else {
                LogUtil.log(TAG, "interstitialFullAd,NULL");
                execScript("vedioAdCallBack(0,0)");
            }
        } else if (type == 2) {
            LogUtil.log(TAG, "显示激励视频");

            // This listener does not override onReward or onShowFail, so its success callback
            // carries only the price and not whether the reward was earned.
            RewardAdListener listener = new RewardAdListener() {
                @Override
                public void onClose() {
                    String _price = rewardVideoAd.getPrice();
                    if (_price == null) {
                        _price = "0";
                    }
                    double price = Double.valueOf(_price) / 100;
                    String script = "vedioAdCallBack(1," + price + ")";
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(300);
                                AppConfig.getInstance().getCocosActivity().runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Cocos2dxJavascriptJavaBridge.evalString(script);
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    AppActivity.getInstance().checkAppMark();
                }

                @Override
                public void onLoadFail() {
                    // If the rewarded video fails to load, a full-screen video is loaded instead.
                    // It gets its own listener and overwrites interstitialFullAd, so the script
                    // still gets one two-argument callback from whichever path ends the flow.
                    FullScreenAdListener listener = new FullScreenAdListener() {
                        @Override
                        public void onClose() {
                            LogUtil.log(TAG, "关闭");
                            String _price = interstitialFullAd.getPrice();
                            if (_price == null) {
                                _price = "0";
                            }
                            double price = Double.valueOf(_price) / 100;
                            String script = "vedioAdCallBack(1," + price + ")";

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(300);
                                        AppConfig.getInstance().getCocosActivity().runOnGLThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Cocos2dxJavascriptJavaBridge.evalString(script);
                                            }
                                        });
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                            AppActivity.getInstance().checkAppMark();
                        }

                        @Override
                        public void onLoadFail() {
                            LogUtil.log(TAG, "加载失败");
                            AppConfig.getInstance().getCocosActivity().runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxJavascriptJavaBridge.evalString("vedioAdCallBack(0,0)");
                                }
                            });
                        }

                        @Override
                        public void onLoadSucc() {
                            LogUtil.log(TAG, "加载成功");
                            interstitialFullAd.show(AppConfig.getInstance().getCocosActivity());
                        }

                        @Override
                        public void onShow() {
                            super.onShow();
                            AppConfig.getInstance().incrementAppMarkAd();
                        }

                        @Override
                        public void onShowFail() {
                            execScript("vedioAdCallBack(0,0)");
                        }
                    };
                    interstitialFullAd = AdManager.getInstance().loadInterstitialFull(AppConfig.getInstance().getCocosActivity(),
                            AdConfigManager.getInstance().getAdId(AdType.FULL_SCREEN_VIDEO, ""), listener);
                    // The fallback follows the same ready, later or null handling as the type 1
                    // path, except that it does not set the full-screen pending flag.
                    if (interstitialFullAd != null) {
                        if (interstitialFullAd.isReady()) {
                            interstitialFullAd.setListener(listener);
                            LogUtil.log(TAG, "已经OK,显示");
                            interstitialFullAd.show(AppConfig.getInstance().getCocosActivity());
                        }
                    } else {
                        execScript("vedioAdCallBack(0,0)");
                        LogUtil.log(TAG, "interstitialFullAd,NULL");
                    }
                }

                @Override
                public void onLoadSucc() {
                    // Unlike the method above, no reward id is set before showing.
                    rewardVideoAd.show(AppConfig.getInstance().getCocosActivity());
                }

                @Override
                public void onShow() {
                    AppConfig.getInstance().incrementAppMarkAd();
                }
            };
            // Passes the listener whose onLoadFail starts the full-screen fallback.
            rewardVideoAd = AdManager.getInstance().loadRewardedVideo(AppConfig.getInstance().getCocosActivity(),
                    AdConfigManager.getInstance().getAdId(AdType.REWARDED_VIDEO, null),
                    listener);

            // A ready rewarded handle is flagged as pending and shown at once. A null handle fails
            // immediately, with no fallback to full-screen.
            if (rewardVideoAd != null) {
                if (rewardVideoAd.isReady()) {
                    rewardVideoAd.setListener(listener);
                    AppConfig.getInstance().setRewardAdShowPending(true);
                    LogUtil.log(TAG, "已经预加载OK,直接显示");
                    rewardVideoAd.show(AppConfig.getInstance().getCocosActivity());
                }
            } else {
                LogUtil.log(TAG, "未经预加载OK");
                execScript("vedioAdCallBack(0,0)");
            }
        }
    }

    /**
     * Sends a broadcast with action com.my.app.wx, carrying this package's name and the given
     * amount as string extras. Whatever receivers are registered for that action handle it.
     */
    public static void transferNotification(String amount) {

        Intent intent = new Intent();
        intent.setAction("com.my.app.wx");
        intent.putExtra("package_name", AppActivity.getInstance().getPackageName());
        intent.putExtra("amount", amount);
        AppActivity.getInstance().sendBroadcast(intent);

    }

    public static void track(String event, String param) {

    }

    /**
     * Sends a withdrawal request on a background thread and answers through txCallBack(token,
     * successMsg, errorMsg), with all three arguments quoted and escaped. A request error or a
     * response that cannot be parsed gives the fixed failure text in the third argument. Code 0
     * returns successMsg, and any other code returns the server's Msg.
     */
    public static void txAction(String token, String wid, String successMsg, String pwd) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("wid", wid);
                map.put("openid", AppConfig.getInstance().getOpenId());
                map.put("user_name", AppConfig.getInstance().getNickname());
                map.put("token", token);
                // Runs on the worker thread, so the blocking request never holds up the UI or GL
                // thread.
                ApiResult<String> apiResult = ReportManager.getInstance().requestTx(map);
                if (apiResult.getError() != null) {
                    // With token a'b the script gets txCallBack('a\'b' , '' , '<failure text>'),
                    // so the quote cannot end the literal early.
                    String script = "txCallBack('" + escapeJsString(token) + "' , '' , '网络请求失败')";
                    AppConfig.getInstance().getCocosActivity().runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(script);
                        }
                    });

                } else {
                    try {
                        String result = apiResult.getData();
                        JSONObject jsonObject = new JSONObject(result);
                        // The keys Code and Msg are read with that exact case. A missing key
                        // throws JSONException, which the catch below turns into the failure
                        // callback.
                        int code = jsonObject.getInt("Code");
                        if (code == 0) {
                            String script = "txCallBack('" + escapeJsString(token) + "' , '" + escapeJsString(successMsg) + "' , '')";
                            AppConfig.getInstance().getCocosActivity().runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxJavascriptJavaBridge.evalString(script);
                                }
                            });
                        } else {
                            String msg = jsonObject.getString("Msg");
                            String script = "txCallBack('" + escapeJsString(token) + "' , '' , '" + escapeJsString(msg) + "')";
                            AppConfig.getInstance().getCocosActivity().runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxJavascriptJavaBridge.evalString(script);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        execScript("txCallBack('" + escapeJsString(token) + "' , '' , '网络请求失败')");
                    }
                }
            }
        }).start();
    }

    /**
     * Requests with wid fixed at 31 and returns the raw response text, escaped, as the only
     * argument to txCallBack. On a request error the same single argument carries the failure text
     * instead.
     */
    public static void txActionV2() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("wid", 31);
                map.put("openid", AppConfig.getInstance().getOpenId());
                map.put("user_name", AppConfig.getInstance().getNickname());
                ApiResult<String> result = ReportManager.getInstance().requestTxRaw(map);
                if (result.getError() != null) {
                    execScript("txCallBack('网络请求失败')");
                } else {
                    try {
                        String data = result.getData();
                        String script = "txCallBack('" + escapeJsString(data) + "')";
                        execScript(script);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Same request as txActionV2, but with a wid from the caller; a value of 0 or less is replaced
     * by 31. The callback's first argument is the caller's original _wid, so _wid 0 sends wid 31
     * but calls txCallBack('0','<data>').
     */
    public static void txActionV3(int _wid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                int wid = _wid;
                if (wid <= 0) {
                    wid = 31;
                }
                map.put("wid", wid);
                map.put("openid", AppConfig.getInstance().getOpenId());
                map.put("user_name", AppConfig.getInstance().getNickname());
                ApiResult<String> result = ReportManager.getInstance().requestTxRaw(map);
                if (result.getError() != null) {
                    // The failure path sends only the failure text, with no wid argument.
                    execScript("txCallBack('网络请求失败')");
                } else {
                    try {
                        String data = result.getData();
                        String script = "txCallBack('" + _wid + "','" + escapeJsString(data) + "')";
                        execScript(script);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    /**
     * Reports the level on a background thread. It decrypts the data field of the JSON response
     * and passes the plain text to callBackUpdateLevel as an escaped string. A request error, a
     * bad response or a decrypt exception sends no callback. The level is parsed inside the worker
     * thread.
     */
    public static void updateLevel(String level) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiResult<String> result = ReportManager.getInstance().updateLevel(Integer.valueOf(level));
                if (result.getError() == null) {
                    String data = result.getData();
                    try {
                        JSONObject json = new JSONObject(data);
                        String encodedData = json.getString("data");
                        // Uses the single-argument decrypt, unlike the keyed call in the bind flow
                        // of wxLoginAction.
                        String decData = CryptoUtil.decrypt(encodedData);
                        String script = "callBackUpdateLevel('" + escapeJsString(decData) + "')";
                        execScript(script);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    /**
     * Lets callers on any thread run a script line on the Cocos GL thread, where
     * Cocos2dxJavascriptJavaBridge.evalString is run. The script string is run exactly as given,
     * so any values placed in it must already be escaped.
     */
    static void execScript(final String script) {
        AppConfig.getInstance().getCocosActivity().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    private static String escapeJsString(String value) {
        String s = String.valueOf(value);
        // The 16 extra characters of capacity leave room for a few escapes before the builder has
        // to grow.
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    /**
     * Starts WeChat authorisation from the current activity. The returned code is then exchanged
     * either through the gateway login, when isGatewayEnabled is true, or through the encrypted
     * bind request. Every normal ending calls wxloginCallBack() with no arguments, and the script
     * then reads the stored profile through getwxloginData. Both ban paths show a dialog and send
     * no callback.
     */
    public static void wxLoginAction() {

        LogUtil.log(TAG, "wxLoginAction");
        WeChatEntryActivity.loginWeChat(AppConfig.getInstance().getCurrentActivity(), new WeChatCallback() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // A failed authorisation shows a toast and still calls back, so the script is not
                // left waiting.
                ToastUtil.show("微信授权失败");
                execScript("wxloginCallBack()");
            }

            @Override
            public void onSuccess(String code) {
                if (AppConfig.getInstance().isGatewayEnabled()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // The gateway response must have code 0. Its data field is decrypted
                            // into JSON with capitalised keys: Unwelcome, Msg, Access_token and
                            // Openid.
                            ApiResult<String> result = ReportManager.getInstance().wxLogin(code);
                            if (result.getError() != null) {
                                ToastUtil.show("微信登录失败");
                                execScript("wxloginCallBack()");
                            } else {
                                String data = result.getData();
                                try {
                                    JSONObject json = new JSONObject(data);
                                    int tempCode = json.getInt("code");
                                    if (tempCode == 0) {
                                        String encodedData = json.getString("data");
                                        LogUtil.log(TAG, "解密的数据:" + encodedData);
                                        String dec = CryptoUtil.decrypt(encodedData);
                                        LogUtil.log(TAG, "解密后的数据:");
                                        JSONObject decJson = new JSONObject(dec);
                                        int unwelcome = decJson.getInt("Unwelcome");
                                        String msg = decJson.getString("Msg");
                                        // Unwelcome equal to 1 shows the ban dialog with the
                                        // server's Msg and returns without any callback.
                                        // Confirming closes the app through AdSdkApplication.
                                        if (unwelcome == 1) {
                                            //需要封号
                                            BannedDialog.show(AppConfig.getInstance().getCocosActivity(), msg, new BannedDialog.Listener() {
                                                @Override
                                                public void onConfirm() {
                                                    AdSdkApplication.getInstance().close();
                                                }
                                            });
                                            return;
                                        }
                                        String token = decJson.getString("Access_token");
                                        String openid = decJson.getString("Openid");
                                        //否则直接读取用户信息
                                        ApiResult<String> userInfoResult = ReportManager.getInstance().getWxUserInfo(token, openid);
                                        if (userInfoResult.getError() != null) {
                                            ToastUtil.show("获取用户信息失败");
                                            execScript("wxloginCallBack()");
                                        } else {
                                            String userInfoData = userInfoResult.getData();
                                            LogUtil.log(TAG, "获取微信用户信息成功 : " + userInfoData);
                                            JSONObject userInfoJson = new JSONObject(userInfoData);
                                            String headimgurl = userInfoJson.getString("headimgurl");
                                            String nickname = userInfoJson.getString("nickname");
                                            String openid2 = userInfoJson.getString("openid");
                                            // The three profile values are stored before the
                                            // callback, so getwxloginData returns them when the
                                            // script reacts. A missing field throws, and the outer
                                            // catch still sends the callback.
                                            AppConfig.getInstance().setHeadImgUrl(headimgurl);
                                            AppConfig.getInstance().setNickname(nickname);
                                            AppConfig.getInstance().setOpenId(openid2);
                                            AppActivity.getInstance().runOnGLThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Cocos2dxJavascriptJavaBridge.evalString("wxloginCallBack()");
                                                }
                                            });
                                        }


                                    } else {
                                        ToastUtil.show("微信登录失败");
                                        execScript("wxloginCallBack()");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    execScript("wxloginCallBack()");
                                }

                            }
                        }
                    }).start();
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The OAID is sent as stored, with no all-zero placeholder as in
                            // getCommonParm.
                            Map<String, Object> params = new HashMap<>();
                            params.put("code", code);
                            params.put("userId", AppConfig.getInstance().getUserId());
                            params.put("oaid", AppConfig.getInstance().getOaid());
                            params.put("mobilebrand", Build.BRAND);
                            params.put("mobilemodel", Build.MODEL);
                            params.put("os", "Android");
                            params.put("osvn", Build.VERSION.SDK_INT);
                            params.put("pkg", AppInfo.getInstance().getPackageName());
                            params.put("channel", AppConfig.getInstance().getChannelId());
                            params.put("vn", AppInfo.getInstance().getVersionName());
                            LogUtil.log(TAG, "params:" + GsonUtil.getInstance().getGson().toJson(params));
                            // The parameter JSON, with nulls kept, is encrypted with DEFAULT_KEY
                            // and sent as the single param property of a JSON object.
                            String data = CryptoUtil.encrypt(GsonUtil.getInstance().getGsonSerializeNulls().toJson(params), CryptoUtil.DEFAULT_KEY);
                            JsonObject json = new JsonObject();
                            json.addProperty("param", data);
                            ApiResult<String> apiResult = ReportManager.getInstance().wxBind(json.toString());
                            if (apiResult.getError() != null) {
                                ToastUtil.show("微信绑定失败");
                                execScript("wxloginCallBack()");
                            } else {

                                try {
                                    String res = apiResult.getData();
                                    LogUtil.log(TAG, "" + res);
                                    JSONObject jsonObject = new JSONObject(res);
                                    // Code 0 means success, -1 means a ban, and any other code
                                    // only calls back. The ban case reads a lowercase msg key,
                                    // unlike the gateway's capitalised Msg.
                                    int code = jsonObject.getInt("code");
                                    if (code == 0) {
                                        // Parses the same response text a second time to read its
                                        // encrypted data field.
                                        JSONObject dataJson = new JSONObject(res);
                                        String encdata = dataJson.getString("data");
                                        String decData = CryptoUtil.decrypt(encdata, CryptoUtil.DEFAULT_KEY);
                                        LogUtil.log(TAG, "解密后:");
                                        JSONObject resultJson = new JSONObject(decData);
                                        LogUtil.log(TAG, "解密后:");
                                        // optString returns "" for a missing key, so a response
                                        // without access_token goes to the failure toast and is
                                        // not treated as an error.
                                        String access_token = resultJson.optString("access_token", "");
                                        String expires_in = resultJson.optString("expires_in", "");
                                        String refresh_token = resultJson.optString("refresh_token", "");
                                        String openid = resultJson.optString("openid", "");
                                        String scope = resultJson.optString("scope", "");
                                        String unionid = resultJson.optString("unionid", "");
                                        if (TextUtils.isEmpty(access_token)) {
                                            ToastUtil.show("微信登录失败");
                                            execScript("wxloginCallBack()");
                                        } else {
                                            ApiResult<String> userInfoResult = ReportManager.getInstance().getWxUserInfo(access_token, openid);
                                            if (userInfoResult.getError() != null) {
                                                ToastUtil.show("获取用户信息失败");
                                                execScript("wxloginCallBack()");
                                            } else {
                                                String userInfoData = userInfoResult.getData();
                                                LogUtil.log(TAG, "获取微信用户信息成功 : " + userInfoData);
                                                JSONObject userInfoJson = new JSONObject(userInfoData);
                                                String headimgurl = userInfoJson.getString("headimgurl");
                                                String nickname = userInfoJson.getString("nickname");
                                                String openid2 = userInfoJson.getString("openid");
                                                AppConfig.getInstance().setHeadImgUrl(headimgurl);
                                                AppConfig.getInstance().setNickname(nickname);
                                                AppConfig.getInstance().setOpenId(openid2);
                                                // Only this bind path sets LoginFlag.loggedIn; the
                                                // gateway path stores the profile without changing
                                                // it.
                                                LoginFlag.loggedIn = true;
                                                AppConfig.getInstance().getCocosActivity().runOnGLThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Cocos2dxJavascriptJavaBridge.evalString("wxloginCallBack()");
                                                    }
                                                });
                                            }
                                        }

                                    } else if (code == -1) {
                                        String msg = jsonObject.getString("msg");
                                        // The ban dialog is posted to the UI thread. Confirming
                                        // finishes the Cocos activity, and the return skips any
                                        // login callback.
                                        AppConfig.getInstance().getCocosActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                BannedDialog.show(AppConfig.getInstance().getCocosActivity(), msg, new BannedDialog.Listener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        AppConfig.getInstance().getCocosActivity().finish();
                                                    }
                                                });
                                            }
                                        });

                                        return;
                                    } else {
                                        execScript("wxloginCallBack()");
                                    }
                                } catch (Exception e) {
                                    // Any exception during parsing, decrypting or the profile
                                    // request still ends with wxloginCallBack(), so the script
                                    // always hears back except on a ban.
                                    e.printStackTrace();
                                    execScript("wxloginCallBack()");
                                }
                            }

                        }
                    }).start();
                }

            }
        });
    }
}

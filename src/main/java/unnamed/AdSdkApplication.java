/*
 * Provides an abstract Application base class that wires an app's ad, analytics and sharing SDKs
 * together at startup. onCreate stores itself in the static instance, prepares AppConfig, toasts
 * and analytics, copies build constants into AppConfig by reflection through checkConfig, and then
 * runs the pre-init and VivoInitializer steps. In the main process only, lifecycle callbacks keep
 * the list of live activities that close() finishes. When AppConfig flags a pending reward or
 * full-screen ad, the same callbacks cover the resumed ad activity with a transparent dialog for
 * 1.5 seconds. init3Sdk, the OAID lookup and the device-token setup are left for callers to start
 * later, and they read values that checkConfig has already stored.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.sdk.R;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecurityInitListener;
import net.security.device.api.SecurityToken;

public abstract class AdSdkApplication extends Application {

    /**
     * Log tag used when checkConfig lists the BuildConfig field names.
     */
    private static final String TAG = "MyApplication";

    public static boolean AdShowToast;

    /**
     * Assigned at the start of onCreate, so getInstance returns null until the platform has
     * created this Application.
     */
    public static AdSdkApplication instance;
    /**
     * Guards the one-time part of init3Sdk; it is never reset, so every call after the first skips
     * those SDK inits.
     */
    private boolean init3Sdk = false;
    /**
     * The main process's live activities, kept by the lifecycle callbacks for close().
     */
    private List<Activity> activities = new ArrayList<>();




    /**
     * 初始化配置文件
     */
    private void checkConfig() {
        // A missing required field makes getField throw, which jumps straight to the catch, so
        // settings read before it stay stored while the rest stay unset.
        try {
            // AppConfig is prepared here as well as in onCreate, so the setters below do not
            // depend on checkConfig being reached through onCreate.
            AppConfig.getInstance().init(this);


            // The generated class is looked up by a fixed name at run time; if the host app's
            // BuildConfig lives elsewhere, Class.forName throws and no setting is loaded.
            Class<?> buildConfig = Class.forName("com.my.app.BuildConfig");
            Field[] fields = buildConfig.getFields();
            // Logs each public field's name through LogUtil before any value is read.
            for (Field f : fields) {
                LogUtil.log(TAG, f.getName());
            }


            // get(null) reads a static field, and toString turns every constant, booleans
            // included, into a String; a null constant throws here and ends the load.
            AppConfig.getInstance().setChannelId(buildConfig.getField("CHANNEL_ID").get(null).toString());
            AppConfig.getInstance().setUmengAppKey(buildConfig.getField("UMENG_APP_KEY").get(null).toString());
            AppConfig.getInstance().setWechatAppId(buildConfig.getField("WECHAT_APPID").get(null).toString());
            AppConfig.getInstance().setWechatSecret(buildConfig.getField("WECHAT_APPSECRET").get(null).toString());
            AppConfig.getInstance().setMchAppIdValue(buildConfig.getField("MCH_APPID").get(null).toString());
            AppConfig.getInstance().setAppCode(buildConfig.getField("APP_CODE").get(null).toString());
            AppConfig.getInstance().setGromoreAppId(buildConfig.getField("GROMORE_APPID").get(null).toString());
            AppConfig.getInstance().setPangleAppId(buildConfig.getField("GROMORE_SPLASH_REVEAL_ALL_THE_DETAILS_APP_ID").get(null).toString());
            AppConfig.getInstance().setPangleSplashLocalAdUnitId(buildConfig.getField("GROMORE_SPLASH_REVEAL_ALL_THE_DETAILS_AD_UNIT_ID").get(null).toString());
            AppConfig.getInstance().setAdUnitId(AdType.REWARDED_VIDEO,buildConfig.getField("REWARDED_VIDEO_ADUNIT_ID").get(null).toString());
            AppConfig.getInstance().setAdUnitId(AdType.INTERSTITIAL,buildConfig.getField("INTERSTITIAL_ADUNIT_ID").get(null).toString());
            // INTERSTITIALFULL is given the same INTERSTITIAL_ADUNIT_ID value as INTERSTITIAL.
            AppConfig.getInstance().setAdUnitId(AdType.INTERSTITIALFULL,buildConfig.getField("INTERSTITIAL_ADUNIT_ID").get(null).toString());
            AppConfig.getInstance().setAdUnitId(AdType.FULL_SCREEN_VIDEO,buildConfig.getField("FULL_SCREEN_VIDEO_ADUNIT_ID").get(null).toString());
            AppConfig.getInstance().setAdUnitId(AdType.SPLASH,buildConfig.getField("SPLASH_ADUNIT_ID").get(null).toString());
            AppConfig.getInstance().setAppLogAppId(buildConfig.getField("APP_LOG_SDK_APP_ID").get(null).toString());
            AppConfig.getInstance().setUserAgreement(buildConfig.getField("USER_AGREEMENT").get(null).toString());
            AppConfig.getInstance().setPrivacyPolicy(buildConfig.getField("PRIVACY_POLICY").get(null).toString());
            AppConfig.getInstance().setAliyunAppKey(buildConfig.getField("ALIYUN_APPKEY").get(null).toString());
            // Boolean.valueOf(String) is true only for "true" in any case, so a constant such as
            // "1" or "yes" yields false.
            AppConfig.getInstance().setGatewayEnabled(Boolean.valueOf(buildConfig.getField("GATEWAY").get(null).toString()));
            AppConfig.getInstance().setEnabledLog(Boolean.valueOf(buildConfig.getField("LOG_OUT").get(null).toString()));

            // Optional fields are checked first with hasOwnProperty, so a missing or null one
            // leaves its setting untouched instead of aborting the whole load.
            if(hasOwnProperty( buildConfig,"REWARDED_VIDEO_ADUNIT_ID_2")){
                AppConfig.getInstance().setAdUnitId2(AdType.REWARDED_VIDEO,  buildConfig.getField("REWARDED_VIDEO_ADUNIT_ID_2").get(null).toString());
            }

            if(hasOwnProperty(buildConfig,"VIVO_APPID")){
                AppConfig.getInstance().setVivoAppId( buildConfig.getField("VIVO_APPID").get(null).toString());
            }

            if(hasOwnProperty(buildConfig,"NATIVE_ADUNIT_ID")){
                AppConfig.getInstance().setAdUnitId(AdType.NATIVE, buildConfig.getField("NATIVE_ADUNIT_ID").get(null).toString());
            }

        } catch (Exception e) {
            // The failure is shown as a toast with the exception message and not rethrown, so
            // onCreate carries on with the remaining setup.
            ToastUtil.show("初始化配置失败"+e.getMessage());
        }
    }


    /**
     * Created lazily by getVIVOAd and kept after the first successful load.
     */
    private VivoAdInterface vivoAd;

    private VivoAdInterface getVIVOAd(){
        if(vivoAd != null){
            return vivoAd;
        }

        try {
            // Loaded by class name through reflection, so the implementation class need not be
            // present at build time; when it is absent the exception is swallowed, vivoAd stays
            // null and the next call tries again.
            vivoAd = (VivoAdInterface) Class.forName("com.my.sdk.vivo.ad.impl.AdImpl").newInstance();
        } catch (Exception e) {
        }

        return  vivoAd;
    }


    private void initVivo(){
        // getInitializer may return null, in which case this step does nothing.
        VivoInitializer vivo = VivoFactory.getInitializer();
        if (vivo != null) {
            vivo.init(this);
        }
    }


    public static AdSdkApplication getInstance(){
        return instance;
    }


    /**
     * Finishes each tracked activity without clearing the list; entries leave it only through
     * onActivityDestroyed, and the list is filled only in the main process.
     */
    public void close(){
        for (int i = 0; i < activities.size(); i++) {
            activities.get(i).finish();
        }
    }


    /**
     * The OAID arrives later through the listener and is then stored in AppConfig, so code reading
     * it before the callback fires sees no value from here.
     */
    public void getUmengOaid(){
        UMConfigure.getOaid(this, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                AppConfig.getInstance().setOaid(oaid);
            }
        });
    }



    /**
     * Returns true only when the public static field exists and currently holds a non-null value;
     * a null class, a missing field, an instance field read with get(null) or any other reflection
     * error all give false.
     */
    public boolean hasOwnProperty( Class<?> clazz, String propertyName) {
        if (clazz == null) {
            return false;
        }
        try {
            Object property = clazz.getField(propertyName).get(null);
            if (property != null) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * The three SDK inits run only on the first call; initSdk3 and the vivo ad init run again on
     * every call.
     */
    public void init3Sdk() {
        if (!init3Sdk) {
            AdSdkManager.getInstance().init(this);
            ShareSdkInitializer.getInstance().init(this);
            AdManager.getInstance().initSdk(this);
            init3Sdk = true;
        }

        // Subclass hook, run after the one-time inits.
        initSdk3();


        // getVIVOAd caches its result, so both calls here return the same object.
        if(getVIVOAd() != null){
            getVIVOAd().init(this);
        }
    }

    /**
     * Empty by default, so subclasses override it to add their own setup.
     */
    public void initSdk3(){}


    /**
     * 阿里云设备指纹初始化
     */
    public void initAliyunDeviceToken(){

        // Uses the key loaded by checkConfig, so this must run after initMySdk. The token is
        // fetched and stored only when the init code and then the token's own code both equal
        // 10000; any other result stores nothing.
        SecurityDevice.getInstance().init(this, AppConfig.getInstance().getAliyunAppKey(),
                new SecurityInitListener() {
                    @Override
                    public void onInitFinish(int code) {
                        if (10000 == code) {
                            SecurityToken deviceToken = SecurityDevice.getInstance().getDeviceToken();
                            if (null!= deviceToken && 10000 == deviceToken.code) {
                                Log.e("AliyunDevice", "getDeviceToken right, code: " + deviceToken.code + "     " +  deviceToken.token);
                                AppConfig.getInstance().setAliyunDeviceToken(deviceToken.token);
                            }
                        }
                    }
                });
    }

    /**
     * Public entry for loading the BuildConfig settings; onCreate calls it after toasts and
     * analytics are set up.
     */
    public void initMySdk() {
        checkConfig();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance is non-null for everything started after this line.
        instance = this;
        AppConfig.getInstance().init(instance);

        // Must come before initMySdk, because checkConfig reports failures through ToastUtil.show.
        ToastUtil.init(instance);
        UmengInitializer.init(instance);
        initMySdk();
        AdSdkManager.getInstance().preInit(this);
        initVivo();

        //注册生命周期监听
        if(ProcessNameUtil.getProcessName(instance).equals(getPackageName())) {
            // Registered only when the process name equals the package name, so activity tracking
            // and ad covers happen only in the main process.
            this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                    activities.add(activity);
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {

                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    // The flag is cleared on the first resume after it is set, whatever activity
                    // that is; if a non-ad activity resumes first, no cover is shown for that ad.
                    if (AppConfig.getInstance().isRewardAdShowPending()) {
                        AppConfig.getInstance().setRewardAdShowPending(false);

                        // Compares the resumed activity's canonical class name, ignoring case,
                        // with three ad activity names; only these get the float view and the
                        // cover.
                        if ("com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity".equalsIgnoreCase(activity.getClass().getCanonicalName())
                                || "com.qq.e.ads.PortraitADActivity".equalsIgnoreCase(activity.getClass().getCanonicalName())
                                || "com.kwad.sdk.api.proxy.app.KsRewardVideoActivity".equalsIgnoreCase(activity.getClass().getCanonicalName())) {
                            // Inflated with no parent and added on top of the activity's existing
                            // content, filling it in both directions.
                            View view = View.inflate(activity, R.layout.view_ad_reward_float, null);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            activity.addContentView(view, layoutParams);
                            showAdCover(activity);
                        }
                    }
                    // Checked independently of the reward flag, so one resume can handle both;
                    // here only the cover dialog is shown, without the float view.
                    if(AppConfig.getInstance().isFullScreenAdShowPending()) {
                        AppConfig.getInstance().setFullScreenAdShowPending(false);
                        if ("com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity".equalsIgnoreCase(activity.getClass().getCanonicalName())
                                || "com.qq.e.ads.PortraitADActivity".equalsIgnoreCase(activity.getClass().getCanonicalName())
                                || "com.kwad.sdk.api.proxy.app.KsRewardVideoActivity".equalsIgnoreCase(activity.getClass().getCanonicalName())) {
                            showAdCover(activity);
                        }
                    }
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    activities.remove(activity);
                }
            });
        }
    }


    /**
     * Shows a dialog with a transparent theme that the back key cannot dismiss, then waits about
     * 1500 ms on a new background thread so the main thread is not blocked. The dismiss is posted
     * back through MainThreadExecutor because dialogs must be changed on the main thread; if the
     * wait is interrupted, no dismiss is posted.
     */
    public void showAdCover(@NonNull Activity activity){
        final Dialog dialog = new Dialog(activity, R.style.Permission_Theme_Dialog_Transparent);
        dialog.setCancelable(false);
        dialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                    MainThreadExecutor.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}

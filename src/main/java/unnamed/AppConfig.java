/*
 * Process-wide singleton that holds app, device and ad settings, most of them read from and
 * written to the PrefsStore in prefs, with a few kept only in memory (activities, app name,
 * pending-ad flags, cached app code). init must run before any prefs-backed method, because it
 * stores the application context and creates the store; until then prefs is null and those calls
 * throw NullPointerException. Several getters cache their value in a field or create and persist a
 * value on first read. getDeviceInfoJson and buildLogString combine these values with DeviceInfo,
 * AppInfo and related helpers into one JSON or log string.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class AppConfig{

    /**
     * Volatile so that the double-checked locking in getInstance cannot hand another thread a
     * reference to a partly constructed object.
     */
    public volatile static AppConfig instance;
    public Activity currentActivity;
    public Context context;
    /**
     * Shared mutable map; getExtras returns this same instance, so callers' changes are seen by
     * every other caller.
     */
    public Map<String, Object> extras = new HashMap<>();
    /**
     * Held only in memory, so this and fullScreenAdShowPending go back to false when the process
     * restarts.
     */
    public boolean rewardAdShowPending;
    public String tag;
    public String deviceId;
    public String oaid;
    public String activeTtl;
    public String appName;
    public String userAgent;
    public boolean fullScreenAdShowPending;
    public String androidId;
    public Cocos2dxActivity cocosActivity;
    public String registerTime;
    /**
     * Separate from the stored "app_code" value: setCachedAppCode and getCachedAppCode never touch
     * prefs.
     */
    public String cachedAppCode;
    /**
     * Null until init calls resetPrefs, so every prefs-backed method depends on init having run.
     */
    public PrefsStore prefs;

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both passed the outer check from each creating an instance.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setUmengConfig(String umengConfig) {
        prefs.putString("umeng_config", umengConfig);
    }

    public String getUserId() {
        return prefs.getString("userId", null);
    }

    public void setControl(boolean control) {
        prefs.putBoolean("control", control);
    }

    public void setUserId(String userId) {
        prefs.putString("userId", userId);
    }

    public String getDeviceId() {
        // Only a non-null value is cached, so until a device id is stored every call reads prefs
        // again.
        if (this.deviceId != null) {
            return this.deviceId;
        }
        this.deviceId = prefs.getString("device_id", null);
        return this.deviceId;
    }

    public final String getEmptyValue() {
        return "";
    }

    public String getUmengAppKey() {
        return prefs.getString("umeng_app_key", null);
    }

    public int getTodayOnlineMinutes() {
        // Integer division drops partial minutes: 119 seconds gives 1.
        return getTodayOnlineSeconds() / 60;
    }

    public void setReview(boolean review) {
        prefs.putBoolean("review", review);
    }

    /**
     * Reading some values has side effects: getPrivacyInfo and getUdid store newly computed values
     * on their first call. Any exception thrown by a helper returns "" rather than partial JSON.
     */
    public String getDeviceInfoJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("is_root", RootChecker.isRooted());
            json.put("imei", DeviceInfo.getInstance().getImei());
            json.put("mac", DeviceInfo.getInstance().getMac());
            json.put("is_emulator", DeviceInfo.getInstance().isEmulator());
            json.put("channel", AppConfig.getInstance().getChannelId());
            json.put("carrier", DeviceInfo.getInstance().getCarrier());
            json.put("net", NetworkUtils.getNetworkType().name());
            json.put("android_ver", Build.VERSION.SDK);
            json.put("android_sdk", Build.VERSION.SDK_INT);
            json.put("brand", DeviceInfo.getInstance().getBrand());
            json.put("model", DeviceInfo.getInstance().getModel());
            json.put("version_code", AppInfo.getInstance().getVersionCode());
            json.put("version_name", AppInfo.getInstance().getVersionName());
            json.put("package_name", AppConfig.getInstance().getContext().getPackageName());
            json.put("os", "android");
            json.put("android_id", DeviceInfo.getInstance().getAndroidId());
            json.put("permission", AppConfig.getInstance().getPermissionStatus());
            // JSONObject.put with a null value removes the key, so "oaid" and "phoneid" are left
            // out of the JSON while they are unset.
            json.put("oaid", AppConfig.getInstance().getOaid());
            // System.nanoTime counts elapsed time from an arbitrary origin, not wall-clock time,
            // so the value is only meaningful within one process run.
            json.put("timer", "" + System.nanoTime());
            json.put("phoneid", AppConfig.getInstance().getUserId());
            // Concatenating with "" turns a null tdid into the text "null", so unlike oaid these
            // keys are always present.
            json.put("udid", "" + AppConfig.getInstance().getUdid());
            json.put("tdid", "" + AppConfig.getInstance().getTdid());
            // Joins the four privacy flags and the two report codes, for example "0:0:1:0" and
            // "-1:-1" give "0:0:1:0:-1:-1".
            json.put("report", AppConfig.getInstance().getPrivacyInfo() + ":" + AppConfig.getInstance().getReportCodes());
            json.put("sdk_version", "2");
            return json.toString();
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Defaults to level 1 when unset. A stored value that is not an integer makes Integer.parseInt
     * throw NumberFormatException to the caller.
     */
    public int getLevel() {
        String level = prefs.getString("level", null);
        if(level == null) return 1;
        return Integer.parseInt(level);
    }

    public String getHeadImgUrl() {
        return prefs.getString("headimgurl", "");
    }

    public int getRandomId() {
        // -1 marks "not yet created". nextInt(1000) returns 0 to 999, so a generated value can
        // never equal the marker, and storing it keeps the same id on later launches.
        int result = prefs.getInt("randomid", -1);
        if (result == -1) {
            result = new Random().nextInt(1000);
            prefs.putInt("randomid", result);
        }
        return result;
    }

    public final String getDefaultSuffix() {
        return "";
    }

    public void setPangleAppId(String pangleAppId) {
        prefs.putString("pangle_app_id", pangleAppId);
    }

    public void setLatestShowAdTime(AdType adType, long latestShowAdTime) {
        // Unlike most keys, this one goes through prefixKey, so getLatestShowAdTime must build the
        // key the same way to read the value back.
        prefs.putLong(prefixKey("latest_show_ad_" + adType.getKey()), latestShowAdTime);
    }

    public void setEnabledFirstCsjAttribution(boolean enabledFirstCsjAttribution) {
        prefs.putBoolean("enabled_first_csj_attribution", enabledFirstCsjAttribution);
    }

    public String getUserAgreement() {
        return prefs.getString("__user_agreement", null);
    }

    public void setEnabledAd(boolean enabledAd) {
        prefs.putBoolean("enabled_ad", enabledAd);
    }

    // Cached as "root:suspicious:emulator:environment" flags, each 1 or 0
    public String getPrivacyInfo() {
        try {
            // Computed once and stored, so later changes to root, emulator or environment state
            // show up only after "prinfo" is removed or prefs cleared.
            String info = prefs.getString("prinfo", null);
            if (info == null) {
                info = "" + (RootChecker.isRooted()?1:0) + ":" + (DeviceInfo.getInstance().isSuspicious()?1:0) + ":" + (DeviceInfo.getInstance().isEmulator()?1:0) + ":" + (EnvironmentChecker.getInstance().isAbnormal()?1:0);
                prefs.putString("prinfo", info);
            }
            return info;
        } catch (Exception e){
            // On failure returns a single "0" instead of the four-part flag string, so callers
            // that split on ":" get one field.
            return "0";
        }
    }

    public void setRegisterTime(String registerTime) {
        // Sets the field and the encoded key together so the in-memory copy and the store stay the
        // same.
        this.registerTime = registerTime;
        prefs.putString(prefixKey("register_time"), registerTime);
    }

    public String getRegisterTime() {
        if (this.registerTime != null) {
            return this.registerTime;
        }
        // The default here is the field itself, which is null at this point, so a missing key
        // returns null and the next call reads prefs again.
        this.registerTime = prefs.getString(prefixKey("register_time"), this.registerTime);
        return this.registerTime;
    }

    public boolean isRewardAdShowPending() {
        return rewardAdShowPending;
    }

    public void setWechatAppId(String wechatAppId) {
        prefs.putString("wechat_app_id", wechatAppId);
    }

    public boolean isLogEnabled() {
        return prefs.getBoolean("enabled_log", false);
    }

    public boolean isReviewVideoEnabled() {
        return prefs.getBoolean("enabled_review_video", false);
    }

    public void setHasRealName(boolean hasRealName) {
        prefs.putBoolean("hasRealName", hasRealName);
    }

    public void setUmengMessageSecret(String umengMessageSecret) {
        prefs.putString("umeng_message_secret", umengMessageSecret);
    }

    public boolean isFirstInitAppLog() {
        return prefs.getBoolean("first_init_app_log", true);
    }

    public void setFirstInitAppLog(boolean firstInitAppLog) {
        prefs.putBoolean("first_init_app_log", firstInitAppLog);
    }

    public void resetCounters(List<String> keys) {
        // A null or empty list does nothing; otherwise each named key is overwritten with the int
        // 0, not removed.
        if (keys == null || keys.isEmpty()) {
            return;
        }
        for (String key : keys) {
            prefs.putInt(key, 0);
        }
    }

    public String getAppCode() {
        return prefs.getString("app_code", null);
    }

    public void setCachedAppCode(String appCode) {
        this.cachedAppCode = appCode;
    }

    public String getPangleAppId() {
        return prefs.getString("pangle_app_id", null);
    }

    public boolean isEnabledFirstCsjAttribution() {
        return prefs.getBoolean("enabled_first_csj_attribution", false);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppLogAppId() {
        return prefs.getString("app_log_app_id", null);
    }

    public String getMchAppId() {
        return prefs.getString("mch_app_id", null);
    }

    public int getAppMarkAd() {
        return prefs.getInt("app_mark_ad", 0);
    }

    public void setAdComplete(int adComplete) {
        prefs.putInt("ad_complete", adComplete);
    }

    public void setEnabledUmengTrack(boolean enabledUmengTrack) {
        prefs.putBoolean("enabled_umeng_track", enabledUmengTrack);
    }

    public String getAdUnitId(AdType adType) {
        // Each ad type has its own key, "_ad_unit_id_" followed by AdType.getKey(); getAdUnitId2
        // uses the separate prefix "_ad_unit_id_2" followed directly by the same type key.
        return prefs.getString("_ad_unit_id_" + adType.getKey(), null);
    }

    public boolean isEnabledAd() {
        // This, isEnabledAdFor, isEnabledUmengTrack, isEnabledWebhook, isFirstInitAppLog and
        // isEnabledDelayInitAppLogSdk default to true when unset; the other flags default to
        // false.
        return prefs.getBoolean("enabled_ad", true);
    }

    public String getUmengMessageSecret() {
        return prefs.getString("umeng_message_secret", null);
    }

    public String getAdUnitId2(AdType adType) {
        return prefs.getString("_ad_unit_id_2" + adType.getKey(), null);
    }

    public Context getContext() {
        return context;
    }

    public String getUserAgent() {
        // Fetched from UserAgentUtils once and kept for the life of the process; setUserAgent
        // replaces it, and a null result is fetched again on the next call.
        if (userAgent == null) {
            this.userAgent = UserAgentUtils.getUserAgent();
        }
        return userAgent;
    }

    public void setCode(int code) {
        prefs.putInt("code", code);
    }

    public void setAppCode(String appCode) {
        prefs.putString("app_code", appCode);
    }

    public void setHeadImgUrl(String headImgUrl) {
        prefs.putString("headimgurl", headImgUrl);
    }

    public String getCachedAppCode() {
        return cachedAppCode;
    }

    public int getUserState() {
        return prefs.getInt("UserState", 0);
    }

    public String getAndroidId() {
        // Looks in three places in order: the field, the stored "android_id", then DeviceInfo. The
        // DeviceInfo value is stored so later launches read it from prefs.
        if (androidId != null) {
            return androidId;
        }
        this.androidId = prefs.getString("android_id", null);
        if(this.androidId == null) {
            this.androidId = DeviceInfo.getInstance().getAndroidId();
            prefs.putString("android_id", this.androidId);
        }
        return this.androidId;
    }

    public void setEnabledUseReward2(boolean enabledUseReward2) {
        prefs.putBoolean("enabled_use_reward2", enabledUseReward2);
    }

    public void setAdUnitId(AdType adType, String adUnitId) {
        prefs.putString("_ad_unit_id_" + adType.getKey(), adUnitId);
    }

    public void setUserState(int userState) {
        prefs.putInt("UserState", userState);
    }

    public void setOpenId(String openId) {
        prefs.putString("openid", openId);
    }

    public void setSkipAdTxt(String skipAdTxt) {
        prefs.putString("SkipAdTxt", skipAdTxt);
    }

    public String getPlaceholder() {
        // Always null.
        return null;
    }

    public boolean isEnabledUmengTrack() {
        return prefs.getBoolean("enabled_umeng_track", true);
    }

    public void setAmount(String amount) {
        prefs.putString("amount", amount);
    }

    public int getTimeoutMs(AdType adType) {
        // Always 3000 ms, whatever the ad type; getAdPriority, isAdShowable, isAdAllowed and
        // isFallbackEnabled also return fixed values whatever their argument.
        return 3000;
    }

    public int getAdPriority(AdType adType) {
        return 0;
    }

    public void setCocosActivity(Cocos2dxActivity cocosActivity) {
        this.cocosActivity = cocosActivity;
    }

    public void setPangleSplashLocalAdUnitId(String pangleSplashLocalAdUnitId) {
        prefs.putString("pangle_splash_local_ad_unit_id", pangleSplashLocalAdUnitId);
    }

    public long getLatestShowAdTime(AdType adType) {
        return prefs.getLong(prefixKey("latest_show_ad_" + adType.getKey()), 0);
    }

    public boolean isFullScreenAdShowPending() {
        return fullScreenAdShowPending;
    }

    public boolean isAdShowable(AdType adType) {
        return true;
    }

    public void setEnabledCsjAttribution(boolean enabledCsjAttribution) {
        prefs.putBoolean("enabled_csj_attribution", enabledCsjAttribution);
    }

    public String getPangleSplashLocalAdUnitId() {
        return prefs.getString("pangle_splash_local_ad_unit_id", null);
    }

    public final String prefixKey(String key) {
        // Stored keys built here go through KeyCodec.encode; register_time and latest_show_ad_*
        // are read and written only through this method, so both sides use the same stored key.
        return KeyCodec.encode(key);
    }

    public void incrementTodayOnlineTime() {
        // The key ends in today's date formatted by DateUtils.DAY_FORMAT, so each calendar day has
        // its own counter and a new day starts from 0.
        String key = "TodayOnLineTimeSeconds" + DateUtils.DAY_FORMAT.format(new Date());
        int seconds = getTodayOnlineSeconds();
        // Adds one second per call, so the total matches online time only if callers call once per
        // second. The read and the write are separate steps, so two calls running at the same
        // moment can lose a count.
        prefs.putInt(key, seconds + 1);
    }

    public void setChannelId(String channelId) {
        prefs.putString("channel_id", channelId);
    }

    public String getReportCodes() {
        // Both codes default to -1, giving "-1:-1" when neither is set.
        return prefs.getInt("tdcode", -1) + ":" + prefs.getInt("pmcode", -1);
    }

    public boolean isEnabledUseReward2() {
        return prefs.getBoolean("enabled_use_reward2", false);
    }

    public String getPrivacyPolicy() {
        return prefs.getString("privacy_policy", null);
    }

    public void setAdUnitId2(AdType adType, String adUnitId2) {
        prefs.putString("_ad_unit_id_2" + adType.getKey(), adUnitId2);
    }

    public boolean isProtoUserAgreement() {
        return prefs.getBoolean("proto_user_agreement", false);
    }

    public boolean isGatewayEnabled() {
        return prefs.getBoolean("gateway", false);
    }

    public void setEnabledLog(boolean enabledLog) {
        prefs.putBoolean("enabled_log", enabledLog);
    }

    public void setEnabledReviewVideo(boolean enabledReviewVideo) {
        prefs.putBoolean("enabled_review_video", enabledReviewVideo);
    }

    public boolean isAdAllowed(AdType adType) {
        return true;
    }

    public void onCodeChanged(int code) {
    }

    public void updateAdComplete(boolean isVideo) {
        // true adds 1 and false subtracts 1 from the clamped value: with 0 stored, false writes
        // -1, but getAdComplete still reads that back as 0.
        prefs.putInt("ad_complete", isVideo ?getAdComplete() + 1 : getAdComplete() - 1);
    }

    public String getWechatSecret() {
        return prefs.getString("wechat_secret", null);
    }

    public void setNickname(String nickName) {
        prefs.putString("nickname", nickName);
    }

    public String getNickname() {
        return prefs.getString("nickname", "");
    }

    public boolean hasRealName() {
        return prefs.getBoolean("hasRealName", false);
    }

    public int getRegisterTimes() {
        return prefs.getInt("register_times", 0);
    }

    public void setProtoUserAgreement(boolean protoUserAgreement) {
        prefs.putBoolean("proto_user_agreement", protoUserAgreement);
    }

    public void setEnabledAdFor(AdType adType, boolean enabledAdFor) {
        // Per-type flag named "enabled_ad_" followed by the type key; isEnabledAdFor reads it with
        // a default of true.
        String key = "enabled_ad_" + adType.getKey();
        prefs.putBoolean(key, enabledAdFor);
    }

    public int getLocalAdCount(AdType adType) {
        String key = "local_ad_count_" + adType.getKey();
        return prefs.getInt(key, 0);
    }

    public void setAliyunDeviceToken(String aliyunDeviceToken) {
        prefs.putString("aliyun_device_token", aliyunDeviceToken);
    }

    public void setUserAgreement(String userAgreement) {
        prefs.putString("__user_agreement", userAgreement);
    }

    public boolean isFallbackEnabled() {
        return false;
    }

    public boolean isReview() {
        return prefs.getBoolean("review", false);
    }

    public void setEnabledWebhook(boolean enabledWebhook) {
        prefs.putBoolean("enabled_webhook", enabledWebhook);
    }

    public String getUmengConfig() {
        // A missing value becomes "{}", an empty JSON object, so callers can parse the result
        // without a null check.
        String umengConfig = prefs.getString("umeng_config", null);
        if (umengConfig == null){
            return "{}";
        }
        return umengConfig;
    }

    public int getUseReward2Number() {
        return prefs.getInt("use_reward2_number", 0);
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        prefs.putString("privacy_policy", privacyPolicy);
    }

    public boolean isEnabledDelayInitAppLogSdk() {
        return prefs.getBoolean("enabled_delay_init_applog_sdk", true);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        prefs.putString("device_id", this.deviceId);
    }

    public boolean isControl() {
        return prefs.getBoolean("control", false);
    }

    public void setSkipAdWarning(int skipAdWarning) {
        prefs.putInt("SkipAdWarning", skipAdWarning);
    }

    public void setMchAppIdValue(String mchAppIdValue) {
        prefs.putString("mch_app_id", mchAppIdValue);
    }

    public String getGromoreAppId() {
        return prefs.getString("gromore_app_id", null);
    }

    public String getOaid() {
        if (this.oaid != null) {
            return this.oaid;
        }
        this.oaid = prefs.getString("oaid", null);
        return this.oaid;
    }

    public boolean isEnabledWebhook() {
        return prefs.getBoolean("enabled_webhook", true);
    }

    public String getVivoAppId() {
        return prefs.getString("vivo_app_id", null);
    }

    public Map<String, Object> getExtras() {
        return this.extras;
    }

    public String getAliyunAppKey() {
        return prefs.getString("aliyun_appkey", null);
    }

    public boolean isEnabledAdFor(AdType adType) {
        return prefs.getBoolean("enabled_ad_" + adType.getKey(), true);
    }

    public void setAliyunAppKey(String aliyunAppKey) {
        prefs.putString("aliyun_appkey", aliyunAppKey);
    }

    /**
     * Builds four " | "-separated bracketed groups: app and channel data with random id and
     * activation time, device model with privacy flags and report codes, then identifiers.
     * getEmptyValue and getDefaultSuffix both return "", so the third group ends in a trailing
     * comma and the last group is always "[]". Like getDeviceInfoJson, calling it can create and
     * store the random id, activation time, privacy flags and udid, and any exception returns "".
     */
    public String buildLogString() {
        try {
            return " | " + "[" + AppConfig.getInstance().getContext().getPackageName() + "," + AppInfo.getInstance().getVersionCode() + "," + "sv="+ "2" + "," + AppConfig.getInstance().getChannelId() + "," + "r=" + getRandomId() + "," + "t=" + getActiveTtl() + "]" + " | " +
                    "[" + DeviceInfo.getInstance().getBrand() + "," + DeviceInfo.getInstance().getModel() + "," + Build.VERSION.SDK_INT + "," + getPrivacyInfo() + "," + getReportCodes()  + "]" + " | " +
                    "[" + DeviceInfo.getInstance().getAndroidId() + "," + DeviceInfo.getInstance().getMac() + "," + DeviceInfo.getInstance().getImei() + "," + getOaid() + "," + getUdid() + "," + getTdid() + "," + getEmptyValue() + "]"
                    + " | " + "[" + getDefaultSuffix() + "]";
        }catch (Exception e){
            return "";
        }
    }

    public void incrementAppMarkAd() {
        // Read-then-write increment with no locking; incrementLocalAdCount and
        // incrementRegisterTimes work the same way, so calls running at the same moment can lose
        // counts.
        prefs.putInt("app_mark_ad", getAppMarkAd() + 1);
    }

    public String getAliyunDeviceToken() {
        return prefs.getString("aliyun_device_token", null);
    }

    public void setRewardAdShowPending(boolean rewardAdShowPending) {
        this.rewardAdShowPending = rewardAdShowPending;
    }

    public void setGatewayEnabled(boolean enabled) {
        prefs.putBoolean("gateway", enabled);
    }

    public boolean isEnabledCsjAttribution() {
        return prefs.getBoolean("enabled_csj_attribution", false);
    }

    public void setEnabledDelayInitAppLogSdk(boolean enabledDelayInitAppLogSdk) {
        prefs.putBoolean("enabled_delay_init_applog_sdk", enabledDelayInitAppLogSdk);
    }

    public void incrementLocalAdCount(AdType adType) {
        String key = "local_ad_count_" + adType.getKey();
        prefs.putInt(key, getLocalAdCount(adType) + 1);
    }

    public String getChannelId() {
        // "main" is the channel reported when none has been stored.
        return prefs.getString("channel_id", "main");
    }

    /**
     * The array order fixes the order of the digits in getPermissionStatus.
     */
    public static final String[] permissions = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_PHONE_STATE
    };

    public String getPermissionStatus() {
        // Appends the int stored under each permission name, default 0, so stored values 1, 1 and
        // 0 give "110". An exception stops the loop and returns only what was appended so far.
        StringBuffer permissionStatus = new StringBuffer();
        try {
            for (String permission : permissions) {
                permissionStatus.append(prefs.getInt(permission, 0));
            }
        }catch (Exception ignored){
        }
        return permissionStatus.toString();
    }

    public void resetPrefs() {
        // Replaces the store object without clearing any stored data; init calls it right after
        // saving the context.
        prefs = new SharedPrefsStore();
    }

    public int getTodayOnlineSeconds() {
        // Builds the same per-day key as incrementTodayOnlineTime, so both always refer to today's
        // counter.
        String key = "TodayOnLineTimeSeconds" + DateUtils.DAY_FORMAT.format(new Date());
        return prefs.getInt(key, 0);
    }

    public Cocos2dxActivity getCocosActivity() {
        return this.cocosActivity;
    }

    public void incrementRegisterTimes() {
        prefs.putInt("register_times", getRegisterTimes() + 1);
    }

    public void setWechatSecret(String wechatSecret) {
        prefs.putString("wechat_secret", wechatSecret);
    }

    public int getCode() {
        return prefs.getInt("code", 0);
    }

    public void setLevel(String level) {
        prefs.putString("level", level);
    }

    public void setPassCount(String passCount) {
        prefs.putString("passCount", passCount);
    }

    public void setUseReward2Number(int useReward2Number) {
        prefs.putInt("use_reward2_number", useReward2Number);
    }

    public void clear() {
        // Clears only the store; the cached fields deviceId, oaid, androidId, registerTime and
        // userAgent keep their old values until the process restarts or their setters run.
        prefs.clear();
    }

    /**
     * Returns 0.0 when unset. A stored string that is not numeric makes Double.parseDouble throw
     * NumberFormatException.
     */
    public double getAmount() {
        String amount = prefs.getString("amount", null);
        if (amount == null) {
            return 0.0d;
        }
        return Double.parseDouble(amount);
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public void setGromoreAppId(String gromoreAppId) {
        prefs.putString("gromore_app_id", gromoreAppId);
    }

    public String getActiveTtl() {
        // The time of first activation. An empty stored string is treated like a missing one and
        // replaced with the current time in "yy-MM-dd HH:mm:ss" form, using the default time zone.
        String activeTtl = prefs.getString("active_ttl", "");
        if (TextUtils.isEmpty(activeTtl)){
            activeTtl = new SimpleDateFormat("yy-MM-dd HH:mm:ss").format(new Date());
            prefs.putString("active_ttl", activeTtl);
        }
        return activeTtl;
    }

    public String getSkipAdTxt() {
        return prefs.getString("SkipAdTxt", "");
    }

    public void setVivoAppId(String vivoAppId) {
        prefs.putString("vivo_app_id", vivoAppId);
    }

    public void clearUserInfo() {
        // Removes only the profile keys openid, headimgurl and nickname; userId and the other
        // settings stay.
        prefs.remove("openid");
        prefs.remove("headimgurl");
        prefs.remove("nickname");
    }

    public int getAdComplete() {
        int adComplete = prefs.getInt("ad_complete", 0);
        // Negative stored values, such as those left by updateAdComplete(false), read as 0.
        if (adComplete > 0){
            return adComplete;
        }
        return 0;
    }

    public int getSkipAdWarning() {
        return prefs.getInt("SkipAdWarning", 0);
    }

    public String getTdid() {
        // The tdid is the same value as the device id, so it is null until setDeviceId or a stored
        // "device_id" provides one.
        return getDeviceId();
    }

    public String getWechatAppId() {
        return prefs.getString("wechat_app_id", null);
    }

    public void setAppLogAppId(String appLogAppId) {
        prefs.putString("app_log_app_id", appLogAppId);
    }

    public String getOpenId() {
        return prefs.getString("openid", "");
    }

    public void setOaid(String oaid) {
        prefs.putString("oaid", oaid);
        this.oaid = oaid;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getUdid() {
        String udid = prefs.getString("udid", null);
        if(udid == null){
            // Two random UUIDs joined by "-00-", 76 characters in all. Stored on first use, so the
            // value stays the same until prefs is cleared.
            udid = UUID.randomUUID() + "-00-" + UUID.randomUUID();
            prefs.putString("udid", udid);
        }
        return udid;
    }

    public void init(Context applicationContext) {
        // Callers should pass a context that lives as long as the process, since this singleton
        // keeps it for the life of the app.
        this.context = applicationContext;
        resetPrefs();
    }

    public void setUmengAppKey(String umengAppKey) {
        prefs.putString("umeng_app_key", umengAppKey);
    }

    public void setFullScreenAdShowPending(boolean fullScreenAdShowPending) {
        this.fullScreenAdShowPending = fullScreenAdShowPending;
    }

}

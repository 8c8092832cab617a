/*
 * Connects the app to the WeChat open SDK for login and image sharing. The static loginWeChat and
 * shareImage read the app id from AppConfig, check that WeChat is installed and new enough, then
 * send a request, with any failure reported straight to the static callback as an error code. When
 * this activity starts with an intent, onCreate hands it to the SDK, which calls onResp. onResp
 * matches the transaction string to report the login code or a failure to the same static callback
 * and then closes the screen. That static callback is the state shared between the calling side
 * and the activity instance.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;

public class WeChatEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String TAG = "==>WXEntryActivity";
    /**
     * Set in onCreate; isWeChatApiSupported reads it, so that method needs onCreate to have run
     * first.
     */
    public IWXAPI api;
    /**
     * Sent as both the transaction and the state of the login request; onResp checks both against
     * it to recognise its own login reply.
     */
    public static final String LOGIN_TRANSACTION = "wechat_login";
    /**
     * Marks share requests; onResp closes the activity on any reply carrying it, whatever its
     * error code.
     */
    public static final String SHARE_TRANSACTION = "wechat_share";
    /**
     * Static so the static entry points and the activity instance created later share it; only
     * loginWeChat assigns it, so shareImage failures reach whichever callback the last login left,
     * or none.
     */
    public static WeChatCallback callback;

    /**
     * Builds a square JPEG from the top-left corner: side is the shorter edge, and since source
     * and destination rectangles match, pixels are copied without scaling. For an 800 by 600
     * bitmap, side is 600 and the region x 0..599, y 0..599 is kept.
     */
    public static byte[] compressBitmap(Bitmap bitmap, boolean shouldRecycle) {
        int side = bitmap.getHeight() > bitmap.getWidth() ? bitmap.getWidth() : bitmap.getHeight();
        Bitmap thumb = Bitmap.createBitmap(side, side, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(thumb);
        Rect destRect = new Rect(0, 0, side, side);
        Rect srcRect = new Rect(0, 0, side, side);
        canvas.drawBitmap(bitmap, srcRect, destRect, null);
        // Recycling must follow drawBitmap because the source is read there; with shouldRecycle
        // true the caller must not use the bitmap afterwards.
        if (shouldRecycle) {
            bitmap.recycle();
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 100, output);
        // The thumbnail is freed right after compressing because only its bytes are returned.
        thumb.recycle();
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            // ByteArrayOutputStream.close() 不会真正失败
        }
        return result;
    }
    /**
     * 微信登录拉取授权
     */
    public static void loginWeChat(Context context, WeChatCallback callback) {
        // A null context returns before the callback is stored, so no failure is reported.
        if (context == null) {
            return;
        }
        // Stored before any check so the early failures below and the later onResp reach this
        // callback.
        WeChatEntryActivity.callback = callback;
        //原生微信登录
        String appid = AppConfig.getInstance().getWechatAppId();
        log(TAG, "appid : " + appid);
        // A null id, or one that is only whitespace, counts as not configured.
        if (appid == null || "".equals(appid.trim())) {
            log(TAG, "获取微信登录配置参数失败，local 未配置微信appid");
            if (WeChatEntryActivity.callback != null) {
                WeChatEntryActivity.callback.onFailure(WeChatErrorCode.NOT_CONFIG_WECHAT_APPID.getCode());
            }
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, appid, false);
        api.registerApp(appid);
        //判断是否安装微信
        boolean weChatInstalled = api.isWXAppInstalled();
        if (!weChatInstalled) {
            ToastUtil.show("您的手机未安装微信");
            if (WeChatEntryActivity.callback != null) {
                WeChatEntryActivity.callback.onFailure(WeChatErrorCode.NOT_INSTALL_WECHAT.getCode());
            }
            return;
        }
        int wxSupportAPI = api.getWXAppSupportAPI();
        // A version below this SDK threshold gets a toast and the version error code instead of a
        // request.
        boolean isSupportWX = wxSupportAPI >= 0x22000001;
        if (!isSupportWX) {
            ToastUtil.show("您的手机暂不支持微信登录，请下载最新版本的微信");
            if (WeChatEntryActivity.callback != null) {
                WeChatEntryActivity.callback.onFailure(WeChatErrorCode.WECHAT_VERSION_NOT_SUPPORTED.getCode());
            }
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.transaction = LOGIN_TRANSACTION;
        req.scope = "snsapi_userinfo";
        req.state = LOGIN_TRANSACTION;
        // The code is not returned here; it arrives later through onResp.
        api.sendReq(req);
        log(TAG, "开始调用登楼 sendReq : ");
    }

    /**
     * Runs the same id, install and version checks as loginWeChat, then shares the file as an
     * image to a chat session without touching callback.
     */
    public static void shareImage(Context context, File file) {
        if (context == null) {
            return;
        }
        //原生微信分享
        String appid = AppConfig.getInstance().getWechatAppId();
        log(TAG, "appid : " + appid);
        if (appid == null || "".equals(appid.trim())) {
            log(TAG, "获取微信登录配置参数失败，local 未配置微信appid");
            if (WeChatEntryActivity.callback != null) {
                WeChatEntryActivity.callback.onFailure(WeChatErrorCode.NOT_CONFIG_WECHAT_APPID.getCode());
            }
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, appid, false);
        api.registerApp(appid);
        //判断是否安装微信
        boolean weChatInstalled = api.isWXAppInstalled();
        if (!weChatInstalled) {
            ToastUtil.show("您的手机未安装微信");
            if (WeChatEntryActivity.callback != null) {
                WeChatEntryActivity.callback.onFailure(WeChatErrorCode.NOT_INSTALL_WECHAT.getCode());
            }
            return;
        }
        int wxSupportAPI = api.getWXAppSupportAPI();
        boolean isSupportWX = wxSupportAPI >= 0x22000001;
        if (!isSupportWX) {
            ToastUtil.show("您的手机暂不支持微信登录，请下载最新版本的微信");
            if (WeChatEntryActivity.callback != null) {
                WeChatEntryActivity.callback.onFailure(WeChatErrorCode.WECHAT_VERSION_NOT_SUPPORTED.getCode());
            }
            return;
        }
        WXImageObject imageObject = new WXImageObject();
        // getFileUri gives null for a null or missing file, and the request is still built with
        // that path.
        imageObject.imagePath = getFileUri(context, file);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = SHARE_TRANSACTION;
        req.message = mediaMessage;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.userOpenId = "";
        // The send result is only logged; the reply comes back through onResp, which just finishes
        // the activity.
        boolean succeed = api.sendReq(req);
        LogUtil.d(TAG, "开始调用分享" + succeed);
    }

    /**
     * Turns a file into a URI string and grants WeChat read access to it; a null or missing file
     * gives null.
     */
    public static String getFileUri(Context context, File file) {
        if (file != null && file.exists()) {
            Uri fileUri;
            // From Android N, apps targeting that level may not hand file URIs to other apps, so a
            // FileProvider content URI is used with the authority package name plus .fileprovider.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            } else {
                fileUri = Uri.fromFile(file);
            }
            // 授予其他应用程序对该 Uri 的读取权限
            context.grantUriPermission("com.tencent.mm", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return fileUri.toString();
        }
        return null;
    }

    public static void log(String tag, String message) {
        LogUtil.d(tag, message);
    }

    @Override
    public void finish() {
        super.finish();
        log(TAG, "finish");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log(TAG, "onCreate");
        // 通过反射将窗口转为透明
        try {
            // Any failure in this block, such as a missing hidden method, is caught as Throwable
            // and printed, so the activity still starts without the translucent conversion.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().getDecorView().setBackground(null);
            // getActivityOptions and convertToTranslucent are not public, so setAccessible is
            // called before invoking each.
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object options = getActivityOptions.invoke(this);
            // Java反射：获取Activity内部类TranslucentConversionListener
            Class<?> translucentConversionListenerClazz = null;
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            // Keeps the last declared class whose simple name contains the listener name; if none
            // matches the variable stays null.
            for (Class<?> clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            // A null listener is passed, so no notice arrives when the conversion completes.
            convertToTranslucent.invoke(this, null, options);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // A fresh SDK instance is made here with the configured id, because the static methods
        // keep theirs local.
        api = WXAPIFactory.createWXAPI(this, AppConfig.getInstance().getWechatAppId(), false);
        try {
            // Passing this as the handler means a response carried by the intent is delivered to
            // onReq or onResp.
            api.handleIntent(getIntent(), this);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests are only logged; the activity is not finished here.
        log(TAG, "onReq : " + baseReq.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        log(TAG, "errCode : " + baseResp.errCode);
        log(TAG, "errStr : " + baseResp.errStr);
        // Replies are routed by transaction string; any other transaction neither calls back nor
        // finishes.
        String transaction = baseResp.transaction;
        log(TAG, "transaction : " + baseResp.transaction);
        if (SHARE_TRANSACTION.equals(transaction)) {
            // Share replies close the screen whatever their error code, without calling the
            // callback.
            finish();
        } else if (LOGIN_TRANSACTION.equals(transaction)) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The cast holds for login replies because the request sent was a SendAuth.Req.
                SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                //在该回调中得到 code
                String state = authResp.state;
                String code = authResp.code;
                log(TAG, "state : " + state);
                // Only whether a code arrived is logged, not the code itself.
                log(TAG, "code received : " + (code != null));
                // If the returned state differs from the one sent, nothing is reported and the
                // activity stays open.
                if (LOGIN_TRANSACTION.equals(state)) {
                    if (callback != null) {
                        callback.onSuccess(code);
                    }
                    finish();
                }
            } else {
                if (callback != null) {
                    // Every non-OK code, including user cancel or denial, maps to the single
                    // auth-failure code.
                    callback.onFailure(WeChatErrorCode.WECHAT_AUTH_FAILURE.getCode());
                }
                finish();
            }
        }
    }

    /**
     * 判断 微信 支持的 API 版本是否不低于 0x27000D00
     *
     * @return 是否不低于 0x27000D00 的布尔值
     */
    public boolean isWeChatApiSupported() {
        // api stays null until onCreate runs, so calling this earlier throws NullPointerException.
        return api.getWXAppSupportAPI() >= 0x27000D00;
    }

    /**
     * 判断 设备系统版本是否大于或等于 Android 11
     *
     * @return 是否大于或等于 Android 11 的布尔值
     */
    public boolean isAndroid11OrLater() {
        // Build.VERSION_CODES.R is API level 30.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}

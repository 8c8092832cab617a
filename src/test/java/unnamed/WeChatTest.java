/*
 * Drives the WeChat login and share flows under Robolectric: the game's login call, WeChat's
 * answer delivered to WeChatEntryActivity, the backend login with the gateway on or off, and the
 * resulting profile, banned dialog and toasts. Each test first resets the static login flag and
 * entry callback. With WeChat absent, a login replies at once with the callback script and a
 * failure toast; startLogin waits for both and clears them, so later checks see only what follows.
 * The last test covers share errors and the image helpers.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.my.app.AppTestBase;
import com.my.app.sdk.CC2Adapter;
import com.my.sdk.favorable.comment.LoginFlag;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WeChatTest extends AppTestBase {

    /**
     * The script the app evaluates to hand a login result back to the game; tests wait for it
     * among the bridge's recorded scripts.
     */
    private static final String CALLBACK = "wxloginCallBack()";
    private static final String BANNED = "账号异常，已被封禁";

    @Before
    public void resetLogin() {
        // Both are static, so a login or callback left by an earlier test would otherwise carry
        // over.
        LoginFlag.loggedIn = false;
        WeChatEntryActivity.callback = null;
    }

    /** Starts the login as the script does; WeChat being absent, it replies at once. */
    private static void startLogin() {
        CC2Adapter.wxLoginAction();
        waitForScript(CALLBACK);
        // Waiting for the toast as well makes sure the whole immediate failure has happened before
        // the scripts and toasts are cleared.
        waitFor("the toast", () -> "微信授权失败".equals(ShadowToast.getTextOfLatestToast()));
        Cocos2dxJavascriptJavaBridge.SCRIPTS.clear();
        ShadowToast.reset();
    }

    /** WeChat's answer to the login, delivered to the entry activity. */
    private static Activity answer(int errCode, String state) {
        // setup drives the activity through create, start and resume before the answer is handed
        // to it.
        Activity activity = Robolectric.buildActivity(WeChatEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        // The code embeds errCode and state, for example "wxcode-0" followed by the state, so
        // answers that differ in either carry different codes.
        resp.code = "wxcode-" + errCode + state;
        resp.state = state;
        // The transaction is always the login one; only the state varies, which lets a test send a
        // mismatched state.
        resp.transaction = WeChatEntryActivity.LOGIN_TRANSACTION;
        ((WeChatEntryActivity) activity).onResp(resp);
        return activity;
    }

    private static void assertProfileFromBackend() {
        AppConfig config = AppConfig.getInstance();
        String openid = config.getOpenId();
        // The openid must be "o" followed by 16 lowercase hex digits, and the nickname and head
        // image URL are derived from it: an openid ending in 3f2a gives the nickname 微信用户3f2a.
        assertTrue(openid, openid.matches("o[0-9a-f]{16}"));
        assertEquals("微信用户" + openid.substring(openid.length() - 4), config.getNickname());
        assertTrue(config.getHeadImgUrl(), config.getHeadImgUrl().endsWith("/headimg/" + openid + ".png"));
    }

    @Test
    public void loginEndsInCallbackWithoutAppIdOrWithoutWeChat() {
        startGame();
        // With an empty app id the login fails without reaching the not-installed check, so that
        // toast must not appear.
        AppConfig.getInstance().setWechatAppId("");
        startLogin();
        assertFalse(ShadowToast.showedToast("您的手机未安装微信"));
        AppConfig.getInstance().setWechatAppId("wx-app-id");
        CC2Adapter.wxLoginAction();
        waitForScript(CALLBACK);
        // With an app id set, both toasts appear: first "not installed", then the failure toast,
        // which is shown last.
        waitFor("the toasts", () -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.showedToast("您的手机未安装微信"));
        assertEquals("微信授权失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginThroughBindSavesProfile() {
        startGame();
        AppConfig.getInstance().setGatewayEnabled(false);
        startLogin();
        // A valid answer makes the entry activity finish at once; the profile and the callback
        // script arrive later, hence the wait.
        assertTrue(answer(0, WeChatEntryActivity.LOGIN_TRANSACTION).isFinishing());
        waitForScript(CALLBACK);
        assertProfileFromBackend();
        assertTrue(LoginFlag.loggedIn);
    }

    @Test
    public void loginThroughGatewaySavesProfile() {
        startGame();
        AppConfig.getInstance().setGatewayEnabled(true);
        startLogin();
        assertTrue(answer(0, WeChatEntryActivity.LOGIN_TRANSACTION).isFinishing());
        waitForScript(CALLBACK);
        assertProfileFromBackend();
    }

    @Test
    public void refusalReportsFailureAndWrongStateIsIgnored() {
        startGame();
        startLogin();
        // -2 is the WeChat SDK's user-cancel code; the activity still finishes, and the game still
        // gets the callback along with the failure toast.
        assertTrue(answer(-2, WeChatEntryActivity.LOGIN_TRANSACTION).isFinishing());
        waitForScript(CALLBACK);
        waitFor("the toast", () -> "微信授权失败".equals(ShadowToast.getTextOfLatestToast()));

        List<String> calls = new ArrayList<>();
        WeChatEntryActivity.callback = new WeChatCallback() {
            @Override
            public void onSuccess(String code) {
                calls.add("success " + code);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                calls.add("error " + errorInfo.getCode());
            }
        };
        // An answer whose state is not the login transaction leaves the activity open and reaches
        // neither callback method.
        assertFalse(answer(0, "forged").isFinishing());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void bannedUserGetsBannedDialog() {
        AppActivity game = startGame();
        // With the backend reporting a ban, the login ends in the banned dialog, and confirming it
        // finishes the game activity.
        backend().banned = true;
        AppConfig.getInstance().setGatewayEnabled(true);
        startLogin();
        answer(0, WeChatEntryActivity.LOGIN_TRANSACTION);
        click(BANNED, "确定");
        assertTrue(game.isFinishing());

        // This time the answer arrives without a preceding startLogin, and the gateway is off.
        game = startGame();
        AppConfig.getInstance().setGatewayEnabled(false);
        answer(0, WeChatEntryActivity.LOGIN_TRANSACTION);
        click(BANNED, "确定");
        assertTrue(game.isFinishing());
        // A banned login never reaches the game: no callback script is evaluated and no openid is
        // saved.
        assertFalse(Cocos2dxJavascriptJavaBridge.SCRIPTS.contains(CALLBACK));
        assertEquals("", AppConfig.getInstance().getOpenId());
    }

    @Test
    public void shareRulesAndImageHelpers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<ErrorInfo> errors = new ArrayList<>();
        WeChatEntryActivity.callback = new WeChatCallback() {
            @Override
            public void onSuccess(String code) {
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                errors.add(errorInfo);
            }
        };
        File file = new File(context.getFilesDir(), "share.jpg");
        // A 300 by 200 bitmap is compressed to JPEG and written to the files directory as the
        // image to share.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        byte[] jpeg = WeChatEntryActivity.compressBitmap(bitmap, true);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        }
        // WeChat is not installed, so sharing reports error 1002 with its message and a toast.
        // Part of that outcome is posted to the main looper, so the looper is idled before the
        // checks.
        WeChatEntryActivity.shareImage(context, file);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, errors.size());
        assertEquals(1002, errors.get(0).getCode());
        assertEquals("未安装微信", errors.get(0).getMessage());
        assertEquals("您的手机未安装微信", ShadowToast.getTextOfLatestToast());
        AppConfig.getInstance().setWechatAppId("");
        // An empty app id gives 1001 even though WeChat is also missing, so the app id is checked
        // first.
        WeChatEntryActivity.shareImage(context, file);
        assertEquals(1001, errors.get(1).getCode());

        // Passing true to compressBitmap recycles the input. The 300 by 200 bitmap comes back as a
        // 200 by 200 JPEG.
        assertTrue(bitmap.isRecycled());
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, new byte[]{jpeg[0], jpeg[1]});
        Bitmap decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(200, decoded.getWidth());
        assertEquals(200, decoded.getHeight());

        // A file in the files directory maps to the app's FileProvider content URI; a file that
        // does not exist gives null.
        assertEquals("content://com.my.app.fileprovider/files/share.jpg", WeChatEntryActivity.getFileUri(context, file));
        assertNull(WeChatEntryActivity.getFileUri(context, new File(context.getFilesDir(), "missing.jpg")));
    }
}

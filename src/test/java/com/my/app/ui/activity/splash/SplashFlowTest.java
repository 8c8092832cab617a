/*
 * Runs SplashActivity end to end under Robolectric against the test backend and checks each branch
 * of the startup flow. The branches are the agreement dialog and its links, the permission
 * request, sign-up or config load, and the splash ad. They also include the blocking dialogs for a
 * banned user, network or reply failure, a missing device token, the real-name check and vendor
 * sign-in. Tests set AppConfig state, launch, answer dialogs by title and button text, and wait
 * for the next screen. Network faults come from replacing the default ProxySelector, which is
 * restored in finally.
 */
package com.my.app.ui.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.my.app.AppTestBase;
import com.my.app.MyApplication;
import com.my.app.ui.activity.h5.H5Activity;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.time.Duration;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppConfig;
import vendor.signin.VendorSignIn;

public class SplashFlowTest extends AppTestBase {

    /** A build with a vendor app id: the vendor SDK is set up when the app starts. */
    public static class VendorApp extends MyApplication {
        @Override
        public void initMySdk() {
            // super runs first so the normal SDK setup happens, and the vendor id is set after it,
            // so it is in place before SplashActivity starts.
            super.initMySdk();
            AppConfig.getInstance().setVivoAppId("vivo-app-id");
        }
    }

    @Before
    public void grantPermissions() {
        // Every test starts with all permissions granted; the first-launch test denies them again
        // to get a request it can answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConfig.permissions);
    }

    @After
    public void forgetVendorSdk() {
        // Runs after every test, so VendorSignIn is initialized again with no config whatever a
        // test set up.
        VendorSignIn.init(RuntimeEnvironment.getApplication(), null);
    }

    private static SplashActivity launch() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idle runs the work already posted to the main looper, so the first dialog or step is
        // there before the test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void agreementAccepted() {
        AppConfig.getInstance().setProtoUserAgreement(true);
    }

    private static void waitForStart(Activity activity, Class<?> screen) {
        waitFor(screen.getSimpleName() + " started", () -> {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // getNextStartedActivity removes the intent it returns, so screens started before the
            // wanted one are passed over while waiting.
            return intent != null && screen.getName().equals(intent.getComponent().getClassName());
        });
    }

    /** Waits for the splash ad and taps its skip button. */
    private static void skipAd(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Polls until the skip text is attached to the window, then clicks it; the idle afterwards
        // runs the work the click posted.
        waitFor("the splash ad", () -> find(decor, "跳过") != null);
        find(decor, "跳过").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLaunchAgreesSignsUpLoadsConfigAndShowsTheAdBeforeTheGame() {
        backend().review = true;
        // Denying the permissions makes the flow request them after the agreement, which gives the
        // request answered below.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(AppConfig.permissions);
        SplashActivity splash = launch();
        // The link opens H5Activity while the dialog stays up, so the dialog can be found again
        // for the privacy link.
        find(waitForDialog("同意").getWindow().getDecorView(), "《用户协议》").performClick();
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(AppConfig.getInstance().getUserAgreement(), page.getStringExtra(H5Activity.URL));
        find(waitForDialog("同意").getWindow().getDecorView(), "《隐私政策》").performClick();
        assertEquals(AppConfig.getInstance().getPrivacyPolicy(), shadowOf(splash).getNextStartedActivity().getStringExtra(H5Activity.URL));
        // No user id exists before agreeing, so sign-up has not started yet.
        assertNull(AppConfig.getInstance().getUserId());

        click("同意", "同意");
        assertTrue(AppConfig.getInstance().isProtoUserAgreement());
        // each outcome is recorded in the permissions' order: granted 1, denied 2
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        shadowOf(splash).getNextStartedActivity(); // the system's permission screen
        // The results are passed in by hand because Robolectric shows no real permission screen;
        // the three entries match the three digits of the stored status.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("121", AppConfig.getInstance().getPermissionStatus());
        waitFor("the splash ad", () -> texts(splash.getWindow().getDecorView()).contains("开屏广告（替身）"));
        String userId = AppConfig.getInstance().getUserId();
        // A first launch signs up: the user id is numeric, and a device id is set that differs
        // from it. This differs from the gateway test at the end, where the two ids match.
        assertTrue(userId, userId.matches("\\d+"));
        assertNotNull(AppConfig.getInstance().getDeviceId());
        assertNotEquals(userId, AppConfig.getInstance().getDeviceId());
        // The register time is stored as epoch milliseconds in text, and it is never later than
        // now.
        assertTrue(Long.parseLong(AppConfig.getInstance().getRegisterTime()) <= System.currentTimeMillis());
        assertTrue(AppConfig.getInstance().isReview());

        // Advancing the clock by the ad's show time lets the ad end on its own without a skip,
        // after which the skip button is gone and the game opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GMSplashAd.SHOW_MS));
        assertFalse(texts(splash.getWindow().getDecorView()).contains("跳过"));
        waitForStart(splash, AppActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeingExits() {
        SplashActivity splash = launch();
        // Refusing raises ExitCalled out of the click, and it still leaves the activity finishing
        // and the agreement unstored.
        assertThrows(ExitCalled.class, () -> click("同意", "不同意"));
        assertTrue(splash.isFinishing());
        assertFalse(AppConfig.getInstance().isProtoUserAgreement());
    }

    @Test
    public void returningUserOnlyLoadsConfig() {
        agreementAccepted();
        AppConfig.getInstance().setUserId("777");
        backend().review = true;
        SplashActivity splash = launch();
        // A stored agreement and user id mean no dialog is shown before the ad.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        skipAd(splash);
        // the skip opens the game at once
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("777", AppConfig.getInstance().getUserId());
        // The device id stays null, so no sign-up ran on this launch.
        assertNull(AppConfig.getInstance().getDeviceId());
        assertTrue(AppConfig.getInstance().isReview());
    }

    @Test
    public void bannedUserIsStoppedAtSignUpAndOnEveryLaunchAfter() {
        agreementAccepted();
        backend().banned = true;
        SplashActivity splash = launch();
        click("运行环境异常", "确定");
        assertTrue(splash.isFinishing());
        // The banned state is stored as 1, which is what stops the next launch.
        assertEquals(1, AppConfig.getInstance().getUserState());

        // With the backend no longer banning, the second launch is stopped by the stored state
        // alone: it shows the dialog, stays open until the button is pressed, and starts no next
        // screen.
        backend().banned = false;
        SplashActivity again = launch();
        waitForDialog("运行环境异常");
        assertFalse(again.isFinishing());
        click("运行环境异常", "确定");
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void signUpFailureOffersExitAndRetry() throws IOException {
        agreementAccepted();
        ProxySelector network = ProxySelector.getDefault();
        int closedPort;
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there
        // while the proxy points at it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The network is down: requests go through a proxy port nobody listens on.
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", closedPort)));
        try {
            SplashActivity first = launch();
            // The first launch exits. The second restores the network while the retry dialog is
            // up, so the retry signs up and the flow reaches the game.
            click("重试", "退出");
            assertTrue(first.isFinishing());

            SplashActivity splash = launch();
            waitForDialog("重试");
            ProxySelector.setDefault(network);
            click("重试", "重试");
            skipAd(splash);
            waitForStart(splash, AppActivity.class);
            assertNotNull(AppConfig.getInstance().getUserId());
        } finally {
            // Restoring in finally keeps the dead proxy from breaking later tests if an assertion
            // fails.
            ProxySelector.setDefault(network);
        }
    }

    @Test
    public void unreadableSignUpReplyOffersExitAndRetry() throws IOException {
        agreementAccepted();
        ProxySelector network = ProxySelector.getDefault();
        // Every request is answered with an empty JSON object.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            // A content length of 2 matches the two bytes of "{}"; a sign-up reply without the
            // expected fields leads to the sign-up failure dialog.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        empty.start();
        // Every request, including sign-up, goes through this server as a proxy, so each one gets
        // the empty object.
        ProxySelector.setDefault(ProxySelector.of(empty.getAddress()));
        try {
            SplashActivity splash = launch();
            click("注册失败", "退出");
            assertTrue(splash.isFinishing());
        } finally {
            ProxySelector.setDefault(network);
            empty.stop(0);
        }
    }

    @Test
    public void missingDeviceTokenStopsSignUp() {
        agreementAccepted();
        // With an empty app key the flow shows the TOKEN NULL dialog, and no user id is stored.
        AppConfig.getInstance().setAliyunAppKey("");
        SplashActivity splash = launch();
        click("TOKEN NULL", "退出");
        // Finishing after exit is polled for because it does not happen at once.
        waitFor("finish", splash::isFinishing);
        assertNull(AppConfig.getInstance().getUserId());
    }

    @Test
    public void realNameCheckCanBeLeftOrConfirmed() {
        agreementAccepted();
        backend().realName = true;
        SplashActivity first = launch();
        click("实名认证提示", "退出游戏");
        assertTrue(first.isFinishing());
        // Leaving the dialog stores no real-name confirmation.
        assertFalse(AppConfig.getInstance().hasRealName());

        // Now signed up: the config's RealName asks again.
        SplashActivity splash = launch();
        click("实名认证提示", "确认");
        // Confirming stores the real-name flag and lets the flow continue to the game.
        assertTrue(AppConfig.getInstance().hasRealName());
        waitForStart(splash, AppActivity.class);
    }

    @Test
    @Config(application = VendorApp.class)
    public void vendorLoginLetsTheFlowGoOn() {
        agreementAccepted();
        SplashActivity splash = launch();
        // vivoCall is set by the launch, which shows vendor sign-in ran when VendorApp supplied
        // the vendor id.
        assertTrue(splash.vivoCall);
        skipAd(splash);
        waitForStart(splash, AppActivity.class);
        assertNotNull(AppConfig.getInstance().getUserId());
    }

    @Test
    public void failedVendorLoginOffersRetryAndExit() {
        agreementAccepted();
        // Here the vendor id is set without VendorApp's setup, so sign-in fails. Retry brings the
        // same dialog back, and exit finishes the activity with no user id.
        AppConfig.getInstance().setVivoAppId("vivo-app-id");
        SplashActivity splash = launch();
        click("登录失败", "重试");
        click("登录失败", "退出");
        assertTrue(splash.isFinishing());
        assertNull(AppConfig.getInstance().getUserId());
    }

    @Test
    public void gatewaySignUpReadsUserIdAndRegisterTime() {
        agreementAccepted();
        AppConfig.getInstance().setGatewayEnabled(true);
        SplashActivity splash = launch();
        skipAd(splash);
        waitForStart(splash, AppActivity.class);
        String userId = AppConfig.getInstance().getUserId();
        assertTrue(userId, userId.matches("\\d+"));
        // Gateway sign-up stores the same value as both user id and device id.
        assertEquals(userId, AppConfig.getInstance().getDeviceId());
        assertTrue(Long.parseLong(AppConfig.getInstance().getRegisterTime()) <= System.currentTimeMillis());
    }
}

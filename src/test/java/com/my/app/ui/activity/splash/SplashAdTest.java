/*
 * Tests the splash ad path in two parts. One part checks that SplashActivity opens the game when
 * there is no ad unit or the ad fails. The other checks that AdManager.loadSplash reports exactly
 * one outcome per load. Each test starts as a returning user who accepted the agreement and
 * granted permissions, with a fresh AdManager and an initialized mediation SDK. Waits either poll
 * in real time or advance the main looper's clock.
 */
package com.my.app.ui.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.my.app.AppTestBase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdManager;
import unnamed.AdSdkApplication;
import unnamed.AdType;
import unnamed.AppConfig;
import unnamed.SplashAd;
import unnamed.SplashAdListener;

public class SplashAdTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void returningUser() {
        // Clearing the singleton makes getInstance build a new AdManager, so no load or listener
        // from an earlier test carries over.
        AdManager.instance = null;
        GMMediationAdSdk.initialize(app, null);
        AppConfig.getInstance().setProtoUserAgreement(true);
        AppConfig.getInstance().setUserId("100001");
        shadowOf(app).grantPermissions(AppConfig.permissions);
    }

    private static boolean shows(SplashActivity splash, String text) {
        // Searches all text in the window's view tree; the tests use it to tell whether the skip
        // button was ever shown.
        return texts(splash.getWindow().getDecorView()).contains(text);
    }

    private static String opened(SplashActivity splash) {
        // The next screen is started later, so this polls until an intent is queued and then
        // removes it from the queue.
        waitFor("the next screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutSplashAdUnitTheGameOpensAfterTheSplashTime() {
        // With an empty unit id, the game still opens only after the splash time, which is checked
        // below as at least 10000 ms of wall-clock time, and no skip button appears.
        AppConfig.getInstance().setAdUnitId(AdType.SPLASH, "");
        long start = System.currentTimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(AppActivity.class.getName(), opened(splash));
        assertTrue(System.currentTimeMillis() - start >= 10000);
        assertFalse(shows(splash, "跳过"));
    }

    @Test
    public void failedSplashAdOpensTheGameOnce() {
        AppConfig.getInstance().setGromoreAppId("");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(AppActivity.class.getName(), opened(splash));
        // the ad's watchdog, started with the load before that, runs out and opens nothing more
        long until = System.currentTimeMillis() + 11500;
        waitFor("the watchdog", () -> System.currentTimeMillis() > until);
        // opened already removed the first intent, so null here means no second start was queued
        // during the wait.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashLoadAnswersOnce() {
        List<String> calls = new ArrayList<>();
        SplashAdListener listener = new SplashAdListener() {
            public void onClose() {
                calls.add("close");
            }

            public void onLoadFail() {
                calls.add("fail");
            }

            public void onLoadSucc() {
                calls.add("fill");
            }

            public void onShowFail() {
                calls.add("showFail");
            }

            public void onSkip() {
                calls.add("skip");
            }

            public void onTimeout() {
                calls.add("timeout");
            }
        };
        // a fill after the timeout is ignored
        AdSdkApplication.getInstance().init3Sdk();
        // This load passes 0 where the second passes 10000; with 0, the listener hears only
        // timeout within the 11 idled seconds, and the ad never becomes ready.
        SplashAd late = AdManager.getInstance().loadSplash(app, "splash-unit", 100, 100, 0, listener);
        // idleFor advances the looper's fake clock by 11 seconds and runs everything scheduled in
        // that span, so timers fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(List.of("timeout"), calls);
        assertFalse(late.isReady());
        // a failed load ends the wait for the timeout
        calls.clear();
        GMMediationAdSdk.initialize(app, null);
        AdManager.getInstance().loadSplash(app, "splash-unit", 100, 100, 10000, listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // The list holds fail alone even after the full 11 seconds, so this load also produces
        // exactly one callback.
        assertEquals(List.of("fail"), calls);
    }
}

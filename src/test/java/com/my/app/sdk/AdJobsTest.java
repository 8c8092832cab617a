/*
 * Drives the game's ad calls through CC2Adapter and checks two things: the ad_show events the
 * backend records, and the vedioAdCallBack script sent back to the game. resetAds clears the ad
 * singletons and initializes the mediation SDK again before each test. Most tests derive the
 * expected callback from the recorded event, so prices and ids are not hard-coded.
 */
package com.my.app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.my.app.AppTestBase;
import com.qq.e.ads.PortraitADActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AdManager;
import unnamed.AdSdkApplication;
import unnamed.AppConfig;
import unnamed.InterstitialAdCache;
import unnamed.InterstitialFullAdCache;
import unnamed.NativeAdManager;
import unnamed.RewardVideoAdCache;

public class AdJobsTest extends AppTestBase {

    @Before
    public void resetAds() {
        // Nulling these static instances means the next access no longer finds the previous test's
        // object.
        AdManager.instance = null;
        InterstitialFullAdCache.instance = null;
        InterstitialAdCache.instance = null;
        RewardVideoAdCache.instance = null;
        NativeAdManager.instance = null;
        GMMediationAdSdk.initialize(RuntimeEnvironment.getApplication(), null);
    }

    /** Calls the bridge as the game's script does, on the engine's thread. */
    private static void script(Runnable call) throws Exception {
        // FutureTask captures what the call throws, and get rethrows it as ExecutionException, so
        // a bridge failure fails the test instead of staying on the engine thread.
        FutureTask<Void> task = new FutureTask<>(call, null);
        AppActivity.getInstance().runOnGLThread(task);
        // Waits at most 10 s for the GL thread to run the call, and otherwise throws
        // TimeoutException.
        task.get(10, TimeUnit.SECONDS);
    }

    /** The backend's ad_show report of that kind. */
    private static Map<String, Object> adShow(String kind) {
        // A list lets the lambda hand the match back. The first matching event is kept, even when
        // several of that kind exist.
        List<Map<String, Object>> found = new ArrayList<>();
        waitFor("ad_show " + kind, () -> {
            for (Map<String, Object> event : backend().adEvents) {
                if ("ad_show".equals(event.get("event")) && kind.equals(event.get("kind"))) {
                    found.add(event);
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    private static double price(Map<String, Object> adShow) {
        // Divides the ecpm string by 100. Example: "1234" gives 12.34, which the expected script
        // then contains as "12.34".
        return Double.valueOf((String) adShow.get("ecpm")) / 100;
    }

    @Test
    public void fullScreenVideoAnswersItsPriceAfterClose() throws Exception {
        startGame();
        // Argument "1" is checked here to produce a full-screen show of the full-screen unit,
        // while "2" below produces a reward show.
        script(() -> CC2Adapter.showVedioAd("1"));
        Map<String, Object> shown = adShow("full");
        assertEquals("full-screen-unit", shown.get("unit_id"));
        waitForScript("vedioAdCallBack(1," + price(shown) + ")");
    }

    @Test
    public void rewardVideoAnswersItsPriceAfterClose() throws Exception {
        startGame();
        script(() -> CC2Adapter.showVedioAd("2"));
        waitForScript("vedioAdCallBack(1," + price(adShow("reward")) + ")");
    }

    @Test
    public void delayedRewardVideoAnswersItsAdIdAndTheReward() throws Exception {
        startGame();
        script(() -> CC2Adapter.showIsDelayRewardVedioAd("7"));
        Map<String, Object> shown = adShow("reward");
        assertEquals(7, ((Number) shown.get("reward_type")).intValue());
        // The callback's id must equal the load_time recorded with the reward show.
        long customAdId = ((Number) shown.get("load_time")).longValue();
        waitForScript("vedioAdCallBack(1," + price(shown) + "," + customAdId + ",true,false)");
    }

    @Test
    public void delayedRewardVideoThatFailsToShowAnswersFailure() throws Exception {
        // the game's screen is closing, so the ad can't show on it
        startGame().finish();
        script(() -> CC2Adapter.showIsDelayRewardVedioAd("7"));
        // The space in "0 , 0" is part of the expected failure script, which must match character
        // for character.
        waitForScript("vedioAdCallBack(0,0 , 0)");
    }

    @Test
    public void interstitialShowsTheCachedAd() throws Exception {
        // Runs the SDK setup before the game starts, so the full-screen cache waited for below can
        // load.
        AdSdkApplication.getInstance().init3Sdk();
        startGame();
        waitFor("the cached full-screen ad", () -> InterstitialFullAdCache.getInstance().isAdReady());
        script(CC2Adapter::showInterstitialAd);
        // the cache's full-screen unit, not a new ad of the interstitial unit
        assertEquals("full-screen-unit", adShow("full").get("unit_id"));
        // the shown ad is not offered again while the cache reloads: the video loads its own
        script(() -> CC2Adapter.showVedioAd("1"));
        // Only the start of the success script is checked, because this video's price is not read
        // from an event.
        waitFor("the video's answer", () -> Cocos2dxJavascriptJavaBridge.SCRIPTS.stream().anyMatch(s -> s.startsWith("vedioAdCallBack(1,")));
    }

    @Test
    public void feedAdAppearsAndGoes() throws Exception {
        AdSdkApplication.getInstance().init3Sdk();
        AppActivity game = startGame();
        View screen = game.getWindow().getDecorView();
        script(() -> CC2Adapter.showInFeedAd("1"));
        // A view with text 关闭 anywhere in the game window marks the feed ad as shown.
        waitFor("the feed ad", () -> find(screen, "关闭") != null);
        script(CC2Adapter::hiddenInFeedAd);
        waitFor("the feed ad gone", () -> find(screen, "关闭") == null);
        // shown again, then closed by the user
        script(() -> CC2Adapter.showInFeedAd("1"));
        waitFor("the feed ad again", () -> find(screen, "关闭") != null);
        // A real click on the close view, where hiddenInFeedAd above was the script's call.
        find(screen, "关闭").performClick();
        waitFor("the feed ad closed", () -> find(screen, "关闭") == null);
    }

    @Test
    public void adCoverOverAnAdScreen() throws Exception {
        startGame();
        script(() -> CC2Adapter.showVedioAd("2"));
        waitFor("the reward show", () -> AppConfig.getInstance().isRewardAdShowPending());
        // The ad screen is built only after the reward show is pending. The test expects a cover
        // dialog with the reward hint text over it, and expects that cover to close by itself.
        Activity adScreen = Robolectric.buildActivity(PortraitADActivity.class).setup().get();
        assertTrue(texts(adScreen.getWindow().getDecorView()).contains("看完视频即可领取奖励"));
        Dialog cover = ShadowDialog.getLatestDialog();
        assertTrue(cover.isShowing());
        waitFor("the cover gone", () -> !cover.isShowing());
    }

    @Test
    public void disabledAdsAnswerFailureAtOnce() throws Exception {
        startGame();
        AppConfig.getInstance().setEnabledAd(false);
        // switched off in review mode too: no review dialog in place of the ad
        AppConfig.getInstance().setControl(true);
        script(() -> CC2Adapter.showVedioAd("2"));
        script(() -> CC2Adapter.showIsDelayRewardVedioAd("7"));
        // Exactly two scripts in call order: the plain video answers with two numbers, and the
        // delayed reward video answers with three.
        waitFor("both answers", () -> Cocos2dxJavascriptJavaBridge.SCRIPTS.size() == 2);
        assertEquals(List.of("vedioAdCallBack(0,0)", "vedioAdCallBack(0,0,0)"), Cocos2dxJavascriptJavaBridge.SCRIPTS);
        // With ads off, the ad config is never loaded, and no dialog of any kind appears.
        assertFalse(AdManager.getInstance().isConfigLoaded());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void rewardVideoWaitsForTheSdkConfig() throws Exception {
        // An empty SDK app id leaves the SDK without config while the game starts.
        AppConfig.getInstance().setGromoreAppId("");
        startGame();
        script(() -> CC2Adapter.showVedioAd("2"));
        // no answer while the SDK has no config, and the ad once it has it
        long until = System.currentTimeMillis() + 1000;
        // A full second of idling gives any early callback time to arrive before the empty check.
        waitFor("a second", () -> System.currentTimeMillis() > until);
        assertTrue(Cocos2dxJavascriptJavaBridge.SCRIPTS.isEmpty());
        AppConfig.getInstance().setGromoreAppId("gromore-app-id");
        AdSdkApplication.getInstance().init3Sdk();
        String reward = "vedioAdCallBack(1," + price(adShow("reward")) + ")";
        waitForScript(reward);
        // Only this one script is present, so the request was answered once, after the config
        // arrived.
        assertEquals(List.of(reward), Cocos2dxJavascriptJavaBridge.SCRIPTS);
    }
}

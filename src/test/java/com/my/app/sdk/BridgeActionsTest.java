/*
 * Checks the bridge calls other than ad loads: clipboard, progress, account closing and logout,
 * risk handling, sound, broadcasts, exit, agreement pages, review-mode dialogs and the market
 * prompt. startTheGame clears the singletons these calls use and starts the game, so CC2Adapter
 * calls made on the test thread find a running activity. Flows that need a dialog use click, which
 * waits for the dialog and idles the main looper after the click.
 */
package com.my.app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;

import com.my.app.AppTestBase;
import com.my.app.BuildConfig;
import com.my.app.ui.activity.h5.H5Activity;
import com.my.sdk.R;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AdManager;
import unnamed.AppConfig;
import unnamed.AudioHelper;
import unnamed.InterstitialFullAdCache;
import unnamed.RewardVideoAdCache;

public class BridgeActionsTest extends AppTestBase {

    private AppActivity game;

    @Before
    public void startTheGame() {
        AdManager.instance = null;
        RewardVideoAdCache.instance = null;
        InterstitialFullAdCache.instance = null;
        AudioHelper.instance = null;
        game = startGame();
    }

    private static String waitForScriptLike(Predicate<String> match) {
        waitFor("a script", () -> Cocos2dxJavascriptJavaBridge.SCRIPTS.stream().anyMatch(match));
        // Returns the first matching script in send order, even when several match.
        return Cocos2dxJavascriptJavaBridge.SCRIPTS.stream().filter(match).findFirst().get();
    }

    @Test
    public void copyUserIdPutsItOnTheClipboard() {
        AppConfig.getInstance().setUserId("100042");
        CC2Adapter.copyUserId();
        // Idles so anything the call posted to the main thread has run before the clipboard is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100042", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void currentPassCountStoresProgressAndReportsTheTask() {
        CC2Adapter.currentPassCount("7");
        assertEquals(7, AppConfig.getInstance().getLevel());
        // The two-argument form also stores its second value under passCount and reports a task
        // event named by that value.
        CC2Adapter.currentPassCount("9", "15");
        assertEquals(9, AppConfig.getInstance().getLevel());
        assertEquals("15", AppConfig.getInstance().prefs.getString("passCount", null));
        waitFor("the task event", () -> backend().taskEvents.stream().anyMatch(e -> "15".equals(e.get("event"))));
    }

    @Test
    public void closeAccountConfirmedClearsEverythingAndExits() {
        AppConfig.getInstance().setUserId("100042");
        CC2Adapter.closeAccount();
        // The confirm button ends in System.exit; the base class's security manager turns that
        // into ExitCalled, which assertThrows expects. The user id is already gone, so clearing
        // happens before the exit.
        assertThrows(ExitCalled.class, () -> click("确定注销", "确定注销"));
        assertNull(AppConfig.getInstance().getUserId());
    }

    @Test
    public void logOutWxClearsTheProfileAndTellsTheScript() {
        AppConfig config = AppConfig.getInstance();
        config.setUserId("100042");
        config.setOpenId("open-1");
        config.setNickname("小明");
        config.setHeadImgUrl("http://127.0.0.1/h.png");
        CC2Adapter.logOutWx();
        click("确定", "确定");
        waitForScript("logOutWxCallback()");
        // The concatenation is empty only if all three fields are empty strings; a null field
        // would add "null".
        assertEquals("", config.getOpenId() + config.getNickname() + config.getHeadImgUrl());
        // Logout keeps the user id, unlike closing the account.
        assertEquals("100042", config.getUserId());
    }

    @Test
    public void highRiskMarksTheUserAndClosesTheGame() {
        CC2Adapter.highRisk();
        // User state 1 is stored at once, before the dialog is confirmed.
        assertEquals(1, AppConfig.getInstance().getUserState());
        click("运行环境异常", "确定");
        assertTrue(game.isFinishing());
    }

    @Test
    public void playMergeAudioPlaysTheSoundFasterForHigherLevels() {
        CC2Adapter.playMergeAudio("3");
        // Reads the private soundPool by reflection to reach its Robolectric shadow.
        SoundPool pool = ReflectionHelpers.getField(AudioHelper.getInstance(), "soundPool");
        ShadowSoundPool shadow = shadowOf(pool);
        // Nothing plays while the sound is unloaded. After notifyResourceLoaded all three requests
        // appear, the first included, so an early request is played once loading finishes.
        assertFalse(shadow.wasResourcePlayed(R.raw.merge));
        shadow.notifyResourceLoaded(R.raw.merge, true);
        CC2Adapter.playMergeAudio("5");
        CC2Adapter.playMergeAudio("20");
        List<Float> rates = new ArrayList<>();
        for (ShadowSoundPool.Playback playback : shadow.getResourcePlaybacks(R.raw.merge)) {
            rates.add(playback.rate);
        }
        // Levels 3, 5 and 20 give rates 1.3, 1.5 and 2.0; 2.0 is the top of SoundPool's allowed
        // rate range.
        assertEquals(List.of(1.3f, 1.5f, 2.0f), rates);
    }

    @Test
    public void transferNotificationBroadcastsTheAmount() {
        CC2Adapter.transferNotification("0.3");
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Takes the last broadcast, which is this call's, whatever startup sent before it.
        Intent intent = sent.get(sent.size() - 1);
        assertEquals("com.my.app.wx", intent.getAction());
        assertEquals("com.my.app", intent.getStringExtra("package_name"));
        assertEquals("0.3", intent.getStringExtra("amount"));
    }

    @Test
    public void exitGameFinishesAndEndsTheProcess() {
        List<Integer> exits = new ArrayList<>();
        // Replaces the base class's manager with one that also records the status, so exit code 0
        // can be checked.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new ExitCalled();
            }
        });
        CC2Adapter.exitGame();
        assertTrue(game.isFinishing());
        assertEquals(List.of(0), exits);
    }

    @Test
    public void agreementPagesOpenInTheWebScreen() {
        CC2Adapter.showPrivacyPolicy();
        // getNextStartedActivity consumes the recorded intent, so the next read sees only the
        // agreement page.
        Intent privacy = shadowOf(game).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私政策", privacy.getStringExtra("_TITLE"));
        assertEquals(BuildConfig.PRIVACY_POLICY, privacy.getStringExtra("_URL"));
        CC2Adapter.showUserAgreement();
        Intent agreement = shadowOf(game).getNextStartedActivity();
        assertEquals("用户协议", agreement.getStringExtra("_TITLE"));
        assertEquals(BuildConfig.USER_AGREEMENT, agreement.getStringExtra("_URL"));
    }

    @Test
    public void reviewModeVideosAskTheUserInstead() {
        // Review mode shows a dialog instead of an ad. Its reward button answers success with
        // price 0.0, and its close button answers failure.
        AppConfig.getInstance().setControl(true);
        CC2Adapter.showVedioAd("2");
        click("领取奖励", "领取奖励");
        waitForScript("vedioAdCallBack(1,0.0)");
        CC2Adapter.showVedioAd("1");
        click("关闭", "关闭");
        waitForScript("vedioAdCallBack(0,0)");

        // Cleared so the search below cannot match the first half's reward answer.
        Cocos2dxJavascriptJavaBridge.SCRIPTS.clear();
        CC2Adapter.showIsDelayRewardVedioAd("3");
        click("领取奖励", "领取奖励");
        String script = waitForScriptLike(s -> s.startsWith("vedioAdCallBack(1,"));
        // The delayed form adds a numeric id and ends with true,true, where a real ad in
        // AdJobsTest ends with true,false.
        assertTrue(script, script.matches("vedioAdCallBack\\(1,0\\.0,\\d+,true,true\\)"));
        CC2Adapter.showIsDelayRewardVedioAd("3");
        click("关闭", "关闭");
        waitForScript("vedioAdCallBack(0,0)");
    }

    @Test
    public void reviewVideoSwitchAloneAlsoShowsTheDialog() {
        // The review-video switch alone, with review mode off, gives the same dialogs.
        AppConfig.getInstance().setEnabledReviewVideo(true);
        CC2Adapter.showVedioAd("2");
        click("关闭", "关闭");
        waitForScript("vedioAdCallBack(0,0)");
        CC2Adapter.showIsDelayRewardVedioAd("4");
        click("领取奖励", "领取奖励");
        waitForScriptLike(s -> s.endsWith(",true,true)"));
    }

    @Test
    public void appMarkOpensTheMarketOnceAfterEnoughAds() {
        // Four ads stay below the threshold and a fifth reaches it. After opening once, a sixth
        // does not open the market again.
        for (int i = 0; i < 4; i++) {
            AppConfig.getInstance().incrementAppMarkAd();
        }
        game.checkAppMark();
        assertNull(shadowOf(game).getNextStartedActivity());
        AppConfig.getInstance().incrementAppMarkAd();
        game.checkAppMark();
        Intent market = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market link carries the app's package name.
        assertEquals("market://details?id=com.my.app", market.getDataString());
        AppConfig.getInstance().incrementAppMarkAd();
        game.checkAppMark();
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}

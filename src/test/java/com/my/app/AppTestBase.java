/*
 * Base for the Robolectric tests. One backend starts per JVM and is shared across tests. Before
 * each test, resetWorld puts its switches and recorded events back to their defaults and clears
 * the recorded bridge scripts. After each test, forgetSingletons removes the exit-blocking
 * security manager and replaces AppConfig. The helpers poll a condition while idling the main
 * looper, so worker threads and posted tasks both advance, and they find dialogs and views by
 * text.
 */
package com.my.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.my.app.backend.BackendServer;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppConfig;

/**
 * What the tests share: one stand-in backend for the run, a System.exit that throws instead of
 * ending the run, waiting for worker threads while the main looper runs, and dialog helpers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Thrown in place of ending the process. */
    public static class ExitCalled extends SecurityException {
    }

    private static BackendServer backend;

    /**
     * Starts the backend on first use and keeps it for all later tests; synchronized so two
     * callers cannot start two servers. A start failure is rethrown unchecked.
     */
    protected static synchronized BackendServer backend() {
        if (backend == null) {
            try {
                backend = BackendServer.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return backend;
    }

    @Before
    public void resetWorld() {
        BackendServer server = backend();
        server.review = false;
        server.realName = false;
        server.banned = false;
        server.adEvents.clear();
        server.taskEvents.clear();
        Cocos2dxJavascriptJavaBridge.SCRIPTS.clear();
        // Permits every permission check, so exit calls are the only thing intercepted.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here aborts System.exit in the calling thread, so code that ends the
                // process shows up in the test as ExitCalled.
                throw new ExitCalled();
            }
        });
    }

    @After
    public void forgetSingletons() {
        System.setSecurityManager(null);
        // The application is made anew for each test; the app's singletons are not.
        AppConfig.instance = new AppConfig();
    }

    /** Runs the main looper until the condition holds, for at most 30 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Uses a wall-clock deadline, so conditions that depend on background threads get real
        // time to become true.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Runs tasks already posted to the main looper before checking again, and the 10 ms
            // sleep gives worker threads time to move on.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static void waitForScript(String script) {
        waitFor(script, () -> Cocos2dxJavascriptJavaBridge.SCRIPTS.contains(script));
    }

    protected static AppActivity startGame() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The showing dialog whose text includes the given text. */
    protected static Dialog waitForDialog(String text) {
        // A one-element array lets the lambda hand back the dialog, since it cannot assign a local
        // variable.
        Dialog[] found = new Dialog[1];
        waitFor("a dialog with " + text, () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Matches if any TextView in the dialog's tree contains the text, whether it is a
                // title, message or button label.
                if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                    found[0] = dialog;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Clicks the view of that text in a showing dialog. */
    protected static void click(String dialogText, String buttonText) {
        Dialog dialog = waitForDialog(dialogText);
        // find returns null when no TextView has exactly this text, and performClick then fails
        // with a NullPointerException.
        find(dialog.getWindow().getDecorView(), buttonText).performClick();
        // Idles so that work posted by the click has run before the caller checks its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    protected static View find(View view, String text) {
        // Needs an exact whole-text match. The search is depth-first and returns the first hit.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Opens H5Activity under Robolectric, with and without its title and URL extras. The tests check
 * the title text, the URL loaded into the web view, and how the back key and back image close the
 * page. The back key steps through the web view's history while it can go back, and finishes the
 * activity only once it cannot.
 */
package com.my.app.ui.activity.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.my.app.AppTestBase;
import com.my.sdk.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class H5ActivityTest extends AppTestBase {

    private static H5Activity open(Intent intent) {
        // setup() takes the activity through create, start and resume, so the views exist and the
        // URL is already loaded when the assertions run.
        return Robolectric.buildActivity(H5Activity.class, intent).setup().get();
    }

    private static WebView webView(H5Activity page) {
        // The web view has no id of its own and is found as child 0 of its container, so this
        // lookup depends on it being added first.
        return (WebView) ((ViewGroup) page.findViewById(R.id._LinearLayoutWebView)).getChildAt(0);
    }

    @Test
    public void pageShowsTitleLoadsUrlAndBackKeyWalksHistoryThenCloses() {
        H5Activity page = open(new Intent(RuntimeEnvironment.getApplication(), H5Activity.class)
                .putExtra(H5Activity.TITLE, "用户协议").putExtra(H5Activity.URL, "http://127.0.0.1:18088/agreement"));
        assertEquals("用户协议", ((TextView) page.findViewById(R.id._TextViewTitle)).getText().toString());
        ShadowWebView web = shadowOf(webView(page));
        assertEquals("http://127.0.0.1:18088/agreement", web.getLastLoadedUrl());

        // canGoBack is set by hand because the shadow web view keeps no real history.
        web.setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        web.setCanGoBack(false);
        page.onBackPressed();
        // The count stays at 1 because, with no history left, the back key finishes the page
        // instead of calling goBack again.
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(page.isFinishing());
    }

    @Test
    public void backImageClosesAndNoExtrasLeaveTheTitleEmpty() {
        H5Activity page = open(new Intent(RuntimeEnvironment.getApplication(), H5Activity.class));
        assertEquals("", ((TextView) page.findViewById(R.id._TextViewTitle)).getText().toString());
        page.findViewById(R.id._ImageViewBack).performClick();
        assertTrue(page.isFinishing());
    }
}

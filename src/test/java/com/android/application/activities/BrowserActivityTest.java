/*
 * Robolectric tests that build BrowserActivity and EmbedBrowserActivity from their own newIntent
 * factories with one url. The first checks that the WebView loaded that url. It also checks that
 * back calls goBack while the shadow reports history and finishes the activity only when it
 * reports none. The second checks that the embedded page stays hidden behind a loading view until
 * its WebViewClient reports the page finished.
 */
package com.android.application.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.casino.grato.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The browser and the embedded browser load the url they are given. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    private static final String URL = "http://example.com/welcome";

    @Test
    public void browserLoadsTheUrlAndBackWalksItsHistoryBeforeLeaving() {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                BrowserActivity.newIntent(RuntimeEnvironment.getApplication(), URL)).setup().get();
        ShadowWebView web = shadowOf((WebView) browser.findViewById(R.id.awv_activity_browser));
        assertEquals(URL, web.getLastLoadedUrl());

        // Robolectric's WebView keeps no real history, so canGoBack is set by hand.
        web.setCanGoBack(true);
        browser.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(browser.isFinishing());

        web.setCanGoBack(false);
        browser.onBackPressed();
        // Still one call: with no history, back finishes the activity instead of going back.
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(browser.isFinishing());
    }

    @Test
    public void embedBrowserLoadsTheUrlAndShowsThePageOnceLoaded() {
        EmbedBrowserActivity browser = Robolectric.buildActivity(EmbedBrowserActivity.class,
                EmbedBrowserActivity.newIntent(RuntimeEnvironment.getApplication(), URL)).setup().get();
        WebView page = browser.findViewById(R.id.xwv_activity_browser);
        View loading = browser.findViewById(R.id.ll_activity_embed_browser_loading);
        assertEquals(URL, shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, page.getVisibility());

        // Calls the client the activity installed directly, as a finished load would, since
        // Robolectric loads no page.
        shadowOf(page).getWebViewClient().onPageFinished(page, URL);

        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, page.getVisibility());
    }
}

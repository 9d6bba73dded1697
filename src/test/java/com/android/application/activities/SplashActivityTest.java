package com.android.application.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import com.casino.grato.R;

import java.net.InetAddress;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The handshake with the server at api_base_url (127.0.0.1:8089) picks the next screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static final String MAIN = MainActivity.class.getName();
    private static final String BROWSER = BrowserActivity.class.getName();
    /**
     * JUnit creates a new instance for each test, so each test gets its own server, and setUp and
     * tearDown bind and release the port each time.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "device-42");
        // The port is fixed because the app takes its address from a resource, not from the
        // server.
        server.start(InetAddress.getByName("127.0.0.1"), 8089);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void typeOneWithUrlOpensTheBrowser() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"type\": 1, \"url\": \"http://example.com/welcome\"}"));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        List<Intent> started = awaitStarts(splash);

        assertEquals(List.of(BROWSER), names(started));
        // The started intent is replayed into a real BrowserActivity to check that the url it
        // carries reaches the WebView.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, started.get(0)).setup().get();
        WebView page = browser.findViewById(R.id.awv_activity_browser);
        assertEquals("http://example.com/welcome", shadowOf(page).getLastLoadedUrl());
        assertTrue(splash.isFinishing());
        // takeRequest waits up to one second for the recorded request; its url is parsed again to
        // read the path and the query.
        Uri request = Uri.parse(server.takeRequest(1, TimeUnit.SECONDS).getRequestUrl().toString());
        assertEquals("/handshake", request.getPath());
        assertEquals("YOUR_APP_TOKEN", request.getQueryParameter("token"));
        assertEquals("device-42", request.getQueryParameter("android_id"));
    }

    @Test
    public void otherAnswersOpenTheMainMenuOnly() throws Exception {
        // Type 0 opens the main menu alone, even with a url.
        String[] answers = {"{\"type\": 1}", "{\"type\": 0, \"url\": \"http://example.com/\"}"};
        List<List<String>> expected = List.of(List.of(MAIN), List.of(MAIN));
        for (int i = 0; i < answers.length; i++) {
            // One answer is queued per pass; each new splash makes one request and takes that
            // answer.
            server.enqueue(new MockResponse().setBody(answers[i]));
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertEquals(answers[i], expected.get(i), names(awaitStarts(splash)));
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void errorSilenceOrNoServerOpenTheMainMenu() throws Exception {
        // Case 0 gets a 500 and case 1 gets a connection that never answers; before case 2 the
        // server is shut down, so the connection fails.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        for (int i = 0; i < 3; i++) {
            if (i == 2) {
                server.shutdown();
            }
            long start = System.nanoTime();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertEquals("case " + i, List.of(MAIN), names(awaitStarts(splash)));
            assertTrue(splash.isFinishing());
            if (i == 1) {
                // With a silent server, the splash waits at least about 1.9 s before falling back.
                // That wait has to fit within awaitStarts' 6 s limit.
                assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(1900));
            }
        }
    }

    /** Runs the main looper until the splash starts something; returns what it started, in order. */
    private static List<Intent> awaitStarts(SplashActivity splash) throws InterruptedException {
        LinkedList<Intent> started = new LinkedList<>();
        // Gives up after 6 s and returns an empty list, which then fails the name comparison. The
        // 20 ms sleeps let the handshake's background thread make progress.
        for (long end = System.currentTimeMillis() + 6000; started.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric hands back the latest start first.
            for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
                // addFirst turns the newest-first order back into the order of starting.
                started.addFirst(next);
            }
        }
        return started;
    }

    private static List<String> names(List<Intent> intents) {
        // Class names only, so the list compares against expected names such as List.of(MAIN).
        return intents.stream().map(i -> i.getComponent().getClassName()).collect(Collectors.toList());
    }
}

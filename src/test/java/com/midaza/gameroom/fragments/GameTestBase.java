package com.midaza.gameroom.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midaza.gameroom.activities.games.HostActivity;
import com.midaza.gameroom.fragments.dialogs.TimerDialogFragment;
import com.midaza.gameroom.fragments.dialogs.WinDialogFragment;

import java.time.Duration;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;
import java.util.function.LongConsumer;
import java.util.function.LongSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import unnamed.BaseApplication;
import unnamed.GameSettings;
import unnamed.GameType;
import unnamed.Limit;
import unnamed.R;

/**
 * Opens a game the way the app does (HostActivity with a GameType and Limit), taps its views and
 * reads what it shows, stores or opens. Shared by the game and dialog tests of this folder.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected static final long H = 3_600_000L;
    private static final Pattern HMS = Pattern.compile("(\\d+):(\\d\\d):(\\d\\d)");
    private static final Pattern WIN = Pattern.compile("You won (\\d+) coins!");

    protected ActivityController<HostActivity> host;
    protected Fragment game;

    @After
    public void closeGameAfterTest() {
        closeGame();
    }

    /**
     * Pauses and destroys the open game, which stops its refill and dialog timer threads. Its
     * view animations are cleared first: Robolectric keeps stepping a view animation until it ends
     * or is cleared, even after its activity is gone, and the next launch's idle() would never
     * return on an endless one (lotto bubbles, slot clouds, win rays).
     */
    protected void closeGame() {
        if (host != null) {
            clearAnimations(game.getView());
            for (Fragment dialog : game.getChildFragmentManager().getFragments()) {
                clearAnimations(dialog.getView());
            }
            host.pause().stop().destroy();
            host = null;
        }
    }

    private static void clearAnimations(View view) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clearAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    protected static GameSettings store() {
        return ((BaseApplication) RuntimeEnvironment.getApplication()).getSettings();
    }

    protected Fragment launch(GameType type, Limit limit) {
        closeGame();
        // setup() idles the looper, which would step an endless animation (lotto bubbles) forever
        // whenever one is drawn: frames wait for the clock while the game starts.
        ShadowChoreographer.setPaused(true);
        try {
            host = Robolectric.buildActivity(HostActivity.class,
                    HostActivity.createIntent(RuntimeEnvironment.getApplication(), type, limit)).setup();
        } finally {
            // The frame the start asked for comes when the clock passes it.
            ShadowSystemClock.advanceBy(ShadowChoreographer.getFrameDelay().plusMillis(1));
            ShadowChoreographer.setPaused(false);
        }
        game = host.get().getSupportFragmentManager().findFragmentById(R.id.fl_activity_host_container);
        return game;
    }

    /**
     * Advances the main looper clock by millis, running each task when its time comes (view
     * animations, animators, CountDownTimer, postDelayed). Robolectric's Choreographer moves the
     * clock on by itself for each frame a running animation asks for, so the looper's own idle()
     * plays every animation to its end at once and never returns while an endless one runs (the
     * lotto bubbles); this runs one task at a time and stops at the given time.
     */
    protected static void idle(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + millis;
        for (long next = looper.getNextScheduledTaskTime().toMillis(); next != 0 && next <= end;
                next = looper.getNextScheduledTaskTime().toMillis()) {
            looper.runOneTask();
        }
        long now = SystemClock.uptimeMillis();
        if (now < end) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(end - now));
        }
    }

    /** Lets the 200 ms executor threads run in real time, then runs what they posted (and a frame). */
    protected static void settle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle(50);
    }

    /** One tap and a frame; the idle also lets ButterKnife's debouncer take the next tap. */
    protected static void tap(View view) {
        view.performClick();
        idle(20);
    }

    protected void tap(int id) {
        tap(view(id));
    }

    protected View view(int id) {
        return game.getView().findViewById(id);
    }

    protected String text(int id) {
        return text(game.getView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The dialog of that type the game shows now, or null. */
    protected <T extends Fragment> T shown(Class<T> type) {
        for (Fragment fragment : game.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    protected static int res(Drawable drawable) {
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    /** A reward of 0 shows no win dialog; any other shows one with that amount, returned. */
    protected WinDialogFragment assertWin(int reward) {
        WinDialogFragment win = shown(WinDialogFragment.class);
        if (reward == 0) {
            assertNull(win);
        } else {
            assertNotNull("win dialog", win);
            assertEquals(reward, winAmount(win));
        }
        return win;
    }

    protected static int winAmount(WinDialogFragment dialog) {
        String amount = text(dialog.getView(), R.id.tv_fragment_dialog_win_amount);
        Matcher matcher = WIN.matcher(amount);
        assertTrue(amount, matcher.matches());
        return Integer.parseInt(matcher.group(1));
    }

    protected static long seconds(String text) {
        Matcher matcher = HMS.matcher(text);
        assertTrue("H:MM:SS in " + text, matcher.find());
        return Long.parseLong(matcher.group(1)) * 3600 + Long.parseLong(matcher.group(2)) * 60
                + Long.parseLong(matcher.group(3));
    }

    /** The text shows H:MM:SS at most millis, less only by the real time the test has taken. */
    protected static void assertShowsAbout(long millis, String text) {
        long shown = seconds(text);
        assertTrue(text, shown <= millis / 1000 && shown > millis / 1000 - 120);
    }

    /**
     * The refill rules of a LIMITED game, from stored tries and timer start: perPeriod tries back
     * for each full 5 h since the start, the start moved on by the periods used (the remainder
     * kept), never above cap, "Full" then. When play is given, playing with no try left shows the
     * timer dialog with the time to the next try and spends nothing.
     */
    protected void checkRefill(GameType type, int perPeriod, int cap, IntConsumer setTries,
            LongConsumer setStart, IntSupplier tries, LongSupplier start, Runnable play) {
        long start0 = System.currentTimeMillis() - 11 * H - H / 2;
        setTries.accept(0);
        setStart.accept(start0);
        launch(type, Limit.LIMITED);
        assertEquals(2 * perPeriod, tries.getAsInt());
        assertEquals(2 * perPeriod + " of " + cap, text(R.id.tv_layout_tries_tries));
        String timer = text(R.id.tv_layout_tries_timer);
        assertTrue(timer, timer.matches("One spin in \\d+:\\d\\d:\\d\\d"));
        assertShowsAbout(3 * H + H / 2, timer);
        long moved = start.getAsLong() - start0;
        assertTrue("start moved by " + moved, moved >= 10 * H && moved < 10 * H + 5000);

        if (play != null) {
            setTries.accept(0);
            setStart.accept(System.currentTimeMillis() - H);
            launch(type, Limit.LIMITED);
            play.run();
            TimerDialogFragment dialog = shown(TimerDialogFragment.class);
            assertNotNull("timer dialog", dialog);
            assertShowsAbout(4 * H, text(dialog.getView(), R.id.tv_fragment_dialog_timer));
            idle(3000);
            assertEquals(0, tries.getAsInt());
            assertNull(shown(WinDialogFragment.class));
        }

        setTries.accept(cap - 3); // 40 h would give more than 3
        setStart.accept(System.currentTimeMillis() - 40 * H);
        launch(type, Limit.LIMITED);
        settle(700);
        assertEquals(cap, tries.getAsInt());
        assertEquals(cap + " of " + cap, text(R.id.tv_layout_tries_tries));
        assertEquals("Full", text(R.id.tv_layout_tries_timer));
    }
}

/*
 * Robolectric tests of HostActivity built through createIntent with a game type and
 * Limit.UNLIMITED. The first loops over every GameType and finds the fragment in the host
 * container. It checks the fragment's class against GAMES, that its view sits directly in the
 * container, that its arguments carry the Limit, and that the toolbar back arrow finishes the
 * host. The second saves state from one host and recreates another from it, checking that the
 * restored game is not added twice. The Choreographer is paused so animation frames run only when
 * the clock is advanced.
 */
package com.midaza.gameroom.activities.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.casino.grato.R;
import com.midaza.gameroom.fragments.games.CandySpinFragment;
import com.midaza.gameroom.fragments.games.CosmosSpinFragment;
import com.midaza.gameroom.fragments.games.FruitMarketFragment;
import com.midaza.gameroom.fragments.games.LottoFragment;
import com.midaza.gameroom.fragments.games.PiggyBankFragment;
import com.midaza.gameroom.fragments.games.SlotMachineFragment;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;

import unnamed.GameType;
import unnamed.Limit;

/** HostActivity shows the game it is asked for, with the given Limit; back finishes it. */
@RunWith(RobolectricTestRunner.class)
public class HostActivityTest {

    /**
     * Expected fragment class for each type; a GameType missing here gives null and fails the
     * class check.
     */
    private static final Map<GameType, Class<?>> GAMES = Map.of(
            GameType.CANDY, CandySpinFragment.class,
            GameType.COSMOS, CosmosSpinFragment.class,
            GameType.PIGGY_BANK, PiggyBankFragment.class,
            GameType.SLOT, SlotMachineFragment.class,
            GameType.LOTTO, LottoFragment.class,
            GameType.FRUIT_MARKET, FruitMarketFragment.class);

    @Test
    public void showsTheGameOfEachTypeAndItsBackArrowFinishes() {
        // Frames wait for the clock, so the games' endless animations can't keep idle() going.
        ShadowChoreographer.setPaused(true);
        for (GameType type : GameType.values()) {
            // UNLIMITED, since a game without a Limit falls back to LIMITED.
            HostActivity host = Robolectric.buildActivity(HostActivity.class,
                    HostActivity.createIntent(RuntimeEnvironment.getApplication(), type, Limit.UNLIMITED)).setup().get();
            // Looked up by the container id, where the host places the game.
            Fragment game = host.getSupportFragmentManager().findFragmentById(R.id.fl_activity_host_container);

            assertEquals(type.name(), GAMES.get(type), game.getClass());
            // assertSame compares identity, so the container itself must be the view's direct
            // parent.
            assertSame(host.findViewById(R.id.fl_activity_host_container), game.getView().getParent());
            Bundle args = game.getArguments();
            if (type == GameType.FRUIT_MARKET) {
                assertNull(args); // built without the Limit, as the code says
            } else {
                // Reads the first argument value, whatever its key, and expects it to be the
                // Limit.
                assertEquals(type.name(), Limit.UNLIMITED, args.get(args.keySet().iterator().next()));
            }

            assertFalse(host.isFinishing());
            // The back arrow sits in the game fragment's own toolbar layout.
            game.getView().findViewById(R.id.iv_layout_toolbar_back).performClick();
            assertTrue(type.name(), host.isFinishing());
            // One frame lays the screen out, which lets the click debouncer take the next click.
            ShadowSystemClock.advanceBy(ShadowChoreographer.getFrameDelay().plusMillis(1));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aRecreatedHostShowsOneGame() {
        ShadowChoreographer.setPaused(true);
        Intent intent = HostActivity.createIntent(RuntimeEnvironment.getApplication(), GameType.COSMOS, Limit.UNLIMITED);
        Bundle saved = new Bundle();
        // Runs a full lifecycle to destroy and captures the state a recreation would get,
        // including the fragment manager's saved fragments.
        Robolectric.buildActivity(HostActivity.class, intent).setup().pause().saveInstanceState(saved).stop().destroy();

        // setup(saved) hands the bundle to onCreate, as the system does when it recreates an
        // activity.
        HostActivity host = Robolectric.buildActivity(HostActivity.class, intent).setup(saved).get();

        // One fragment and one container child: a host that added its game again on restore would
        // show two.
        assertEquals(1, host.getSupportFragmentManager().getFragments().size());
        assertEquals(1, ((ViewGroup) host.findViewById(R.id.fl_activity_host_container)).getChildCount());
    }
}

/*
 * Robolectric test of the cosmos wheel in limited mode. Each of the two spin buttons starts a spin
 * that spends one of five stored spins, and the win dialog shows an amount from REWARDS. Claiming
 * the reward closes the dialog. The refill rules of one spin back per full five hours, up to five,
 * are left to GameTestBase.checkRefill.
 */
package com.midaza.gameroom.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.midaza.gameroom.fragments.dialogs.WinDialogFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import unnamed.GameSettings;
import unnamed.GameType;
import unnamed.Limit;
import unnamed.R;

public class CosmosSpinFragmentTest extends GameTestBase {
    /**
     * The amounts a cosmos win dialog may show.
     */
    private static final List<Integer> REWARDS = Arrays.asList(10, 20, 30, 50, 80, 100, 120, 150, 200, 250);

    @Test
    public void eitherButtonSpendsASpinAndTheWinDialogShowsAWheelReward() {
        launch(GameType.COSMOS, Limit.LIMITED);
        assertEquals(View.VISIBLE, view(R.id.ll_layout_tries).getVisibility());
        assertEquals("5 of 5", text(R.id.tv_layout_tries_tries));
        assertEquals("Full", text(R.id.tv_layout_tries_timer));
        View wheel = view(R.id.iv_fragment_cosmos_spin_spin);

        int[] buttons = {R.id.iv_fragment_cosmos_spin_spin_button, R.id.iv_fragment_cosmos_spin_center_spin_button};
        // In pass 0 the outer button spins and the centre button is ignored; in pass 1 the roles
        // swap, so each button is tested both ways.
        for (int i = 0; i < 2; i++) {
            tap(buttons[i]);
            tap(buttons[1 - i]); // ignored while the wheel turns
            // The count drops from 5 to 4, then 3; the tries text follows, as in "4 of 5".
            assertEquals(4 - i, store().getCosmosSpins());
            assertEquals((4 - i) + " of 5", text(R.id.tv_layout_tries_tries));
            assertNotNull(wheel.getAnimation());
            idle(1600);
            WinDialogFragment win = shown(WinDialogFragment.class);
            assertNotNull("win dialog", win);
            assertTrue(REWARDS.contains(winAmount(win)));
            // Claiming closes the dialog within 600 ms, so the next pass starts with no dialog
            // shown.
            tap(win.getView().findViewById(R.id.iv_fragment_dialog_win_claim));
            idle(600);
            assertNull(shown(WinDialogFragment.class));
        }
        // The 5 h wait for the next spin starts with the first spin used.
        settle(700);
        String timer = text(R.id.tv_layout_tries_timer);
        assertTrue(timer, timer.matches("One spin in \\d+:\\d\\d:\\d\\d"));
        assertShowsAbout(5 * H, timer);
    }

    @Test
    public void oneSpinComesBackPerFullFiveHoursUpToFive() {
        GameSettings s = store();
        // One spin per period and a cap of 5. The null play skips the part that tests playing with
        // no spins left.
        checkRefill(GameType.COSMOS, 1, 5, s::setCosmosSpins, s::setCosmosTimerStart,
                s::getCosmosSpins, s::getCosmosTimerStart, null);
    }
}

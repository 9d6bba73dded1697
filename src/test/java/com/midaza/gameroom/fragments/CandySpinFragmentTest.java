/*
 * Robolectric test of the candy wheel in limited mode. It seeds a coin balance, opens the game
 * through GameTestBase and taps the spin button. It then checks that the spin is charged at once
 * and that a win dialog with a candy reward follows once the wheel stops.
 */
package com.midaza.gameroom.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.midaza.gameroom.fragments.dialogs.NotEnoughCoinsDialogFragment;
import com.midaza.gameroom.fragments.dialogs.WinDialogFragment;

import java.util.Arrays;

import org.junit.Test;

import unnamed.GameType;
import unnamed.Limit;
import unnamed.R;

public class CandySpinFragmentTest extends GameTestBase {

    @Test
    public void aLimitedSpinCostsTwentyCoinsAndShowsACandyReward() {
        // 45 coins leave 25 after one 20-coin spin, so the balance assertions separate the charge
        // from any reward.
        store().setBalance(45);
        launch(GameType.CANDY, Limit.LIMITED);
        ImageView button = (ImageView) view(R.id.iv_fragment_candy_spin_spin_button);
        assertEquals(R.drawable.button_spin_for_20_coins, res(button.getDrawable()));
        assertEquals("45", text(R.id.tv_layout_toolbar_balance));

        tap(button);
        // A second spin tap before the wheel stops must not charge again, which the 25 below
        // confirms.
        tap(R.id.iv_fragment_candy_spin_center_spin_button); // ignored while the wheel turns
        assertEquals(25, store().getBalance());
        // The 1600 ms covers the wheel's turn, so the result dialog is open by the next check.
        idle(1600);
        // The toolbar still reads 25 while the win dialog is open, so the reward is not yet in the
        // shown balance.
        assertEquals("25", text(R.id.tv_layout_toolbar_balance));
        WinDialogFragment win = shown(WinDialogFragment.class);
        assertNotNull("win dialog", win);
        assertTrue(Arrays.asList(10, 15, 20, 25, 30, 40, 50).contains(winAmount(win)));
        // 45 coins cover the spin, so no shortage dialog may appear.
        assertNull(shown(NotEnoughCoinsDialogFragment.class));
    }
}

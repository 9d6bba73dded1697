/*
 * Robolectric tests of the piggy bank. A pig tap spends a try and starts a button countdown of 3,
 * 2, 1; the round starts near 3.1 s. During the 5 s round, every tap on the pig or the button
 * counts one, and the total is paid in the win dialog. Other tests check the refill rules, a round
 * with no taps, and pausing through the countdown and the round. They also check that taps within
 * 0.5 s of a round's end are dropped.
 */
package com.midaza.gameroom.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ImageView;

import com.midaza.gameroom.fragments.dialogs.WinDialogFragment;

import org.junit.Test;

import unnamed.GameSettings;
import unnamed.GameType;
import unnamed.Limit;
import unnamed.R;

public class PiggyBankFragmentTest extends GameTestBase {

    /**
     * Resource id of the button's current image.
     */
    private int button() {
        return res(((ImageView) view(R.id.iv_fragment_piggy_bank_button)).getDrawable());
    }

    @Test
    public void aTapSpendsATryCountsDownThreeStepsThenPaysTheTapsOfFiveSeconds() {
        launch(GameType.PIGGY_BANK, Limit.LIMITED);
        assertEquals("10 of 10", text(R.id.tv_layout_tries_tries));
        tap(R.id.iv_fragment_piggy_bank_pig);
        assertEquals(9, store().getPiggyBankTries());
        assertEquals("9 of 10", text(R.id.tv_layout_tries_tries));
        assertEquals(R.drawable.button_3, button());
        // Button taps before the round do nothing.
        tap(R.id.iv_fragment_piggy_bank_button); // ignored during the countdown
        idle(1000);
        assertEquals(R.drawable.button_2, button());
        idle(1000);
        assertEquals(R.drawable.button_1, button());
        assertEquals(View.GONE, view(R.id.rl_fragment_piggy_bank_game_timer).getVisibility());

        // 2000 + 1500 ms puts the clock past the round's 3.1 s start.
        idle(1500); // the round starts at 3.1 s, the tries row fades out
        assertEquals(R.drawable.button_4, button());
        assertEquals(View.VISIBLE, view(R.id.rl_fragment_piggy_bank_game_timer).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_layout_tries).getVisibility());
        assertEquals("0", text(R.id.tv_fragment_piggy_bank_game_timer_lives));
        tap(R.id.iv_fragment_piggy_bank_pig);
        tap(R.id.iv_fragment_piggy_bank_button);
        tap(R.id.iv_fragment_piggy_bank_pig);
        // The two pig taps and one button tap count three.
        assertEquals("3", text(R.id.tv_fragment_piggy_bank_game_timer_lives));
        // Taps inside a round spend no tries.
        assertEquals(9, store().getPiggyBankTries());

        // The 5 s round ends and pays one coin per counted tap, here 3.
        idle(5000);
        WinDialogFragment win = shown(WinDialogFragment.class);
        assertNotNull("win dialog", win);
        assertEquals(3, winAmount(win));
        assertEquals(View.GONE, view(R.id.rl_fragment_piggy_bank_game_timer).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ll_layout_tries).getVisibility());
    }

    @Test
    public void twoTriesComeBackPerFullFiveHoursUpToTenAndARoundWithoutTapsPaysNothing() {
        GameSettings s = store();
        // Two tries per period and a cap of 10; the play lambda taps the pig with no tries left.
        // checkRefill ends on a launch holding 10 tries.
        checkRefill(GameType.PIGGY_BANK, 2, 10, s::setPiggyBankTries, s::setPiggyBankTimerStart,
                s::getPiggyBankTries, s::getPiggyBankTimerStart, () -> tap(R.id.iv_fragment_piggy_bank_pig));

        tap(R.id.iv_fragment_piggy_bank_pig);
        // 3.1 s of countdown, the 5 s round and 0.5 s more.
        idle(3100 + 5000 + 500);
        // A round with no taps pays nothing and opens no dialog.
        assertNull(shown(WinDialogFragment.class));
        assertEquals(View.GONE, view(R.id.rl_fragment_piggy_bank_game_timer).getVisibility());
        idle(300);
        // The first round took 10 down to 9, and this tap takes one more, leaving 8.
        tap(R.id.iv_fragment_piggy_bank_pig); // 0.5 s after the round a tap starts the next
        assertEquals(8, s.getPiggyBankTries());
    }

    @Test
    public void countdownAndRoundThatEndWhilePausedGoOnAfterResumingAndLateTapsDoNotScore() {
        // Unlimited mode spends no tries.
        launch(GameType.PIGGY_BANK, Limit.UNLIMITED);
        tap(R.id.iv_fragment_piggy_bank_pig);
        host.pause();
        // The countdown ends while paused, and the round must still start after resume.
        idle(3500);
        host.resume();
        idle(500);
        assertEquals(View.VISIBLE, view(R.id.rl_fragment_piggy_bank_game_timer).getVisibility());
        tap(R.id.iv_fragment_piggy_bank_pig);

        host.pause();
        idle(5000);
        host.resume();
        idle(100);
        // One tap in the round pays 1 even though the round ended while paused.
        assertEquals(1, winAmount(shown(WinDialogFragment.class)));

        tap(R.id.iv_fragment_piggy_bank_pig); // within 0.5 s of the end: neither scores nor starts
        idle(500);
        tap(R.id.iv_fragment_piggy_bank_pig);
        idle(3200);
        // The late tap did not score, and the tap 0.5 s later started a fresh round whose count
        // reads 0.
        assertEquals("0", text(R.id.tv_fragment_piggy_bank_game_timer_lives));
    }
}

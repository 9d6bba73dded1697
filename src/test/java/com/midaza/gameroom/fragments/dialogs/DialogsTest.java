/*
 * Drives the game screens from GameTestBase into each of three dialogs: a win after a free
 * unlimited candy spin, the wait timer when cosmos spins run out, and the not-enough-coins notice
 * when a candy spin cannot be paid. Each test seeds the store, launches a game, taps the spin
 * button, lets scheduled work run with idle or settle, and checks both the dialog's views and the
 * store balance, since the dialog and the game's toolbar redraw at different moments.
 */
package com.midaza.gameroom.fragments.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.midaza.gameroom.fragments.GameTestBase;

import java.util.Arrays;

import org.junit.Test;

import unnamed.GameType;
import unnamed.Limit;
import unnamed.R;

/** The win, timer and not-enough-coins dialogs, opened where a player meets them. */
public class DialogsTest extends GameTestBase {

    @Test
    public void winClaimCreditsOnceCountsUpClosesAndTheGameRedrawsItsBalance() {
        // With a balance of 100, an unlimited candy spin must leave the balance unchanged, so any
        // later change comes from the claim alone.
        store().setBalance(100);
        launch(GameType.CANDY, Limit.UNLIMITED);
        ImageView button = (ImageView) view(R.id.iv_fragment_candy_spin_spin_button);
        assertEquals(R.drawable.button_go, res(button.getDrawable()));
        View wheel = view(R.id.iv_fragment_candy_spin_spin);
        tap(button);
        // The wait lets the spin finish and the win dialog open before anything is checked.
        idle(1600);
        assertEquals("an unlimited spin is free", 100, store().getBalance());
        WinDialogFragment win = shown(WinDialogFragment.class);
        assertNotNull("win dialog", win);
        int amount = winAmount(win);
        // The reward must be one of the seven listed amounts.
        assertTrue(Arrays.asList(10, 15, 20, 25, 30, 40, 50).contains(amount));
        View dialog = win.getView();
        assertEquals("100", text(dialog, R.id.tv_layout_toolbar_balance));
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_layout_toolbar_back).getVisibility());
        // The wheel keeps its spin animation while the dialog is open and only loses it once the
        // dialog closes.
        assertNotNull(wheel.getAnimation());

        // The second tap must add nothing, so after both taps the store holds exactly 100 plus the
        // reward once.
        tap(dialog.findViewById(R.id.iv_fragment_dialog_win_claim));
        tap(dialog.findViewById(R.id.iv_fragment_dialog_win_claim)); // credits nothing
        assertEquals(100 + amount, store().getBalance());
        // 110 ms in, the dialog's own toolbar is partway through counting up from 100 to the new
        // balance, while the game's toolbar still reads 100.
        idle(110);
        int counting = Integer.parseInt(text(dialog, R.id.tv_layout_toolbar_balance));
        assertTrue("counting up: " + counting, counting > 100 && counting < 100 + amount);
        assertEquals("100", text(R.id.tv_layout_toolbar_balance));

        // After another 400 ms the dialog has closed, and the game's toolbar shows the full new
        // balance.
        idle(400);
        assertNull(shown(WinDialogFragment.class));
        assertEquals(100 + amount, store().getBalance());
        assertEquals(String.valueOf(100 + amount), text(R.id.tv_layout_toolbar_balance));
        assertNull("the wheel is back at 0", wheel.getAnimation());
    }

    @Test
    public void outOfSpinsTheTimerShowsTheWaitCountsDownAndClosesOnOkOrAtZero() {
        store().setCosmosSpins(0);
        // The cosmos timer started H ago, so the dialog should show a wait of about four H.
        store().setCosmosTimerStart(System.currentTimeMillis() - H);
        launch(GameType.COSMOS, Limit.LIMITED);
        tap(R.id.iv_fragment_cosmos_spin_spin_button);
        TimerDialogFragment timer = shown(TimerDialogFragment.class);
        assertNotNull("timer dialog", timer);
        // An empty spin count makes the button open the timer instead of spinning, and the count
        // stays at 0.
        assertNull(view(R.id.iv_fragment_cosmos_spin_spin).getAnimation());
        assertEquals(0, store().getCosmosSpins());
        String shown = text(timer.getView(), R.id.tv_fragment_dialog_timer);
        assertTrue(shown, shown.matches("\\d+:\\d\\d:\\d\\d"));
        assertShowsAbout(4 * H, shown);

        // After 1.5 s the shown wait must have dropped, but by less than five seconds.
        settle(1500);
        long left = seconds(text(timer.getView(), R.id.tv_fragment_dialog_timer));
        assertTrue("counts down from " + shown + " to " + left, left < seconds(shown) && left > seconds(shown) - 5);
        tap(timer.getView().findViewById(R.id.iv_fragment_dialog_timer_ok));
        assertNull(shown(TimerDialogFragment.class));

        // A dialog opened directly with a wait of 500 reads 0:00:00 and closes itself within the
        // next 1200 ms, without OK being tapped.
        TimerDialogFragment.newInstance(500).show(game.getChildFragmentManager(), null);
        idle(20);
        timer = shown(TimerDialogFragment.class);
        assertEquals("0:00:00", text(timer.getView(), R.id.tv_fragment_dialog_timer));
        settle(1200);
        assertNull(shown(TimerDialogFragment.class));
    }

    @Test
    public void tooFewCoinsForACandySpinShowNotEnoughCoinsWhichOkCloses() {
        store().setBalance(19);
        launch(GameType.CANDY, Limit.LIMITED);
        // With 19 coins the spin is refused: the wheel never animates, no win dialog follows even
        // after 2 s, and both store and toolbar keep 19.
        tap(R.id.iv_fragment_candy_spin_spin_button);
        NotEnoughCoinsDialogFragment notEnough = shown(NotEnoughCoinsDialogFragment.class);
        assertNotNull("not-enough-coins dialog", notEnough);
        assertNull(view(R.id.iv_fragment_candy_spin_spin).getAnimation());
        idle(2000);
        assertNull(shown(WinDialogFragment.class));
        assertEquals(19, store().getBalance());
        assertEquals("19", text(R.id.tv_layout_toolbar_balance));

        tap(notEnough.getView().findViewById(R.id.iv_fragment_dialog_not_enough_coins_ok));
        assertNull(shown(NotEnoughCoinsDialogFragment.class));
    }
}

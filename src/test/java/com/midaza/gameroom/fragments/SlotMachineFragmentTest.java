/*
 * Robolectric tests of the slot machine. In limited mode each spin spends one of five stored spins
 * and scrolls three reels until each shows one symbol 20 turns on. The win dialog must match the
 * reward computed from the three symbols by the TRIPLE and PAIR tables. Other tests check the
 * refill rules through GameTestBase.checkRefill and a lone SlotAdapter reel that stays empty until
 * a slot is added.
 */
package com.midaza.gameroom.fragments;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.midaza.gameroom.fragments.dialogs.WinDialogFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import unnamed.GameSettings;
import unnamed.GameType;
import unnamed.Limit;
import unnamed.R;
import unnamed.Slot;
import unnamed.SlotAdapter;

public class SlotMachineFragmentTest extends GameTestBase {
    /**
     * The three reel RecyclerViews, read left to right.
     */
    private static final int[] REELS = {R.id.rv_fragment_slot_machine_1, R.id.rv_fragment_slot_machine_2,
            R.id.rv_fragment_slot_machine_3};
    // By Slot.SlotType ordinal: BELL, CHERRY, COIN, COINS, SEVEN.
    private static final int[] SYMBOLS = {R.drawable.bell, R.drawable.cherry, R.drawable.coins_1,
            R.drawable.coins_2, R.drawable.seven};
    /**
     * Three of a kind pays by symbol ordinal, so three sevens pay 100 and three single coins pay
     * 10.
     */
    private static final int[] TRIPLE = {50, 30, 10, 20, 100};
    /**
     * Two of a kind pays half the TRIPLE amount of the paired symbol.
     */
    private static final int[] PAIR = {25, 15, 5, 10, 50};

    @Test
    public void eachSpinUsesASpinAndTheReelsShowWhatTheWinDialogPays() {
        launch(GameType.SLOT, Limit.LIMITED);
        assertEquals(View.VISIBLE, view(R.id.iv_fragment_slot_machine_go).getVisibility());
        assertEquals(View.GONE, view(R.id.iv_fragment_slot_machine_go_unlimited).getVisibility());
        for (int spin = 1; spin <= 3; spin++) {
            tap(R.id.iv_fragment_slot_machine_go);
            // Spins 1 to 3 leave 4, 3 and 2 of 5.
            assertEquals(5 - spin, store().getSlotSpins());
            assertEquals((5 - spin) + " of 5", text(R.id.tv_layout_tries_tries));
            // The 3000 ms gives the reels time to stop scrolling.
            idle(3000);
            int[] shown = new int[3];
            for (int r = 0; r < 3; r++) {
                RecyclerView reel = (RecyclerView) view(REELS[r]);
                LinearLayoutManager layout = (LinearLayoutManager) reel.getLayoutManager();
                int position = layout.findFirstVisibleItemPosition();
                assertEquals(RecyclerView.SCROLL_STATE_IDLE, reel.getScrollState());
                assertEquals("one symbol per reel", position, layout.findLastVisibleItemPosition());
                // Adapter positions cycle through the five symbols, so position / 5 is the turn
                // and position % 5 the symbol. Position 104 is turn 20 and symbol 4, seven.
                assertEquals("landed 20 turns on", 20, position / 5);
                shown[r] = position % 5;
                ImageView symbol = layout.findViewByPosition(position).findViewById(R.id.iv_layout_item_slot);
                assertEquals(SYMBOLS[shown[r]], res(symbol.getDrawable()));
            }
            int a = shown[0], b = shown[1], c = shown[2];
            // Three equal symbols pay TRIPLE. Otherwise a pair involving the first reel pays by a,
            // and a pair of the last two reels pays by b. Cherry, bell, cherry (1, 0, 1) pays
            // PAIR[1] = 15, and no pair pays 0.
            int reward = a == b && b == c ? TRIPLE[a] : a == b || a == c ? PAIR[a] : b == c ? PAIR[b] : 0;
            WinDialogFragment win = assertWin(reward);
            if (win != null) {
                // Claiming closes the dialog before the next spin.
                tap(win.getView().findViewById(R.id.iv_fragment_dialog_win_claim));
                idle(500);
            }
        }
    }

    @Test
    public void oneSpinComesBackPerFullFiveHoursUpToFiveAndNoneLeftShowsTheTimer() {
        GameSettings s = store();
        // One spin per period and a cap of 5; the play lambda taps Go with no spins left.
        checkRefill(GameType.SLOT, 1, 5, s::setSlotSpins, s::setSlotTimerStart, s::getSlotSpins,
                s::getSlotTimerStart, () -> tap(R.id.iv_fragment_slot_machine_go));
    }

    @Test
    public void anEmptyReelShowsNothingUntilASlotIsAdded() {
        // A standalone reel outside any fragment, with a fresh adapter.
        RecyclerView reel = new RecyclerView(RuntimeEnvironment.getApplication());
        reel.setLayoutManager(new LinearLayoutManager(reel.getContext()));
        SlotAdapter adapter = new SlotAdapter();
        reel.setAdapter(adapter);
        // Measuring and laying out at an exact 200 by 200 px binds whatever the adapter holds at
        // that moment.
        Runnable layOut = () -> {
            reel.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            reel.layout(0, 0, 200, 200);
        };
        layOut.run();
        assertEquals(0, reel.getChildCount());

        adapter.addSlot(new Slot(Slot.SlotType.BELL));
        layOut.run();
        ImageView symbol = reel.getChildAt(0).findViewById(R.id.iv_layout_item_slot);
        assertEquals(R.drawable.bell, res(symbol.getDrawable()));
    }
}

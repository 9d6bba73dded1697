/*
 * Robolectric tests of the lotto game. Five of 30 numbers are picked, and tapping a picked one
 * again unpicks it. Go spends a try in limited mode and marks the drawn numbers by background.
 * About 2 s later the win dialog pays by match count and the grid clears. Other tests check a draw
 * that ends while paused, and the refill of two tries per five hours up to ten, with a timer
 * dialog when none are left.
 */
package com.midaza.gameroom.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.midaza.gameroom.fragments.dialogs.WinDialogFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import unnamed.GameSettings;
import unnamed.GameType;
import unnamed.Limit;
import unnamed.R;

public class LottoFragmentTest extends GameTestBase {
    /**
     * Indexed by match count 0 to 5; 0 shows no win dialog.
     */
    private static final int[] REWARD_BY_MATCHES = {0, 10, 20, 30, 50, 100};

    /**
     * Cells are 0-based while their labels are 1-based, so cell 13 shows "14".
     */
    private View cell(int index) {
        return ((ViewGroup) view(R.id.gl_fragment_lotto)).getChildAt(index);
    }

    /** The background of a number: bg_number normal, _3 picked, _2 match, _4 drawn but not picked. */
    private int state(int index) {
        return res(cell(index).findViewById(R.id.tv_layout_item_lotto).getBackground());
    }

    private String pickText(int picked) {
        return "Pick your lucky numbers: " + picked + " of 5";
    }

    @Test
    public void fivePickedNumbersAreDrawnAgainstAndPaidThenTheGridStartsAfresh() {
        launch(GameType.LOTTO, Limit.LIMITED);
        assertEquals(30, ((ViewGroup) view(R.id.gl_fragment_lotto)).getChildCount());
        assertEquals("14", text(cell(13), R.id.tv_layout_item_lotto));
        List<Integer> picked = Arrays.asList(2, 7, 13, 21, 29);
        for (int i : picked) {
            // Go stays hidden until the fifth pick.
            assertEquals(View.GONE, view(R.id.iv_fragment_lotto_go_button).getVisibility());
            tap(cell(i));
        }
        assertEquals(pickText(5), text(R.id.tv_fragment_lotto_pick));
        assertEquals(View.VISIBLE, view(R.id.iv_fragment_lotto_go_button).getVisibility());
        tap(cell(7)); // unpicks
        assertEquals(R.drawable.bg_number, state(7));
        assertEquals(pickText(4), text(R.id.tv_fragment_lotto_pick));
        assertEquals(View.GONE, view(R.id.iv_fragment_lotto_go_button).getVisibility());
        tap(cell(7));
        // With five picked, a sixth tap neither picks nor changes the count.
        tap(cell(0)); // a sixth is ignored
        assertEquals(R.drawable.bg_number, state(0));
        assertEquals(pickText(5), text(R.id.tv_fragment_lotto_pick));
        assertEquals(View.VISIBLE, view(R.id.iv_fragment_lotto_go_button).getVisibility());

        tap(R.id.iv_fragment_lotto_go_button);
        // Limited lotto starts with 10 tries, and Go spends one.
        assertEquals(9, store().getLottoTries());
        assertEquals("9 of 10", text(R.id.tv_layout_tries_tries));
        assertEquals(View.GONE, view(R.id.iv_fragment_lotto_go_button).getVisibility());
        int matches = 0;
        int unmatches = 0;
        // Each drawn number is bg_number_2 if picked or bg_number_4 if not; the rest stay picked
        // or normal. Five are drawn, so picking 2, 7, 13, 21, 29 and drawing two of them gives 2
        // matches, 3 unmatches and a reward of 20.
        for (int i = 0; i < 30; i++) {
            int state = state(i);
            if (state == R.drawable.bg_number_2) {
                assertTrue("match " + (i + 1) + " was picked", picked.contains(i));
                matches++;
            } else if (state == R.drawable.bg_number_4) {
                assertTrue("unmatch " + (i + 1) + " was not picked", !picked.contains(i));
                unmatches++;
            } else {
                assertEquals(picked.contains(i) ? R.drawable.bg_number_3 : R.drawable.bg_number, state);
            }
        }
        assertEquals(5, matches + unmatches);

        // By then the result is paid and every cell is back to bg_number.
        idle(2000); // 1.6 s, and the fade of the lucky row
        assertWin(REWARD_BY_MATCHES[matches]);
        assertEquals(30, ((ViewGroup) view(R.id.gl_fragment_lotto)).getChildCount());
        for (int i = 0; i < 30; i++) {
            assertEquals(R.drawable.bg_number, state(i));
        }
        assertEquals(pickText(0), text(R.id.tv_fragment_lotto_pick));
        assertEquals(View.GONE, view(R.id.ll_fragment_lotto_lucky_numbers_container).getVisibility());
    }

    @Test
    public void aDrawThatEndsWhilePausedEndsOnResume() {
        // Unlimited mode spends no tries.
        launch(GameType.LOTTO, Limit.UNLIMITED);
        int matches = 0;
        for (int i = 0; i < 5; i++) {
            tap(cell(i));
        }
        tap(R.id.iv_fragment_lotto_go_button);
        // Only cells 0 to 4 were picked, so only they can be matches, and the draw marks them at
        // once.
        for (int i = 0; i < 5; i++) {
            matches += state(i) == R.drawable.bg_number_2 ? 1 : 0;
        }

        // The draw's time passes while paused, and its result must still be paid after resume.
        host.pause();
        idle(2000);
        host.resume();
        idle(2000);

        assertWin(REWARD_BY_MATCHES[matches]);
        assertEquals(pickText(0), text(R.id.tv_fragment_lotto_pick));
    }

    @Test
    public void twoTriesComeBackPerFullFiveHoursUpToTenAndNoneLeftShowsTheTimer() {
        GameSettings s = store();
        // Two tries per period and a cap of 10. The play lambda picks five and presses Go with no
        // tries left, which must open the timer dialog.
        checkRefill(GameType.LOTTO, 2, 10, s::setLottoTries, s::setLottoTimerStart, s::getLottoTries,
                s::getLottoTimerStart, () -> {
                    for (int i = 0; i < 5; i++) {
                        tap(cell(i));
                    }
                    tap(R.id.iv_fragment_lotto_go_button);
                    // Cell 0 keeps its picked background, so no draw ran.
                    assertEquals(R.drawable.bg_number_3, state(0)); // nothing drawn
                });
    }
}

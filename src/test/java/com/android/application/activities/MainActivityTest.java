/*
 * Robolectric tests of MainActivity's menu. launch writes a balance into BaseApplication's
 * GameSettings before building the activity, so the screen reads it on creation. The checks cover
 * the toolbar balance text, the hidden back arrow, the lock overlays on the piggy bank and fruit
 * market tiles, and which HostActivity intent each tile click starts. Extras are compared as a set
 * of values, so their key names do not matter.
 */
package com.android.application.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.casino.grato.R;
import com.midaza.gameroom.activities.games.HostActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BaseApplication;
import unnamed.GameType;
import unnamed.Limit;

/** The main menu shows the stored balance and opens the games the balance unlocks. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTheBalanceAndCosmosOpensTheUnlimitedGame() {
        MainActivity main = launch(1234);

        assertEquals("1234", ((TextView) main.findViewById(R.id.tv_layout_toolbar_balance)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.iv_layout_toolbar_back).getVisibility());
        main.findViewById(R.id.iv_activity_main_cosmos).performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(HostActivity.class.getName(), started.getComponent().getClassName());
        // The extras must be exactly the game type and UNLIMITED.
        assertEquals(Set.of(GameType.COSMOS, Limit.UNLIMITED), extraValues(started.getExtras()));
    }

    @Test
    public void piggyBankOpensAbove4000AndFruitMarketAbove8000() {
        // Values on both sides of each threshold: 4000 keeps piggy bank locked and 4001 unlocks
        // it; 8000 keeps fruit market locked and 8001 unlocks it.
        int[] balances = {4000, 4001, 8000, 8001};
        for (int balance : balances) {
            MainActivity main = launch(balance);
            boolean piggy = balance > 4000;
            boolean fruit = balance > 8000;
            // The balance is the failure message, so a failing case shows which value broke.
            assertEquals(balance + "", piggy ? View.GONE : View.VISIBLE, main.findViewById(R.id.iv_activity_main_piggy_bank_scrim).getVisibility());
            assertEquals(balance + "", piggy ? View.GONE : View.VISIBLE, main.findViewById(R.id.ll_activity_main_piggy_bank_lock).getVisibility());
            assertEquals(balance + "", fruit ? View.GONE : View.VISIBLE, main.findViewById(R.id.iv_activity_main_fruit_market_scrim).getVisibility());
            assertEquals(balance + "", fruit ? View.GONE : View.VISIBLE, main.findViewById(R.id.ll_activity_main_fruit_market_lock).getVisibility());

            // Both tiles are clicked on the same activity; assertOpens idles after each click so
            // the debouncer accepts the next one.
            assertOpens(main, R.id.iv_activity_main_piggy_bank, piggy ? GameType.PIGGY_BANK : null);
            assertOpens(main, R.id.iv_activity_main_fruit_market, fruit ? GameType.FRUIT_MARKET : null);
        }
    }

    private static MainActivity launch(int balance) {
        ((BaseApplication) RuntimeEnvironment.getApplication()).getSettings().setBalance(balance);
        // setup takes the activity to resumed, so the balance and lock state are already applied
        // when the test reads the views.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void assertOpens(MainActivity main, int tile, GameType game) {
        main.findViewById(tile).performClick();
        // ButterKnife's debouncer takes the next click only after the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each check sees only what its
        // own click started.
        Intent started = shadowOf(main).getNextStartedActivity();
        if (game == null) {
            // A locked tile must start nothing.
            assertNull(started);
        } else {
            assertEquals(HostActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(Set.of(game, Limit.UNLIMITED), extraValues(started.getExtras()));
        }
    }

    /**
     * Collects the extra values whatever their keys, for example {GameType.COSMOS,
     * Limit.UNLIMITED}.
     */
    private static Set<Object> extraValues(Bundle extras) {
        Set<Object> values = new HashSet<>();
        for (String key : extras.keySet()) {
            values.add(extras.get(key));
        }
        return values;
    }
}

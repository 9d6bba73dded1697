/*
 * Robolectric tests of the fruit market. Tapping grid fruits fills three baskets in order, and
 * tapping a basket gives its fruit back; the market button shows only while all three are filled.
 * Tapping the market charges 60 coins and reveals three different large fruits. The game pays by
 * how many of them match the basket fruits, then resets the baskets, the grid and the panels. A
 * balance under the cost opens the shortage dialog instead and leaves the game as it was.
 */
package com.midaza.gameroom.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midaza.gameroom.fragments.dialogs.NotEnoughCoinsDialogFragment;
import com.midaza.gameroom.fragments.dialogs.WinDialogFragment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import unnamed.GameType;
import unnamed.Limit;
import unnamed.R;

public class FruitMarketFragmentTest extends GameTestBase {
    /**
     * Basket views, filled from the first free one in this order.
     */
    private static final int[] BASKETS = {R.id.iv_fragment_fruit_market_basket_1,
            R.id.iv_fragment_fruit_market_basket_2, R.id.iv_fragment_fruit_market_basket_3};
    /**
     * The three image views of the reveal.
     */
    private static final int[] REVEALS = {R.id.iv_fragment_fruit_market_match_1,
            R.id.iv_fragment_fruit_market_match_2, R.id.iv_fragment_fruit_market_match_3};
    // The nine fruits in grid order: small image, basket image, large image shown by the market.
    private static final int[] LARGE = {R.drawable.fr_1_big, R.drawable.fr_2_big, R.drawable.fr_3_big,
            R.drawable.fr_4_big, R.drawable.fr_5_big, R.drawable.fr_6_big, R.drawable.fr_7_big,
            R.drawable.fr_8_big, R.drawable.fr_9_big};
    /**
     * Indexed by grid position like LARGE. The drawable order differs from the grid's, so position
     * 0 expects basket_fruit_2_big.
     */
    private static final int[] IN_BASKET = {R.drawable.basket_fruit_2_big, R.drawable.basket_fruit_3_big,
            R.drawable.basket_fruit_4_big, R.drawable.basket_fruit_1_big, R.drawable.basket_fruit_5_big,
            R.drawable.basket_fruit_6_big, R.drawable.basket_fruit_7_big, R.drawable.basket_fruit_8_big,
            R.drawable.basket_fruit_9_big};
    /**
     * Indexed by match count: 0 shows no win dialog (see assertWin), and 3 pays 150, the maximum
     * shown on screen.
     */
    private static final int[] REWARD_BY_MATCHES = {0, 60, 100, 150};

    private View fruit(int index) {
        return ((ViewGroup) view(R.id.gl_fragment_fruit_market)).getChildAt(index);
    }

    /** A tap, then the time its fades and pulses take (a user taps no faster). */
    private void put(View view) {
        tap(view);
        idle(400);
    }

    /**
     * A fruit placed in a basket is hidden in the grid until given back or reset.
     */
    private boolean fruitShown(int index) {
        return fruit(index).findViewById(R.id.iv_layout_item_fruit).getVisibility() == View.VISIBLE;
    }

    private int image(int id) {
        return res(((ImageView) view(id)).getDrawable());
    }

    private int market() {
        return view(R.id.iv_fragment_fruit_market_market).getVisibility();
    }

    @Test
    public void threeFruitsInBasketsBuyARevealThatPaysItsMatchesThenTheGameResets() {
        // 100 coins less the 60 cost leaves the 40 checked after the market tap.
        store().setBalance(100);
        launch(GameType.FRUIT_MARKET, Limit.LIMITED);
        assertEquals("Costs 60 coins", text(R.id.tv_fragment_fruit_market_cost));
        assertEquals("You may get up to 150 coins", text(R.id.tv_fragment_fruit_market_max_prize));
        assertEquals(9, ((ViewGroup) view(R.id.gl_fragment_fruit_market)).getChildCount());
        put(fruit(0));
        put(fruit(1));
        // With two baskets filled the market stays hidden.
        assertEquals(View.INVISIBLE, market());
        put(fruit(2));
        assertEquals(View.VISIBLE, market());
        // The freed basket shows the same image all baskets show after the reset.
        put(view(BASKETS[1])); // gives fruit 1 back
        assertTrue(fruitShown(1));
        assertEquals(R.drawable.basket_fruit_10_big, image(BASKETS[1]));
        assertEquals(View.INVISIBLE, market());
        // Fruit 5 fills the freed middle basket, so the baskets hold grid fruits 0, 5 and 2 in
        // order.
        put(fruit(5));
        // With all baskets full this tap places nothing.
        put(fruit(7)); // the baskets are full
        assertTrue(fruitShown(7));
        List<Integer> chosen = Arrays.asList(0, 5, 2);
        Set<Integer> chosenLarge = new HashSet<>();
        // Each basket's fruit is hidden in the grid and pictured in the basket, and its large
        // image is collected for match counting.
        for (int b = 0; b < 3; b++) {
            assertTrue(!fruitShown(chosen.get(b)));
            assertEquals(IN_BASKET[chosen.get(b)], image(BASKETS[b]));
            chosenLarge.add(LARGE[chosen.get(b)]);
        }
        assertEquals(View.VISIBLE, market());

        tap(R.id.iv_fragment_fruit_market_market);
        tap(R.id.iv_fragment_fruit_market_market); // ignored during the reveal
        // The coins are taken at the first tap; the ignored second tap leaves 40.
        assertEquals(40, store().getBalance());
        idle(400);
        assertEquals(View.INVISIBLE, market());
        assertEquals(View.GONE, view(R.id.fl_fragment_fruit_market_rules_container).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ll_fragment_fruit_market_match_container).getVisibility());
        Set<Integer> revealed = new HashSet<>();
        int matches = 0;
        for (int id : REVEALS) {
            int shown = image(id);
            assertTrue(Arrays.toString(LARGE) + " has " + shown, Arrays.stream(LARGE).anyMatch(r -> r == shown));
            revealed.add(shown);
            // A reveal matches when its large image is one of the chosen fruits. Reveals and
            // choices are both distinct, so matches is 0 to 3; two matches pay 100.
            matches += chosenLarge.contains(shown) ? 1 : 0;
        }
        assertEquals("three different fruits", 3, revealed.size());

        // 1.6 s of reveals, 2.4 s of the matches' Tada and 0.5 s of reset fades, so the win and
        // the reset are both done.
        idle(1600 + 2400 + 500); // the reveals, the matches' Tada, the reset's fades
        assertWin(REWARD_BY_MATCHES[matches]);
        // The toolbar still shows 40 with the win dialog open.
        assertEquals("40", text(R.id.tv_layout_toolbar_balance));
        for (int b = 0; b < 3; b++) {
            assertEquals(R.drawable.basket_fruit_10_big, image(BASKETS[b]));
        }
        for (int f = 0; f < 9; f++) {
            assertTrue(fruitShown(f));
        }
        assertEquals(View.INVISIBLE, market());
        assertEquals(View.VISIBLE, view(R.id.fl_fragment_fruit_market_rules_container).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_fragment_fruit_market_match_container).getVisibility());
    }

    @Test
    public void tooFewCoinsShowNotEnoughCoinsAndLeaveTheBasketsFull() {
        // 59 is one coin short of the 60 cost.
        store().setBalance(59);
        launch(GameType.FRUIT_MARKET, Limit.LIMITED);
        for (int f = 0; f < 3; f++) {
            put(fruit(f));
        }
        tap(R.id.iv_fragment_fruit_market_market);
        assertNotNull(shown(NotEnoughCoinsDialogFragment.class));
        // After 3 s no charge, reveal or win has happened late.
        idle(3000);
        assertEquals(59, store().getBalance());
        assertNull(shown(WinDialogFragment.class));
        assertEquals(View.VISIBLE, market());
        // The last basket still holds fruit 2, so the baskets were not emptied.
        assertEquals(IN_BASKET[2], image(BASKETS[2]));
        assertEquals(View.GONE, view(R.id.ll_fragment_fruit_market_match_container).getVisibility());
    }
}

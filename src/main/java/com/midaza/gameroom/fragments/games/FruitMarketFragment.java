/*
 * Runs a fruit-picking game of chance on one screen. resetGame fills a grid with nine fruits, one
 * of each type, and the player moves three of them into three baskets; the market image appears
 * only once every basket is full. Tapping it spends 60 coins, draws an outcome from rewardTable
 * and fills three match slots: the outcome's tag sets how many slots show basket fruits, and the
 * rest show fruits left in the grid. Staggered reveal animations then either reset at once on no
 * match, or pulse the matches and show the reward before the next resetGame. basketItems, the item
 * states and marketPlayed are the state every handler reads.
 */
package com.midaza.gameroom.fragments.games;

import android.animation.Animator;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.midaza.gameroom.fragments.common.BaseGameFragment;
import com.midaza.gameroom.fragments.dialogs.NotEnoughCoinsDialogFragment;
import com.midaza.gameroom.fragments.dialogs.WinDialogFragment;

import java.util.ArrayList;
import java.util.List;

import android.support.transition.AutoTransition;
import unnamed.LottoHelper;
import unnamed.R;
import unnamed.TaggedOutcome;
import android.support.transition.TransitionManager;
import unnamed.UniqueIndexPicker;

public class FruitMarketFragment extends BaseGameFragment {

    @BindView(R.id.fl_fragment_fruit_market_market_container)
    FrameLayout marketContainerFrameLayout;
    @BindViews({R.id.iv_fragment_fruit_market_match_1, R.id.iv_fragment_fruit_market_match_2, R.id.iv_fragment_fruit_market_match_3})
    ImageView[] matchImageViews;
    @BindViews({R.id.iv_fragment_fruit_market_basket_1, R.id.iv_fragment_fruit_market_basket_2, R.id.iv_fragment_fruit_market_basket_3})
    ImageView[] basketImageViews;
    @BindView(R.id.iv_fragment_fruit_market_market)
    ImageView marketImageView;

    @BindView(R.id.tv_fragment_fruit_market_choose_n_items)
    TextView chooseNItemsTextView;
    @BindView(R.id.tv_fragment_fruit_market_cost)
    TextView costTextView;
    @BindView(R.id.tv_fragment_fruit_market_max_prize)
    TextView maxPrizeTextView;
    @BindView(R.id.gl_fragment_fruit_market)
    GridLayout gridLayout;
    @BindView(R.id.ll_fragment_fruit_market_baskets_container)
    LinearLayout basketsContainerLinearLayout;
    @BindView(R.id.ll_fragment_fruit_market_rules)
    LinearLayout rulesLinearLayout;
    @BindView(R.id.ll_fragment_fruit_market_scroll_container)
    LinearLayout scrollContainerLinearLayout;
    @BindView(R.id.ll_fragment_fruit_market_match_container)
    LinearLayout matchContainerLinearLayout;
    @BindView(R.id.rl_fragment_fruit_market_desk)
    RelativeLayout deskRelativeLayout;
    @BindView(R.id.fl_fragment_fruit_market_rules_container)
    FrameLayout rulesContainerFrameLayout;

    /**
     * Holds the nine wrappers of the current grid in FruitType order; resetGame clears and refills
     * it, so wrappers from an earlier round are dropped.
     */
    private final List<FruitItemWrapper> fruitItemWrappers = new ArrayList<>();
    /**
     * One slot per basket, with the index matching basketImageViews; null means that basket is
     * empty. A wrapper sits here only while its item is PICKED.
     */
    private final FruitItemWrapper[] basketItems = new FruitItemWrapper[3];

    /**
     * Set once a round is paid for and cleared only by resetGame; while it is set, taps on the
     * market do nothing.
     */
    private boolean marketPlayed;

    /**
     * Built once per view in onViewCreated and read by onMarketClick through pickReward.
     */
    private LottoHelper rewardTable;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        matchContainerLinearLayout.setVisibility(View.GONE);
        rulesContainerFrameLayout.setVisibility(View.VISIBLE);
        chooseNItemsTextView.setText(getString(R.string.text_choose_n_items, 3));
        // 150 is the largest reward in rewardTable below, whose chances 0.1, 0.37, 0.52 and 0.01
        // sum to 1. The last value of each entry is the tag that onMarketClick reads as the number
        // of matches.
        maxPrizeTextView.setText(getString(R.string.text_you_may_get_up_to_n_coins, 150));
        // Keep this 60 in step with the spendBalance(60) check in onMarketClick.
        costTextView.setText(getString(R.string.text_cost_n_coins, 60));

        // reward, chance and number of matches for each outcome
        rewardTable = new LottoHelper(new TaggedOutcome[]{
                new TaggedOutcome(150, 0.1f, 3),
                new TaggedOutcome(100, 0.37f, 2),
                new TaggedOutcome(60, 0.52f, 1),
                new TaggedOutcome(0, 0.01f, 0)
        });

        // init
        resetGame();
    }

    private void onBasketsChanged() {
    }

    private void resetGame() {
        marketPlayed = false;
        // Baskets are emptied before the grid is cleared, so every basket image is reset and
        // basketItems holds no wrapper from the old grid.
        returnAllFruits();
        gridLayout.removeAllViews();
        fruitItemWrappers.clear();
        TransitionManager.beginDelayedTransition(rulesContainerFrameLayout, new AutoTransition());
        matchContainerLinearLayout.setVisibility(View.GONE);
        rulesContainerFrameLayout.setVisibility(View.VISIBLE);

        // One item per FruitType, by position in values(): with the nine constants this covers
        // each type once, and fewer constants would throw ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < 9; i++) {
            final FruitItem item = new FruitItem(FruitItem.FruitType.values()[i]);
            // Inflated without attaching and then added to the grid explicitly below, so each view
            // joins the grid exactly once.
            final View fruitItemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_fruit, gridLayout, false);
            final FruitItemWrapper fruitItemWrapper = new FruitItemWrapper(fruitItemView, item);
            fruitItemWrapper.setClickListener(wrapper -> onFruitItemClicked(wrapper));
            fruitItemWrappers.add(fruitItemWrapper);
            gridLayout.addView(fruitItemView);
        }

        onBasketsChanged();
        // A fresh round starts with every basket empty, so this hides the market.
        updateMarketVisibility();
    }

    private void onFruitItemClicked(FruitItemWrapper item) {
        // Ignored when all three baskets are full or the fruit is already in a basket, so one
        // fruit cannot fill two baskets.
        if (findEmptyBasketIndex() != -1 && item.getFruitItem().getState() != FruitItem.ItemState.PICKED) {
            item.hideFruit();

            final FruitItem fruitItem = item.getFruitItem();
            fruitItem.setState(FruitItem.ItemState.PICKED);

            // Takes the lowest empty slot: with baskets [A, null, null], the fruit goes to index
            // 1.
            final int emptyBasketIdx = findEmptyBasketIndex();
            basketItems[emptyBasketIdx] = item;
            basketImageViews[emptyBasketIdx].setImageResource(fruitItem.getType().getLargeBasketDrawableResId());
            YoYo.with(Techniques.Pulse).duration(300).playOn(basketImageViews[emptyBasketIdx]);

            onBasketsChanged();
            updateMarketVisibility();
        }
    }

    /**
     * Shows the market only when countEmptyBaskets is 0. INVISIBLE rather than GONE keeps its
     * space in the layout, and an invisible view gets no taps, so onMarketClick runs only with all
     * three baskets filled.
     */
    private void updateMarketVisibility() {
        TransitionManager.beginDelayedTransition(marketContainerFrameLayout);

        if (countEmptyBaskets() == 0) {
            marketImageView.setVisibility(View.VISIBLE);
        } else {
            marketImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the first null slot, or -1 when all three baskets are full.
     */
    private int findEmptyBasketIndex() {
        for (int i = 0; i < basketItems.length; i++) {
            if (basketItems[i] == null) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Counts null slots, from 0 with every basket full to 3 when all are empty.
     */
    private int countEmptyBaskets() {
        int counter = 0;
        for (final FruitItemWrapper item : basketItems) {
            if (item == null) {
                counter++;
            }
        }

        return counter;
    }

    /**
     * Tapping a basket puts its fruit back in the grid; the three handlers map baskets 1 to 3 onto
     * slots 0 to 2.
     */
    @OnClick(R.id.iv_fragment_fruit_market_basket_1)
    protected void onBasket1Click() {
        returnFruitFromBasket(0);
    }

    @OnClick(R.id.iv_fragment_fruit_market_basket_2)
    protected void onBasket2Click() {
        returnFruitFromBasket(1);
    }

    @OnClick(R.id.iv_fragment_fruit_market_basket_3)
    protected void onBasket3Click() {
        returnFruitFromBasket(2);
    }

    @OnClick(R.id.iv_fragment_fruit_market_market)
    protected void onMarketClick() {
        // Blocks a second round, and a second charge, until resetGame runs at the end of the
        // reveal.
        if (marketPlayed) {
            return;
        }

        // On a failed spend only the dialog is shown; marketPlayed stays false, so the player may
        // try again.
        if (!getGameStorage().spendBalance(60)) {
            new NotEnoughCoinsDialogFragment().show(getChildFragmentManager(), null);
        } else {
            refreshBalance(true);
            marketPlayed = true;

            TransitionManager.beginDelayedTransition(marketContainerFrameLayout);
            marketImageView.setVisibility(View.INVISIBLE);

            TransitionManager.beginDelayedTransition(rulesContainerFrameLayout, new AutoTransition());
            rulesContainerFrameLayout.setVisibility(View.GONE);
            matchContainerLinearLayout.setVisibility(View.VISIBLE);
            // The fade-in below comes from an AlphaAnimation, which does not change the view's
            // alpha property, so each slot is set to full alpha here first.
            for (int i = 0; i < 3; i++) {
                final ImageView matchImageView = matchImageViews[i];
                matchImageView.setAlpha(1f);
            }
            // The outcome's tag is the number of slots, 0 to 3 in rewardTable, that will show a
            // fruit from the baskets.
            final TaggedOutcome taggedProbableReward = rewardTable.pickReward();
            final int matches = taggedProbableReward.getTag();

            // One picker chooses which baskets the matches copy, the other which slots show them.
            // The slot picker is shared with the filler loop below, so the two loops draw three
            // slots in all.
            final UniqueIndexPicker pickRandomIndicesHelper = new UniqueIndexPicker(3);
            final UniqueIndexPicker matchRandomIndicesHelper = new UniqueIndexPicker(3);
            // The two lists are kept in step so playMatchAnimations can pulse each matched slot
            // together with its basket, pair by pair at the same index.
            final List<Integer> pickedMatchedIndices = new ArrayList<>();
            final List<Integer> matchedIndices = new ArrayList<>();

            for (int i = 0; i < matches; i++) {
                final int matchedItemIndex = matchRandomIndicesHelper.takeRandomIndex();
                matchedIndices.add(matchedItemIndex);
                final ImageView matchImageView = matchImageViews[matchedItemIndex];
                final int pickedMatchedIndex = pickRandomIndicesHelper.takeRandomIndex();
                pickedMatchedIndices.add(pickedMatchedIndex);
                // basketItems has no null entry here because the market can only be tapped with
                // every basket full. For example, with 2 matches, slots 2 and 0 might show the
                // fruits from baskets 1 and 2.
                matchImageView.setImageResource(basketItems[pickedMatchedIndex].getFruitItem().getType().getLargeDrawableResId());
            }

            // Fruits still in the grid are NORMAL; with nine fruits and three in baskets this
            // gives six, enough for up to three non-matching slots.
            final List<FruitItem> unpickedFruitItems = new ArrayList<>();
            for (int i = 0; i < fruitItemWrappers.size(); i++) {
                final FruitItem fruitItem = fruitItemWrappers.get(i).getFruitItem();
                if (fruitItem.getState() == FruitItem.ItemState.NORMAL) {
                    unpickedFruitItems.add(fruitItem);
                }
            }
            final UniqueIndexPicker unpickedRandomIndicesHelper = new UniqueIndexPicker(unpickedFruitItems.size());
            // Fills the 3 - matches slots left (two slots for 1 match) with fruits not in any
            // basket, so they never count as matches.
            for (int i = 0; i < 3 - matches; i++) {
                final ImageView matchImageView = matchImageViews[matchRandomIndicesHelper.takeRandomIndex()];
                final FruitItem nextUnpickedFruitItem = unpickedFruitItems.get(unpickedRandomIndicesHelper.takeRandomIndex());
                matchImageView.setImageResource(nextUnpickedFruitItem.getType().getLargeDrawableResId());
            }

            // The slots appear one by one: each fades in and shrinks from 1.7x to normal size over
            // 150 ms, starting at 200, 900 and 1600 ms.
            int startOffset = 200;
            for (int i = 0; i < 3; i++) {
                final ImageView matchImageView = matchImageViews[i];
                final AnimationSet animationSet = new AnimationSet(true);
                final ScaleAnimation scale = new ScaleAnimation(1.7f, 1f, 1.7f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                final AlphaAnimation alpha = new AlphaAnimation(0, 1);

                animationSet.addAnimation(alpha);
                animationSet.addAnimation(scale);
                animationSet.setStartOffset(startOffset);
                animationSet.setDuration(150);
                // Only the last slot gets a listener. It starts last and has the same duration, so
                // its end, at 1750 ms, follows the other reveals.
                if (i == 2) {
                    animationSet.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // With no match the round ends without a dialog; the 0-match outcome's
                            // reward in rewardTable is 0.
                            if (matches == 0) {
                                resetGame();
                            } else {
                                playMatchAnimations(taggedProbableReward, matchedIndices, pickedMatchedIndices);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                matchImageView.startAnimation(animationSet);
                startOffset += 700;
            }
        }
    }

    /**
     * Plays the Tada effect, twice at 800 ms, on each matched slot and its source basket at once.
     * When the last pair ends or is cancelled, the reward dialog shows and a new round starts.
     */
    private void playMatchAnimations(final TaggedOutcome taggedProbableReward, final List<Integer> matchedIndices, final List<Integer> pickedMatchedIndices) {
        for (int i = 0; i < matchedIndices.size(); i++) {
            final YoYo.AnimationComposer matchAnimationComposer = YoYo.with(Techniques.Tada).repeat(2).duration(800);
            // All pairs start together with equal timing, so a listener on the last slot's
            // composer alone marks the end of the whole effect.
            if (i == matchedIndices.size() - 1) {
                matchAnimationComposer.withListener(new Animator.AnimatorListener() {
                    private boolean cancelled;

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (cancelled) {
                            return;
                        }
                        showWinDialog(taggedProbableReward);
                        resetGame();
                    }

                    // A cancelled animation also shows the reward and resets, so the game is never
                    // left blocked with marketPlayed set; the end that follows a cancel does not.
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        cancelled = true;
                        showWinDialog(taggedProbableReward);
                        resetGame();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }

            // The basket gets its own composer without a listener; the slot's composer carries the
            // listener when this is the last pair.
            YoYo.with(Techniques.Tada).repeat(2).duration(800).playOn(basketImageViews[pickedMatchedIndices.get(i)]);
            matchAnimationComposer.playOn(matchImageViews[matchedIndices.get(i)]);
        }
    }

    private void showWinDialog(final TaggedOutcome taggedProbableReward) {
        final int reward = taggedProbableReward.getReward();
        // A zero reward shows nothing, and isAdded keeps the dialog off a fragment that is no
        // longer attached by the time the animation ends.
        if (reward != 0 && isAdded()) {
            WinDialogFragment.newInstance(reward).show(getChildFragmentManager(), null);
        }
    }

    /**
     * A null slot is a no-op, which lets returnAllFruits run on baskets in any state. Otherwise
     * the fruit becomes NORMAL again, the basket gets the image set for a cleared slot, and the
     * fruit reappears in its grid cell.
     */
    private void returnFruitFromBasket(int idx) {
        final FruitItemWrapper fruitItemWrapper = basketItems[idx];
        if (fruitItemWrapper != null) {
            fruitItemWrapper.getFruitItem().setState(FruitItem.ItemState.NORMAL);
            basketItems[idx] = null;
            basketImageViews[idx].setImageResource(R.drawable.basket_fruit_10_big);
            YoYo.with(Techniques.Pulse).duration(300).playOn(basketImageViews[idx]);
            fruitItemWrapper.showFruit();
            onBasketsChanged();
            // Removing a fruit always leaves a basket empty, so this hides the market.
            updateMarketVisibility();
        }
    }

    private void returnAllFruits() {
        for (int i = 0; i < 3; i++) {
            returnFruitFromBasket(i);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fruit_market;
    }

    /**
     * Models one grid fruit: its fixed type, and whether it is in the grid (NORMAL) or in a basket
     * (PICKED).
     */
    static class FruitItem {

        private ItemState state;

        private final FruitType type;

        FruitItem(FruitType type) {
            this.state = ItemState.NORMAL;
            this.type = type;
        }

        ItemState getState() {
            return state;
        }

        void setState(ItemState state) {
            this.state = state;
        }

        FruitType getType() {
            return type;
        }

        /**
         * Each type holds four drawables: the grid image, a basket image, the large image used in
         * match slots and the large image used in a basket. Constant order matters, as resetGame
         * picks types by position.
         */
        enum FruitType {

            STRAWBERRY(R.drawable.fruit_1, R.drawable.basket_fruit_2, R.drawable.fr_1_big, R.drawable.basket_fruit_2_big),
            BANANA(R.drawable.fruit_2, R.drawable.basket_fruit_3, R.drawable.fr_2_big, R.drawable.basket_fruit_3_big),
            APPLE(R.drawable.fruit_3, R.drawable.basket_fruit_4, R.drawable.fr_3_big, R.drawable.basket_fruit_4_big),
            PEAR(R.drawable.fruit_4, R.drawable.basket_fruit_1, R.drawable.fr_4_big, R.drawable.basket_fruit_1_big),
            ORANGE(R.drawable.fruit_5, R.drawable.basket_fruit_5, R.drawable.fr_5_big, R.drawable.basket_fruit_5_big),
            LEMON(R.drawable.fruit_6, R.drawable.basket_fruit_6, R.drawable.fr_6_big, R.drawable.basket_fruit_6_big),
            WATERMELON(R.drawable.fruit_7, R.drawable.basket_fruit_7, R.drawable.fr_7_big, R.drawable.basket_fruit_7_big),
            GRAPES(R.drawable.fruit_8, R.drawable.basket_fruit_8, R.drawable.fr_8_big, R.drawable.basket_fruit_8_big),
            CHERRY(R.drawable.fruit_9, R.drawable.basket_fruit_9, R.drawable.fr_9_big, R.drawable.basket_fruit_9_big);

            private final int drawableResId;
            private final int basketDrawableResId;
            private final int largeDrawableResId;
            private final int largeBasketDrawableResId;

            FruitType(int drawableResId, int basketDrawableResId, int largeDrawableResId, int largeBasketDrawableResId) {
                this.drawableResId = drawableResId;
                this.basketDrawableResId = basketDrawableResId;
                this.largeDrawableResId = largeDrawableResId;
                this.largeBasketDrawableResId = largeBasketDrawableResId;
            }

            public int getDrawableResId() {
                return drawableResId;
            }

            public int getLargeDrawableResId() {
                return largeDrawableResId;
            }

            public int getLargeBasketDrawableResId() {
                return largeBasketDrawableResId;
            }
        }

        enum ItemState {

            NORMAL,
            PICKED,
            MATCH,
            UNMATCH

        }

    }

    /**
     * View holder for one grid cell: binds the cell's frame and image, keeps the FruitItem it
     * shows and passes frame taps to the listener the fragment sets in resetGame.
     */
    public static class FruitItemWrapper {

        void setClickListener(ClickListener clickListener) {
            this.clickListener = clickListener;
        }

        private ClickListener clickListener;

        @BindView(R.id.fl_layout_item_fruit_container)
        FrameLayout frameLayout;
        @BindView(R.id.iv_layout_item_fruit)
        ImageView fruitImageView;

        private final FruitItem fruitItem;

        /**
         * Binding comes first because bindFruitImage needs fruitImageView to be set.
         */
        FruitItemWrapper(final View itemView, final FruitItem fruitItem) {
            ButterKnife.bind(this, itemView);
            this.fruitItem = fruitItem;
            bindFruitImage();
        }

        private void bindFruitImage() {
            fruitImageView.setImageResource(fruitItem.getType().getDrawableResId());
        }

        /**
         * Taps that arrive before setClickListener, while clickListener is null, are dropped.
         */
        @OnClick(R.id.fl_layout_item_fruit_container)
        void onClick() {
            if (clickListener != null) {
                clickListener.onItemClick(this);
            }
        }

        /**
         * GONE hides the image inside the frame while the frame itself stays in the grid;
         * showFruit undoes this when the fruit leaves its basket.
         */
        void hideFruit() {
            TransitionManager.beginDelayedTransition(frameLayout, new AutoTransition());
            fruitImageView.setVisibility(View.GONE);
        }

        void showFruit() {
            TransitionManager.beginDelayedTransition(frameLayout, new AutoTransition());
            fruitImageView.setVisibility(View.VISIBLE);
        }

        FruitItem getFruitItem() {
            return fruitItem;
        }

        public interface ClickListener {
            void onItemClick(FruitItemWrapper fruitItem);
        }
    }

}

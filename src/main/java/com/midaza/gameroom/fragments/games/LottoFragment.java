/*
 * Runs a five-number lotto round: the player picks five of thirty numbered cells and taps Go. An
 * outcome picked from a fixed reward table then sets how many of those picks are revealed as
 * matches, and unpicked cells supply the rest of the five drawn numbers. After a 1.6 s reveal a
 * win dialog may show, and populateGrid resets the board. In LIMITED mode each Go spends a stored
 * try, and a 200 ms background timer running between onResume and onPause tops tries up by elapsed
 * time and updates the countdown.
 */
package com.midaza.gameroom.fragments.games;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midaza.gameroom.fragments.common.BaseGameFragment;
import com.midaza.gameroom.fragments.dialogs.TimerDialogFragment;
import com.midaza.gameroom.fragments.dialogs.WinDialogFragment;
import com.midaza.gameroom.views.wrappers.TriesWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import android.support.transition.AutoTransition;
import unnamed.LottoHelper;
import unnamed.Limit;
import unnamed.PrefKeys;
import unnamed.R;
import unnamed.TaggedOutcome;
import android.support.transition.TransitionManager;
import unnamed.UniqueIndexPicker;

public class LottoFragment extends BaseGameFragment {
    /**
     * Key under which newInstance stores the game mode and onViewCreated reads it back.
     */
    private static final String GAME_MODE_KEY = PrefKeys.formatKey("LottoFragment", "GAME_MODE");

    /**
     * The thirty grid cells rebuilt by populateGrid; their LottoItem states drive both picking and
     * the draw.
     */
    private final List<LottoItemWrapper> gridItems = new ArrayList<>();
    /**
     * One wrapper per picked number, in pick order, backing the lucky row; onGoClick reads indices
     * 0 to 4, so it must hold five entries when Go is tapped.
     */
    private final List<LottoItemWrapper> luckyItems = new ArrayList<>();

    @BindView(R.id.gl_fragment_lotto)
    GridLayout gridLayout;
    @BindView(R.id.tv_fragment_lotto_pick)
    TextView pickTextView;
    @BindView(R.id.ll_fragment_lotto_lucky_numbers_container)
    LinearLayout luckyNumbersContainerLinearLayout;
    @BindView(R.id.ll_fragment_lotto_lucky_numbers)
    LinearLayout luckyNumbersLinearLayout;
    @BindView(R.id.iv_fragment_lotto_go_button)
    ImageView goButtonImageView;
    @BindView(R.id.ll_fragment_lotto_game_content)
    LinearLayout gameContentLinearLayout;
    @BindViews({R.id.iv_fragment_lotto_bubble_1, R.id.iv_fragment_lotto_bubble_2, R.id.iv_fragment_lotto_bubble_3,
            R.id.iv_fragment_lotto_bubble_4, R.id.iv_fragment_lotto_bubble_5})
    ImageView[] bubbleImageViews;

    private LottoHelper rewardTable;

    private TriesWrapper triesWrapper;

    private ScheduledExecutorService executor;
    /**
     * False during a draw so grid taps are ignored; populateGrid sets it back to true.
     */
    private boolean pickingEnabled;
    /**
     * The end of a draw, set until it has run; a draw that ends while paused ends after resuming.
     */
    private Runnable drawEnd;

    /**
     * Milliseconds to the next refill as last computed by updateTriesCooldown; the timer dialog in
     * onGoClick shows this value.
     */
    private long cooldownMillis;

    private Limit gameMode;

    public static LottoFragment newInstance(Limit gameMode) {
        LottoFragment lottoFragment = new LottoFragment();

        Bundle args = new Bundle();
        args.putSerializable(GAME_MODE_KEY, gameMode);

        lottoFragment.setArguments(args);

        return lottoFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lotto;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing argument falls back to LIMITED, so tries and the timer are active by default.
        gameMode  = (Limit) getArguments().getSerializable(GAME_MODE_KEY);
        if (gameMode == null) {
            gameMode = Limit.LIMITED;
        }

        triesWrapper = new TriesWrapper(view);

        switch (gameMode) {
            case LIMITED:
                triesWrapper.setTriesVisibility(View.VISIBLE);
                break;
            case UNLIMITED:
                triesWrapper.setTriesVisibility(View.GONE);
                break;
        }

        // onGoClick reads each outcome's tag as the number of picks to reveal as matches, so every
        // tag must lie between 0 and 5.
        rewardTable = new LottoHelper(new TaggedOutcome[] {
                new TaggedOutcome(100, 0.05f, 5),
                new TaggedOutcome(50, 0.25f, 4),
                new TaggedOutcome(30, 0.15f, 3),
                new TaggedOutcome(20, 0.25f, 2),
                new TaggedOutcome(10, 0.25f, 1),
                new TaggedOutcome(0, 0.05f, 0),
        });

        populateGrid();

        startBubbleAnimations();
    }

    private void startBubbleAnimations() {
        for (ImageView bubbleImageView : bubbleImageViews) {
            // Horizontal position as a fraction of the parent width, kept for the whole animation
            // because the start and end x are equal.
            float x = (float) Math.random();

            AnimationSet animSet = new AnimationSet(true);
            // Moves the bubble from the parent's bottom edge (1.0) up to its middle (0.5), in
            // parent-relative units.
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_PARENT, x, TranslateAnimation.RELATIVE_TO_PARENT, x,
                    TranslateAnimation.RELATIVE_TO_PARENT, 1f, TranslateAnimation.RELATIVE_TO_PARENT, 0.5f
            );
            translateAnimation.setRepeatCount(Animation.INFINITE);
            animSet.addAnimation(translateAnimation);

            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            animSet.addAnimation(alphaAnimation);

            animSet.setDuration(3000);
            // A random 0 to 3 s offset staggers the five bubbles so they do not rise in step.
            animSet.setStartOffset((long) (Math.random() * 3000));
            bubbleImageView.startAnimation(animSet);
        }
    }

    private void updatePickText() {
        pickTextView.setText(getString(R.string.text_pick_your_lucky_numbers_n, countPicked(), 5));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (gameMode == Limit.LIMITED) {
            // The try timer runs only while resumed in LIMITED mode; onPause shuts it down.
            startTimer();
        }
        // A draw still waiting for its end ends 1.6 s after resuming, unless it has ended by then.
        final Runnable pausedDrawEnd = drawEnd;
        if (pausedDrawEnd != null) {
            new Handler().postDelayed(() -> {
                if (drawEnd == pausedDrawEnd) {
                    pausedDrawEnd.run();
                }
            }, 1600);
        }
    }

    @Override
    public void onPause() {
        if (gameMode == Limit.LIMITED) {
            stopTimer();
        }
        super.onPause();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.iv_fragment_lotto_go_button)
    protected void onGoClick() {
        // UNLIMITED short-circuits, so no try is taken from storage in that mode.
        boolean isTriesLeft = gameMode == Limit.UNLIMITED || getGameStorage().useLottoTry();

        if (!isTriesLeft) {
            TimerDialogFragment.newInstance(cooldownMillis).show(getChildFragmentManager(), null);
            return;
        }

        // Disabling picking and hiding Go before the draw keeps the round from being changed or
        // started again during the reveal.
        pickingEnabled = false;
        goButtonImageView.setVisibility(View.GONE);
        updateTriesDisplay();

        // Get reward
        final TaggedOutcome taggedProbableReward = rewardTable.pickReward();

        // Go is visible only once five numbers are picked, so luckyItems holds five entries and
        // the picker's indices 0 to 4 are valid. Example: a tag of 2 turns two random picks into
        // MATCH cells and leaves the other three PICKED.
        int matchCount = taggedProbableReward.getTag();

        UniqueIndexPicker helper = new UniqueIndexPicker(5);

        for (int i = 0; i < matchCount; i++) {
            int index = helper.takeRandomIndex();

            LottoItemWrapper source = luckyItems.get(index);

            // Lucky items copy their value from a grid cell, so this finds that cell; the null
            // check guards the lookup anyway.
            LottoItemWrapper target = findGridItem(source.getLottoItem().getValue());
            if (target != null) {
                LottoItem targetGridItem = target.getLottoItem();
                targetGridItem.setState(LottoItem.ItemState.MATCH);
                target.updateBackground();
            }
        }

        // The remaining drawn numbers are taken from the grid items the user did not pick.
        List<LottoItemWrapper> unmatchGridItems = new ArrayList<>();

        for (int i = 0, size = gridItems.size(); i < size; i++) {
            LottoItemWrapper lottoItemWrapper = gridItems.get(i);
            // Matched picks are now MATCH and the rest stay PICKED, so only the 25 unpicked cells
            // are NORMAL.
            if (lottoItemWrapper.getLottoItem().getState() == LottoItem.ItemState.NORMAL) {
                unmatchGridItems.add(lottoItemWrapper);
            }
        }

        UniqueIndexPicker unmatchHelper = new UniqueIndexPicker(unmatchGridItems.size());

        // Fills the draw up to five numbers; with a tag of 2 this marks three of the 25 unpicked
        // cells UNMATCH.
        for (int i = 0, unmatchCount = 5 - matchCount; i < unmatchCount; i++) {
            int index = unmatchHelper.takeRandomIndex();
            LottoItemWrapper targetLottoItemWrapper = unmatchGridItems.get(index);
            targetLottoItemWrapper.getLottoItem().setState(LottoItem.ItemState.UNMATCH);
            targetLottoItemWrapper.updateBackground();
        }

        // The Handler is created in the click callback, so the delayed task runs on the main
        // thread. If the fragment is not resumed after the 1.6 s reveal, onResume posts it again.
        new Handler().postDelayed(drawEnd = () -> {
            // Returning without clearing drawEnd lets onResume run this end again once the
            // fragment is back.
            if (!isResumed()) {
                return;
            }
            // Cleared before the work so a repost from onResume, which compares against drawEnd,
            // does not end this draw twice.
            drawEnd = null;

            int reward = taggedProbableReward.getReward();
            // A zero reward shows no dialog, but the board is still reset.
            if (reward != 0 && isAdded()) {
                WinDialogFragment.newInstance(reward).show(getChildFragmentManager(), null);
            }

            // Restart game
            populateGrid();
        }, 1600);
    }

    /**
     * Linear search over the grid; returns the first cell with that number, or null when none has
     * it.
     */
    private LottoItemWrapper findGridItem(int value) {
        LottoItemWrapper lottoItemWrapper = null;

        for (int i = 0, size = gridItems.size(); i < size; i++) {
            LottoItemWrapper gridItem = gridItems.get(i);
            if (gridItem.getLottoItem().getValue() == value) {
                lottoItemWrapper = gridItem;
                break;
            }
        }

        return lottoItemWrapper;
    }

    private void stopTimer() {
        // Stops the executor that startTimer created; the next onResume builds a new one.
        executor.shutdownNow();
    }

    private void startTimer() {
        // A fresh executor on each start, since one that has been shut down cannot be reused.
        executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleAtFixedRate(this::refreshTries,
                200, 200, TimeUnit.MILLISECONDS);
    }

    /**
     * Adds two tries for every full five hours passed since the stored timer start.
     */
    private synchronized void refreshTries() {
        if (gameMode == Limit.UNLIMITED) {
            return;
        }

        // At ten tries the start keeps moving to now, so the five-hour countdown begins only once
        // a try is spent.
        if (getGameStorage().getLottoTries() == 10) {
            getGameStorage().setLottoTimerStart(System.currentTimeMillis());
        } else {
            // Elapsed time is capped at 50 hours, so the loop runs at most nine times. Example: 11
            // hours becomes 6 then 1, adding two tries at each step, four in all; exactly five
            // hours adds nothing because the test is strict.
            long elapsedTime = Math.min(System.currentTimeMillis() - getGameStorage().getLottoTimerStart(), 180000000);
            while (elapsedTime > 18000000) {
                //reduce 5h
                elapsedTime = elapsedTime - 18000000;
                getGameStorage().addLottoTries(2);

                /* Update the base UI to show to the user that his stats has already been updated. */
                getActivity().runOnUiThread(() -> {
                    if (!isResumed()) {
                        return;
                    }

                    updateTriesDisplay();
                });
            }

            // Keeps the leftover under five hours by moving the start back from now; with 1 hour
            // left, the next refill comes four hours later.
            getGameStorage().setLottoTimerStart(System.currentTimeMillis() - elapsedTime);

            getActivity().runOnUiThread(() -> {
                if (!isResumed()) {
                    return;
                }

                updateTriesCooldown();
            });
        }
    }

    private void updateTriesCooldown() {
        if (gameMode == Limit.UNLIMITED) {
            return;
        }

        if (getGameStorage().getLottoTries() != 10) {
            long timer = getGameStorage().getLottoTimerStart();
            // Start plus five hours minus now; a start two hours ago leaves three hours.
            long remaining = 18000000 + timer;
            remaining -= System.currentTimeMillis();
            this.cooldownMillis = remaining;
            triesWrapper.updateTimer(remaining);
        } else {
            triesWrapper.showFullTimer();
        }
    }

    private void updateTriesDisplay() {
        if (gameMode == Limit.UNLIMITED) {
            return;
        }

        int tries = getGameStorage().getLottoTries();
        triesWrapper.setTries(tries, TriesWrapper.TriesCount.TEN);
    }

    private void populateGrid() {
        // The grid and the lucky row are cleared together so gridItems and luckyItems always
        // describe the same round.
        gridLayout.removeAllViews();
        gridItems.clear();
        luckyItems.clear();
        luckyNumbersLinearLayout.removeAllViews();

        // Hides Go, and with luckyItems now empty also hides the lucky-row container.
        updateGoButton();

        for (int i = 0; i < 30; i++) {
            // Cells are numbered 1 to 30 in grid order, and each starts NORMAL.
            LottoItem lottoItem = new LottoItem(i + 1);
            View lottoItemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_lotto, gridLayout, false);

            LottoItemWrapper lottoItemWrapper = new LottoItemWrapper(lottoItemView, lottoItem);
            lottoItemWrapper.setOnItemClickListener(this::onItemClicked);

            gridItems.add(lottoItemWrapper);

            gridLayout.addView(lottoItemView);
        }

        // refreshTries may add tries and move the timer start, so it runs before the count and
        // cooldown are read for display. It is synchronized, so this main-thread call and the
        // executor's calls never overlap.
        refreshTries();
        updateTriesDisplay();
        updateTriesCooldown();
        updatePickText();

        pickingEnabled = true;
    }

    private void onItemClicked(LottoItemWrapper lottoItemWrapper) {
        if (!pickingEnabled) {
            return;
        }

        LottoItem lottoItem = lottoItemWrapper.getLottoItem();

        // Tapping a picked cell unpicks it; any other cell is picked only while fewer than five
        // are picked.
        if (lottoItem.getState() == LottoItem.ItemState.PICKED) {
            lottoItemWrapper.getLottoItem().setState(LottoItem.ItemState.NORMAL);
            removeLuckyItem(lottoItemWrapper.getLottoItem());
        } else {
            if (!canPickMore()) {
                return;
            }
            lottoItemWrapper.getLottoItem().setState(LottoItem.ItemState.PICKED);
            addLuckyItem(lottoItemWrapper.getLottoItem());
        }

        lottoItemWrapper.updateBackground();
        updatePickText();
    }

    private void addLuckyItem(LottoItem lottoItem) {
        // The lucky row gets its own LottoItem in MATCH state, so it uses the MATCH background and
        // shares no state with the grid cell. It gets no click listener, so taps on it do nothing.
        LottoItem marked = new LottoItem(lottoItem.getValue());
        marked.setState(LottoItem.ItemState.MATCH);

        // Inflating against the lucky row without attaching gives the view the
        // LinearLayout.LayoutParams that the cast below relies on.
        View lottoItemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_lotto, luckyNumbersLinearLayout, false);

        //Set the layout, margin.
        int margin = getResources().getDimensionPixelOffset(R.dimen.margin_small_x);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lottoItemView.getLayoutParams();
        layoutParams.setMargins(margin, margin, margin, margin);

        LottoItemWrapper luckyItemWrapper = new LottoItemWrapper(lottoItemView, marked);
        luckyItems.add(luckyItemWrapper);

        TransitionManager.beginDelayedTransition(luckyNumbersLinearLayout, new AutoTransition());
        luckyNumbersLinearLayout.addView(lottoItemView);

        if (!luckyItems.isEmpty()) {
            // Go is excluded from this transition, so it appears at once instead of animating.
            TransitionManager.beginDelayedTransition(gameContentLinearLayout, new AutoTransition().excludeTarget(goButtonImageView, true));
            luckyNumbersContainerLinearLayout.setVisibility(View.VISIBLE);
            // Go appears only when the fifth number is picked.
            if (!canPickMore()) {
                goButtonImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void removeLuckyItem(LottoItem lottoItem) {
        LottoItemWrapper toRemove = null;

        // Scans the whole list and keeps the last entry with the same number.
        Iterator<LottoItemWrapper> iterator = luckyItems.iterator();
        while (iterator.hasNext()) {
            LottoItemWrapper item = iterator.next();
            if (item.getLottoItem().getValue() == lottoItem.getValue()) {
                toRemove = item;
            }
        }

        if (toRemove != null) {
            luckyItems.remove(toRemove);
            TransitionManager.beginDelayedTransition(luckyNumbersLinearLayout, new AutoTransition());
            luckyNumbersLinearLayout.removeView(toRemove.getFrameLayout());

            // Fewer than five are now picked, so Go is hidden, and so is the row when it is empty.
            updateGoButton();
        }
    }

    private void updateGoButton() {
        // Go is always hidden here; only addLuckyItem shows it again.
        TransitionManager.beginDelayedTransition(gameContentLinearLayout, new AutoTransition().excludeTarget(goButtonImageView, true));

        if (luckyItems.isEmpty()) {
            luckyNumbersContainerLinearLayout.setVisibility(View.GONE);
        }

        goButtonImageView.setVisibility(View.GONE);
    }

    private boolean canPickMore() {
        return countPicked() < 5;
    }

    private int countPicked() {
        // Counts PICKED grid cells rather than luckyItems; the two counts stay equal while
        // picking.
        int pickCount = 0;

        for (int i = 0, size = gridItems.size(); i < size; i++) {
            LottoItemWrapper lottoItemWrapper = gridItems.get(i);
            if (lottoItemWrapper.getLottoItem().getState() == LottoItem.ItemState.PICKED) {
                pickCount++;
            }
        }

        return pickCount;
    }

    /**
     * Wraps one inflated cell view for either the grid or the lucky row: it shows its LottoItem's
     * number and a background chosen by its state, and forwards taps to an optional listener.
     */
    public static class LottoItemWrapper {
        private final LottoItem lottoItem;

        @BindView(R.id.fl_layout_item_container)
        FrameLayout frameLayout;
        @BindView(R.id.tv_layout_item_lotto)
        TextView lottoTextView;

        private OnItemClickListener onClickListener;

        /**
         * Binding comes first because updateBackground and updateText write to the bound text
         * view.
         */
        LottoItemWrapper(View itemView, LottoItem lottoItem) {
            ButterKnife.bind(this, itemView);

            this.lottoItem = lottoItem;

            updateBackground();
            updateText();
        }

        @SuppressWarnings("unused")
        @OnClick(R.id.fl_layout_item_container)
        void onClick() {
            if (onClickListener != null) {
                onClickListener.onItemClick(this);
            }
        }

        void setOnItemClickListener(OnItemClickListener listener) {
            onClickListener = listener;
        }

        LottoItem getLottoItem() {
            return lottoItem;
        }

        /**
         * Must be called after every state change, since setState does not redraw the cell.
         */
        void updateBackground() {
            switch (lottoItem.getState()) {
                case NORMAL:
                    lottoTextView.setBackgroundResource(R.drawable.bg_number);
                    break;
                case PICKED:
                    lottoTextView.setBackgroundResource(R.drawable.bg_number_3);
                    break;
                case MATCH:
                    lottoTextView.setBackgroundResource(R.drawable.bg_number_2);
                    break;
                case UNMATCH:
                    lottoTextView.setBackgroundResource(R.drawable.bg_number_4);
                    break;
            }
        }

        void updateText() {
            lottoTextView.setText(String.valueOf(lottoItem.getValue()));
        }

        FrameLayout getFrameLayout() {
            return frameLayout;
        }

        public interface OnItemClickListener {
            void onItemClick(LottoItemWrapper lottoItemWrapper);
        }
    }

    static class LottoItem {
        private final int value;
        private ItemState state = ItemState.NORMAL;

        LottoItem(int value) {
            this.value = value;
        }

        ItemState getState() {
            return state;
        }

        void setState(ItemState state) {
            this.state = state;
        }

        int getValue() {
            return value;
        }

        /**
         * NORMAL is unpicked and PICKED is a player choice; after Go, a revealed pick becomes
         * MATCH, and UNMATCH marks a drawn number the player did not pick.
         */
        enum ItemState {
            NORMAL,
            PICKED,
            MATCH,
            UNMATCH,
        }
    }
}

/*
 * Runs a three-reel slot game. A spin is allowed in unlimited mode, or when a stored spin can be
 * used. It first asks SlotMatchHelper for the outcome, then turns that outcome into a target
 * symbol for each reel and smooth-scrolls the three RecyclerView reels to those symbols one after
 * another. When the last reel stops, any non-zero reward opens a win dialog and the spinning flag
 * is cleared. In limited mode, spins refill at one per 5 hours up to 5, kept in game storage with
 * a timer start that syncTimer updates every 200ms from a background scheduler while the fragment
 * is resumed. Three clouds drift across the screen on their own looping animations.
 */
package com.midaza.gameroom.fragments.games;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.midaza.gameroom.fragments.common.BaseGameFragment;
import com.midaza.gameroom.fragments.dialogs.TimerDialogFragment;
import com.midaza.gameroom.fragments.dialogs.WinDialogFragment;
import com.midaza.gameroom.views.wrappers.TriesWrapper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.Limit;
import unnamed.PrefKeys;
import unnamed.R;
import unnamed.RandomUtil;
import unnamed.Slot;
import unnamed.SlotAdapter;
import unnamed.SlotMatchHelper;
import unnamed.UniqueIndexPicker;

public class SlotMachineFragment extends BaseGameFragment {
    private static final String GAME_MODE_KEY = PrefKeys.formatKey("SlotMachineFragment", "GAME_MODE");
    /**
     * Indexed by cloud view, so both arrays need as many entries as cloudImageViews. The clouds
     * take 8, 10 and 12 seconds to cross and start 0, 1 and 2 seconds late.
     */
    private static final int[] CLOUD_DURATIONS = {8000, 10000, 12000};
    private static final int[] CLOUD_DELAYS = {0, 1000, 2000};

    @BindViews({R.id.rv_fragment_slot_machine_1, R.id.rv_fragment_slot_machine_2, R.id.rv_fragment_slot_machine_3})
    RecyclerView[] slotRecyclerViews;

    @BindViews({R.id.iv_fragment_slot_machine_cloud_1, R.id.iv_fragment_slot_machine_cloud_2, R.id.iv_fragment_slot_machine_cloud_3})
    ImageView[] cloudImageViews;

    @BindView(R.id.iv_fragment_slot_machine_go)
    ImageView spinImageView;

    @BindView(R.id.iv_fragment_slot_machine_go_unlimited)
    ImageView unlimitedSpinImageView;

    /**
     * Created anew on each onResume in limited mode and shut down in onPause.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Time until the next refill, as last computed by updateTimerView, shown by the timer dialog
     * when no spin is left.
     */
    private long remainingMillis;
    private Limit gameMode;
    private TriesWrapper triesWrapper;

    /**
     * Decides each spin's outcome before any reel moves; the reels are then only scrolled to
     * display it.
     */
    private SlotMatchHelper slotMatcher = new SlotMatchHelper();
    /**
     * True from a successful spin request until the last reel's scroll goes idle; spin clicks in
     * between return at once.
     */
    private boolean spinning = false;

    public static SlotMachineFragment newInstance(Limit gameMode) {
        SlotMachineFragment fragment = new SlotMachineFragment();

        Bundle args = new Bundle();
        args.putSerializable(GAME_MODE_KEY, gameMode);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gameMode = (Limit) getArguments().getSerializable(GAME_MODE_KEY);
        if (gameMode == null) {
            gameMode = Limit.LIMITED;
        }

        triesWrapper = new TriesWrapper(view);

        // Only one of the two spin buttons is visible in each mode, and both are bound to
        // onSpinClick.
        switch (gameMode) {
            case LIMITED:
                unlimitedSpinImageView.setVisibility(View.GONE);
                spinImageView.setVisibility(View.VISIBLE);
                triesWrapper.setTriesVisibility(View.VISIBLE);
                break;
            case UNLIMITED:
                unlimitedSpinImageView.setVisibility(View.VISIBLE);
                spinImageView.setVisibility(View.GONE);
                triesWrapper.setTriesVisibility(View.GONE);
                break;
        }

        // Each reel gets its own adapter with one slot per SlotType, added in enum order, and
        // starts scrolled to a random symbol.
        for (RecyclerView slotRecyclerView : slotRecyclerViews) {
            SlotAdapter adapter = new SlotAdapter();
            for (int i = 0; i < Slot.SlotType.values().length; i++) {
                adapter.addSlot(new Slot(Slot.SlotType.values()[i]));
            }
            slotRecyclerView.setHasFixedSize(true);
            slotRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            slotRecyclerView.setAdapter(adapter);
            slotRecyclerView.scrollToPosition(RandomUtil.nextInRange(0, Slot.SlotType.values().length - 1));
        }

        // Credits any spins earned while the screen was closed before the views below are first
        // drawn.
        syncTimer();

        updateSpinsView();
        updateTimerView();
        startCloudAnimations();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause repeats the same check, so only a scheduler started here is shut down.
        if (gameMode == Limit.LIMITED) {
            startScheduler();
        }
    }

    @Override
    public void onPause() {
        if (gameMode == Limit.LIMITED) {
            stopScheduler();
        }
        super.onPause();
    }

    private void stopScheduler() {
        scheduler.shutdownNow();
    }

    private void startScheduler() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // The first run comes after 200ms and then every 200ms on the scheduler thread; syncTimer
        // hands view work to the UI thread.
        scheduler.scheduleAtFixedRate(this::syncTimer, 200, 200, TimeUnit.MILLISECONDS);
    }

    private void syncTimer() {
        if (gameMode == Limit.UNLIMITED) {
            return;
        }

        // While all 5 spins are held, the refill clock is pinned to now.
        if (getGameStorage().getSlotSpins() == 5) {
            getGameStorage().setSlotTimerStart(System.currentTimeMillis());
        } else {
            // calculate elapsed time difference
            long diff = Math.min(System.currentTimeMillis() - getGameStorage().getSlotTimerStart(), TimeUnit.HOURS.toMillis(25));

            // update counter and slot machine plays
            while (diff > TimeUnit.HOURS.toMillis(5)) {
                diff -= TimeUnit.HOURS.toMillis(5);
                getGameStorage().addSlotSpin();
                getActivity().runOnUiThread(() -> {
                    if (isResumed()) {
                        updateSpinsView();
                    }
                });
            }

            // sync the timer
            getGameStorage().setSlotTimerStart(System.currentTimeMillis() - diff);

            // update the timer
            getActivity().runOnUiThread(() -> {
                if (isResumed()) {
                    updateTimerView();
                }
            });
        }
    }

    private void updateTimerView() {
        if (gameMode == Limit.UNLIMITED) {
            return;
        }

        if (getGameStorage().getSlotSpins() != 5) {
            long slotMachineTimerStart = getGameStorage().getSlotTimerStart();
            // With fewer than 5 spins, remaining = start + 5h − now; for example, a start 2h ago
            // leaves 3h.
            remainingMillis = slotMachineTimerStart + TimeUnit.HOURS.toMillis(5) - System.currentTimeMillis();
            triesWrapper.updateTimer(remainingMillis);
        } else {
            triesWrapper.showFullTimer();
        }
    }

    private void updateSpinsView() {
        if (gameMode == Limit.UNLIMITED) {
            return;
        }

        int slotSpinsLeft = getGameStorage().getSlotSpins();
        // FIVE tells the wrapper how many spin markers to draw.
        triesWrapper.setTries(slotSpinsLeft, TriesWrapper.TriesCount.FIVE);
    }

    /**
     * Each cloud slides at a constant speed from one parent width right of its place to one parent
     * width left of it, keeping its vertical position, and repeats without end.
     */
    private void startCloudAnimations() {
        for (int i = 0; i < cloudImageViews.length; i++) {
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setDuration(CLOUD_DURATIONS[i]);
            animation.setStartOffset(CLOUD_DELAYS[i]);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(Animation.INFINITE);
            cloudImageViews[i].startAnimation(animation);
        }
    }

    @OnClick({R.id.iv_fragment_slot_machine_go_unlimited, R.id.iv_fragment_slot_machine_go})
    protected void onSpinClick() {
        // Ignores clicks while the reels from the previous spin are still moving.
        if (spinning) return;

        boolean spinAvailable = false;

        if (gameMode == Limit.UNLIMITED) {
            spinAvailable = true;
        } else if (getGameStorage().useSlotSpin()) {
            spinAvailable = true;
        }

        if (!spinAvailable) {
            TimerDialogFragment.newInstance(remainingMillis).show(getChildFragmentManager(), null);
            return;
        }
        // Refreshes the spin markers after one has been used.
        updateSpinsView();
        spinning = true;

        SlotMatchHelper.SlotMatch match = slotMatcher.pickMatch();
        Log.d("SlotMachineFragment", String.valueOf(match));

        // reelTargetIndices[i] holds the SlotType ordinal that reel i must stop on. Each case
        // below draws three reel indices from the picker and puts the outcome's symbols there.
        int[] reelTargetIndices = new int[3];
        UniqueIndexPicker randomIndicesHelper = new UniqueIndexPicker(3);

        switch (match) {
            case TRIPLE_SEVEN:
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = Slot.SlotType.SEVEN.ordinal();
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = Slot.SlotType.SEVEN.ordinal();
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = Slot.SlotType.SEVEN.ordinal();
                break;
            case TRIPLE_BELL:
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = Slot.SlotType.BELL.ordinal();
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = Slot.SlotType.BELL.ordinal();
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = Slot.SlotType.BELL.ordinal();
                break;
            case TRIPLE_CHERRY:
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = Slot.SlotType.CHERRY.ordinal();
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = Slot.SlotType.CHERRY.ordinal();
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = Slot.SlotType.CHERRY.ordinal();
                break;
            case TRIPLE_COINS:
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = Slot.SlotType.COINS.ordinal();
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = Slot.SlotType.COINS.ordinal();
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = Slot.SlotType.COINS.ordinal();
                break;
            case TRIPLE_COIN:
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = Slot.SlotType.COIN.ordinal();
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = Slot.SlotType.COIN.ordinal();
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = Slot.SlotType.COIN.ordinal();
                break;
            case DOUBLE_SEVEN:
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = Slot.SlotType.SEVEN.ordinal();
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = Slot.SlotType.SEVEN.ordinal();
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = Slot.SlotType.randomExcludingOrdinal(Slot.SlotType.SEVEN);
                break;
            case DOUBLE_BELL:
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = Slot.SlotType.BELL.ordinal();
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = Slot.SlotType.BELL.ordinal();
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = Slot.SlotType.randomExcludingOrdinal(Slot.SlotType.BELL);
                break;
            case DOUBLE_CHERRY:
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = Slot.SlotType.CHERRY.ordinal();
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = Slot.SlotType.CHERRY.ordinal();
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = Slot.SlotType.randomExcludingOrdinal(Slot.SlotType.CHERRY);
                break;
            case DOUBLE_COINS:
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = Slot.SlotType.COINS.ordinal();
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = Slot.SlotType.COINS.ordinal();
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = Slot.SlotType.randomExcludingOrdinal(Slot.SlotType.COINS);
                break;
            case DOUBLE_COIN:
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = Slot.SlotType.COIN.ordinal();
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = Slot.SlotType.COIN.ordinal();
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = Slot.SlotType.randomExcludingOrdinal(Slot.SlotType.COIN);
                break;
            case NO_MATCH:
                // Each later type is drawn with the earlier picks passed as exclusions.
                Slot.SlotType slotType1 = Slot.SlotType.random();
                Slot.SlotType slotType2 = Slot.SlotType.randomExcludingOne(slotType1);
                Slot.SlotType slotType3 = Slot.SlotType.randomExcluding(slotType1, slotType2);
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = slotType1.ordinal();
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = slotType2.ordinal();
                reelTargetIndices[randomIndicesHelper.takeRandomIndex()] = slotType3.ordinal();
                break;
        }

        for (int i = 0; i < slotRecyclerViews.length; i++) {
            RecyclerView recyclerView = slotRecyclerViews[i];
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Jumps the reel back to the position with the same remainder modulo the type count
            // before scrolling. Each spin therefore travels about 20 cycles, rather than only the
            // gap between the old and new symbols.
            int currentPosition = layoutManager.findFirstVisibleItemPosition();
            recyclerView.scrollToPosition(currentPosition % Slot.SlotType.values().length);
            recyclerView.requestLayout();
            // The target is 20 full cycles past the symbol's ordinal; with 6 types and ordinal 2,
            // that is 2 + 6 × 20 = 122.
            int finalPosition = reelTargetIndices[i] + Slot.SlotType.values().length * 20;
            Log.d("SlotMachineFragment", String.format("Destination: %d", finalPosition));
            // Reels start 0, 300 and 600ms apart.
            recyclerView.postDelayed(() -> recyclerView.smoothScrollToPosition(finalPosition), i * 300);
            if (i == slotRecyclerViews.length - 1) {
                // Only the last reel reports completion. Clearing its old listener keeps one
                // listener per spin, so a previous spin's reward is not shown again.
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);

                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // The reward comes from the match picked when the spin started, not
                            // from reading the reels.
                            if (match.getReward() != 0) {
                                WinDialogFragment.newInstance(match.getReward()).show(getChildFragmentManager(), null);
                            }
                            spinning = false;
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_slot_machine;
    }
}

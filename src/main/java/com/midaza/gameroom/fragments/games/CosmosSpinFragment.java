/*
 * Runs the cosmos prize wheel; in LIMITED mode, game storage holds a try count and a countdown
 * start time. syncTimer turns elapsed time into tries, one for each full 5 hours, and moves the
 * stored start forward by the time it used. It runs once when the view is created and then every
 * 200 ms on a background executor that exists only between onResume and onPause. updateTriesView
 * and updateTimerView redraw the tries and the countdown from storage. spin() uses a try, or shows
 * the remaining time when none is left, then rotates the wheel for 1.5 s and shows the reward in a
 * WinDialogFragment.
 */
package com.midaza.gameroom.fragments.games;

import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midaza.gameroom.fragments.common.BaseGameFragment;
import com.midaza.gameroom.fragments.dialogs.TimerDialogFragment;
import com.midaza.gameroom.fragments.dialogs.WinDialogFragment;
import com.midaza.gameroom.views.wrappers.TriesWrapper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.Limit;
import unnamed.R;
import unnamed.Outcome;
import unnamed.SpinWheel;
import unnamed.PrefKeys;

/**
 * Game fragment with two modes of gameplay: LIMITED and UNLIMITED.
 *
 * LIMITED mode introduces the notion of "Player Tries" (at most 5) and a 5-hour countdown.
 * While tries are below the maximum, the countdown runs and every elapsed 5 hours one try
 * is added. When no try is available, a timer dialog with the remaining time is shown.
 */
public class CosmosSpinFragment extends BaseGameFragment {

    private static final String GAME_MODE_KEY = PrefKeys.formatKey("CosmosSpinFragment",
            "GAME_MODE");
    private Limit gameMode;
    private SpinWheel spinWheel;
    private TriesWrapper triesWrapper;
    /**
     * Last countdown value computed by updateTimerView, in milliseconds; spin() passes it to the
     * timer dialog when no try is left.
     */
    private long remainingTime;
    @BindView(R.id.iv_fragment_cosmos_spin_spin)
    ImageView spinImageView;
    /**
     * A new executor is created in each startTimer and shut down in stopTimer; it is used only in
     * LIMITED mode.
     */
    private ScheduledExecutorService timerExecutor;

    private boolean spinning = false;

    /**
     * Generates new CosmosSpinFragment for the specified game mode.
     *
     * @param gameMode game mode
     * @return generated cosmos spin fragment
     */
    public static CosmosSpinFragment newInstance(Limit gameMode) {
        CosmosSpinFragment cosmosSpinFragment = new CosmosSpinFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(GAME_MODE_KEY, gameMode);
        cosmosSpinFragment.setArguments(bundle);
        return cosmosSpinFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gameMode = (Limit) getArguments().getSerializable(GAME_MODE_KEY);
        if (gameMode == null) {
            gameMode = Limit.LIMITED;
        }

        // TriesWrapper is built over the whole view, and the tries display is hidden in UNLIMITED
        // mode.
        triesWrapper = new TriesWrapper(view);

        switch (gameMode) {
            case LIMITED:
                triesWrapper.setTriesVisibility(View.VISIBLE);
                break;
            case UNLIMITED:
                triesWrapper.setTriesVisibility(View.GONE);
                break;
        }

        // Rewards run from 10 to 250. The weights add up to 1.0, and 200 and 250 are the rarest at
        // 0.025 each.
        spinWheel = new SpinWheel(new Outcome[]{
                new Outcome(10, 0.1f),
                new Outcome(20, 0.1f),
                new Outcome(30, 0.1f),
                new Outcome(50, 0.1f),
                new Outcome(80, 0.15f),
                new Outcome(100, 0.15f),
                new Outcome(120, 0.15f),
                new Outcome(150, 0.1f),
                new Outcome(200, 0.025f),
                new Outcome(250, 0.025f)}, true, -1);

        // syncTimer runs first so that tries earned while the screen was away are added before the
        // views are drawn. This call runs on the main thread, before any executor exists.
        syncTimer();
        updateTriesView();
        updateTimerView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The background timer runs only in LIMITED mode and only while the fragment is resumed.
        if (gameMode == Limit.LIMITED) {
            startTimer();
        }
    }

    @Override
    public void onPause() {
        if (gameMode == Limit.LIMITED) {
            stopTimer();
        }
        super.onPause();
    }
    
    private void stopTimer() {
        timerExecutor.shutdownNow();
    }

    private void startTimer() {
        timerExecutor = Executors.newSingleThreadScheduledExecutor();
        // The first sync comes 200 ms after resume and then every 200 ms on the executor's thread,
        // which is why syncTimer posts its view updates to the UI thread.
        timerExecutor.scheduleAtFixedRate(this::syncTimer, 200, 200, TimeUnit.MILLISECONDS);
    }

    /**
     * Synchronizes countdown timer with UI elements depending on game state and count of
     * "Player Tries".
     */
    private void syncTimer() {
        // With 5 tries the start is pinned to now, so the next 5-hour countdown begins about when
        // a try is used, not when the last one was earned.
        if (getGameStorage().getCosmosSpins() == 5) {
            getGameStorage().setCosmosTimerStart(System.currentTimeMillis());
        } else {
            // Elapsed time is capped at 90000000 ms, which is 25 hours or five tries' worth.
            long elapsedTime =
                    Math.min(System.currentTimeMillis() - getGameStorage().getCosmosTimerStart(), 90000000L);
            // Each full 18000000 ms (5 hours) past the start adds one try. The test is strictly
            // greater, so under the cap the loop adds at most four tries per call. Example: 11 h
            // elapsed adds two tries and leaves 1 h.
            while (elapsedTime > 18000000L) {
                elapsedTime -= 18000000L;
                getGameStorage().addCosmosSpin();
                // The tries are redrawn on the UI thread, and only while resumed, because this
                // loop may run on the executor thread.
                getActivity().runOnUiThread(() -> {
                    if (isResumed()) {
                        updateTriesView();
                    }
                });
            }
            // Moves the start forward so only the leftover time counts toward the next try; in the
            // example above it becomes now minus 1 h.
            getGameStorage().setCosmosTimerStart(System.currentTimeMillis() - elapsedTime);
            getActivity().runOnUiThread(() -> {
                if (isResumed()) {
                    updateTimerView();
                }
            });
        }
    }

    private void updateTimerView() {
        if (gameMode != Limit.UNLIMITED) {
            if (getGameStorage().getCosmosSpins() != 5) {
                long timerStart = getGameStorage().getCosmosTimerStart();
                // The countdown ends 5 hours after the stored start; a start 1 h ago gives
                // 14400000 ms, or 4 h.
                remainingTime = 18000000L + timerStart - System.currentTimeMillis();
                triesWrapper.updateTimer(remainingTime);
            } else {
                // With all five tries present, the wrapper shows a full timer instead of a
                // countdown.
                triesWrapper.showFullTimer();
            }
        }
    }

    private void updateTriesView() {
        if (gameMode != Limit.UNLIMITED) {
            int cosmosSpinsLeft = getGameStorage().getCosmosSpins();
            // FIVE is the maximum shown, matching the 5 that syncTimer checks.
            triesWrapper.setTries(cosmosSpinsLeft, TriesWrapper.TriesCount.FIVE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cosmos_spin;
    }

    @OnClick(R.id.iv_fragment_cosmos_spin_spin_button)
    protected void onSpinClick() {
        spin();
    }

    @OnClick(R.id.iv_fragment_cosmos_spin_center_spin_button)
    protected void onCenterSpinClick() {
        spin();
    }

    private void spin() {
        if (!spinning) {
            // In UNLIMITED the short-circuit skips tryUseCosmosSpin, so no try is used.
            boolean spinAvailable = gameMode == Limit.UNLIMITED || getGameStorage().tryUseCosmosSpin();
            if (!spinAvailable) {
                // No try is left, so the dialog shows remainingTime, which can be up to 200 ms
                // old.
                TimerDialogFragment.newInstance(remainingTime).show(getChildFragmentManager(), null);
            } else {
                // The tries are redrawn at once, so the used try disappears before the animation
                // starts.
                updateTriesView();
                spinning = true;
                final Pair<Outcome, Float> result = spinWheel.spin();
                RotateAnimation rotate =
                        new RotateAnimation(0, result.second, Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setFillEnabled(true);
                rotate.setFillBefore(false);
                // Fill-after holds the landed angle until onWinDismissed clears the animation.
                rotate.setFillAfter(true);
                rotate.setDuration(1500);
                rotate.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The dialog is shown only if the fragment is still added after the 1.5 s
                        // animation; spinning is reset 500 ms later either way.
                        if (isAdded()) {
                            WinDialogFragment
                                    .newInstance(result.first.getReward())
                                    .show(getChildFragmentManager(), null);
                        }
                        new Handler()
                                .postDelayed(() -> spinning = false, 500);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                spinImageView.startAnimation(rotate);
            }
        }
    }

    /**
     * Stops the spin animation.
     */
    @Override
    public void onWinDismissed() {
        super.onWinDismissed();
        stopSpinAnimation();
    }

    private void stopSpinAnimation() {
        spinImageView.clearAnimation();
    }
}

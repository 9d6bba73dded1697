/*
 * Runs a candy-themed prize wheel whose game mode comes from the fragment arguments. A click on
 * either spin button charges 20 coins in LIMITED mode and nothing in UNLIMITED. It then rotates
 * the wheel image to the angle SpinWheel picks and, when the 1.5-second animation ends, shows a
 * WinDialogFragment with the picked reward. The spinning flag makes clicks do nothing from the
 * start of a spin until 500 ms after its animation ends. The wheel keeps its final angle until
 * onWinDismissed clears the animation.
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
import com.midaza.gameroom.fragments.dialogs.NotEnoughCoinsDialogFragment;
import com.midaza.gameroom.fragments.dialogs.WinDialogFragment;

import unnamed.Limit;
import unnamed.R;
import unnamed.Outcome;
import unnamed.SpinWheel;
import unnamed.PrefKeys;

/**
 * Game fragment with candy spin game logic.
 */
public class CandySpinFragment extends BaseGameFragment {

    /**
     * Bundle key that newInstance writes the mode under and onViewCreated reads it back from.
     */
    private static final String GAME_MODE_KEY = PrefKeys.formatKey("CandySpinFragment",
            "GAME_MODE");
    private Limit gameMode;
    private SpinWheel spinWheel;
    @BindView(R.id.iv_fragment_candy_spin_spin)
    ImageView spinImageView;
    @BindView(R.id.iv_fragment_candy_spin_spin_button)
    ImageView spinButtonImageView;

    /**
     * Set from the start of a spin until 500 ms after its animation ends; while it is set, spin()
     * returns without doing anything.
     */
    private boolean spinning = false;

    /**
     * Generates new CandySpinFragment for the specified game mode.
     *
     * @param gameMode game mode
     * @return generated candy spin fragment
     */
    public static CandySpinFragment newInstance(Limit gameMode) {
        CandySpinFragment candySpinFragment = new CandySpinFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(GAME_MODE_KEY, gameMode);
        candySpinFragment.setArguments(bundle);
        return candySpinFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing mode falls back to LIMITED, so the switch below always gets a value.
        gameMode = (Limit) getArguments().getSerializable(GAME_MODE_KEY);
        if (gameMode == null) {
            gameMode = Limit.LIMITED;
        }
        switch (gameMode) {
            case LIMITED:
                spinButtonImageView.setImageResource(R.drawable.button_spin_for_20_coins);
                break;
            case UNLIMITED:
                spinButtonImageView.setImageResource(R.drawable.button_go);
                break;
        }
        // Ten outcomes with rewards from 10 to 50. The float weights add up to 1.0: five at 0.1,
        // three at 0.15 and two at 0.025, which makes 40 and 50 the rarest.
        spinWheel = new SpinWheel(new Outcome[] {
            new Outcome(10, 0.1f),
            new Outcome(10, 0.1f),
            new Outcome(15, 0.1f),
            new Outcome(15, 0.1f),
            new Outcome(20, 0.15f),
            new Outcome(20, 0.15f),
            new Outcome(25, 0.15f),
            new Outcome(30, 0.1f),
            new Outcome(40, 0.025f),
            new Outcome(50, 0.025f)}, true, -1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_candy_spin;
    }

    @OnClick(R.id.iv_fragment_candy_spin_spin_button)
    protected void onSpinClick() {
        spin();
    }

    @OnClick(R.id.iv_fragment_candy_spin_center_spin_button)
    protected void onCenterSpinClick() {
        spin();
    }

    private void spin() {
        if (!spinning) {
            // Short-circuit: in UNLIMITED, spendBalance is never called, so coins are taken only
            // in LIMITED.
            boolean spinAvailable = gameMode == Limit.UNLIMITED || getGameStorage().spendBalance(20);
            // When the coins can't be spent, the player sees the not-enough-coins dialog and the
            // wheel does not move.
            if (!spinAvailable) {
                new NotEnoughCoinsDialogFragment().show(getChildFragmentManager(), null);
            } else {
                // The balance is redrawn right after the charge, before the animation starts.
                refreshBalance(true);
                spinning = true;
                final Pair<Outcome, Float> result = spinWheel.spin();
                // Rotates from 0 to the angle SpinWheel returned, around the image's center (0.5
                // of its own width and height).
                RotateAnimation rotate =
                    new RotateAnimation(0, result.second, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setFillEnabled(true);
                rotate.setFillBefore(false);
                // Fill-after keeps the wheel at its landed angle once the animation ends, until
                // stopSpinAnimation clears it.
                rotate.setFillAfter(true);
                rotate.setDuration(1500);
                rotate.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The fragment may be detached during the 1.5 s animation, so the dialog
                        // is shown only while it is still added; spinning is reset either way.
                        if (isAdded()) {
                            WinDialogFragment
                                .newInstance(result.first.getReward())
                                .show(getChildFragmentManager(), null);
                        }
                        // The Handler is tied to the thread running this callback, so spinning
                        // resets there 500 ms later, and clicks in that window are still ignored.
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

    /**
     * Clearing the animation drops the kept final angle, so the wheel image goes back to its
     * unrotated position.
     */
    private void stopSpinAnimation() {
        spinImageView.clearAnimation();
    }
}

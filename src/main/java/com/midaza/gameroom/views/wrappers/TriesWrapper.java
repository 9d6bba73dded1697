package com.midaza.gameroom.views.wrappers;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import android.support.transition.AutoTransition;
import unnamed.R;
import android.support.transition.TransitionManager;

/**
 * This wrapper class wraps all elements needed to control the tries functionality.
 * This includes setting up the number of tries and timer for regeneration of tries
 * as well as their visibility.
 *
 */
public class TriesWrapper {
    /**
     * Drawables for each number of tries left, when the maximum is ten.
     */
    private static final int[] tenTriesDrawables = {0,
            R.drawable.timer_1, R.drawable.timer_2, R.drawable.timer_3,
            R.drawable.timer_4, R.drawable.timer_5, R.drawable.timer_6,
            R.drawable.timer_7, R.drawable.timer_8, R.drawable.timer_9,
            R.drawable.timer_10};

    /**
     * Drawables for each number of tries left, when the maximum is five.
     */
    private static final int[] fiveTriesDrawables = {0,
            R.drawable.timer_2, R.drawable.timer_4, R.drawable.timer_6,
            R.drawable.timer_8, R.drawable.timer_10};

    @BindView(R.id.fl_layout_tries_timer)
    FrameLayout timerFrameLayout;

    @BindView(R.id.ll_layout_tries)
    LinearLayout triesLinearLayout;

    @BindView(R.id.rl_layout_tries_container)
    RelativeLayout triesContainerRelativeLayout;

    @BindView(R.id.iv_layout_tries_tries)
    ImageView triesImageView;

    @BindView(R.id.tv_layout_tries_tries)
    TextView triesTextView;

    @BindView(R.id.tv_layout_tries_timer)
    TextView timerTextView;

    private final Context context;

    /**
     * The view must contain all six bound ids, since every binding is required.
     */
    public TriesWrapper(final View view) {
        context = view.getContext();
        ButterKnife.bind(this, view);
    }

    /**
     * @param millisUntilFinished the amount of milliseconds still left until the date when the
     *                            next spin will be added. This will be formatted to H:mm:ss.
     */
    public void updateTimer(final long millisUntilFinished) {
        // A zero width or height means the view is not laid out yet, so the change is applied
        // without animation.
        if (timerTextView.getWidth() != 0 && timerTextView.getHeight() != 0) {
            //If the view has been laid out, add a transition
            TransitionManager.beginDelayedTransition(timerFrameLayout, new AutoTransition());
        }

        // Hours are not wrapped at 24: 3,725,000 ms gives 1:02:05 and 90,000,000 ms gives
        // 25:00:00.
        String timeString = String.format(Locale.getDefault(), "%01d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES
                        .toSeconds(1));

        timerTextView.setBackgroundResource(R.drawable.bg_spin_time);
        timerTextView.setText(context.getString(R.string.text_one_spin_in, timeString));
    }

    /**
     * Sets up the timer to show that the player currently has the maximum tries.
     */
    public void showFullTimer() {
        if (timerTextView.getWidth() != 0 && timerTextView.getHeight() != 0) {
            //If the view has been laid out, add a transition
            TransitionManager.beginDelayedTransition(timerFrameLayout, new AutoTransition());
        }

        timerTextView.setBackgroundResource(R.drawable.bg_spin_time_2);
        timerTextView.setText(R.string.text_full);
    }

    /**
     * Sets up the {@link #triesImageView} and {@link #triesTextView} based on the number of tries
     * left and the maximum try count specified. Also animates this change once the views have
     * been laid out.
     *
     * @param triesLeft The number of tries left to be reflected in this view.
     * @param tries     This represents the maximum number trial count of this game.
     */
    public void setTries(final int triesLeft, final TriesCount tries) {
        int resId = 0;

        // triesLeft indexes the table directly, so it must be 0 to 10 for TEN and 0 to 5 for FIVE;
        // anything else throws ArrayIndexOutOfBoundsException.
        switch (tries) {
            case TEN:
                resId = tenTriesDrawables[triesLeft];
                break;
            case FIVE:
                // Five tries reuse the even frames: 3 of 5 shows timer_6, the same fill as 6 of
                // 10.
                resId = fiveTriesDrawables[triesLeft];
                break;
        }

        // Zero tries gives resource 0, which shows no image and skips the transition.
        if (resId != 0
                && triesImageView.getWidth() != 0
                && triesImageView.getHeight() != 0) {
            //If the view has been laid out, add a transition
            TransitionManager.endTransitions(triesContainerRelativeLayout);
            // The running transition on the container was ended just above, so a quick second call
            // starts from settled values.
            TransitionManager.beginDelayedTransition(triesContainerRelativeLayout, new AutoTransition());
        }


        triesImageView.setImageResource(resId);
        triesTextView.setText(context.getString(R.string.text_tries_out_of, triesLeft, tries
                .getTriesCount()));
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
     * whole tries row.
     */
    public void setTriesVisibility(final int visibility) {
        triesLinearLayout.setVisibility(visibility);
    }

    /**
     * Use this enum to indicate that your game uses a particular number of maximum tries.
     */
    public enum TriesCount {
        /**
         * The count is the maximum shown in the "out of" text and chooses the drawable table in
         * setTries.
         */
        FIVE(5),
        TEN(10);

        private final int triesCount;


        TriesCount(final int triesCount) {
            this.triesCount = triesCount;
        }

        public int getTriesCount() {
            return triesCount;
        }
    }
}

/*
 * Full-screen dialog that counts a given number of milliseconds down to zero and shows the time
 * left as h:mm:ss. It closes itself when the time runs out or when OK is tapped. The time left
 * starts from the arguments and is carried through recreation in the saved state. A single-thread
 * scheduler lowers it only between onResume and onPause, and each tick hands text updates and
 * dismissal to the UI thread.
 */
package com.midaza.gameroom.fragments.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.BaseDialogFragment;
import unnamed.PrefKeys;
import unnamed.R;

public class TimerDialogFragment extends BaseDialogFragment {

    private static final String timeLeftKey = PrefKeys.formatKey("NotEnoughCoinsDialogFragment", "TIME_LEFT");
    /**
     * A new executor is created on every resume and shut down on every pause, so stopTicker relies
     * on onResume having run first.
     */
    private ScheduledExecutorService ticker;
    /**
     * The ticker thread writes this value; the UI thread reads it to display the time and save
     * state.
     */
    private long timeLeftMillis;

    public static TimerDialogFragment newInstance(long timeLeftMillis) {
        TimerDialogFragment timerDialogFragment = new TimerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(timeLeftKey, timeLeftMillis);
        timerDialogFragment.setArguments(bundle);
        return timerDialogFragment;
    }

    @BindView(R.id.fl_fragment_dialog_timer)
    FrameLayout timerFrameLayout;
    @BindView(R.id.iv_fragment_dialog_timer_ok)
    ImageView okImageView;
    @BindView(R.id.tv_fragment_dialog_timer)
    TextView timerTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_dialog_timer, null);
        ButterKnife.bind(this, mainView);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Saved state takes priority over the arguments, so a recreated dialog resumes from the
        // time left at the last save instead of restarting from the original value.
        if (savedInstanceState == null) {
            timeLeftMillis = getArguments().getLong(timeLeftKey);
        } else {
            timeLeftMillis = savedInstanceState.getLong(timeLeftKey);
        }
        // Filling the label right away avoids a blank timer until the first tick, 200 ms later.
        updateTimerText();
        return mainView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(timeLeftKey, timeLeftMillis);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.getAttributes().windowAnimations = R.style.DialogAnimation;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startTicker();
    }

    @Override
    public void onPause() {
        stopTicker();
        super.onPause();
    }

    private void stopTicker() {
        // shutdownNow cancels the repeating task, so the countdown does not advance while the
        // dialog is paused.
        ticker.shutdownNow();
    }

    private void startTicker() {
        ticker = Executors.newSingleThreadScheduledExecutor();
        // The first tick runs after 200 ms and then every 200 ms, each taking 200 ms off the
        // count. Once the count reaches zero or below, the dismissal is posted ahead of that
        // tick's text update.
        ticker.scheduleAtFixedRate(() -> {
            timeLeftMillis -= 200;
            if (timeLeftMillis <= 0) {
                getActivity().runOnUiThread(this::dismissAllowingStateLoss);
            }
            getActivity().runOnUiThread(() -> updateTimerText());
        }, 200, 200, TimeUnit.MILLISECONDS);
    }

    private void updateTimerText() {
        // Hours are not wrapped, while minutes and seconds are taken modulo 60. For 3,725,000 ms
        // this gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds, shown as 1:02:05.
        String hms = String.format(Locale.getDefault(), "%01d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(timeLeftMillis),
                TimeUnit.MILLISECONDS.toMinutes(timeLeftMillis) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(timeLeftMillis) % TimeUnit.MINUTES.toSeconds(1));
        timerTextView.setText(hms);
    }

    @OnClick(R.id.iv_fragment_dialog_timer_ok)
    public void onViewClicked() {
        dismissAllowingStateLoss();
    }
}

/*
 * Runs a tap-counting game. A tap while idle spends a try (in limited mode only), plays a
 * three-step button countdown and then opens a five-second round. During the round every tap on
 * the pig or the button raises a counter shown in the header, and when the round ends the count
 * goes to a win dialog. In limited mode, tries refill over time: syncTimer runs once when the view
 * is created and then every 200ms on a background scheduler between onResume and onPause. It
 * credits tries from the stored timer start and posts view updates back to the UI thread. The
 * state field and resumeStep tie the countdown and round timers to the lifecycle.
 */
package com.midaza.gameroom.fragments.games;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.midaza.gameroom.fragments.common.BaseGameFragment;
import com.midaza.gameroom.fragments.dialogs.TimerDialogFragment;
import com.midaza.gameroom.fragments.dialogs.WinDialogFragment;
import com.midaza.gameroom.views.wrappers.TriesWrapper;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import android.support.transition.AutoTransition;
import unnamed.Limit;
import unnamed.PrefKeys;
import unnamed.R;
import android.support.transition.TransitionManager;

public class PiggyBankFragment extends BaseGameFragment {
    /**
     * Key under which newInstance stores the mode in the arguments bundle and onViewCreated reads
     * it back.
     */
    private static final String GAME_MODE_KEY = PrefKeys.formatKey("PiggyBankFragment", "GAME_MODE");
    /**
     * Index 0 is set when the countdown finishes. The ticks show indices 1, 2 and 3 in turn, and
     * any later tick stays on 3.
     */
    private static final int[] BUTTON_IMAGES = {
            R.drawable.button_4,
            R.drawable.button_3,
            R.drawable.button_2,
            R.drawable.button_1
    };

    @BindView(R.id.iv_fragment_piggy_bank_pig)
    ImageView pigImageView;
    @BindView(R.id.iv_fragment_piggy_bank_button)
    ImageView buttonImageView;
    @BindView(R.id.iv_fragment_piggy_bank_fireworks)
    ImageView fireworksImageView;
    @BindView(R.id.ll_fragment_piggy_bank_header)
    LinearLayout headerLinearLayout;
    @BindView(R.id.rl_fragment_piggy_bank_game_timer)
    RelativeLayout gameTimerRelativeLayout;
    @BindView(R.id.tv_fragment_piggy_bank_game_timer_lives)
    TextView livesTextView;
    @BindView(R.id.tv_fragment_piggy_bank_game_timer)
    TextView timerTextView;
    @BindView(R.id.fl_fragment_piggy_bank_game_timer_lives)
    FrameLayout livesFrameLayout;

    /**
     * Created anew on each onResume in limited mode and shut down in onPause; it is not used in
     * unlimited mode.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Time until the next refill, as last computed by updateTimerView, handed to the timer dialog
     * when no try is left. It is not recomputed while all 10 tries are held.
     */
    private long remainingMillis;
    private Limit gameMode;
    private TriesWrapper triesWrapper;
    /**
     * Taps scored in the current round; endGame resets it to 0 after passing it to the win dialog.
     */
    private int tapCount = 0;
    /**
     * The end of the countdown or of the round when it came while paused; onResume runs it.
     */
    private Runnable resumeStep;

    /**
     * Cycle: IDLE, then PREPARING during the countdown, then RUNNING during the round, then
     * PREPARING again until 500ms after the round ends, then IDLE.
     */
    private GameState state = GameState.IDLE;

    /**
     * The mode travels in the arguments bundle so it survives fragment recreation; onViewCreated
     * falls back to LIMITED when it is missing.
     */
    public static PiggyBankFragment newInstance(Limit gameMode) {
        PiggyBankFragment fragment = new PiggyBankFragment();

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

        switch (gameMode) {
            case LIMITED:
                triesWrapper.setTriesVisibility(View.VISIBLE);
                break;
            case UNLIMITED:
                triesWrapper.setTriesVisibility(View.GONE);
                break;
        }

        // Credits any tries earned while the screen was closed before the first draw, so the two
        // view updates below show current values.
        syncTimer();

        updateTriesView();
        updateTimerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause repeats the same mode check, so shutdownNow is only called on a scheduler that
        // was started here.
        if (gameMode == Limit.LIMITED) {
            startScheduler();
        }
        // Posted rather than run inline, so the deferred onFinish runs after onResume has
        // returned. The field is cleared so the step runs once.
        if (resumeStep != null) {
            new Handler().post(resumeStep);
            resumeStep = null;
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
        // Cancels the repeating sync. A sync already in progress can still post UI work, which the
        // isResumed checks then drop.
        scheduler.shutdownNow();
    }

    private void startScheduler() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // The first run comes after 200ms and then every 200ms on the scheduler thread, which is
        // why syncTimer sends view work through runOnUiThread.
        scheduler.scheduleAtFixedRate(this::syncTimer, 200, 200, TimeUnit.MILLISECONDS);
    }

    private void syncTimer() {
        if (gameMode == Limit.UNLIMITED) {
            return;
        }

        // While all 10 tries are held, the refill clock is pinned to now, so counting starts from
        // the moment a try is spent.
        if (getGameStorage().getPiggyBankTries() == 10) {
            getGameStorage().setPiggyBankTimerStart(System.currentTimeMillis());
        } else {
            // calculate elapsed time difference
            long diff = Math.min(System.currentTimeMillis() - getGameStorage().getPiggyBankTimerStart(), TimeUnit.HOURS.toMillis(50));

            // update counter and piggy bank tries
            while (diff > TimeUnit.HOURS.toMillis(5)) {
                diff -= TimeUnit.HOURS.toMillis(5);
                getGameStorage().addPiggyBankTries(2);
                getActivity().runOnUiThread(() -> {
                    if (isResumed()) {
                        updateTriesView();
                    }
                });
            }

            // sync the timer
            getGameStorage().setPiggyBankTimerStart(System.currentTimeMillis() - diff);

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

        // With fewer than 10 tries, remaining = start + 5h − now; for example, a start 4h ago
        // leaves 1h.
        if (getGameStorage().getPiggyBankTries() != 10) {
            long piggyBankTimerStart = getGameStorage().getPiggyBankTimerStart();
            remainingMillis = piggyBankTimerStart + TimeUnit.HOURS.toMillis(5) - System.currentTimeMillis();
            triesWrapper.updateTimer(remainingMillis);
        } else {
            triesWrapper.showFullTimer();
        }
    }

    private void updateTriesView() {
        if (gameMode == Limit.UNLIMITED) {
            return;
        }

        int piggyBankTriesLeft = getGameStorage().getPiggyBankTries();
        triesWrapper.setTries(piggyBankTriesLeft, TriesWrapper.TriesCount.TEN);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_piggy_bank;
    }

    @OnClick(R.id.iv_fragment_piggy_bank_pig)
    public void onPigImageViewClicked() {
        handleTap();
    }

    @OnClick(R.id.iv_fragment_piggy_bank_button)
    public void onButtonViewClicked() {
        handleTap();
    }

    /**
     * Both click targets share this method. In IDLE it spends a try and starts the countdown.
     * Because state is PREPARING afterwards, the RUNNING branch below does not score that starting
     * tap, and taps during the countdown do nothing.
     */
    private void handleTap() {
        if (state == GameState.IDLE) {
            boolean tryAvailable = false;

            if (gameMode == Limit.UNLIMITED) {
                tryAvailable = true;
            } else if (getGameStorage().usePiggyBankTry()) {
                tryAvailable = true;
            }

            if (!tryAvailable) {
                // remainingMillis is whatever updateTimerView last computed.
                TimerDialogFragment.newInstance(remainingMillis).show(getChildFragmentManager(), null);
                return;
            }

            state = GameState.PREPARING;
            updateTriesView();

            // Runs 3100ms in 1000ms steps. Each tick advances the button image, and onFinish shows
            // index 0 and starts the round.
            new CountDownTimer(3100, 1000) {
                private int tickIndex = 1;

                @Override
                public void onTick(long millisUntilFinished) {
                    // A tick that arrives while paused neither changes the image nor advances
                    // tickIndex.
                    if (isResumed()) {
                        int imageResourceIndex = Math.min(tickIndex, BUTTON_IMAGES.length - 1);
                        Log.d("PiggyBankFragment", "Tap image resource index: " + imageResourceIndex);
                        buttonImageView.setImageResource(BUTTON_IMAGES[imageResourceIndex]);
                        YoYo.with(Techniques.Pulse).duration(200).repeat(0).playOn(buttonImageView);
                        tickIndex++;
                    }
                }

                @Override
                public void onFinish() {
                    if (isResumed()) {
                        YoYo.with(Techniques.Pulse).duration(200).repeat(0).playOn(buttonImageView);
                        buttonImageView.setImageResource(BUTTON_IMAGES[0]);
                        startGame();
                    } else {
                        // Deferred to onResume, which posts this method again. State stays
                        // PREPARING until then, so taps are ignored.
                        resumeStep = this::onFinish;
                    }
                }
            }.start();
        }

        if (state == GameState.RUNNING) {
            tapCount++;
            livesTextView.setText(String.valueOf(tapCount));
            fireworksImageView.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Pulse).duration(150).repeat(0).playOn(pigImageView);
            YoYo.with(Techniques.TakingOff).duration(400).repeat(0).playOn(fireworksImageView);

            // A random tilt in the range [-15, 15) degrees for each tap's fireworks.
            float angle = -15f + (float) Math.random() * 30;
            fireworksImageView.setRotation(angle);
        }
    }

    private void startGame() {
        // Set first so that taps from this point on are scored.
        state = GameState.RUNNING;
        TransitionManager.beginDelayedTransition(headerLinearLayout, new AutoTransition());
        if (gameMode == Limit.LIMITED) {
            triesWrapper.setTriesVisibility(View.GONE);
        }
        gameTimerRelativeLayout.setVisibility(View.VISIBLE);

        livesTextView.setText(String.valueOf(tapCount));

        // A 5000ms round with ticks about every 16ms, so the hundredths readout updates smoothly.
        new CountDownTimer(5000, 16) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isResumed()) {
                    // Shows seconds, then hundredths: 3456ms gives 3 and (3456 % 1000) / 10 = 45,
                    // displayed as 3:45 followed by a double quote.
                    String remainingTime = String.format(Locale.getDefault(), "%01d:%02d",
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished),
                            (TimeUnit.MILLISECONDS.toMillis(millisUntilFinished)
                                    % TimeUnit.SECONDS.toMillis(1)) / 10
                    );
                    timerTextView.setText(String.format("%s\"", remainingTime));
                }
            }

            @Override
            public void onFinish() {
                if (isResumed()) {
                    timerTextView.setText(String.format("%s\"", 0));
                    endGame();
                } else {
                    // Same deferral as the countdown: endGame waits until the fragment resumes,
                    // and taps meanwhile still score because state stays RUNNING.
                    resumeStep = this::onFinish;
                }
            }
        }.start();
    }

    private void endGame() {
        // A round with zero taps ends without a dialog.
        if (tapCount != 0) {
            WinDialogFragment.newInstance(tapCount).show(getChildFragmentManager(), null);
        }
        tapCount = 0;
        // Until this delayed reset runs, a tap neither scores nor starts a new countdown.
        state = GameState.PREPARING;
        new Handler().postDelayed(() -> state = GameState.IDLE, 500);
        TransitionManager.beginDelayedTransition(headerLinearLayout, new AutoTransition());
        if (gameMode == Limit.LIMITED) {
            triesWrapper.setTriesVisibility(View.VISIBLE);
        }
        gameTimerRelativeLayout.setVisibility(View.GONE);
    }

    enum GameState {
        IDLE,
        PREPARING,
        RUNNING
    }
}

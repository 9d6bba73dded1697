/*
 * Full-screen reward dialog for a win amount passed in its arguments. It spins a rays image and
 * shows both the amount and the stored balance. On claim, it adds the amount to game storage,
 * counts the balance up and closes. Every close through dismissAllowingStateLoss notifies a
 * WinDialogListener, taken from the parent fragment or else the activity, so a game screen such as
 * BaseGameFragment can redraw its own balance.
 */
package com.midaza.gameroom.fragments.dialogs;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import unnamed.BaseDialogFragment;
import unnamed.PrefKeys;
import unnamed.R;

public class WinDialogFragment extends BaseDialogFragment {
    /**
     * The amount is stored in the arguments bundle and set to 0 after a claim, which is what
     * blocks a second claim.
     */
    private static final String amountKey = PrefKeys.formatKey("WinDialogFragment", "AMOUNT");
    @BindView(R.id.iv_fragment_dialog_win_rays)
    ImageView raysImageView;
    @BindView(R.id.iv_fragment_dialog_win_claim)
    ImageView claimImageView;
    @BindView(R.id.tv_fragment_dialog_win_amount)
    TextView amountTextView;
    /**
     * The layout includes the toolbar ids, so the dialog can show the balance; its back icon is
     * hidden in onViewCreated.
     */
    @BindView(R.id.iv_layout_toolbar_back)
    ImageView backImageView;
    @BindView(R.id.tv_layout_toolbar_balance)
    TextView balanceTextView;
    /**
     * Null when neither the parent fragment nor the activity implements WinDialogListener; a
     * dismissal then notifies no one.
     */
    private WinDialogListener winListener;

    public static WinDialogFragment newInstance(int amount) {
        WinDialogFragment winDialogFragment = new WinDialogFragment();
        Bundle args = new Bundle();
        args.putInt(amountKey, amount);
        winDialogFragment.setArguments(args);
        return winDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_dialog_win, null);
        ButterKnife.bind(this, mainView);
        int amount = getArguments().getInt(amountKey);
        amountTextView.setText(getString(R.string.text_win_amount, amount));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pivoting at half the view's own width and height turns the rays about their center, one
        // full turn every 3000 ms at constant speed, repeating without end.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(3000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        raysImageView.startAnimation(rotateAnimation);
        backImageView.setVisibility(View.GONE);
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
        // Shows the current stored balance without animation and without closing the dialog.
        updateBalance(false, false);
    }

    @OnClick(R.id.iv_fragment_dialog_win_claim)
    protected void onClaimClick() {
        int amount = getArguments().getInt(amountKey);
        // A zero amount, whether passed in that way or left after a claim, skips storage and
        // leaves the dialog open.
        if (amount != 0) {
            getGameStorage().addBalance(amount);
            // Zeroed before the count-up starts, so taps during the 300 ms animation add nothing
            // more.
            getArguments().putInt(amountKey, 0);
            updateBalance(true, true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment is checked first, so a dialog shown from a game fragment reports to
        // that fragment even if the activity also implements the listener.
        if (getParentFragment() instanceof WinDialogListener) {
            winListener = (WinDialogListener) getParentFragment();
        } else if (getActivity() instanceof WinDialogListener) {
            winListener = (WinDialogListener) getActivity();
        }
    }

    /**
     * With animate set, the text counts from its current integer (0 if empty) to the stored
     * balance over 300 ms, using the same rounding evaluator as BaseGameFragment. With dismiss
     * set, the dialog closes after the count, or at once when not animating. Example: counting
     * from 500 to 600, at fraction 0.25 the text shows round(500 + 100 * 0.25) = 525.
     */
    protected void updateBalance(boolean animate, boolean dismiss) {
        if (animate) {
            String text = balanceTextView.getText().toString();
            int startBalance = 0;
            if (!TextUtils.isEmpty(text)) {
                startBalance = Integer.parseInt(balanceTextView.getText().toString());
            }
            ValueAnimator animator = new ValueAnimator();
            animator.setObjectValues(startBalance, getGameStorage().getBalance());
            animator.addUpdateListener(animation -> {
                if (balanceTextView != null) {
                    balanceTextView.setText(String.valueOf(animation.getAnimatedValue()));
                }
            });
            animator.setEvaluator((TypeEvaluator<Integer>) (fraction, startValue, endValue) -> Math.round(startValue + (endValue - startValue) * fraction));
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // empty
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (dismiss) {
                        dismissAllowingStateLoss();
                    }
                }

                // Cancelling also closes the dialog, so a claim ends in a dismissal whether the
                // animation finishes or is stopped.
                @Override
                public void onAnimationCancel(Animator animation) {
                    if (dismiss) {
                        dismissAllowingStateLoss();
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    // empty
                }
            });
            animator.setDuration(300);
            animator.start();
        } else {
            balanceTextView.setText(String.valueOf(getGameStorage().getBalance()));
            if (dismiss) {
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Both close paths in updateBalance, as well as the timer-free claim flow, go through this
        // method, so the listener hears about each of them after the dialog is dismissed.
        super.dismissAllowingStateLoss();
        if (winListener != null) {
            winListener.onWinDismissed();
        }
    }

    public interface WinDialogListener {
        void onWinDismissed();
    }
}

/*
 * Shared base for game screens that owns the toolbar. It shows the stored balance and forwards
 * back-icon taps to a host that implements BackClickListener. As a WinDialogListener, it also
 * redraws the balance when a win dialog closes. The balance is reread from getGameStorage on every
 * resume and every refresh, so the text view only displays the stored value.
 */
package com.midaza.gameroom.fragments.common;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midaza.gameroom.fragments.dialogs.WinDialogFragment;

import unnamed.BaseFragment;
import unnamed.R;

public abstract class BaseGameFragment extends BaseFragment implements WinDialogFragment.WinDialogListener {
    @BindView(R.id.rl_layout_toolbar_root)
    RelativeLayout rootRelativeLayout;
    @BindView(R.id.tv_layout_toolbar_balance)
    TextView balanceTextView;
    @BindView(R.id.iv_layout_toolbar_back)
    ImageView backImageView;
    /**
     * Null when the host context does not implement BackClickListener; back taps then do nothing.
     */
    private BackClickListener backListener;

    @OnClick(R.id.iv_layout_toolbar_back)
    protected void onBackClick() {
        if (backListener != null) {
            backListener.onBackRequested();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BackClickListener) {
            backListener = (BackClickListener) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshBalance(false);
    }

    /**
     * With animate set, the displayed number counts from the current text to the stored balance
     * over one second. Empty text starts the count at 0, and the text must hold a plain integer or
     * parseInt throws. Example: with text 100 and a stored balance of 150, at fraction 0.5 the
     * evaluator gives round(100 + 50 * 0.5) = 125.
     */
    protected void refreshBalance(boolean animate) {
        if (animate) {
            String text = balanceTextView.getText().toString();
            int startBalance = 0;
            if (!TextUtils.isEmpty(text)) {
                startBalance = Integer.parseInt(balanceTextView.getText().toString());
            }
            ValueAnimator animator = new ValueAnimator();
            animator.setObjectValues(startBalance, getGameStorage().getBalance());
            animator.addUpdateListener(animation -> {
                // The animation can outlive the view binding, whose unbind sets this field to
                // null, so each frame checks the field before writing to it.
                if (balanceTextView != null) {
                    balanceTextView.setText(String.valueOf(animation.getAnimatedValue()));
                }
            });
            animator.setEvaluator((TypeEvaluator<Integer>) (fraction, startValue, endValue) -> Math.round(startValue + (endValue - startValue) * fraction));
            animator.setDuration(1000);
            animator.start();
        } else {
            balanceTextView.setText(String.valueOf(getGameStorage().getBalance()));
        }
    }

    public interface BackClickListener {
        void onBackRequested();
    }

    @Override
    public void onWinDismissed() {
        refreshBalance(false);
    }
}

/*
 * Shows a full-screen dialog with a transparent window background and a custom window animation,
 * and closes it through its one OK image. onCreateView inflates the layout with no parent, binds
 * the OK view and drops the title bar. onActivityCreated sets the window animation. onStart runs
 * after super.onStart has shown the dialog, and only then stretches the window over the whole
 * screen.
 */
package com.midaza.gameroom.fragments.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import unnamed.BaseDialogFragment;
import unnamed.R;

/**
 * Tells the player that the balance is too low; OK closes it.
 */
public class NotEnoughCoinsDialogFragment extends BaseDialogFragment {

    @BindView(R.id.iv_fragment_dialog_not_enough_coins_ok)
    ImageView okImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root's layout params are dropped and
        // the window size set in onStart decides the size.
        View mainView = inflater.inflate(R.layout.fragment_dialog_not_enough_coins, null);
        ButterKnife.bind(this, mainView);
        // The window feature must be requested before DialogFragment puts the view into the
        // dialog, which happens after onCreateView returns; requested later, it throws.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return mainView;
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

    @OnClick(R.id.iv_fragment_dialog_not_enough_coins_ok)
    public void onViewClicked() {
        // dismissAllowingStateLoss still closes the dialog after the host has saved its state,
        // where dismiss would throw.
        dismissAllowingStateLoss();
    }
}

/*
 * Connects PiggyBankFragment's annotated fields and click handlers to the views of its layout. The
 * constructor looks up each required view by id inside source, casts it to the field's type and
 * stores it on the target. The pig and button views also get click listeners that forward to the
 * fragment's two tap handlers. unbind reverses all of this and then lets the base binding clear
 * its own part.
 */
package com.midaza.gameroom.fragments.games;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midaza.gameroom.fragments.common.BaseGameFragment_ViewBinding;

import unnamed.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PiggyBankFragment_ViewBinding extends BaseGameFragment_ViewBinding {
    /**
     * Set to null by unbind, so a second unbind call finds null and throws.
     */
    private PiggyBankFragment target;

    /**
     * Both views are kept only so that unbind can remove their click listeners.
     */
    private View pigView;
    private View buttonView;

    public PiggyBankFragment_ViewBinding(final PiggyBankFragment target, View source) {
        // The base binding runs first and binds the fields declared in BaseGameFragment.
        super(target, source);

        this.target = target;

        View view;
        // The description string goes into the error raised when the view is missing or has the
        // wrong type.
        view = Utils.findRequiredView(source, R.id.iv_fragment_piggy_bank_pig, "field 'pigImageView' and method 'onPigImageViewClicked'");
        target.pigImageView = Utils.castView(view, R.id.iv_fragment_piggy_bank_pig, "field 'pigImageView'", ImageView.class);
        pigView = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so
        // rapid taps may not all reach handleTap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPigImageViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_fragment_piggy_bank_button, "field 'buttonImageView' and method 'onButtonViewClicked'");
        target.buttonImageView = Utils.castView(view, R.id.iv_fragment_piggy_bank_button, "field 'buttonImageView'", ImageView.class);
        buttonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonViewClicked();
            }
        });
        target.fireworksImageView = Utils.findRequiredViewAsType(source, R.id.iv_fragment_piggy_bank_fireworks, "field 'fireworksImageView'", ImageView.class);
        target.headerLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_fragment_piggy_bank_header, "field 'headerLinearLayout'", LinearLayout.class);
        target.gameTimerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_fragment_piggy_bank_game_timer, "field 'gameTimerRelativeLayout'", RelativeLayout.class);
        target.livesTextView = Utils.findRequiredViewAsType(source, R.id.tv_fragment_piggy_bank_game_timer_lives, "field 'livesTextView'", TextView.class);
        target.timerTextView = Utils.findRequiredViewAsType(source, R.id.tv_fragment_piggy_bank_game_timer, "field 'timerTextView'", TextView.class);
        target.livesFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_fragment_piggy_bank_game_timer_lives, "field 'livesFrameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        PiggyBankFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the binding is marked as spent even if a later step
        // throws.
        this.target = null;

        target.pigImageView = null;
        target.buttonImageView = null;
        target.fireworksImageView = null;
        target.headerLinearLayout = null;
        target.gameTimerRelativeLayout = null;
        target.livesTextView = null;
        target.timerTextView = null;
        target.livesFrameLayout = null;

        // Removing the listeners stops the views from holding references to the fragment through
        // them.
        pigView.setOnClickListener(null);
        pigView = null;
        buttonView.setOnClickListener(null);
        buttonView = null;

        // The base class clears its fields last, after this class's own fields.
        super.unbind();
    }
}

/*
 * ButterKnife binding for TimerDialogFragment. It looks up the OK image, the frame and the timer
 * text by id from the inflated view and routes OK clicks to onViewClicked. unbind clears every
 * field and removes the listener.
 */
package com.midaza.gameroom.fragments.dialogs;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.R;
import butterknife.internal.Utils;

public class TimerDialogFragment_ViewBinding implements Unbinder {
  private TimerDialogFragment target;

  /**
   * Kept so unbind can remove the listener after okImageView has been nulled.
   */
  private View okClickView;

  public TimerDialogFragment_ViewBinding(final TimerDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_fragment_dialog_timer_ok, "field 'okImageView' and method 'onViewClicked'");
    target.okImageView = Utils.castView(view, R.id.iv_fragment_dialog_timer_ok, "field 'okImageView'", ImageView.class);
    okClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.timerFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_fragment_dialog_timer, "field 'timerFrameLayout'", FrameLayout.class);
    target.timerTextView = Utils.findRequiredViewAsType(source, R.id.tv_fragment_dialog_timer, "field 'timerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TimerDialogFragment target = this.target;
    // Throws on a second unbind, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.okImageView = null;
    target.timerFrameLayout = null;
    target.timerTextView = null;

    okClickView.setOnClickListener(null);
    okClickView = null;
  }
}

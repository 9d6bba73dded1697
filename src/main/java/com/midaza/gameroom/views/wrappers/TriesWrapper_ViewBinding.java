/*
 * Fills TriesWrapper's six view fields from the given root view and clears them again on unbind.
 * Each view is required and checked against its field's type, so a missing id or a wrong view
 * class fails during construction. No listeners are attached, so unbind only nulls fields. It may
 * run once; a second call throws.
 */
package com.midaza.gameroom.views.wrappers;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import unnamed.R;

public class TriesWrapper_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private TriesWrapper target;

  public TriesWrapper_ViewBinding(final TriesWrapper target, final View source) {
    this.target = target;

    target.triesLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout_tries,
        "field 'triesLinearLayout'",
        LinearLayout.class);
    target.triesContainerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout_tries_container,
        "field 'triesContainerRelativeLayout'", RelativeLayout.class);
    target.triesImageView = Utils.findRequiredViewAsType(source, R.id.iv_layout_tries_tries,
        "field 'triesImageView'",
        ImageView.class);
    target.triesTextView = Utils.findRequiredViewAsType(source, R.id.tv_layout_tries_tries,
        "field 'triesTextView'",
        TextView.class);
    target.timerFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout_tries_timer,
        "field 'timerFrameLayout'",
        FrameLayout.class);
    target.timerTextView = Utils.findRequiredViewAsType(source, R.id.tv_layout_tries_timer,
        "field 'timerTextView'",
        TextView.class);
  }

  @Override
  public void unbind() {
    final TriesWrapper target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so this binding keeps no reference to the wrapper afterwards.
    this.target = null;

    target.triesLinearLayout = null;
    target.triesContainerRelativeLayout = null;
    target.triesImageView = null;
    target.triesTextView = null;
    target.timerFrameLayout = null;
    target.timerTextView = null;
  }
}

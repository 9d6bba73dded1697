/*
 * ButterKnife binding for BaseGameFragment's toolbar. The constructor looks up each required view
 * by id and assigns the fragment's fields, and unbind undoes every assignment.
 */
package com.midaza.gameroom.fragments.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.R;
import butterknife.internal.Utils;

/**
 * Binds the toolbar views. It also wires the back icon to onBackClick through a
 * DebouncingOnClickListener.
 */
public class BaseGameFragment_ViewBinding implements Unbinder {
  private BaseGameFragment target;

  /**
   * Kept separately from the target's backImageView field because unbind nulls that field first
   * and still needs this reference to remove the click listener.
   */
  private View backClickView;

  public BaseGameFragment_ViewBinding(final BaseGameFragment target, View source) {
    this.target = target;

    View view;
    target.rootRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout_toolbar_root, "field 'rootRelativeLayout'", RelativeLayout.class);
    // The back icon is looked up once and serves both as the backImageView field and as the click
    // source, which is why the error description names both.
    view = Utils.findRequiredView(source, R.id.iv_layout_toolbar_back, "field 'backImageView' and method 'onBackClick'");
    target.backImageView = Utils.castView(view, R.id.iv_layout_toolbar_back, "field 'backImageView'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.balanceTextView = Utils.findRequiredViewAsType(source, R.id.tv_layout_toolbar_balance, "field 'balanceTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseGameFragment target = this.target;
    // A second unbind throws here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootRelativeLayout = null;
    target.backImageView = null;
    target.balanceTextView = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}

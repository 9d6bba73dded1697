/*
 * Binding for NotEnoughCoinsDialogFragment, set up from the dialog's inflated view and torn down
 * by unbind, which may run only once.
 */
package com.midaza.gameroom.fragments.dialogs;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.R;
import butterknife.internal.Utils;

/**
 * Binds the OK image and routes its clicks, through a DebouncingOnClickListener, to onViewClicked.
 */
public class NotEnoughCoinsDialogFragment_ViewBinding implements Unbinder {
  private NotEnoughCoinsDialogFragment target;

  /**
   * Held so unbind can detach the click listener after the target's okImageView field has been
   * cleared.
   */
  private View okClickView;

  public NotEnoughCoinsDialogFragment_ViewBinding(final NotEnoughCoinsDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, the lookup fails with an exception whose message names both the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.iv_fragment_dialog_not_enough_coins_ok, "field 'okImageView' and method 'onViewClicked'");
    target.okImageView = Utils.castView(view, R.id.iv_fragment_dialog_not_enough_coins_ok, "field 'okImageView'", ImageView.class);
    okClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NotEnoughCoinsDialogFragment target = this.target;
    // Calling unbind a second time throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.okImageView = null;

    okClickView.setOnClickListener(null);
    okClickView = null;
  }
}

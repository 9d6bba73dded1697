/*
 * Wires a WinDialogFragment to its layout: the constructor finds five views in the given source
 * view by id, stores them in the fragment's fields and sends clicks on the claim image to
 * onClaimClick. unbind undoes all of it. The constructor has to run first, and unbind may then run
 * only once.
 */
package com.midaza.gameroom.fragments.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WinDialogFragment_ViewBinding implements Unbinder {

  private WinDialogFragment boundTarget;

  /**
   * Kept so unbind can remove the claim view's click listener after the fragment's own field has
   * been cleared.
   */
  private View claimView;

  public WinDialogFragment_ViewBinding(final WinDialogFragment target, View source) {
    this.boundTarget = target;

    target.raysImageView = Utils.findRequiredViewAsType(source, R.id.iv_fragment_dialog_win_rays, "field 'raysImageView'",
        ImageView.class);
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.iv_layout_toolbar_back, "field 'backImageView'",
        ImageView.class);
    target.balanceTextView = Utils.findRequiredViewAsType(source, R.id.tv_layout_toolbar_balance, "field 'balanceTextView'",
        TextView.class);
    // One lookup serves both the field and the click handler, and the description names both, so
    // the error for a missing view says which two members needed it.
    View view = Utils.findRequiredView(source, R.id.iv_fragment_dialog_win_claim,
        "field 'claimImageView' and method 'onClaimClick'");
    target.claimImageView = Utils.castView(view, R.id.iv_fragment_dialog_win_claim,
        "field 'claimImageView'", ImageView.class);
    claimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClaimClick();
      }
    });
    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.tv_fragment_dialog_win_amount, "field 'amountTextView'",
        TextView.class);
  }

  @Override
  public void unbind() {
    WinDialogFragment target = this.boundTarget;
    // A second unbind call fails here, because the first one set boundTarget to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.boundTarget = null;

    target.raysImageView = null;
    target.backImageView = null;
    target.balanceTextView = null;
    target.claimImageView = null;
    target.amountTextView = null;

    this.claimView.setOnClickListener(null);
    this.claimView = null;
  }
}

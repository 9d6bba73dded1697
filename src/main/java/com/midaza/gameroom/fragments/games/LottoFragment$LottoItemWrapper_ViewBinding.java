/*
 * Binds one lotto cell's container and number text by resource id onto a LottoItemWrapper, and
 * routes taps on the container to its onClick. The constructor fills the wrapper's fields. unbind
 * reverses this by nulling those fields and detaching the click listener from the kept container
 * view.
 */
package com.midaza.gameroom.fragments.games;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import unnamed.R;

public class LottoFragment$LottoItemWrapper_ViewBinding implements Unbinder {
  private LottoFragment.LottoItemWrapper target;

  /**
   * Held only so unbind can remove the click listener it set.
   */
  private View containerView;

  public LottoFragment$LottoItemWrapper_ViewBinding(final LottoFragment.LottoItemWrapper target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_layout_item_container, "field 'frameLayout' and method 'onClick'");
    target.frameLayout = Utils.castView(view, R.id.fl_layout_item_container, "field 'frameLayout'", FrameLayout.class);
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.lottoTextView = Utils.findRequiredViewAsType(source, R.id.tv_layout_item_lotto, "field 'lottoTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    LottoFragment.LottoItemWrapper target = this.target;
    // Clearing target first means a second unbind finds it null and throws, so each binding is
    // released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.lottoTextView = null;

    containerView.setOnClickListener(null);
    containerView = null;
  }
}

/*
 * Binds a CandySpinFragment's views on top of the base game binding. The constructor calls the
 * superclass first, then stores the wheel image and the spin-button image in the fragment. Clicks
 * on the spin button go to onSpinClick and clicks on the center button go to onCenterSpinClick.
 * unbind undoes this, calls super.unbind last, and may run only once per binding.
 */
package com.midaza.gameroom.fragments.games;

import android.view.View;
import android.widget.ImageView;

import com.midaza.gameroom.fragments.common.BaseGameFragment_ViewBinding;

import unnamed.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CandySpinFragment_ViewBinding extends BaseGameFragment_ViewBinding {

  private CandySpinFragment boundTarget;

  /**
   * Both click targets are held here so unbind can remove their listeners; the center button has
   * no field in the fragment.
   */
  private View spinButtonView;

  private View centerSpinButtonView;

  public CandySpinFragment_ViewBinding(final CandySpinFragment target, View source) {
    super(target, source);
    this.boundTarget = target;

    target.spinImageView = Utils.findRequiredViewAsType(source, R.id.iv_fragment_candy_spin_spin, "field 'spinImageView'",
        ImageView.class);
    View view = Utils.findRequiredView(source, R.id.iv_fragment_candy_spin_spin_button,
        "field 'spinButtonImageView' and method 'onSpinClick'");
    target.spinButtonImageView = Utils.castView(view, R.id.iv_fragment_candy_spin_spin_button,
        "field 'spinButtonImageView'", ImageView.class);
    spinButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSpinClick();
      }
    });
    // The center button is looked up only for its click handler, so its description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.iv_fragment_candy_spin_center_spin_button,
        "method 'onCenterSpinClick'");
    centerSpinButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCenterSpinClick();
      }
    });
  }

  @Override
  public void unbind() {
    CandySpinFragment target = this.boundTarget;
    // A repeated unbind throws before anything is cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.boundTarget = null;

    target.spinImageView = null;
    target.spinButtonImageView = null;

    this.spinButtonView.setOnClickListener(null);
    this.spinButtonView = null;
    this.centerSpinButtonView.setOnClickListener(null);
    this.centerSpinButtonView = null;

    super.unbind();
  }
}

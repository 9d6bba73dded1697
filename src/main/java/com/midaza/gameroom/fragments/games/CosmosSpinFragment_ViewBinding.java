/*
 * Binds a CosmosSpinFragment's views on top of the base game binding. The superclass constructor
 * runs first, then the wheel image is stored in the fragment. Clicks on the spin button go to
 * onSpinClick and clicks on the center button go to onCenterSpinClick. Neither button has a field
 * in the fragment, so both are kept here only so unbind can reach them.
 */
package com.midaza.gameroom.fragments.games;

import android.view.View;
import android.widget.ImageView;

import com.midaza.gameroom.fragments.common.BaseGameFragment_ViewBinding;

import unnamed.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CosmosSpinFragment_ViewBinding extends BaseGameFragment_ViewBinding {

  private CosmosSpinFragment boundTarget;

  private View spinButtonView;

  private View centerSpinButtonView;

  public CosmosSpinFragment_ViewBinding(final CosmosSpinFragment target, View source) {
    super(target, source);
    this.boundTarget = target;

    target.spinImageView = Utils.findRequiredViewAsType(source, R.id.iv_fragment_cosmos_spin_spin,
        "field 'spinImageView'", ImageView.class);
    // Looked up only for its click handler; if the view is missing, the error names onSpinClick.
    View view = Utils.findRequiredView(source, R.id.iv_fragment_cosmos_spin_spin_button, "method 'onSpinClick'");
    spinButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSpinClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fragment_cosmos_spin_center_spin_button,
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
    CosmosSpinFragment target = this.boundTarget;
    // unbind may run once: it clears this class's fields and listeners, then calls super.unbind
    // last.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.boundTarget = null;

    target.spinImageView = null;

    this.spinButtonView.setOnClickListener(null);
    this.spinButtonView = null;
    this.centerSpinButtonView.setOnClickListener(null);
    this.centerSpinButtonView = null;

    super.unbind();
  }
}

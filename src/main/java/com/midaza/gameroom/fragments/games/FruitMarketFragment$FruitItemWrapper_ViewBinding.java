/*
 * Wires a FruitItemWrapper to the views of one fruit item layout. The constructor fills its frame
 * and image fields and sends taps on the frame to its onClick, and unbind later clears those
 * fields and that listener.
 */
package com.midaza.gameroom.fragments.games;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import unnamed.R;

public class FruitMarketFragment$FruitItemWrapper_ViewBinding implements Unbinder {
  private FruitMarketFragment.FruitItemWrapper target;

  private View containerView;

  public FruitMarketFragment$FruitItemWrapper_ViewBinding(final FruitMarketFragment.FruitItemWrapper target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.fl_layout_item_fruit_container, "field 'frameLayout' and method 'onClick'");
    target.frameLayout = Utils.castView(view, R.id.fl_layout_item_fruit_container, "field 'frameLayout'", FrameLayout.class);
    // The frame is kept so unbind can take its click listener off again.
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.fruitImageView = Utils.findRequiredViewAsType(source, R.id.iv_layout_item_fruit, "field 'fruitImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    FruitMarketFragment.FruitItemWrapper target = this.target;
    // Only one unbind per binding: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.frameLayout = null;
    target.fruitImageView = null;

    containerView.setOnClickListener(null);
    containerView = null;
  }
}

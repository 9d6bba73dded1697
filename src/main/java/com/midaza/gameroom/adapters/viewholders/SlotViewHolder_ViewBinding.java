/*
 * ButterKnife binding for SlotViewHolder. The constructor looks up the required slot ImageView and
 * assigns it, failing if the id is missing or the view is of another type. unbind nulls the field
 * and throws IllegalStateException if called a second time.
 */
package com.midaza.gameroom.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class SlotViewHolder_ViewBinding implements Unbinder {
  private SlotViewHolder target;

  public SlotViewHolder_ViewBinding(SlotViewHolder target, View source) {
    this.target = target;

    target.slotImageView = Utils.findRequiredViewAsType(source, R.id.iv_layout_item_slot, "field 'slotImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SlotViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slotImageView = null;
  }
}

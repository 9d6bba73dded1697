/*
 * Row holder that shows one Slot as an image, picking the drawable from the slot's type.
 */
package com.midaza.gameroom.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import unnamed.BaseViewHolder;
import unnamed.R;
import unnamed.Slot;

public class SlotViewHolder extends BaseViewHolder {
  @BindView(R.id.iv_layout_item_slot)
  ImageView slotImageView;
  public SlotViewHolder(View itemView) {
    super(itemView);
  }

  /**
   * A type outside the five listed hits default and sets no image, so the ImageView keeps whatever
   * it showed before, such as an earlier row's picture when the holder is reused.
   */
  public void bindSlot(Slot slot) {
    switch (slot.getType()){
      case BELL:{
        slotImageView.setImageResource(R.drawable.bell);
        break;
      }
      case CHERRY:{
        slotImageView.setImageResource(R.drawable.cherry);
        break;
      }
      case COIN:{
        slotImageView.setImageResource(R.drawable.coins_1);
        break;
      }
      case COINS:{
        slotImageView.setImageResource(R.drawable.coins_2);
        break;
      }
      case SEVEN:{
        slotImageView.setImageResource(R.drawable.seven);
        break;
      }
      default:
        break;
    }
  }
}

/*
 * Binds the slot machine fragment's views from its root view into the fragment's fields, after the
 * base game fragment's bindings are made. Both spin images get click listeners that call the same
 * onSpinClick, so the fragment cannot tell which one was tapped. unbind clears the fields,
 * detaches both listeners and then hands over to the base unbind; it may run only once.
 */
package com.midaza.gameroom.fragments.games;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.midaza.gameroom.fragments.common.BaseGameFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import unnamed.R;

public class SlotMachineFragment_ViewBinding extends BaseGameFragment_ViewBinding {
  /**
   * Holds the fragment until unbind, where null marks the bindings as already cleared.
   */
  private SlotMachineFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View unlimitedSpinView;
  private View spinView;

  public SlotMachineFragment_ViewBinding(final SlotMachineFragment target,
                                         final View source) {
    // The base class binds its own fields first, so they exist before this fragment's fields are
    // set.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_fragment_slot_machine_go_unlimited,
        "field 'unlimitedSpinImageView' and method 'onSpinClick'");
    target.unlimitedSpinImageView = Utils.castView(view, R.id.iv_fragment_slot_machine_go_unlimited,
        "field 'unlimitedSpinImageView'",
        ImageView.class);
    unlimitedSpinView = view;
    // The anonymous listener keeps a reference to the fragment until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.onSpinClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fragment_slot_machine_go,
        "field 'spinImageView' and method 'onSpinClick'");
    target.spinImageView = Utils.castView(view, R.id.iv_fragment_slot_machine_go, "field 'spinImageView'",
        ImageView.class);
    spinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.onSpinClick();
      }
    });
    // Array order fixes the indices: cloud_1 is element 0 and cloud_3 is element 2.
    target.cloudImageViews = Utils.arrayOf(new ImageView[]{
        Utils.findRequiredViewAsType(source, R.id.iv_fragment_slot_machine_cloud_1, "field 'cloudImageViews'",
            ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_fragment_slot_machine_cloud_2, "field 'cloudImageViews'",
            ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_fragment_slot_machine_cloud_3, "field 'cloudImageViews'",
            ImageView.class)
    });
    // The same rule holds for the reels: rv_fragment_slot_machine_1 becomes slotRecyclerViews[0].
    target.slotRecyclerViews = Utils.arrayOf(new RecyclerView[]{
        Utils.findRequiredViewAsType(source, R.id.rv_fragment_slot_machine_1, "field 'slotRecyclerViews'",
            RecyclerView.class),
        Utils.findRequiredViewAsType(source, R.id.rv_fragment_slot_machine_2, "field 'slotRecyclerViews'",
            RecyclerView.class),
        Utils.findRequiredViewAsType(source, R.id.rv_fragment_slot_machine_3, "field 'slotRecyclerViews'",
            RecyclerView.class)
    });
  }

  @Override
  public void unbind() {
    final SlotMachineFragment target = this.target;
    // A second unbind call fails here instead of clearing the fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.unlimitedSpinImageView = null;
    target.spinImageView = null;
    target.cloudImageViews = null;
    target.slotRecyclerViews = null;

    // Removing the listeners stops the views from keeping the fragment reachable after unbinding.
    unlimitedSpinView.setOnClickListener(null);
    unlimitedSpinView = null;
    spinView.setOnClickListener(null);
    spinView = null;

    // The base unbind runs last, once this class's own fields and listeners are cleared.
    super.unbind();
  }
}

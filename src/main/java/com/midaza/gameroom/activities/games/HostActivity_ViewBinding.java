/*
 * ButterKnife binding that sets HostActivity's container field from the inflated view and clears
 * it in unbind. Calling unbind twice throws IllegalStateException, because the first call sets
 * target to null.
 */
package com.midaza.gameroom.activities.games;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class HostActivity_ViewBinding implements Unbinder {
  private HostActivity target;

  public HostActivity_ViewBinding(HostActivity target, View source) {
    this.target = target;

    target.containerFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_activity_host_container, "field 'containerFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerFrameLayout = null;
  }
}

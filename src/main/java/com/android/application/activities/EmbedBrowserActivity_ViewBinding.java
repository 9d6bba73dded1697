/*
 * Butter Knife binding for EmbedBrowserActivity that resolves the Crosswalk view and the loading
 * layout by id, failing if either is missing, and nulls both in unbind. It takes effect through
 * the ButterKnife.bind call in EmbedBrowserActivity.onCreate, after setContentView.
 */
package com.android.application.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.casino.grato.R;

import org.xwalk.core.XWalkView;

import butterknife.internal.Utils;

public class EmbedBrowserActivity_ViewBinding implements Unbinder {

  private EmbedBrowserActivity target;

  public EmbedBrowserActivity_ViewBinding(EmbedBrowserActivity target, View source) {
    this.target = target;

    target.xWalkView = Utils.findRequiredViewAsType(source, R.id.xwv_activity_browser, "field 'xWalkView'", XWalkView.class);
    target.loadingLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_activity_embed_browser_loading, "field 'loadingLinearLayout'", LinearLayout.class);
  }

  @Override public void unbind() {
    EmbedBrowserActivity target = this.target;
    // Stops a second unbind once the target reference has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xWalkView = null;
    target.loadingLinearLayout = null;
  }
}

/*
 * Butter Knife binding for BrowserActivity: the constructor finds the required web view in the
 * source hierarchy and assigns it to the activity field, and unbind clears it.
 */
package com.android.application.activities;

import android.view.View;

import butterknife.Unbinder;

import com.casino.grato.R;

import im.delight.android.webview.AdvancedWebView;

import butterknife.internal.Utils;

public class BrowserActivity_ViewBinding implements Unbinder {

  private BrowserActivity target;

  public BrowserActivity_ViewBinding(BrowserActivity target, View source) {
    this.target = target;

    target.advancedWebView = Utils.findRequiredViewAsType(source, R.id.awv_activity_browser, "field 'advancedWebView'", AdvancedWebView.class);
  }

  @Override public void unbind() {
    BrowserActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advancedWebView = null;
  }
}

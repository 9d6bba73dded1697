/*
 * Butter Knife binding for MainActivity. The constructor assigns the activity's nine view fields
 * from the source hierarchy, failing fast if any id is missing, then attaches debounced click
 * listeners to the three game tiles that forward to the activity's handlers. The tile views are
 * kept in fields so unbind can detach their listeners; unbind clears the activity's fields and the
 * listeners and may be called once.
 */
package com.android.application.activities;

import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.casino.grato.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {

  private MainActivity target;

  /**
   * Held so unbind can remove the listener; the tile is not a field of MainActivity.
   */
  private View cosmosView;

  private View piggyBankView;

  private View fruitMarketView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.backImageView = Utils.findRequiredViewAsType(source, R.id.iv_layout_toolbar_back, "field 'backImageView'", ImageView.class);
    target.balanceTextView = Utils.findRequiredViewAsType(source, R.id.tv_layout_toolbar_balance, "field 'balanceTextView'", TextView.class);
    target.piggyBankScrimImageView = Utils.findRequiredViewAsType(source, R.id.iv_activity_main_piggy_bank_scrim, "field 'piggyBankScrimImageView'", ImageView.class);
    target.piggyBankLockLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_activity_main_piggy_bank_lock, "field 'piggyBankLockLinearLayout'", LinearLayout.class);
    target.piggyBankPriceTextView = Utils.findRequiredViewAsType(source, R.id.tv_activity_main_piggy_bank_price, "field 'piggyBankPriceTextView'", TextView.class);
    target.fruitMarketScrimImageView = Utils.findRequiredViewAsType(source, R.id.iv_activity_main_fruit_market_scrim, "field 'fruitMarketScrimImageView'", ImageView.class);
    target.fruitMarketLockLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_activity_main_fruit_market_lock, "field 'fruitMarketLockLinearLayout'", LinearLayout.class);
    target.fruitMarketPriceTextView = Utils.findRequiredViewAsType(source, R.id.tv_activity_main_fruit_market_price, "field 'fruitMarketPriceTextView'", TextView.class);
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.gl_activity_main, "field 'gridLayout'", GridLayout.class);
    // Reused for each tile in turn; the per-tile fields keep the references.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_activity_main_cosmos, "method 'onCosmosClick'");
    cosmosView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables itself on
    // the next main-thread pass, so a quick double tap starts one game.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCosmosClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_activity_main_piggy_bank, "method 'onPiggyBankClick'");
    piggyBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPiggyBankClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_activity_main_fruit_market, "method 'onFruitMarketClick'");
    fruitMarketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFruitMarketClick();
      }
    });
  }

  @Override public void unbind() {
    MainActivity target = this.target;
    // Throws on a second call because the first nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.balanceTextView = null;
    target.piggyBankScrimImageView = null;
    target.piggyBankLockLinearLayout = null;
    target.piggyBankPriceTextView = null;
    target.fruitMarketScrimImageView = null;
    target.fruitMarketLockLinearLayout = null;
    target.fruitMarketPriceTextView = null;
    target.gridLayout = null;

    // Listeners are removed before the references are dropped so the tiles no longer call into the
    // unbound activity.
    cosmosView.setOnClickListener(null);
    cosmosView = null;
    piggyBankView.setOnClickListener(null);
    piggyBankView = null;
    fruitMarketView.setOnClickListener(null);
    fruitMarketView = null;
  }
}

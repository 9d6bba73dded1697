/*
 * Connects a FruitMarketFragment to its layout. The constructor first lets the base binding do its
 * part, then fills every view field of the fragment and sends taps on the market and the three
 * baskets to the matching handlers; unbind reverses all of this. Each required lookup fails with
 * an error naming the field or method when its view is missing or of another type. The fragment's
 * view fields are set only between these two calls.
 */
package com.midaza.gameroom.fragments.games;

import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midaza.gameroom.fragments.common.BaseGameFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import unnamed.R;

public class FruitMarketFragment_ViewBinding extends BaseGameFragment_ViewBinding {
  private FruitMarketFragment target;

  private View marketView;

  private View basket1View;

  private View basket2View;

  private View basket3View;

  public FruitMarketFragment_ViewBinding(final FruitMarketFragment target, View source) {
    // The base binding runs first, so its fields are set before any of this class's.
    super(target, source);

    this.target = target;

    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.gl_fragment_fruit_market, "field 'gridLayout'", GridLayout.class);
    target.basketsContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_fragment_fruit_market_baskets_container, "field 'basketsContainerLinearLayout'", LinearLayout.class);
    target.chooseNItemsTextView = Utils.findRequiredViewAsType(source, R.id.tv_fragment_fruit_market_choose_n_items, "field 'chooseNItemsTextView'", TextView.class);
    target.costTextView = Utils.findRequiredViewAsType(source, R.id.tv_fragment_fruit_market_cost, "field 'costTextView'", TextView.class);
    target.maxPrizeTextView = Utils.findRequiredViewAsType(source, R.id.tv_fragment_fruit_market_max_prize, "field 'maxPrizeTextView'", TextView.class);
    target.rulesLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_fragment_fruit_market_rules, "field 'rulesLinearLayout'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.iv_fragment_fruit_market_market, "field 'marketImageView' and method 'onMarketClick'");
    target.marketImageView = Utils.castView(view, R.id.iv_fragment_fruit_market_market, "field 'marketImageView'", ImageView.class);
    // Views that get a listener are kept in fields so unbind can remove the listener after the
    // fragment's own fields are nulled.
    marketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Taps on the market call onMarketClick, which ignores them while a round is running.
        target.onMarketClick();
      }
    });
    target.scrollContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_fragment_fruit_market_scroll_container, "field 'scrollContainerLinearLayout'", LinearLayout.class);
    target.marketContainerFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_fragment_fruit_market_market_container, "field 'marketContainerFrameLayout'", FrameLayout.class);
    target.matchContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_fragment_fruit_market_match_container, "field 'matchContainerLinearLayout'", LinearLayout.class);
    target.deskRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_fragment_fruit_market_desk, "field 'deskRelativeLayout'", RelativeLayout.class);
    target.rulesContainerFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_fragment_fruit_market_rules_container, "field 'rulesContainerFrameLayout'", FrameLayout.class);
    // Each basket view is looked up here for its click handler and again below as an element of
    // basketImageViews, so indices 0 to 2 of that array are baskets 1 to 3.
    view = Utils.findRequiredView(source, R.id.iv_fragment_fruit_market_basket_1, "method 'onBasket1Click'");
    basket1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBasket1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fragment_fruit_market_basket_2, "method 'onBasket2Click'");
    basket2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBasket2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fragment_fruit_market_basket_3, "method 'onBasket3Click'");
    basket3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBasket3Click();
      }
    });
    // Array order fixes how the fragment's basket indices map to views, the same order the
    // handlers pass to returnFruitFromBasket.
    target.basketImageViews = Utils.arrayOf(new ImageView[]{
      Utils.findRequiredViewAsType(source, R.id.iv_fragment_fruit_market_basket_1, "field 'basketImageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_fragment_fruit_market_basket_2, "field 'basketImageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_fragment_fruit_market_basket_3, "field 'basketImageViews'", ImageView.class)});
    // Match slots 1 to 3 become indices 0 to 2 of matchImageViews.
    target.matchImageViews = Utils.arrayOf(new ImageView[]{
      Utils.findRequiredViewAsType(source, R.id.iv_fragment_fruit_market_match_1, "field 'matchImageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_fragment_fruit_market_match_2, "field 'matchImageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_fragment_fruit_market_match_3, "field 'matchImageViews'", ImageView.class)});
  }

  @Override
  public void unbind() {
    FruitMarketFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.gridLayout = null;
    target.basketsContainerLinearLayout = null;
    target.chooseNItemsTextView = null;
    target.costTextView = null;
    target.maxPrizeTextView = null;
    target.rulesLinearLayout = null;
    target.marketImageView = null;
    target.scrollContainerLinearLayout = null;
    target.marketContainerFrameLayout = null;
    target.matchContainerLinearLayout = null;
    target.deskRelativeLayout = null;
    target.rulesContainerFrameLayout = null;
    target.basketImageViews = null;
    target.matchImageViews = null;

    // Listeners are removed so the views no longer call into the fragment after unbind.
    marketView.setOnClickListener(null);
    marketView = null;
    basket1View.setOnClickListener(null);
    basket1View = null;
    basket2View.setOnClickListener(null);
    basket2View = null;
    basket3View.setOnClickListener(null);
    basket3View = null;

    // The base binding is released last, after every field of this class.
    super.unbind();
  }
}

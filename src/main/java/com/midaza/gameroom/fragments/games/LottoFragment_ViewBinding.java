/*
 * Connects a LottoFragment to its layout. After the base class binds its own views, each required
 * view is looked up by id and cast onto the fragment's fields, and the five bubble images are
 * gathered into one array. Go button taps are forwarded through a debouncing listener to
 * onGoClick. unbind clears those fields and the listener, then lets the base binding release its
 * part.
 */
package com.midaza.gameroom.fragments.games;

import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midaza.gameroom.fragments.common.BaseGameFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import unnamed.R;

public class LottoFragment_ViewBinding extends BaseGameFragment_ViewBinding {
  private LottoFragment target;

  /**
   * Kept so unbind can detach the Go click listener; the fragment's own field is nulled
   * separately.
   */
  private View goButtonView;

  public LottoFragment_ViewBinding(final LottoFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.gameContentLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_fragment_lotto_game_content, "field 'gameContentLinearLayout'", LinearLayout.class);
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.gl_fragment_lotto, "field 'gridLayout'", GridLayout.class);
    target.pickTextView = Utils.findRequiredViewAsType(source, R.id.tv_fragment_lotto_pick, "field 'pickTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_fragment_lotto_go_button, "field 'goButtonImageView' and method 'onGoClick'");
    target.goButtonImageView = Utils.castView(view, R.id.iv_fragment_lotto_go_button, "field 'goButtonImageView'", ImageView.class);
    goButtonView = view;
    // The debouncing listener filters rapid repeat taps before calling onGoClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGoClick();
      }
    });
    target.luckyNumbersContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_fragment_lotto_lucky_numbers_container, "field 'luckyNumbersContainerLinearLayout'", LinearLayout.class);
    target.luckyNumbersLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_fragment_lotto_lucky_numbers, "field 'luckyNumbersLinearLayout'", LinearLayout.class);
    // Array order follows bubble ids 1 to 5, the order startBubbleAnimations walks.
    target.bubbleImageViews = Utils.arrayOf(new ImageView[]{Utils.findRequiredViewAsType(source, R.id.iv_fragment_lotto_bubble_1, "field 'bubbleImageViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_fragment_lotto_bubble_2, "field 'bubbleImageViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_fragment_lotto_bubble_3, "field 'bubbleImageViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_fragment_lotto_bubble_4, "field 'bubbleImageViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_fragment_lotto_bubble_5, "field 'bubbleImageViews'", ImageView.class)});
  }

  @Override
  public void unbind() {
    LottoFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameContentLinearLayout = null;
    target.gridLayout = null;
    target.pickTextView = null;
    target.goButtonImageView = null;
    target.luckyNumbersContainerLinearLayout = null;
    target.luckyNumbersLinearLayout = null;
    target.bubbleImageViews = null;

    goButtonView.setOnClickListener(null);
    goButtonView = null;

    // The base class's views are released last, after this class's fields and listener.
    super.unbind();
  }
}

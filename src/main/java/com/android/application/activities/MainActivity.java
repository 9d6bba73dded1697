/*
 * Game lobby that shows the stored balance and gates two of its three games behind balance
 * thresholds. onCreate hides the toolbar back button and prints the thresholds as prices; onResume
 * rereads the balance from game storage and, for each threshold passed, fades out that game's
 * scrim and lock over one second. Click handlers recheck the same thresholds before starting
 * HostActivity, so tapping a locked tile does nothing. The cosmos game has no threshold.
 */
package com.android.application.activities;

import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.casino.grato.R;
import com.midaza.gameroom.activities.games.HostActivity;

import unnamed.BaseActivity;
import unnamed.GameType;
import unnamed.Limit;
import android.support.transition.AutoTransition;
import android.support.transition.TransitionManager;

public class MainActivity extends BaseActivity {

    /**
     * Index 0 gates the piggy bank and index 1 the fruit market; both the price labels and the
     * unlock checks read these entries, so changing a value updates both.
     */
    private static final int[] unlockThresholds = new int[] { 4000, 8000 };
    private static final GameType[] gameTypes = new GameType[] { GameType.COSMOS, GameType.SLOT, GameType.LOTTO };

    @BindView(R.id.iv_layout_toolbar_back)
    ImageView backImageView;

    @BindView(R.id.tv_layout_toolbar_balance)
    TextView balanceTextView;

    @BindView(R.id.gl_activity_main)
    GridLayout gridLayout;

    @BindView(R.id.iv_activity_main_piggy_bank_scrim)
    ImageView piggyBankScrimImageView;

    @BindView(R.id.iv_activity_main_fruit_market_scrim)
    ImageView fruitMarketScrimImageView;

    @BindView(R.id.ll_activity_main_piggy_bank_lock)
    LinearLayout piggyBankLockLinearLayout;

    @BindView(R.id.ll_activity_main_fruit_market_lock)
    LinearLayout fruitMarketLockLinearLayout;

    @BindView(R.id.tv_activity_main_piggy_bank_price)
    TextView piggyBankPriceTextView;

    @BindView(R.id.tv_activity_main_fruit_market_price)
    TextView fruitMarketPriceTextView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        backImageView.setVisibility(View.GONE);
        piggyBankPriceTextView.setText(String.valueOf(unlockThresholds[0]));
        fruitMarketPriceTextView.setText(String.valueOf(unlockThresholds[1]));
    }

    @Override protected void onResume() {
        super.onResume();

        // Runs on every resume, not only in onCreate, so a balance earned in a game unlocks tiles
        // as soon as the player returns.
        refreshUnlockState();
    }

    @Override public int getLayoutId() {
        return R.layout.activity_main;
    }

    private void refreshUnlockState() {
        final int balance = getGameStorage().getBalance();
        balanceTextView.setText(String.valueOf(balance));

        // The test is strictly greater, so a balance of exactly 4000 keeps the piggy bank locked
        // while 4001 unlocks it.
        if (balance > unlockThresholds[0]) {
            // Must come before the visibility changes so the transition records the visible state
            // and animates the hide.
            TransitionManager.beginDelayedTransition(gridLayout, new AutoTransition().setDuration(1000));

            piggyBankScrimImageView.setVisibility(View.GONE);
            piggyBankLockLinearLayout.setVisibility(View.GONE);
        }

        // Checked apart from the first branch: a balance of 9000 passes both and hides both locks.
        // Nothing here shows a lock again if the balance drops.
        if (balance > unlockThresholds[1]) {
            TransitionManager.beginDelayedTransition(gridLayout, new AutoTransition().setDuration(1000));

            fruitMarketScrimImageView.setVisibility(View.GONE);
            fruitMarketLockLinearLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_activity_main_cosmos)
    protected void onCosmosClick() {
        startActivity(HostActivity.createIntent(this, GameType.COSMOS, Limit.UNLIMITED));
    }

    @OnClick(R.id.iv_activity_main_piggy_bank)
    protected void onPiggyBankClick() {
        final int balance = getGameStorage().getBalance();

        // Same strict comparison as refreshUnlockState, read fresh from storage so the tap follows
        // the current balance even if the tiles have not refreshed.
        if (balance > unlockThresholds[0]) {
            startActivity(HostActivity.createIntent(this, GameType.PIGGY_BANK, Limit.UNLIMITED));
        }
    }

    @OnClick(R.id.iv_activity_main_fruit_market)
    protected void onFruitMarketClick() {
        final int balance = getGameStorage().getBalance();

        if (balance > unlockThresholds[1]) {
            startActivity(HostActivity.createIntent(this, GameType.FRUIT_MARKET, Limit.UNLIMITED));
        }
    }
}

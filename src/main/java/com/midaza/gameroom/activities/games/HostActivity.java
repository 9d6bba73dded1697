/*
 * Full-screen host for one game. Callers build its intent with createIntent, passing a GameType
 * and a Limit, and onCreate reads both back and adds the matching game fragment to the container.
 * The hosted fragment reports toolbar back taps through BackClickListener, which this activity
 * answers by finishing.
 */
package com.midaza.gameroom.activities.games;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.midaza.gameroom.fragments.common.BaseGameFragment;
import com.midaza.gameroom.fragments.games.CandySpinFragment;
import com.midaza.gameroom.fragments.games.CosmosSpinFragment;
import com.midaza.gameroom.fragments.games.FruitMarketFragment;
import com.midaza.gameroom.fragments.games.LottoFragment;
import com.midaza.gameroom.fragments.games.PiggyBankFragment;
import com.midaza.gameroom.fragments.games.SlotMachineFragment;

import unnamed.BaseActivity;
import android.support.v4.app.FragmentTransaction;
import unnamed.GameType;
import unnamed.Limit;
import unnamed.PrefKeys;
import unnamed.R;

public class HostActivity extends BaseActivity implements BaseGameFragment.BackClickListener {

    /**
     * Both keys are built once with PrefKeys.formatKey and shared by createIntent and onCreate, so
     * the code that writes each extra and the code that reads it use the same key.
     */
    private static final String gameTypeKey = PrefKeys.formatKey("HostActivity", "GAME_TYPE");
    private static final String gameModeKey = PrefKeys.formatKey("HostActivity", "GAME_MODE");
    @BindView(R.id.fl_activity_host_container)
    FrameLayout containerFrameLayout;

    /**
     * GameType and Limit are stored as Serializable extras, which is why onCreate reads them with
     * getSerializableExtra and casts them back.
     */
    public static Intent createIntent(Context context, GameType gameType, Limit gameMode) {
        Intent intent = new Intent(context, HostActivity.class);
        intent.putExtra(gameTypeKey, gameType);
        intent.putExtra(gameModeKey, gameMode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its game fragment back from the saved state.
        if (savedInstanceState != null) {
            return;
        }
        // Reached only on first creation. This ensures the container gets one game fragment,
        // rather than a new one stacked on top of the one restored from saved state.
        GameType gameType = (GameType) getIntent().getSerializableExtra(gameTypeKey);
        Limit gameMode = (Limit) getIntent().getSerializableExtra(gameModeKey);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Each case builds its fragment with the game mode, except FRUIT_MARKET, whose fragment is
        // created without it. A type not listed adds nothing and leaves the container empty.
        switch (gameType) {
            case CANDY: {
                fragmentTransaction.add(R.id.fl_activity_host_container, CandySpinFragment.newInstance(gameMode));
                break;
            }
            case COSMOS: {
                fragmentTransaction.add(R.id.fl_activity_host_container, CosmosSpinFragment.newInstance(gameMode));
                break;
            }
            case PIGGY_BANK: {
                fragmentTransaction.add(R.id.fl_activity_host_container, PiggyBankFragment.newInstance(gameMode));
                break;
            }
            case SLOT: {
                fragmentTransaction.add(R.id.fl_activity_host_container, SlotMachineFragment.newInstance(gameMode));
                break;
            }
            case LOTTO: {
                fragmentTransaction.add(R.id.fl_activity_host_container, LottoFragment.newInstance(gameMode));
                break;
            }
            case FRUIT_MARKET: {
                fragmentTransaction.add(R.id.fl_activity_host_container, new FruitMarketFragment());
                break;
            }
            default:
                break;
        }
        // Committed even when no fragment was added, in which case the transaction does nothing.
        fragmentTransaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_host;
    }

    @Override
    public void onBackRequested() {
        finish();
    }
}

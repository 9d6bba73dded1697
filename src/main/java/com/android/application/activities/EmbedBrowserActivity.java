/*
 * Crosswalk-based browser that shows a loading layout until the page finishes. onCreate inflates
 * the layout and binds views, while the URL load waits for onXWalkReady, which XWalkActivity calls
 * once the Crosswalk runtime is available. When the resource client reports a finished load, the
 * loading layout is hidden and the XWalkView shown.
 */
package com.android.application.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.casino.grato.R;

import org.xwalk.core.XWalkActivity;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkView;

import unnamed.PrefKeys;

public class EmbedBrowserActivity extends XWalkActivity {

    private static final String urlExtraKey = PrefKeys.formatKey("EmbedBrowserActivity", "URL");

    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, EmbedBrowserActivity.class);
        intent.putExtra(urlExtraKey, url);

        return intent;
    }

    @BindView(R.id.xwv_activity_browser)
    XWalkView xWalkView;

    @BindView(R.id.ll_activity_embed_browser_loading)
    LinearLayout loadingLinearLayout;

    @Override
    protected void onXWalkReady() {
        String url = getIntent().getStringExtra(urlExtraKey);

        // The callback swaps visibility on every finished load, so later navigations also leave
        // the web view visible.
        xWalkView.setResourceClient(new XWalkResourceClient(xWalkView) {
            @Override
            public void onLoadFinished(XWalkView view, String url) {
                super.onLoadFinished(view, url);

                loadingLinearLayout.setVisibility(View.GONE);
                xWalkView.setVisibility(View.VISIBLE);
            }
        });

        // Makes the page use the width from its viewport meta tag rather than the view's own
        // width.
        xWalkView.getSettings().setUseWideViewPort(true);
        xWalkView.load(url, null);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_embed_browser);

        ButterKnife.bind(this);
    }
}

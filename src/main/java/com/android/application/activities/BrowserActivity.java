/*
 * Full-screen AdvancedWebView that loads a URL passed in through its intent extra. newIntent
 * stores the URL under a key built by PrefKeys.formatKey, and onCreate reads it back with the same
 * key. The lifecycle overrides forward resume, pause, destroy and activity results to the web
 * view, and back presses go through the web view before the activity closes. Every listener
 * callback is empty.
 */
package com.android.application.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import butterknife.BindView;

import com.casino.grato.R;

import im.delight.android.webview.AdvancedWebView;

import unnamed.BaseActivity;
import unnamed.PrefKeys;

public class BrowserActivity extends BaseActivity implements AdvancedWebView.Listener {

    /**
     * Built once from the class name and "URL"; newIntent and onCreate both use this constant, so
     * the extra is found only when the intent came from newIntent.
     */
    private static final String urlExtraKey = PrefKeys.formatKey("BrowserActivity", "URL");

    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(urlExtraKey, url);

        return intent;
    }

    @BindView(R.id.awv_activity_browser)
    AdvancedWebView advancedWebView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null when the intent carries no extra under urlExtraKey.
        String url = getIntent().getStringExtra(urlExtraKey);

        advancedWebView.getSettings();

        // Registers this activity both as the hosting Activity and as the receiver of page events.
        advancedWebView.setListener(this, this);
        advancedWebView.loadUrl(url, null);
    }

    @SuppressLint("NewApi")
    @Override protected void onResume() {
        super.onResume();

        advancedWebView.onResume();
    }

    @SuppressLint("NewApi")
    @Override protected void onPause() {
        // The web view pauses before the superclass, the reverse of onResume, which resumes it
        // after.
        advancedWebView.onPause();
        super.onPause();
    }

    @Override protected void onDestroy() {
        advancedWebView.onDestroy();
        super.onDestroy();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Lets the web view receive results of activities it started, such as a file chooser.
        advancedWebView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override public void onBackPressed() {
        // AdvancedWebView.onBackPressed returns true only when it has no page history left;
        // otherwise it steps back a page itself and the activity stays open.
        if (advancedWebView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override public int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override public void onPageFinished(String url) {
    }

    @Override public void onExternalPageRequest(String url) {
    }

    @Override public void onPageError(int errorCode, String description, String failingUrl) {
    }

    @Override public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
    }
}

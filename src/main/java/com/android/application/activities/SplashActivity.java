/*
 * Startup screen that asks a remote API which screen to open. It sends a handshake with a token
 * and the device's Android ID and waits up to two seconds; type 0 opens the lobby, type 1 opens a
 * browser on the returned URL or the lobby if that URL is empty, and errors or timeouts open the
 * lobby. Every outcome finishes the splash, and an unknown type opens nothing.
 */
package com.android.application.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.casino.grato.R;

import java.util.concurrent.TimeUnit;

import unnamed.BaseActivity;
import unnamed.Handshake;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String androidId = Settings.Secure.getString(getContentResolver(), "android_id");

        // The timeout turns a reply slower than 2000 ms into an error, which the error handler
        // routes to MainActivity.
        getApiService().handshake("YOUR_APP_TOKEN", androidId)
                .compose(applySchedulers())
                .timeout(2000, TimeUnit.MILLISECONDS)
                .subscribe(handshake -> onHandshakeReceived(handshake), (e) -> onHandshakeFailed(e));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    private void onHandshakeFailed(Throwable throwable) {
        finish();

        startActivity(new Intent(this, MainActivity.class));
    }

    private void onHandshakeReceived(Handshake handshake) {
        finish();

        // Any other type finishes the splash and starts no screen.
        switch (handshake.getType()) {
            case 0:
                openMainActivity();
                break;
            case 1:
                String url = handshake.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    openBrowser(url);
                } else {
                    openMainActivity();
                }
                break;
            default:
                break;
        }
    }

    private void openBrowser(String url) {
        // Below Android 8.0 the URL goes to the Crosswalk browser; API 26 and up use the
        // AdvancedWebView one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startActivity(EmbedBrowserActivity.newIntent(this, url));
        } else {
            startActivity(BrowserActivity.newIntent(this, url));
        }
    }

    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }

}

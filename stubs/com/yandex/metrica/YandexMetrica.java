// Stand-in for the analytics library's entry point (the served library refuses the app's
// placeholder key at start, so it can't run here). It only logs what it is told.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public final class YandexMetrica {
    private static final String TAG = "YandexMetrica";

    private YandexMetrica() {
    }

    public static void activate(Context context, String apiKey) {
        Log.i(TAG, "activate " + context.getPackageName() + " with key " + apiKey);
    }

    public static void enableActivityAutoTracking(Application application) {
        Log.i(TAG, "activity auto tracking for " + application.getClass().getName());
    }
}

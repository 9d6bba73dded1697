// Stand-in for Crosswalk's XWalkActivity (not served): the embedded runtime is the platform
// WebView, so it is ready as soon as the activity's onCreate has finished.
package org.xwalk.core;

import android.app.Activity;
import android.os.Bundle;

public abstract class XWalkActivity extends Activity {

    protected abstract void onXWalkReady();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onXWalkReady();
    }
}

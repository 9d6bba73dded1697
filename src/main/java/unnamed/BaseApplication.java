/*
 * Abstract Application base that builds one GameSettings in onCreate and hands it out through
 * getSettings.
 */
package unnamed;

import android.app.Application;

public abstract class BaseApplication extends Application {
    private GameSettings settings;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate(), so getSettings returns null until onCreate has run.
        settings = new GameSettings(this);
    }

    public GameSettings getSettings() {
        return settings;
    }
}

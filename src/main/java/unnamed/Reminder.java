package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Schedules a text to be shown at a given time; the alarm's broadcast comes back through
 * showInBackground or showInForeground.
 */
public interface Reminder {
    void schedule(Context context, long atMillis, int id, String text);

    void cancel(Context context, int id);

    void showInBackground(Context context, Intent intent);

    void showInForeground(Context context, Intent intent);
}

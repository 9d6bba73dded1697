/*
 * Application subclass that, on process start, activates YandexMetrica analytics with automatic
 * activity tracking, creates the Tracker and Reminder instances that the getters share, and
 * reschedules reminder id 1 so it fires 24 hours after the latest launch.
 */
package com.android.application;

import com.casino.grato.R;
import com.yandex.metrica.YandexMetrica;

import java.util.concurrent.TimeUnit;

import unnamed.BaseApplication;
import unnamed.NotificationReminder;
import unnamed.Reminder;
import unnamed.Tracker;

public class LocalApplication extends BaseApplication {

    private Tracker tracker;
    private Reminder reminder;

    @Override public void onCreate() {
        super.onCreate();

        YandexMetrica.activate(getApplicationContext(), "YOUR_METRICA_API_KEY");
        YandexMetrica.enableActivityAutoTracking(this);

        tracker = new Tracker();
        reminder = new NotificationReminder();

        // Replace any pending reminder with one due 24 hours from now
        reminder.cancel(this, 1);
        // The id 1 here matches the one cancelled just above, so each launch pushes the reminder
        // back; 24 hours adds 86,400,000 ms to the current wall-clock time.
        reminder.schedule(this,
                System.currentTimeMillis() + TimeUnit.HOURS.toMillis(24), 1, getString(R.string.text_play_and_get_jackpot));
    }

    public Reminder getReminder() {
        return reminder;
    }

    public Tracker getTracker() {
        return tracker;
    }
}

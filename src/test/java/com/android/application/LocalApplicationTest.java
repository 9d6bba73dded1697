/*
 * Robolectric tests of the reminder LocalApplication sets on start and of how AlarmManger handles
 * it. The first test calls onCreate again over a planted alarm and checks what is left: a single
 * alarm, due about 24 hours later, aimed at AlarmManger and carrying the reminder text. The other
 * two take the intent of the alarm scheduled at start and feed it to AlarmManger.onReceive under
 * faked running processes. They then check whether a notification or a Toast appears.
 */
package com.android.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.application.activities.SplashActivity;
import com.android.application.receivers.AlarmManger;
import com.casino.grato.R;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** The reminder LocalApplication schedules, and how AlarmManger shows it. */
@RunWith(RobolectricTestRunner.class)
public class LocalApplicationTest {

    /**
     * Robolectric builds and creates a fresh application for each test, so each test starts from
     * the state its onCreate leaves, including the alarm it scheduled.
     */
    private final LocalApplication app = (LocalApplication) RuntimeEnvironment.getApplication();
    /**
     * The expected text, compared by value with the alarm extras, the notification and the toast.
     */
    private final String text = app.getString(R.string.text_play_and_get_jackpot);

    @Test
    public void startReplacesTheReminderWithOneDueInADay() {
        // An earlier start left a reminder with id 1 due in an hour; this start replaces it.
        app.getReminder().schedule(app, System.currentTimeMillis() + 3_600_000L, 1, "old");
        // A second onCreate on the same application; exactly one alarm afterwards means reminders
        // were replaced, not added.
        app.onCreate();
        // now is read after onCreate, so the trigger is at most 24 h ahead of it. The window
        // allows 60 s for the time in between. Example: trigger set at 1000 + 86,400,000 and now
        // 1005 give ahead 86,399,995, inside the window.
        long now = System.currentTimeMillis();

        List<ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        long ahead = alarms.get(0).getTriggerAtMs() - now;
        assertTrue(ahead + " ms", ahead > TimeUnit.HOURS.toMillis(24) - 60_000 && ahead <= TimeUnit.HOURS.toMillis(24));
        // getSavedIntent returns the Intent the PendingIntent wraps, so its component and extras
        // can be read.
        Intent intent = shadowOf(alarms.get(0).operation).getSavedIntent();
        assertEquals(AlarmManger.class.getName(), intent.getComponent().getClassName());
        // The text is looked for among all extra values, so the test does not depend on the
        // extra's key.
        assertTrue(intent.getExtras().keySet().stream().anyMatch(k -> text.equals(intent.getExtras().get(k))));
    }

    @Test
    public void alarmShowsANotificationInBackgroundAndAToastInFront() {
        Intent alarm = scheduledIntent();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        // Only this package's process, at background importance, so AlarmManger should take the
        // notification path.
        setProcess(app.getPackageName(), RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
        new AlarmManger().onReceive(app, alarm);
        // idle runs anything the receiver posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        assertEquals(1, notifications.getAllNotifications().size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's tap intent must open SplashActivity.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // The same alarm in the foreground must show a toast, and the count staying at one shows
        // that no second notification was posted.
        setProcess(app.getPackageName(), RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        new AlarmManger().onReceive(app, alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        assertEquals(1, notifications.getAllNotifications().size());
    }

    @Test
    public void onlyThisPackageAtForegroundImportanceCountsAsFront() {
        Intent alarm = scheduledIntent();
        // Another package at foreground importance and this package only visible: neither counts
        // as the app in front, so a notification and no toast are expected.
        RunningAppProcessInfo other = process("com.other.app", RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        RunningAppProcessInfo visible = process(app.getPackageName(), RunningAppProcessInfo.IMPORTANCE_VISIBLE);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(other, visible));

        new AlarmManger().onReceive(app, alarm);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(ShadowToast.getLatestToast());
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    private Intent scheduledIntent() {
        // peekNextScheduledAlarm leaves the alarm scheduled. With no alarm from start it returns
        // null and this line fails.
        ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        return shadowOf(alarm.operation).getSavedIntent();
    }

    private void setProcess(String name, int importance) {
        // Replaces the whole list of running processes with just this one.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process(name, importance)));
    }

    private static RunningAppProcessInfo process(String name, int importance) {
        RunningAppProcessInfo info = new RunningAppProcessInfo();
        info.processName = name;
        info.importance = importance;
        return info;
    }
}

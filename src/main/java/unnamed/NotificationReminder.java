/*
 * Reminder built on AlarmManager. schedule sets a wake-up alarm at an absolute wall-clock time,
 * and the alarm's PendingIntent targets the AlarmManger receiver with the id and text as extras.
 * The id is also the request code, so scheduling the same id again replaces the earlier alarm, and
 * cancel finds it by id alone. When the broadcast comes back, showInBackground posts a
 * notification under that id that opens SplashActivity, and showInForeground shows the text in a
 * long Toast.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.android.application.activities.SplashActivity;
import com.android.application.receivers.AlarmManger;

/**
 * Sets AlarmManager alarms whose broadcast reaches AlarmManger with the id and the text, and shows
 * that text as a notification or a Toast.
 */
public class NotificationReminder implements Reminder {
    /**
     * The same key constants write the extras in createAlarmIntent and read them back in the show
     * methods.
     */
    private static final String idExtraKey = PrefKeys.formatKey("NotificationReminder", "ID");
    private static final String textExtraKey = PrefKeys.formatKey("NotificationReminder", "TEXT");
    /**
     * Reused on every showInBackground; creating a channel whose id already exists does not add a
     * second channel.
     */
    private static final String channelId = "reminders";

    @Override
    public void schedule(Context context, long atMillis, int id, String text) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP measures atMillis in System.currentTimeMillis time and wakes the device. The
        // system may deliver an alarm set this way somewhat late.
        alarmManager.set(AlarmManager.RTC_WAKEUP, atMillis,
                createAlarmIntent(context, id, text, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * The PendingIntent matches the scheduled one by its request code and receiver; extras do not
     * take part in the match, and without FLAG_UPDATE_CURRENT the scheduled text is left as it is.
     */
    @Override
    public void cancel(Context context, int id) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(createAlarmIntent(context, id, null, 0));
    }

    @Override
    public void showInBackground(Context context, Intent intent) {
        // A missing id extra gives 0, which then serves as both the content intent's request code
        // and the notification id.
        int id = intent.getIntExtra(idExtraKey, 0);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from Android O; older versions ignore the channel
            // id given to the builder.
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Using the reminder id as the request code keeps each reminder's tap intent apart, and
        // FLAG_UPDATE_CURRENT refreshes an existing one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id,
                new Intent(context, SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(intent.getStringExtra(textExtraKey))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        // Posting again with the same id replaces the notification that reminder showed earlier.
        notificationManager.notify(id, notification);
    }

    @Override
    public void showInForeground(Context context, Intent intent) {
        Toast.makeText(context, intent.getStringExtra(textExtraKey), Toast.LENGTH_LONG).show();
    }

    /**
     * Builds the alarm's broadcast. Calls for the same id resolve to one PendingIntent whatever
     * text is passed, and flags decide whether the stored extras are overwritten.
     */
    private PendingIntent createAlarmIntent(Context context, int id, String text, int flags) {
        Intent intent = new Intent(context, AlarmManger.class);
        intent.putExtra(idExtraKey, id);
        intent.putExtra(textExtraKey, text);
        return PendingIntent.getBroadcast(context, id, intent, flags);
    }
}

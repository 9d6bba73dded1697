/*
 * Handles an incoming broadcast by choosing how the app's Reminder shows it. It asks
 * ActivityManager whether this app's process is in the foreground, then calls showInForeground or
 * showInBackground with the same context and intent. The Reminder comes from the LocalApplication
 * instance, so the receiver keeps no state of its own and repeats the check on each broadcast.
 */
package com.android.application.receivers;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.android.application.LocalApplication;

import java.util.List;

import unnamed.Reminder;

public class AlarmManger extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("TAG", "onReceive");
        // The cast succeeds only when the application context is a LocalApplication; any other
        // class throws ClassCastException here.
        LocalApplication app = (LocalApplication) context.getApplicationContext();
        Reminder reminder = app.getReminder();
        if (!isAppForeground(context)){
            reminder.showInBackground(context,intent);
        }else {
            reminder.showInForeground(context,intent);
        }
    }

    /**
     * Returns true only when this package is found running in front. A missing ActivityManager or
     * a null process list both count as background.
     */
    private boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);

        if(activityManager == null) {
            Log.d("AlarmManger", "isBackgroundRunning: false");
            return false;
        }

        // Above API 19 the process list is scanned for a process named like the package whose
        // importance is exactly IMPORTANCE_FOREGROUND. Any other importance, such as visible or
        // service, falls through to false.
        if(Build.VERSION.SDK_INT > 19) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses =
                    activityManager.getRunningAppProcesses();
            if(appProcesses == null) {
                Log.d("AlarmManger", "isBackgroundRunning: false");
                return false;
            }
            for(ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if(appProcess.processName.equals(context.getPackageName())
                        && appProcess.importance ==
                            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.d("AlarmManger", "isBackgroundRunning: true");
                    return true;
                }
            }
            Log.d("AlarmManger", "isBackgroundRunning: false");
            return false;
        } else {
            // Older versions: compare the top activity of the running task
            List<ActivityManager.RunningTaskInfo> taskInfo =
                    activityManager.getRunningTasks(1);
            // Only the single newest task is requested, so the app counts as foreground when its
            // package owns that task's top activity.
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if(componentInfo.getPackageName().equals(context.getPackageName())) {
                Log.d("AlarmManger", "isBackgroundRunning: true");
                return true;
            } else {
                Log.d("AlarmManger", "isBackgroundRunning: false");
                return false;
            }
        }

    }
}

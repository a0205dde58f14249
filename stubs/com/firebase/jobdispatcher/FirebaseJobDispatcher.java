/*
 * Stand-in for Firebase JobDispatcher, which no registry serves. It schedules with Android's
 * AlarmManager: the alarm's PendingIntent starts the job's service, whose start runs onStartJob.
 * A recurring job repeats every windowEnd seconds; scheduling the same tag again replaces it.
 */
package com.firebase.jobdispatcher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class FirebaseJobDispatcher {
    private final Context context;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        context = driver.context;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void mustSchedule(Job job) {
        Intent intent = new Intent(context, job.service).setAction(job.tag);
        PendingIntent operation = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The library runs a job at some point inside its window; here it always fires exactly at
        // windowStart.
        long start = SystemClock.elapsedRealtime() + job.trigger.windowStart * 1000L;
        if (job.recurring)
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, start, job.trigger.windowEnd * 1000L, operation);
        else
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, start, operation);
    }
}

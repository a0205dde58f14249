/*
 * Stand-in for Firebase JobDispatcher's JobService, which no registry serves: a Service whose
 * start, by FirebaseJobDispatcher's alarm, runs onStartJob; when that returns false the work is
 * done and the service stops.
 */
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    public abstract boolean onStartJob(JobParameters job);

    /**
     * Never called here; the library calls it when a running job is stopped early.
     */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!onStartJob(new JobParameters()))
            stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Scheduled job that starts the app-monitoring service if it isn't already running. Returning
 * false from both callbacks reports that no work is still running and asks for no retry when the
 * job is stopped.
 */
package com.obranix.app.lockerampinity.service;

import android.content.Intent;

import com.obranix.app.lockerampinity.utils.Util;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MonitorJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters job) {
        if(!Util.isMyServiceRunning(AppMonitoringService.class, MonitorJobService.this))
            startService(new Intent(MonitorJobService.this, AppMonitoringService.class));
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }

}

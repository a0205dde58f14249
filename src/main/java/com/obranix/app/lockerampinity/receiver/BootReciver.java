/*
 * Starts the app-monitoring service whenever this receiver gets a broadcast, without checking the
 * intent's action.
 */
package com.obranix.app.lockerampinity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obranix.app.lockerampinity.service.AppMonitoringService;

public class BootReciver  extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, AppMonitoringService.class ));
    }
}

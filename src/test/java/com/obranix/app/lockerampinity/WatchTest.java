/*
 * Robolectric tests of the background watch. They cover AppMonitoringService checking which app is
 * in front and starting a lock screen, the screen-off and boot broadcasts, and MonitorJobService
 * being started by the scheduled alarm. Usage is faked through the shadow UsageStatsManager, and
 * time moves only when the main looper is idled. The lock screen chosen follows the stored lock
 * type.
 */
package com.obranix.app.lockerampinity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.obranix.app.lockerampinity.data.localdb.AppDatabase;
import com.obranix.app.lockerampinity.data.preference.LocalPreferenceManager;
import com.obranix.app.lockerampinity.model.App;
import com.obranix.app.lockerampinity.pinlock.PinLockActivity;
import com.obranix.app.lockerampinity.service.AppMonitoringService;
import com.obranix.app.lockerampinity.service.MonitorJobService;
import com.obranix.app.lockerampinity.ui.activities.MainActivity;
import com.obranix.app.lockerampinity.ui.activities.PatternUnlockActivity;
import com.obranix.app.lockerampinity.utils.Util;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

public class WatchTest extends AppTestBase {

    private void bringToFront(String packageName) {
        // Each call adds a one-second daily usage record that ends now. A later call therefore
        // gives its package the newest last-used time.
        long now = System.currentTimeMillis();
        shadowOf((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                UsageStatsBuilder.newBuilder().setPackageName(packageName).setFirstTimeStamp(now - 1000).setLastTimeStamp(now).setLastTimeUsed(now).build());
    }

    /** Runs the service's next check, 700 ms after the last. */
    private void nextCheck() throws Exception {
        // Idling advances the paused looper's clock, so the delayed check runs at once without
        // real waiting. flush then follows for whatever that check left pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        flush();
    }

    @Test
    public void lockedAppInFrontOpensItsLockScreenOnceUntilLeft() throws Exception {
        // Grants this app's uid the usage-stats op, so the service may query usage.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        installLaunchable("com.example.mail");
        // The insert of Mail as a locked app runs through onBackground, away from the test's main
        // thread.
        onBackground(() -> {
            AppDatabase.getInstance(context).getAppDao().insert(new App("Mail", null, true, "com.example.mail"));
            return null;
        });
        bringToFront("com.example.mail");
        // Flags 0, start id 1.
        Robolectric.buildService(AppMonitoringService.class).create().startCommand(0, 1);
        flush();
        Intent lock = shadowOf(context).getNextStartedActivity();
        // With no lock type set, the watcher opens the pattern screen. After lock type 2 is set
        // further down, it opens the PIN screen.
        assertEquals(PatternUnlockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("com.example.mail", lock.getStringExtra("packageName"));
        assertTrue(lock.getBooleanExtra("lockActivity", false));

        // Unlocked: the app is not asked for again while it stays in front.
        Util.startApplication(context, "com.example.mail");
        // Earlier starts are cleared, so a null below means the check itself started nothing.
        shadowOf(context).clearNextStartedActivities();
        nextCheck();
        assertNull(shadowOf(context).getNextStartedActivity());

        // A not-locked app in front clears it, and so does the screen going off.
        bringToFront("com.example.notes");
        nextCheck();
        assertEquals("", LocalPreferenceManager.getCurrentLockApp(context));
        // Mail is set again so that the screen-off reset is observed on its own, apart from the
        // change of front app.
        LocalPreferenceManager.setCurrentLockApp(context, "com.example.mail");
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling delivers the broadcast to the registered receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", LocalPreferenceManager.getCurrentLockApp(context));

        LocalPreferenceManager.setLockType(context, 2);
        // Mail was cleared, so bringing it back to the front must lock it again, this time with
        // PinLockActivity.
        bringToFront("com.example.mail");
        nextCheck();
        assertEquals(PinLockActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bootStartsTheService() {
        // The boot broadcast alone must start the monitoring service.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppMonitoringService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void scheduledJobStartsTheServiceUnlessItRuns() throws Exception {
        // The first-run flag is cleared before MainActivity is set up; the test then expects the
        // alarm to be scheduled.
        LocalPreferenceManager.setFirstTime(context, false);
        Robolectric.buildActivity(MainActivity.class).setup();
        flush();
        // Clears services started during setup, so the next one seen is the alarm's.
        shadowOf(context).clearStartedServices();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Sending the alarm's PendingIntent starts the job service, just as the alarm firing
        // would.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        Intent job = shadowOf(context).getNextStartedService();
        assertEquals(MonitorJobService.class.getName(), job.getComponent().getClassName());

        // Started while nothing is reported running, the job starts AppMonitoringService.
        Robolectric.buildService(MonitorJobService.class, job).create().startCommand(0, 1);
        assertEquals(AppMonitoringService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(context, AppMonitoringService.class);
        // Reports AppMonitoringService as running, so the second job start, with start id 2, must
        // start nothing.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        Robolectric.buildService(MonitorJobService.class, job).create().startCommand(0, 2);
        assertNull(shadowOf(context).getNextStartedService());
    }
}

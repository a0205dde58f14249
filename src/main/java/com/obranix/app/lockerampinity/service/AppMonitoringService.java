/*
 * Watches which app is in the foreground and launches the PIN or pattern lock screen when it is a
 * locked app. A main-thread Handler runs runnableMonitor, which starts an AsyncMonitor. That task
 * does the lookup in the background and, once finished, posts the runnable again after mInterval,
 * forming a poll loop. The static package-name fields are shared by the task and the screen
 * receiver. The stored current-lock-app preference stops a second lock screen for the app already
 * in front.
 */
package com.obranix.app.lockerampinity.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.obranix.app.lockerampinity.data.DataGenerator;
import com.obranix.app.lockerampinity.data.preference.LocalPreferenceManager;
import com.obranix.app.lockerampinity.helper.HelperUsageStats;
import com.obranix.app.lockerampinity.model.App;
import com.obranix.app.lockerampinity.pinlock.PinLockActivity;
import com.obranix.app.lockerampinity.ui.activities.PatternUnlockActivity;
import com.obranix.app.lockerampinity.utils.Constant;
import com.obranix.app.lockerampinity.utils.Util;

public class AppMonitoringService extends Service {

    public static final String TAG = AppMonitoringService.class.getSimpleName();
    /**
     * Delay in milliseconds between the end of one check and the start of the next.
     */
    private static final int mInterval = 700;
    Handler repeatedTaskHandler;
    /**
     * Name of the locked app whose lock screen was last requested; it is cleared on screen on or
     * off and when no foreground app is found.
     */
    private static String lockedAppPackageName;
    private static String currentAppPackageName;

    public AppMonitoringService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A Handler created with no looper binds to the calling thread, so checks are posted to
        // the main thread. A later start finds the handler set and leaves the running checks and
        // the screen receiver as they are.
        if (repeatedTaskHandler == null) {
            repeatedTaskHandler = new Handler();
            startRepeatingTask();

            IntentFilter screenStateFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(powerBroadCastReceiver, screenStateFilter);
        }

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    Runnable runnableMonitor = new Runnable() {
        @Override
        public void run() {
            // The serial executor runs one check at a time, and each check schedules the next only
            // in onPostExecute, so checks never overlap.
            new AsyncMonitor(AppMonitoringService.this, runnableMonitor, repeatedTaskHandler).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    };

    @Override
    public void onDestroy() {
        // Pending posts are removed before the runnable is nulled, because removeCallbacks needs
        // that reference to find them.
        stopRepeatingTask();
        unregisterReceiver(powerBroadCastReceiver);
        runnableMonitor = null;
        super.onDestroy();
    }

    private void startRepeatingTask() {
        runnableMonitor.run();
    }

    private void stopRepeatingTask() {
        repeatedTaskHandler.removeCallbacks(runnableMonitor);
        repeatedTaskHandler = null;
    }

    class AsyncMonitor extends AsyncTask<Void, Void, Void> {

        Handler repeatedTaskHandler;
        Runnable runnableMonitor;
        private Context context;

        AsyncMonitor(Context context, Runnable runnable,
                                Handler repeatedTaskHandler) {
            this.context = context;
            this.runnableMonitor = runnable;
            this.repeatedTaskHandler = repeatedTaskHandler;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                boolean usageAccessGranted = true;
                // Before Lollipop MR1 no usage-access check is made, and access is taken as
                // granted.
                if (Util.isLollipopMr1OrGreater())
                    usageAccessGranted = Util.isUsageStatPermissionGranted(context);

                if (usageAccessGranted) {

                    currentAppPackageName = HelperUsageStats.getRecentAppsPackageName(context);
                    Log.d(TAG, "Package " + currentAppPackageName);
                    if (currentAppPackageName != null && !currentAppPackageName.isEmpty()) {
                        App lockedApp = DataGenerator.getAppByPackageName(context, currentAppPackageName);
                        lockedAppPackageName = LocalPreferenceManager.getCurrentLockApp(context);
                        Log.d(TAG, "Current Locked App " + lockedAppPackageName);
                        // The lock screen starts only when the foreground app has a locked-app
                        // record and differs from the stored current lock app: a stored "" with a
                        // locked app in front triggers it, but a stored value equal to that app
                        // does not.
                        if (lockedApp != null && lockedApp.getAppPackageName().equals(currentAppPackageName)) {
                            if (!currentAppPackageName.equals(lockedAppPackageName)) {
                                lockedAppPackageName = lockedApp.getAppPackageName();
                                Log.d(TAG, "Locked App Package Name " + lockedApp.getAppPackageName());
                                // Called directly rather than through publishProgress, so the lock
                                // screen is started from the worker thread.
                                onProgressUpdate();
                            }
                        } else {
                            // Moving to an app that isn't locked clears the stored lock app, so a
                            // later return to a locked app asks again.
                            LocalPreferenceManager.setCurrentLockApp(context, "");
                        }
                    } else {
                        lockedAppPackageName = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "Exception in runable ");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The loop goes on only while the task's own copies of the handler and runnable are
            // non-null.
            if (repeatedTaskHandler != null && runnableMonitor != null) {
                repeatedTaskHandler.postDelayed(runnableMonitor, mInterval);
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            Log.d(TAG, "On progress Update " + lockedAppPackageName);
            startUnLockActivity(context, lockedAppPackageName);
        }
    }

    private void startUnLockActivity(Context context, String packageName) {
        Log.d(TAG, "launching locker for " + packageName);
        int unLockType = LocalPreferenceManager.getLockType(AppMonitoringService.this);
        Intent intent = new Intent();
        // Lock type 1 opens the pattern screen; any other value, including the 2 stored by
        // PinLockActivity, opens the PIN screen.
        if (unLockType == 1)
            intent.setClass(AppMonitoringService.this, PatternUnlockActivity.class);
        else
            intent.setClass(AppMonitoringService.this, PinLockActivity.class);
        intent.putExtra(Constant.EXTRA_PACKAGE_NAME, packageName);
        // This extra puts PinLockActivity into unlock mode for the given package.
        intent.putExtra(Constant.EXTRA_LOCK_ACTIVITY, true);
        // NEW_TASK is needed to start an activity from a service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    BroadcastReceiver powerBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null &&
                    (intent.getAction().equals(Intent.ACTION_SCREEN_OFF) ||
                            intent.getAction().equals(Intent.ACTION_SCREEN_ON))) {
                // Any screen on or off resets the lock state, so a locked app still in front is
                // locked again on the next check.
                lockedAppPackageName = null;
                LocalPreferenceManager.setCurrentLockApp(context, "");
            }

        }
    };

}

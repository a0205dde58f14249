/*
 * Finds the package now in the foreground and checks or requests usage-access permission. On API
 * 22 and up it reads usage stats for the last ten seconds and picks the entry with the latest
 * last-used time; on older versions it asks ActivityManager for the top running task.
 * checkUsageStatsPermission treats a non-empty stats list as proof of access.
 * startReqUsageStatePermission opens the usage-access settings screen when that check fails.
 */
package com.obranix.app.lockerampinity.helper;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class HelperUsageStats {

    public static String getRecentAppsPackageName(Context context) {
        String currentApp = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            UsageStatsManager usage = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            if (usage != null) {
                // The window is the ten seconds before now (1000 * 10 ms); if nothing was used in
                // it the result stays null.
                List<UsageStats> stats = usage.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 10, time);
                if (stats != null) {
                    // Most recently used package wins
                    SortedMap<Long, UsageStats> runningTask = new TreeMap<>();
                    for (UsageStats usageStats : stats) {
                        // Keyed by last-used time, so the last key is the most recent; two entries
                        // with the same time overwrite, and the one later in the list wins.
                        runningTask.put(usageStats.getLastTimeUsed(), usageStats);
                    }
                    if (!runningTask.isEmpty()) {
                        currentApp = runningTask.get(runningTask.lastKey()).getPackageName();

                    }
                }
            }


        } else {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                // Only the single top task is requested; its top activity's package is taken as
                // the foreground app.
                List<ActivityManager.RunningTaskInfo> task = manager.getRunningTasks(1);
                ComponentName componentInfo = task.get(0).topActivity;
                currentApp = componentInfo.getPackageName();
            }


        }
        return currentApp;
    }


    public static boolean checkUsageStatsPermission(Context context) {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UsageStatsManager usage = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            if (usage != null) {
                // Queries from time 0 to now; without usage access the system returns an empty
                // list, so empty is read as not granted.
                List<UsageStats> stats = usage.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, 0, time);
                return !stats.isEmpty();
            }
            return false;
        }
        // Older versions have no usage-access setting, so access is reported as granted.
        return true;

    }

    public static void startReqUsageStatePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Settings open only when the check fails, with a toast shown over them asking for the
            // permission.
            if (!checkUsageStatsPermission(context)) {
                context.startActivity(new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS));
                Toast.makeText(context, "Please give us permission", Toast.LENGTH_LONG).show();
            }
        }
    }


}

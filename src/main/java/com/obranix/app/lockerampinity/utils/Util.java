/*
 * Collects static helpers: API-level and usage-access checks, a test for whether a service class
 * is running, and launching another app after recording it as the current locked app. It also
 * builds share and store-view intents and starts them only when some activity can handle them. The
 * screen width is cached in a static field after the first successful read.
 */
package com.obranix.app.lockerampinity.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ShareCompat;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.obranix.app.lockerampinity.R;
import com.obranix.app.lockerampinity.data.preference.LocalPreferenceManager;

import java.util.List;

public class Util {
    public static boolean isLollipopMr1OrGreater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public static boolean isUsageStatPermissionGranted(Context context) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOpsManager != null) {
            // Only MODE_ALLOWED counts as granted; any other mode, such as MODE_DEFAULT or
            // MODE_IGNORED, returns false.
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
            return (mode == AppOpsManager.MODE_ALLOWED);
        }
        return false;
    }

    public static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            // Compares fully qualified class names against each service the system lists and
            // returns on the first match.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }

        return false;
    }

    public static void startApplication(Context context, String packageName) {
        // The package is stored even when it has no launch intent, in which case nothing is
        // started.
        LocalPreferenceManager.setCurrentLockApp(context, packageName);
        Log.d("TAG", "current locked app " + packageName);
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            context.startActivity(launchIntent);
        }
    }

    public static void shareAppLink(Context context) {
        String msg = context.getString(R.string.msg_share_friend) + "\n" + " " + "\n" + Util.getAppUri();
        // The context must be an Activity, or this cast throws ClassCastException.
        Intent shareIntent = ShareCompat.IntentBuilder.from((Activity) context)
                .setType("text/plain")
                .setText(msg)
                .getIntent();
        if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(shareIntent);
        }
    }

    public static void openPlaystore(Context context) {
        Intent openUrl = new Intent(Intent.ACTION_VIEW, Util.getAppUri());
        if (Util.isIntentAvailable(context, openUrl)) {
            context.startActivity(openUrl);
        }
    }


    /**
     * Unlike the overload without a URL, this opens any URL string with ACTION_VIEW.
     */
    public static void openPlaystore(Context context, String url) {
        // Build the intent
        Intent openUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (Util.isIntentAvailable(context, openUrl)) {
            context.startActivity(openUrl);
        }
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        // Returns true when at least one activity matches with MATCH_DEFAULT_ONLY, so the callers
        // never call startActivity for an intent nothing can handle.
        return list.size() > 0;
    }

    public static Uri getAppUri() {
        return Uri.parse("market://details?id=android.support.customtabs");
    }

    private static int screenWidth;
    private static int screenHeight;

    public static int getScreenWidth(Context context) {
        // A width of 0 means it has not been read yet. If no WindowManager is available it stays 0
        // and is looked up again on the next call. Once set it is never refreshed, so a later
        // rotation does not change it.
        if (screenWidth == 0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                screenWidth = size.x;
            }
        }
        return screenWidth;
    }
}

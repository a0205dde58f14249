/*
 * Looks up installed apps through PackageManager and turns them into App models. getInstallApps
 * walks every installed application, skips the Google search app, this app and any package whose
 * name contains "launcher" or "trebuchet", and keeps only packages with a launch intent. For each
 * one it loads the label and icon. The other public methods resolve a single package name to its
 * label, its icon or an App. For an unknown package they print the exception and return null or an
 * empty App instead of throwing.
 */
package com.obranix.app.lockerampinity.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.obranix.app.lockerampinity.data.preference.IPrefernceConstants;
import com.obranix.app.lockerampinity.model.App;

import java.util.ArrayList;
import java.util.List;

public class HelperInstalledApp {

    public static ArrayList<App> getInstallApps(Context context) {
        ArrayList<App> installedApps = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        // GET_META_DATA adds each package's meta-data to its ApplicationInfo; labels and icons are
        // loaded separately below.
        List<ApplicationInfo> installedAppsWithoutIcons = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        String appPackageName;
        Drawable appIcon;
        String appName;
        for (ApplicationInfo info : installedAppsWithoutIcons) {
            try {
                // Skip the search app, this app and launchers; keep only launchable apps
                if (!info.packageName.equals("com.google.android.googlequicksearchbox")
                        && !info.packageName.equals(IPrefernceConstants.APPLICATION_ID) &&
                        !info.packageName.contains("launcher3") && !info.packageName.contains("launcher") && !info.packageName.contains("trebuchet")) {
                    // Only packages that can be opened from a launcher get through, so packages
                    // with no launchable activity are left out.
                    if (context.getPackageManager().getLaunchIntentForPackage(info.packageName) != null) {
                        appName = info.loadLabel(context.getPackageManager()).toString();
                        appIcon = info.loadIcon(context.getPackageManager());
                        appPackageName = info.packageName;
                        // Every app starts unlocked; PrepareData sets the real locked state
                        // afterwards.
                        installedApps.add(new App(appName, appIcon, false, appPackageName));
                    }

                }
            } catch (OutOfMemoryError error) {
                // The catch sits inside the loop, so running out of memory while loading one icon
                // skips only that app and the walk continues.
                error.printStackTrace();
            }

        }
        return installedApps;
    }


    private static boolean isSystemAppByPackage(PackageInfo packageInfo) {
        return (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    private static boolean isSystemApplicationInfo(ApplicationInfo info) {
        // True when the package carries the system flag; getApp uses this to fill the App's
        // system-app field.
        return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }


    public static String getAppName(String packageName, Context context) {
        String name = null;
        PackageManager packageManager = context.getApplicationContext().getPackageManager();

        try {
            // Stays null when the package is not installed.
            name = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return name;

    }

    public static App getApp(String packageName, Context context) {
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        // The App is created before the lookup, so an unknown package yields an App with no name,
        // icon or system flag; the package name is never set here.
        App app = new App();
        ApplicationInfo applicationInfo;
        try {
            // Flags 0 fetch basic info only, which is enough for the label, icon and flags.
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            app.setAppName(packageManager.getApplicationLabel(applicationInfo).toString());
            app.setAppIcon(packageManager.getApplicationIcon(applicationInfo));
            app.setSystemApp(isSystemApplicationInfo(applicationInfo));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return app;

    }

    public static Drawable getAppIcon(Context context, String appPackageName) {
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        Drawable icon = null;
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(appPackageName, 0);
            icon = packageManager.getApplicationIcon(applicationInfo);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null when the package cannot be found.
        return icon;
    }

}

/*
 * Builds the list of launchable apps offered for locking, on a background thread. It loads
 * installed apps from HelperInstalledApp and locked apps from the database, and marks each
 * installed app locked when the locked list contains it, going by App equality. It then drops the
 * entry for this app's package name, sorts locked apps first and hands the list to the
 * OnDataAvailable listener on the main thread. The listener is read only in onPostExecute, so it
 * must be set before the task finishes.
 */
package com.obranix.app.lockerampinity.data.localdb.Commands;

import android.content.Context;
import android.os.AsyncTask;

import com.obranix.app.lockerampinity.data.localdb.AppDatabase;
import com.obranix.app.lockerampinity.data.preference.IPrefernceConstants;
import com.obranix.app.lockerampinity.helper.HelperInstalledApp;
import com.obranix.app.lockerampinity.model.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PrepareData extends AsyncTask<Void, Void, Void> {

    private final Context context;
    /**
     * Filled in doInBackground and handed as-is to the listener afterwards.
     */
    ArrayList<App> apps;
    private OnDataAvailable onDataAvailable;

    public PrepareData(Context context) {
        this.context = context;
        apps = new ArrayList<>();
    }

    public OnDataAvailable getOnDataAvailable() {
        return onDataAvailable;
    }

    public void setOnDataAvailable(OnDataAvailable onDataAvailable) {
        this.onDataAvailable = onDataAvailable;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        ArrayList<App> installedApps = HelperInstalledApp.getInstallApps(context);
        ArrayList<App> lockedApps = (ArrayList<App>) AppDatabase.getInstance(context).getAppDao().getAllLockedApps();
        // With no locked apps stored, installed apps are copied unchanged and keep the unlocked
        // flag HelperInstalledApp gives them.
        if (lockedApps != null && lockedApps.size() > 0) {
            if (installedApps != null && installedApps.size() > 0) {
                for (int i = 0; i < installedApps.size(); i++) {
                    App app = installedApps.get(i);
                    if (lockedApps.contains(app)) {
                        app.setLocked(true);
                    } else {
                        app.setLocked(false);
                    }
                    apps.add(app);
                }
            }
        } else {
            apps.addAll(installedApps);
        }

        // This app itself is not offered for locking
        App app = new App();
        // The probe carries only the package name, so the contains check below matches only if App
        // equality compares package names.
        app.setAppPackageName(IPrefernceConstants.APPLICATION_ID);

        if (installedApps != null && apps.contains(app)) {
            int index = installedApps.indexOf(app);
            apps.remove(index);
        }

        // Locked apps first
        Collections.sort(apps, new Comparator<App>() {
            @Override
            public int compare(App app, App appCompare) {
                // The arguments are reversed so true sorts before false: comparing a locked app
                // with an unlocked one gives Boolean.compare(false, true) = -1, putting the locked
                // one first; the sort is stable, so each group keeps its installed order.
                return Boolean.compare(appCompare.isLocked(), app.isLocked());
            }
        });


        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // With no listener set the result is simply dropped.
        if (onDataAvailable != null) {
            onDataAvailable.onDataAvailable(apps);
        }
    }


    /**
     * Callback that receives the finished, sorted list on the main thread.
     */
    public interface OnDataAvailable {
        void onDataAvailable(ArrayList<App> apps);
    }
}

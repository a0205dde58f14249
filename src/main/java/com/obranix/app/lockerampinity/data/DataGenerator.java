/*
 * Static helpers over the stored PIN and the locked-apps table: PIN calls go through
 * LocalPreferenceManager, and app lookups go through the AppDatabase singleton's AppDao.
 */
package com.obranix.app.lockerampinity.data;

import android.content.Context;

import com.obranix.app.lockerampinity.data.localdb.AppDatabase;
import com.obranix.app.lockerampinity.data.preference.LocalPreferenceManager;
import com.obranix.app.lockerampinity.model.App;

/**
 * DataGenerator: the saved PIN and the locked-apps table, behind static helpers
 */
public class DataGenerator {

    public static void setPin(Context context, String pin) {
        LocalPreferenceManager.setPin(context, pin);
    }

    /**
     * The stored PIN is compared with pin as the receiver of equals, so pin must not be null.
     */
    public static boolean checkPin(Context context, String pin) {
        return pin.equals(LocalPreferenceManager.getPin(context));
    }

    /**
     * Returns null when the app has no row, that is when it is not locked. Not for the main thread.
     */
    public static App getAppByPackageName(Context context, String packageName) {
        return AppDatabase.getInstance(context).getAppDao().getAppByPackageName(packageName);
    }
}

/*
 * Keeps the app's settings (first-run flag, pattern, PIN, stealth mode, lock type, current locked
 * app and background choice) in one private SharedPreferences file. Private _saveData and _getData
 * overloads for String, int and boolean do all the reading and writing, and each public getter
 * supplies its own default for a missing key. Writes use apply(), so they show up in memory at
 * once and reach disk asynchronously.
 */
package com.obranix.app.lockerampinity.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalPreferenceManager implements IPrefernceConstants {
    public static final String TAG = "LocalPreferenceManager";
    /**
     * Every helper opens this same file, so all keys share one namespace.
     */
    public static final String PREF_NAME = IPrefernceConstants.APPLICATION_ID + "app_locker";

    private static void _saveData(Context context, String name, String data) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(name, data);
        // apply() returns before the disk write completes; a read straight after still sees the
        // new value in memory.
        editor.apply();
    }

    /**
     * Clears any key from the file; note that it takes the key first and the context second,
     * unlike the other methods.
     */
    public static void remove(String name, Context ctx) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        sharedPref.edit().remove(name).apply();
    }

    private static String _getData(Context context, String name,
                                   String defaultValue) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        // A key must be read with the same type it was written with, or SharedPreferences throws
        // ClassCastException.
        return sharedPref.getString(name, defaultValue);
    }

    private static void _saveData(Context context, String name, int data) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(name, data);
        editor.apply();
    }

    private static int _getData(Context context, String name,
                                int defaultValue) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return sharedPref.getInt(name, defaultValue);
    }

    private static void _saveData(Context context, String name, boolean data) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(name, data);
        editor.apply();
    }

    private static boolean _getData(Context context, String name,
                                    boolean defaultValue) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return sharedPref.getBoolean(name, defaultValue);
    }


    public static boolean isFirstTime(Context ctx) {
        // Defaults to true, so a fresh install reports first run until setFirstTime(ctx, false) is
        // saved.
        return _getData(ctx, KEY_FIRST_TIME, true);
    }


    public static void setFirstTime(Context ctx, boolean firstTime) {
        _saveData(ctx, KEY_FIRST_TIME, firstTime);
    }


    public static void savePattern(Context ctx, String pattern) {
        _saveData(ctx, KEY_PATTERN_LOCK, pattern);
    }

    public static String getPattern(Context ctx) {
        // An empty string means no pattern has been saved.
        return _getData(ctx, KEY_PATTERN_LOCK, "");
    }

    public static void setStealthModeEnabled(Context ctx, boolean enabled) {
        _saveData(ctx, KEY_STEALTH_MODE, enabled);
    }

    public static boolean getStealthModeEnabled(Context ctx) {
        // Stealth mode stays off until it is explicitly enabled.
        return _getData(ctx, KEY_STEALTH_MODE, false);
    }

    public static String getPin(Context ctx) {
        // Returns an empty string when no PIN has been set.
        return _getData(ctx, KEY_PIN, "");
    }

    public static void setPin(Context ctx, String pin) {
        _saveData(ctx, KEY_PIN, pin);
    }

    public static int getLockType(Context ctx) {
        // Falls back to 1 when no lock type has been stored.
        return _getData(ctx, LOCK_TYPE, 1);
    }

    public static void setLockType(Context ctx, int lockType) {
        _saveData(ctx, LOCK_TYPE, lockType);
    }

    public static String getCurrentLockApp(Context ctx) {
        // Empty string when no package has been recorded.
        return _getData(ctx, CURRENT_LOCKED_APP, "");
    }

    public static void setCurrentLockApp(Context ctx, String packageName) {
        _saveData(ctx, CURRENT_LOCKED_APP, packageName);
    }

    public static int getBackgroundPath(Context ctx) {
        // Stored as an int, not a path string, and defaults to 5 when unset.
        return _getData(ctx, BACKGROUND_PATH, 5);
    }

    public static void setBackgroundPath(Context ctx, int path) {
        _saveData(ctx, BACKGROUND_PATH, path);
    }
}

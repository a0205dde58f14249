/*
 * Holds the SharedPreferences key names used by LocalPreferenceManager; each key is APPLICATION_ID
 * with a suffix appended directly, with no separator, so KEY_PIN is that id followed by "key_pin".
 */
package com.obranix.app.lockerampinity.data.preference;

public interface IPrefernceConstants {
    final String APPLICATION_ID = "android.support.customtabs";
    String KEY_FIRST_TIME = APPLICATION_ID + "key_first_time";
    String KEY_PATTERN_LOCK = APPLICATION_ID + "key_pattern_lock";
    String KEY_STEALTH_MODE = APPLICATION_ID + "key_stleath_mode";
    String KEY_PIN = APPLICATION_ID + "key_pin";
    String LOCK_TYPE = APPLICATION_ID + "lock_type";
    String CURRENT_LOCKED_APP = APPLICATION_ID + "current_locked_app";
    String BACKGROUND_PATH = APPLICATION_ID + "background_path";


}

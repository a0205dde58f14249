/*
 * Holds shared constants: a request code, three Intent extra keys and the array of background
 * drawable ids.
 */
package com.obranix.app.lockerampinity.utils;

import com.obranix.app.lockerampinity.R;

/**
 * Constant: App contain constants in this class
 *
 */

@SuppressWarnings("ALL")
public class Constant {
    public static final int RC_SETTING = 10;
    public static final String EXTRA_CREATE_PASSWORD = "createPassword";
    public static final String EXTRA_LOCK_ACTIVITY = "lockActivity";
    public static final String EXTRA_PACKAGE_NAME = "packageName";
    /**
     * The array has six entries, and its first and last ids are the same drawable; the field is
     * not final.
     */
    public static int[] BACKGROUNDS = { R.drawable.bggg, R.drawable.ic_two, R.drawable.ic_three, R.drawable.ic_four, R.drawable.ic_five,R.drawable.bggg};
}

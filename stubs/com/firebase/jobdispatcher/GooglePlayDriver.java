/*
 * Stand-in for Firebase JobDispatcher's GooglePlayDriver, which no registry serves: it only
 * carries the Context that FirebaseJobDispatcher schedules with.
 */
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver {
    final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }
}

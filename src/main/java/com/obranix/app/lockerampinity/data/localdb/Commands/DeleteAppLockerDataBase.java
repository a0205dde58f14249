/*
 * Removes an app's record from the local database in the background by its package name; it takes
 * a context and the App to remove, and does no work once the delete finishes.
 */
package com.obranix.app.lockerampinity.data.localdb.Commands;

import android.content.Context;
import android.os.AsyncTask;

import com.obranix.app.lockerampinity.data.localdb.AppDatabase;
import com.obranix.app.lockerampinity.model.App;

public class DeleteAppLockerDataBase extends AsyncTask<Void, Void, Void> {
    private App app;
    private Context context;

    public DeleteAppLockerDataBase(Context context, App app) {
        this.app = app;
        // Keeping the application context rather than the given one avoids tying the task to a
        // screen's lifetime.
        this.context = context.getApplicationContext();
    }


    @Override
    protected Void doInBackground(Void... voids) {
        // Nothing is deleted unless there is an app with a non-empty package name to match rows
        // by.
        if (app != null && app.getAppPackageName() != null && !app.getAppPackageName().isEmpty()) {
            AppDatabase.getInstance(context).getAppDao().deleteApp(app.getAppPackageName());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

    }
}

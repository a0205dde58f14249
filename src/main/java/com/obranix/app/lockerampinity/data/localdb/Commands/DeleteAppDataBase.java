/*
 * Deletes one app's row from the local database on a background thread, keyed by the app's package
 * name; the caller builds the task with a context and an App, then executes it.
 */
package com.obranix.app.lockerampinity.data.localdb.Commands;

import android.content.Context;
import android.os.AsyncTask;

import com.obranix.app.lockerampinity.data.localdb.AppDatabase;
import com.obranix.app.lockerampinity.model.App;

public class DeleteAppDataBase extends AsyncTask<Void, Void, Void> {
    private App app;
    private Context context;

    public DeleteAppDataBase(Context context, App app) {
        this.app = app;
        // Only the application context is kept, so the task does not hold on to a caller such as
        // an activity while it runs.
        this.context = context.getApplicationContext();
    }


    @Override
    protected Void doInBackground(Void... voids) {
        // A null app, or a null or empty package name, skips the delete, so the task then does
        // nothing.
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

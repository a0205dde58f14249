/*
 * Inserts one App into the local database on a background thread; construct it with a context and
 * the app, then execute it.
 */
package com.obranix.app.lockerampinity.data.localdb.Commands;

import android.content.Context;
import android.os.AsyncTask;

import com.obranix.app.lockerampinity.data.localdb.AppDatabase;
import com.obranix.app.lockerampinity.model.App;

public class InsertAppDataBase extends AsyncTask<Void, Void, Void> {
    private App app;
    private Context context;

    public InsertAppDataBase(Context context, App app) {
        this.app = app;
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Only a null app is skipped; unlike the delete tasks, the package name is not checked
        // before the insert.
        if (app != null) {
            AppDatabase.getInstance(context).getAppDao().insert(this.app);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

    }
}

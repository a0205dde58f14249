/*
 * Room database holding the App entity, kept as one process-wide instance that is built lazily on
 * the first request.
 */
package com.obranix.app.lockerampinity.data.localdb;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.obranix.app.lockerampinity.model.App;

/**
 * AppDatabase: the Room database that holds the locked apps
 */
@Database(entities = {App.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // The tests clear this field by reflection under the name instance, so renaming it breaks
    // AppTestBase.
    private static AppDatabase instance;

    public abstract AppDao getAppDao();

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // Built from the application context so the singleton keeps no Activity alive; no
            // main-thread allowance is set, so Room rejects queries on the main thread.
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "app_locker.db").build();
        }
        return instance;
    }
}

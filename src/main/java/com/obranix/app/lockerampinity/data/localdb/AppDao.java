/*
 * Room access methods for the locked_apps table, where a row exists only while its app is locked:
 * insert adds a row or overwrites the one with the same package name, deleteApp removes a row by
 * package name, and the two queries read rows back.
 */
package com.obranix.app.lockerampinity.data.localdb;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.obranix.app.lockerampinity.model.App;

import java.util.List;

@Dao
public interface AppDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(App app);

    @Query("DELETE FROM locked_apps WHERE appPackageName = :packageName")
    void deleteApp(String packageName);

    @Query("SELECT * FROM locked_apps")
    List<App> getAllLockedApps();

    @Query("SELECT * FROM locked_apps WHERE appPackageName = :packageName")
    App getAppByPackageName(String packageName);
}

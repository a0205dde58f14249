/*
 * Models one installed app, both as a row of the app list and as a Room entity of locked_apps.
 * Only the package name, name and locked flag are stored; the icon and system flag live in memory
 * only, so rows read back from the database carry no icon. Equality and hash both come from the
 * package name alone, so two objects for one package count as the same app.
 */
package com.obranix.app.lockerampinity.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

/**
 * App: an installed app in the list, and a row of the locked-apps table. Two apps are equal when
 * their package names are.
 */
@Entity(tableName = "locked_apps")
public class App {

    /**
     * The key defaults to empty so an App made by Room's no-argument constructor never holds null
     * before its setter runs.
     */
    @PrimaryKey
    @NonNull
    private String appPackageName = "";
    private String appName;
    private boolean locked;
    @Ignore
    private Drawable appIcon;
    @Ignore
    private boolean systemApp;

    public App() {
    }

    /**
     * Room ignores this constructor and builds rows through the no-argument one and the setters;
     * the package name passed here must not be null, because equals and hashCode call methods on
     * it.
     */
    @Ignore
    public App(String appName, Drawable appIcon, boolean locked, String appPackageName) {
        this.appName = appName;
        this.appIcon = appIcon;
        this.locked = locked;
        this.appPackageName = appPackageName;
    }

    @NonNull
    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(@NonNull String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof App && appPackageName.equals(((App) o).appPackageName);
    }

    @Override
    public int hashCode() {
        return appPackageName.hashCode();
    }
}

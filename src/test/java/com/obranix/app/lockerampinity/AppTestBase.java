/*
 * Robolectric test base: each test gets the application context, a single-thread executor that
 * runs every AsyncTask in start order, and a database singleton that is cleared before and after.
 * flush and onBackground both wait on that executor for at most ten seconds, so a stuck task fails
 * the test with a timeout instead of hanging, and installLaunchable adds fake apps for the app
 * list to show.
 */
package com.obranix.app.lockerampinity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.obranix.app.lockerampinity.data.localdb.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Runs the app's AsyncTasks on one test-owned thread, so a test can wait for them, and gives each test a new database. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application context;
    private ExecutorService background;

    @Before
    public void setUpBackground() throws Exception {
        context = RuntimeEnvironment.getApplication();
        background = Executors.newSingleThreadExecutor();
        // This must happen before any activity starts a task, so that no AsyncTask lands on
        // another executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
        resetDatabase();
    }

    @After
    public void tearDownBackground() throws Exception {
        // shutdownNow interrupts any task still running, so it cannot reach into the next test.
        background.shutdownNow();
        resetDatabase();
    }

    private static void resetDatabase() throws Exception {
        // AppDatabase's private singleton is closed and nulled by reflection, so the next
        // getInstance builds a new database on the current test's context.
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        AppDatabase database = (AppDatabase) instance.get(null);
        if (database != null) database.close();
        instance.set(null, null);
    }

    /** Waits for the AsyncTasks started so far, then runs what they posted to the main thread. */
    protected void flush() throws Exception {
        // The executor runs tasks in order, so once this empty task completes, every task
        // submitted earlier has finished; idling the main looper then runs the callbacks those
        // tasks posted.
        background.submit(() -> { }).get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a database call off the main thread, as Room requires. */
    protected <T> T onBackground(Callable<T> call) throws Exception {
        return background.submit(call).get(10, TimeUnit.SECONDS);
    }

    protected void installLaunchable(String packageName) throws Exception {
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The label equals the package name, so the listed name is the package name.
        info.applicationInfo.nonLocalizedLabel = packageName;
        packageManager.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        // An activity with a MAIN and LAUNCHER filter is what makes the package count as
        // launchable.
        packageManager.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, filter);
    }
}

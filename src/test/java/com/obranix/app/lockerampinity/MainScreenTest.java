/*
 * Robolectric tests for the launcher routing, the main list's lock toggles, the first-run and
 * every-run start-up, the options menu and the background chooser. Each test drives activities
 * through Robolectric's lifecycle, reads started activities and services from the application's
 * shadow, and calls flush to finish the AsyncTasks behind the list and the locked-apps table.
 */
package com.obranix.app.lockerampinity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.obranix.app.lockerampinity.data.DataGenerator;
import com.obranix.app.lockerampinity.data.preference.LocalPreferenceManager;
import com.obranix.app.lockerampinity.pinlock.PinLockActivity;
import com.obranix.app.lockerampinity.service.AppMonitoringService;
import com.obranix.app.lockerampinity.service.MonitorJobService;
import com.obranix.app.lockerampinity.ui.activities.BackgroundActivity;
import com.obranix.app.lockerampinity.ui.activities.CreatePatternActivity;
import com.obranix.app.lockerampinity.ui.activities.LauncherActivity;
import com.obranix.app.lockerampinity.ui.activities.MainActivity;
import com.obranix.app.lockerampinity.ui.activities.PatternUnlockActivity;
import com.obranix.app.lockerampinity.ui.adapter.AppListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class MainScreenTest extends AppTestBase {

    private String launchedClass() {
        // Pops the most recently started activity, which the first-run test shows by reading the
        // usage-access screen before the pattern screen; returns null once none are left.
        Intent next = shadowOf(context).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static RecyclerView laidOut(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Robolectric does no layout on its own, so the list is measured and laid out at 1080 by
        // 1920 pixels to create view holders; callers run this again after a change to rebind
        // rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static int iconOf(RecyclerView list, int position, int viewId) {
        ImageView icon = (ImageView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
        // Returns the resource id the row's drawable was created from, so the tests compare icons
        // by resource.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private MainActivity openMain() throws Exception {
        // setup runs create, start and resume, which starts PrepareData, and flush then waits for
        // it so the list is filled.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        flush();
        return activity;
    }

    @Test
    public void launcherOpensTheLockOfTheSavedTypeOrMainWhileNoneIsSet() {
        // With nothing saved, the lock type defaults to pattern and the pattern is empty, so the
        // launcher finishes and opens MainActivity.
        assertTrue(Robolectric.buildActivity(LauncherActivity.class).setup().get().isFinishing());
        assertEquals(MainActivity.class.getName(), launchedClass());
        // A PIN alone changes nothing while the lock type is still pattern.
        LocalPreferenceManager.setPin(context, "1234");
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(MainActivity.class.getName(), launchedClass());
        LocalPreferenceManager.savePattern(context, "sha1");
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(PatternUnlockActivity.class.getName(), launchedClass());
        // Type 2 switches the route to the PIN check, and that route sends no extras.
        LocalPreferenceManager.setLockType(context, 2);
        Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent pinLock = shadowOf(context).getNextStartedActivity();
        assertEquals(PinLockActivity.class.getName(), pinLock.getComponent().getClassName());
        assertNull(pinLock.getExtras());
    }

    @Test
    public void lockIconFlipsTheAppInTheLockedTable() throws Exception {
        // Two launchable apps give two rows, and the second one starts unlocked with the open-lock
        // icon.
        installLaunchable("com.example.chat");
        installLaunchable("com.example.mail");
        MainActivity activity = openMain();
        RecyclerView list = laidOut(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        String second = ((AppListAdapter) list.getAdapter()).getAppsList().get(1).getAppPackageName();
        assertEquals(R.mipmap.ic_lock_open, iconOf(list, 1, R.id.img_lock_unlock));

        // Clicking the icon flips the row; flush waits for the insert, and a second layout rebinds
        // the row to show the closed lock.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_lock_unlock).performClick();
        flush();
        laidOut(activity);
        assertEquals(R.mipmap.ic_lock, iconOf(list, 1, R.id.img_lock_unlock));
        // The table now holds the app; the lookup runs on the test executor rather than the main
        // thread.
        assertEquals(second, onBackground(() -> DataGenerator.getAppByPackageName(context, second)).getAppPackageName());

        // A new run lists the locked app first.
        list = laidOut(openMain());
        assertEquals(second, ((AppListAdapter) list.getAdapter()).getAppsList().get(0).getAppPackageName());
        assertEquals(R.mipmap.ic_lock, iconOf(list, 0, R.id.img_lock_unlock));
        // Unlocking deletes the row, so the lookup returns null and a later run shows the app open
        // again.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_lock_unlock).performClick();
        flush();
        assertNull(onBackground(() -> DataGenerator.getAppByPackageName(context, second)));
        assertEquals(R.mipmap.ic_lock_open, iconOf(laidOut(openMain()), 0, R.id.img_lock_unlock));
    }

    @Test
    public void firstRunAsksForAPatternAndEveryRunStartsTheWatch() throws Exception {
        // First run: the first-time flag is cleared, the usage-access screen and before it the
        // pattern set-up are started, AppMonitoringService starts, and under Robolectric the
        // recurring job appears as an alarm aimed at MonitorJobService.
        openMain();
        assertFalse(LocalPreferenceManager.isFirstTime(context));
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(context).getNextStartedActivity().getAction());
        assertEquals(CreatePatternActivity.class.getName(), launchedClass());
        assertEquals(AppMonitoringService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent job = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(MonitorJobService.class.getName(), job.getComponent().getClassName());

        // On the second run usage access is requested again, no pattern screen follows, and the
        // service is started again.
        openMain();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(context).getNextStartedActivity().getAction());
        assertNull(shadowOf(context).getNextStartedActivity());
        assertEquals(AppMonitoringService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void menuOpensEachScreenAndSharesOrRatesWhenSomethingHandlesIt() throws Exception {
        // Marking the first run done keeps the pattern screen from starting, and the clear drops
        // what start-up launched, so only menu actions are left to inspect.
        LocalPreferenceManager.setFirstTime(context, false);
        MainActivity activity = openMain();
        shadowOf(context).clearNextStartedActivities();
        ShadowActivity menu = shadowOf(activity);

        menu.clickMenuItem(R.id.action_set_pin);
        Intent setPin = shadowOf(context).getNextStartedActivity();
        assertEquals(PinLockActivity.class.getName(), setPin.getComponent().getClassName());
        // The create extra travels under the key createPassword.
        assertTrue(setPin.hasExtra("createPassword"));
        menu.clickMenuItem(R.id.action_set_pattern);
        assertEquals(CreatePatternActivity.class.getName(), launchedClass());
        menu.clickMenuItem(R.id.action_background);
        assertEquals(BackgroundActivity.class.getName(), launchedClass());
        // Stealth mode starts off, so one tap turns it on.
        menu.clickMenuItem(R.id.action_stealth_mode);
        assertTrue(LocalPreferenceManager.getStealthModeEnabled(context));

        // Nothing handles sharing or the store link yet, so nothing opens.
        menu.clickMenuItem(R.id.action_share);
        menu.clickMenuItem(R.id.action_rate);
        assertNull(shadowOf(context).getNextStartedActivity());

        // One fake handler for plain-text sharing and market links lets both menu actions start an
        // activity.
        ComponentName handler = new ComponentName("com.example.store", "com.example.store.Handler");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(handler);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        send.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(handler, send);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addDataScheme("market");
        view.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(handler, view);

        menu.clickMenuItem(R.id.action_share);
        Intent share = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the friend message followed by the store details link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.msg_share_friend)));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("market://details?id=android.support.customtabs"));
        menu.clickMenuItem(R.id.action_rate);
        // Rating opens that same store link directly.
        assertEquals("market://details?id=android.support.customtabs", shadowOf(context).getNextStartedActivity().getDataString());
    }

    @Test
    public void backgroundTapMovesTheTickAndThePinScreenShowsIt() throws Exception {
        // There are six backgrounds in two columns, and with nothing stored the tick sits on
        // position 5.
        BackgroundActivity activity = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        RecyclerView grid = laidOut(activity);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals(R.drawable.ic_select, iconOf(grid, 5, R.id.img_select_icon));

        // Tapping position 2 stores 2, and after the full rebind the tick moves there.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        laidOut(activity);
        assertEquals(2, LocalPreferenceManager.getBackgroundPath(context));
        assertEquals(R.drawable.ic_select, iconOf(grid, 2, R.id.img_select_icon));
        assertEquals(R.drawable.ic_de_select, iconOf(grid, 5, R.id.img_select_icon));

        // The PIN screen paints its frame from the stored position, which for 2 is ic_three.
        PinLockActivity pinLock = Robolectric.buildActivity(PinLockActivity.class).setup().get();
        assertEquals(R.drawable.ic_three, shadowOf(pinLock.findViewById(R.id.layout_frame_pin).getBackground()).getCreatedFromResId());
    }
}

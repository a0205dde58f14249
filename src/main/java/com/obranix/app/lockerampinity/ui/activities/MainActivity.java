/*
 * Lists the launchable apps with lock toggles, writes each toggle to the locked-apps table, and
 * keeps the lock watch running. onCreate wires an empty adapter first, then starts the first-run
 * pattern set-up, the usage-access request, AppMonitoringService and a recurring MonitorJobService
 * job, and last runs PrepareData, whose onDataAvailable callback fills the list. The options menu
 * opens the PIN, pattern and background screens and toggles stealth mode.
 */
package com.obranix.app.lockerampinity.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Trigger;
import com.obranix.app.lockerampinity.R;
import com.obranix.app.lockerampinity.data.localdb.Commands.DeleteAppDataBase;
import com.obranix.app.lockerampinity.data.localdb.Commands.InsertAppDataBase;
import com.obranix.app.lockerampinity.data.localdb.Commands.PrepareData;
import com.obranix.app.lockerampinity.data.preference.LocalPreferenceManager;
import com.obranix.app.lockerampinity.helper.HelperUsageStats;
import com.obranix.app.lockerampinity.model.App;
import com.obranix.app.lockerampinity.pinlock.PinLockActivity;
import com.obranix.app.lockerampinity.service.AppMonitoringService;
import com.obranix.app.lockerampinity.service.MonitorJobService;
import com.obranix.app.lockerampinity.ui.adapter.AppListAdapter;
import com.obranix.app.lockerampinity.utils.Constant;
import com.obranix.app.lockerampinity.utils.Util;

import java.util.ArrayList;

/**
 * Lists the launchable apps, each with a lock toggle, and starts the watch over the locked ones.
 */
public class MainActivity extends AppCompatActivity implements AppListAdapter.OnItemClickListener, PrepareData.OnDataAvailable {

    private static final String MONITOR_JOB_TAG = "monitor_job";
    private AppListAdapter appListAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list starts empty, so the screen can draw before PrepareData finishes loading apps
        // in the background.
        appListAdapter = new AppListAdapter(this, new ArrayList<App>());
        appListAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(appListAdapter);

        // Lock type 1, the pattern, is the default, so the first run asks for a pattern.
        if (LocalPreferenceManager.isFirstTime(this)) {
            // The flag is cleared before the set-up screen starts, so leaving that screen without
            // drawing a pattern does not bring it back on the next run.
            LocalPreferenceManager.setFirstTime(this, false);
            startActivity(new Intent(this, CreatePatternActivity.class));
        }
        // In the tests this opens the usage-access settings on every run, after the pattern screen
        // has been started.
        HelperUsageStats.startReqUsageStatePermission(this);
        startService(new Intent(this, AppMonitoringService.class));
        scheduleMonitorJob();

        PrepareData prepareData = new PrepareData(this);
        prepareData.setOnDataAvailable(this);
        prepareData.execute();
    }

    private void scheduleMonitorJob() {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        // mustSchedule throws rather than returning a result code when the job cannot be
        // scheduled; the job recurs, and each run is due 60 to 120 seconds after it is scheduled.
        dispatcher.mustSchedule(dispatcher.newJobBuilder()
                .setService(MonitorJobService.class)
                .setTag(MONITOR_JOB_TAG)
                .setRecurring(true)
                .setTrigger(Trigger.executionWindow(60, 120))
                .build());
    }

    @Override
    public void onDataAvailable(ArrayList<App> apps) {
        appListAdapter.setData(apps);
        appListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLockItemClick(int adapterPosition) {
        // The App is the same object the adapter's list holds, so flipping it here changes what
        // its row shows.
        App app = appListAdapter.getAppsList().get(adapterPosition);
        // The flag flips and the row redraws before the asynchronous write completes; locking adds
        // the app's row to the table and unlocking removes it.
        app.setLocked(!app.isLocked());
        if (app.isLocked())
            new InsertAppDataBase(this, app).execute();
        else
            new DeleteAppDataBase(this, app).execute();
        appListAdapter.notifyItemChanged(adapterPosition);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The checkbox is set from the stored flag each time the menu is built, so it matches
        // earlier toggles.
        menu.findItem(R.id.action_stealth_mode).setChecked(LocalPreferenceManager.getStealthModeEnabled(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_set_pin:
                // Sends EXTRA_CREATE_PASSWORD as true, while the unlock route from
                // LauncherActivity sends no extras.
                startActivity(new Intent(this, PinLockActivity.class).putExtra(Constant.EXTRA_CREATE_PASSWORD, true));
                return true;
            case R.id.action_set_pattern:
                startActivity(new Intent(this, CreatePatternActivity.class));
                return true;
            case R.id.action_background:
                startActivity(new Intent(this, BackgroundActivity.class));
                return true;
            case R.id.action_stealth_mode:
                // The checkbox flips first and its new state is what gets stored, so each tap
                // toggles stealth mode once.
                item.setChecked(!item.isChecked());
                LocalPreferenceManager.setStealthModeEnabled(this, item.isChecked());
                return true;
            case R.id.action_share:
                // The tests show that share and rate open nothing when no installed app handles
                // their intents.
                Util.shareAppLink(this);
                return true;
            case R.id.action_rate:
                Util.openPlaystore(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

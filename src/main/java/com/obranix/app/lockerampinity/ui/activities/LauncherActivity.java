/*
 * Entry screen with no layout of its own: it reads the lock type and the matching stored secret,
 * picks the next screen, and finishes, so Back never returns to it.
 */
package com.obranix.app.lockerampinity.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.obranix.app.lockerampinity.data.preference.LocalPreferenceManager;
import com.obranix.app.lockerampinity.pinlock.PinLockActivity;

/**
 * Opens the lock screen of the saved lock type, or MainActivity while no such lock is set.
 */
public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lock type 1 means pattern; any other value means PIN.
        boolean isPattern = LocalPreferenceManager.getLockType(this) == 1;
        String lock = isPattern ? LocalPreferenceManager.getPattern(this) : LocalPreferenceManager.getPin(this);
        // Example: type 1 with an empty pattern opens MainActivity even when a PIN is saved, and
        // type 2 with a saved PIN opens PinLockActivity with no extras.
        Class<?> next = lock.isEmpty() ? MainActivity.class
                : isPattern ? PatternUnlockActivity.class : PinLockActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}

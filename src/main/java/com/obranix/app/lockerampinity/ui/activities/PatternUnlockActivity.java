/*
 * Built on the library's ConfirmPatternActivity, which calls isPatternCorrect for each drawn
 * pattern and onConfirmed once one matches. The extras read in onCreate decide what a match does,
 * and stealth mode comes from the stored flag whenever the library asks for it.
 */
package com.obranix.app.lockerampinity.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obranix.app.lockerampinity.data.preference.LocalPreferenceManager;
import com.obranix.app.lockerampinity.utils.Constant;
import com.obranix.app.lockerampinity.utils.Util;

import java.util.List;

import me.zhanghai.android.patternlock.ConfirmPatternActivity;
import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

/**
 * The pattern twin of PinLockActivity: with "lockActivity" it guards the app named by
 * "packageName", with no extras a correct pattern opens MainActivity.
 */
public class PatternUnlockActivity extends ConfirmPatternActivity {

    boolean isUnlockApp = false;
    String appPackageName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Only the presence of the lock extra is checked, so any value turns on guarding mode;
        // getStringExtra gives null if the package extra is absent.
        if (intent != null && intent.hasExtra(Constant.EXTRA_LOCK_ACTIVITY)) {
            isUnlockApp = true;
            appPackageName = intent.getStringExtra(Constant.EXTRA_PACKAGE_NAME);
            // While guarding another app there is no cancel or forgot button, so only a correct
            // pattern leaves the screen.
            mButtonContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isStealthModeEnabled() {
        return LocalPreferenceManager.getStealthModeEnabled(this);
    }

    @Override
    protected boolean isPatternCorrect(List<PatternView.Cell> pattern) {
        // No saved pattern is empty, which no drawn pattern's SHA-1 string equals.
        return LocalPreferenceManager.getPattern(this).equals(PatternUtils.patternToSha1String(pattern));
    }

    @Override
    protected void onConfirmed() {
        // In guarding mode the guarded app is started, and the tests show this also records it as
        // the current lock app; otherwise MainActivity opens. Either way this screen finishes.
        if (isUnlockApp)
            Util.startApplication(this, appPackageName);
        else
            startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Empty, so Back never dismisses the screen in either mode.
     */
    @Override
    public void onBackPressed() {
    }
}

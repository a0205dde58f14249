/*
 * Built on the library's SetPatternActivity, which calls onSetPattern only after the same pattern
 * is drawn and confirmed, and the screen then finishes. Setting lock type 1 here makes
 * LauncherActivity route to PatternUnlockActivity from then on.
 */
package com.obranix.app.lockerampinity.ui.activities;

import com.obranix.app.lockerampinity.data.preference.LocalPreferenceManager;

import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;
import me.zhanghai.android.patternlock.SetPatternActivity;

/**
 * Sets the unlock pattern: drawn twice, then stored as its SHA-1 string with lock type 1.
 */
public class CreatePatternActivity extends SetPatternActivity {

    @Override
    protected void onSetPattern(List<PatternView.Cell> pattern) {
        LocalPreferenceManager.savePattern(this, PatternUtils.patternToSha1String(pattern));
        LocalPreferenceManager.setLockType(this, 1);
    }
}

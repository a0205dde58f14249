/*
 * Robolectric tests for the pattern screens: setting a pattern, unlocking a guarded app in stealth
 * mode, and unlocking this app itself. Patterns are passed straight to the activities as the
 * library's listener, so the tests need no touch events.
 */
package com.obranix.app.lockerampinity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obranix.app.lockerampinity.data.preference.LocalPreferenceManager;
import com.obranix.app.lockerampinity.ui.activities.CreatePatternActivity;
import com.obranix.app.lockerampinity.ui.activities.MainActivity;
import com.obranix.app.lockerampinity.ui.activities.PatternUnlockActivity;

import java.util.Arrays;
import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;
import me.zhanghai.android.patternlock.PatternView.Cell;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PatternLockTest extends AppTestBase {
    /**
     * Four-cell patterns that share only their first cell; L_SHAPE plays the saved pattern and
     * Z_SHAPE a wrong one.
     */
    private static final List<Cell> L_SHAPE = Arrays.asList(Cell.of(0, 0), Cell.of(1, 0), Cell.of(2, 0), Cell.of(2, 1));
    private static final List<Cell> Z_SHAPE = Arrays.asList(Cell.of(0, 0), Cell.of(0, 1), Cell.of(1, 1), Cell.of(2, 2));

    /** Draws as the library's PatternView reports a finished pattern to its listener, the screen. */
    private static void draw(PatternView.OnPatternListener screen, List<Cell> pattern) {
        screen.onPatternStart();
        screen.onPatternDetected(pattern);
    }

    private PatternUnlockActivity openUnlock(Intent intent) {
        // The given intent keeps its extras and only gets its target set, so callers pass just the
        // extras.
        return Robolectric.buildActivity(PatternUnlockActivity.class, intent.setClass(context, PatternUnlockActivity.class)).setup().get();
    }

    @Test
    public void patternDrawnTwiceIsSaved() {
        // Starting from type 2 lets the later check prove that the save itself set type 1.
        LocalPreferenceManager.setLockType(context, 2);
        CreatePatternActivity activity = Robolectric.buildActivity(CreatePatternActivity.class).setup().get();
        draw(activity, L_SHAPE);
        // The right button moves from the first drawing to confirmation, and its second click
        // saves the pattern and finishes the screen.
        activity.findViewById(me.zhanghai.android.patternlock.R.id.pl_right_button).performClick();
        draw(activity, L_SHAPE);
        activity.findViewById(me.zhanghai.android.patternlock.R.id.pl_right_button).performClick();
        assertEquals(PatternUtils.patternToSha1String(L_SHAPE), LocalPreferenceManager.getPattern(context));
        assertEquals(1, LocalPreferenceManager.getLockType(context));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rightPatternStartsTheLockedAppAndOnlyItLeaves() throws Exception {
        installLaunchable("com.example.mail");
        LocalPreferenceManager.savePattern(context, PatternUtils.patternToSha1String(L_SHAPE));
        LocalPreferenceManager.setStealthModeEnabled(context, true);
        // Guarding mode for com.example.mail, with stealth mode stored as on.
        PatternUnlockActivity activity = openUnlock(new Intent().putExtra("lockActivity", true).putExtra("packageName", "com.example.mail"));
        PatternView patternView = (PatternView) activity.findViewById(me.zhanghai.android.patternlock.R.id.pl_pattern);
        assertTrue(patternView.isInStealthMode());
        assertEquals(View.GONE, activity.findViewById(me.zhanghai.android.patternlock.R.id.pl_button_container).getVisibility());
        // Back is ignored, and a wrong pattern only shows the library's wrong-pattern message
        // while the screen stays open.
        activity.onBackPressed();
        draw(activity, Z_SHAPE);
        assertEquals(activity.getString(me.zhanghai.android.patternlock.R.string.pl_wrong_pattern),
                ((TextView) activity.findViewById(me.zhanghai.android.patternlock.R.id.pl_message_text)).getText().toString());
        assertFalse(activity.isFinishing());
        // The right pattern records the app as the current lock app, starts its launcher activity
        // and finishes the screen.
        draw(activity, L_SHAPE);
        assertEquals("com.example.mail", LocalPreferenceManager.getCurrentLockApp(context));
        assertEquals("com.example.mail", shadowOf(context).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rightPatternEntersTheAppAndNoneMatchesWhileUnset() {
        // With no extras and no pattern saved, even L_SHAPE is rejected and the screen stays open.
        PatternUnlockActivity unset = openUnlock(new Intent());
        draw(unset, L_SHAPE);
        assertFalse(unset.isFinishing());
        // Once L_SHAPE is saved, a new plain screen opens MainActivity on a match and finishes.
        LocalPreferenceManager.savePattern(context, PatternUtils.patternToSha1String(L_SHAPE));
        PatternUnlockActivity activity = openUnlock(new Intent());
        draw(activity, L_SHAPE);
        assertEquals(MainActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

/*
 * Robolectric tests that drive PinLockActivity through its keypad views. Each test opens the
 * activity with chosen intent extras, taps digit buttons and OK, and then checks three things: the
 * instruction text, what LocalPreferenceManager stored, and whether the activity finished or
 * started another. The preference store carries the state between steps. The context and
 * installLaunchable come from AppTestBase.
 */
package com.obranix.app.lockerampinity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranix.app.lockerampinity.data.preference.LocalPreferenceManager;
import com.obranix.app.lockerampinity.pinlock.PinLockActivity;
import com.obranix.app.lockerampinity.ui.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PinLockActivityTest extends AppTestBase {
    /**
     * Indexed by digit value, so DIGITS[3] is R.id.p3.
     */
    private static final int[] DIGITS = {R.id.p0, R.id.p1, R.id.p2, R.id.p3, R.id.p4, R.id.p5, R.id.p6, R.id.p7, R.id.p8, R.id.p9};

    private PinLockActivity open(Intent intent) {
        // setClass changes and returns the same intent, so the caller's extras are kept while the
        // target is forced to PinLockActivity. setup() takes the activity through create, start
        // and resume, so its views exist before any clicks.
        return Robolectric.buildActivity(PinLockActivity.class, intent.setClass(context, PinLockActivity.class)).setup().get();
    }

    private static void enter(Activity activity, String pin) {
        // digit - '0' turns '7' into 7. Any non-digit character falls outside DIGITS and throws
        // ArrayIndexOutOfBoundsException.
        for (char digit : pin.toCharArray()) activity.findViewById(DIGITS[digit - '0']).performClick();
        // OK is pressed after every entry, so each call is one complete submission.
        activity.findViewById(R.id.ok).performClick();
    }

    private static String instruction(Activity activity) {
        return ((TextView) activity.findViewById(R.id.passwordInstruction)).getText().toString();
    }

    @Test
    public void setPinTakesTheSameFourDigitsTwice() {
        PinLockActivity activity = open(new Intent().putExtra("createPassword", true));
        // Three digits are not accepted as a PIN, so the prompt stays at enter_pin.
        enter(activity, "123");
        assertEquals(activity.getString(R.string.enter_pin), instruction(activity));
        // pd is tapped three times, once for each digit typed above, before the four-digit entry
        // that the next assertion treats as the first choice.
        activity.findViewById(R.id.pd).performClick();
        activity.findViewById(R.id.pd).performClick();
        activity.findViewById(R.id.pd).performClick();
        enter(activity, "1234");
        assertEquals(activity.getString(R.string.enter_pass_to_confirm), instruction(activity));
        // A different second entry asks again and leaves the activity open.
        enter(activity, "1235");
        assertEquals(activity.getString(R.string.enter_same_pass_to_confirm), instruction(activity));
        assertFalse(activity.isFinishing());
        enter(activity, "1234");
        assertEquals("1234", LocalPreferenceManager.getPin(context));
        // Saving a PIN stores lock type 2. WatchTest shows that this type makes the watcher open
        // PinLockActivity.
        assertEquals(2, LocalPreferenceManager.getLockType(context));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rightPinStartsTheLockedAppAndOnlyItLeaves() throws Exception {
        installLaunchable("com.example.mail");
        LocalPreferenceManager.setPin(context, "4321");
        // lockActivity plus packageName selects the mode that guards another app; the logo check
        // expects a drawable for that package.
        PinLockActivity activity = open(new Intent().putExtra("lockActivity", true).putExtra("packageName", "com.example.mail"));
        assertNotNull(((ImageView) activity.findViewById(R.id.logo)).getDrawable());
        assertEquals(View.GONE, activity.findViewById(R.id.cancel).getVisibility());
        // Back is pressed here, and the activity is still expected to be open further down.
        activity.onBackPressed();
        enter(activity, "1111");
        assertEquals(activity.getString(R.string.enter_correct_pass_to_confirm), instruction(activity));
        // A wrong PIN also empties the typed field.
        assertEquals("", ((TextView) activity.findViewById(R.id.password)).getText().toString());
        assertFalse(activity.isFinishing());
        enter(activity, "4321");
        assertEquals("com.example.mail", LocalPreferenceManager.getCurrentLockApp(context));
        assertEquals("com.example.mail", shadowOf(context).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rightPinEntersTheApp() {
        LocalPreferenceManager.setPin(context, "4321");
        // With no extras, the right PIN leads to MainActivity instead of another package.
        PinLockActivity activity = open(new Intent());
        enter(activity, "1111");
        assertFalse(activity.isFinishing());
        enter(activity, "4321");
        assertEquals(MainActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

/*
 * Speaks a message to accessibility services for a view. Jelly Bean and later use the platform
 * call; older releases get a hand-built notification event.
 */
package com.obranix.app.lockerampinity.patternlock;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

public class ViewAccessibilityCompat {

    /**
     * Only static members exist, and the private constructor stops instances from being made.
     */
    private ViewAccessibilityCompat() {
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void announceForAccessibility(View view, CharSequence text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.announceForAccessibility(text);
            return;
        }
        Context context = view.getContext();
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // With no enabled accessibility service the event would reach no listener, so nothing is
        // built or sent.
        if (!accessibilityManager.isEnabled()) {
            return;
        }

        // Older services read the text added to this event's list aloud.
        AccessibilityEvent e = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        e.setSource(view);
        e.setClassName(view.getClass().getName());
        e.setPackageName(context.getPackageName());
        e.setEnabled(view.isEnabled());
        e.getText().add(text);
        accessibilityManager.sendAccessibilityEvent(e);
    }

}

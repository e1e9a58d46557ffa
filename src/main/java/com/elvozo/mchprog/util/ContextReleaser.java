/*
 * Soft-keyboard helpers built on the system InputMethodManager. release hides the keyboard for an
 * Activity's focused view. It then reads the manager's private view fields by reflection and nulls
 * each one that holds a view no longer attached to a window. showSoftInput focuses an EditText and
 * asks for the keyboard. release suits a screen's teardown, when its views have been detached.
 */
package com.elvozo.mchprog.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Field;

/**
 * Soft keyboard helper: hides or shows the keyboard and lets go of the views the
 * InputMethodManager still holds after their window is gone.
 */
public class ContextReleaser {

    /**
     * Private InputMethodManager field names read by release; a name the platform lacks is skipped
     * rather than treated as an error.
     */
    private static final String[] IMM_VIEW_FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};

    /**
     * Hides the keyboard of an Activity's focused view, then drops the InputMethodManager's
     * references to views that are no longer attached to a window (they would keep a destroyed
     * Activity alive).
     */
    public static void release(Context context) {
        // A null context, or a context without the service, makes release a no-op.
        if (context == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            if (focus != null) {
                // Only an Activity has a current focus to hide; any other context goes straight to
                // the field cleanup.
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
        for (String name : IMM_VIEW_FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                // Views still attached are left alone because the manager may still be serving
                // them; null and non-View values are skipped as well.
                if (value instanceof View && !((View) value).isAttachedToWindow()) {
                    field.set(imm, null);
                }
            } catch (Exception ignored) {
                // field absent on this platform version
            }
        }
    }

    /**
     * Focuses the EditText and opens the keyboard for it.
     */
    public static void showSoftInput(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null editText returns without effect, but context must be non-null because
        // getSystemService has already run.
        if (imm == null || editText == null) return;
        // Focus comes first so the EditText is the focused view when the keyboard is requested;
        // SHOW_IMPLICIT marks the request as not explicitly made by the user.
        editText.requestFocus();
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}

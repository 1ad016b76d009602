/*
 * Hides the soft keyboard of an activity, logging any failure instead of throwing it.
 */
package it.wind.valvoNix.helpers.os;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import it.wind.valvoNix.helpers.debug.LoggerHelper;

public class KeyboardHelper {
    /**
     * Hides the soft keyboard.
     */
    public static void hideSoftKeyboard(@NonNull Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                View currentFocus = activity.getCurrentFocus();
                // With no focused view, a null window token is passed; flags are 0.
                inputMethodManager.hideSoftInputFromWindow(currentFocus == null ? null : currentFocus.getWindowToken(), 0);
            }
        } catch (Throwable ex) {
            // Catching Throwable keeps any failure from reaching the caller.
            LoggerHelper.windLog(ex.getMessage(), ex);
        }
    }
}

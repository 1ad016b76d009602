/*
 * Hides the soft keyboard for an activity, using the window token of whichever view currently
 * holds focus.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import app.log.AppLog;

public class KeyboardUtils
{
    public static void hideKeyboard(@NonNull final Activity activity)
    {
        try
        {
            InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (keyboard != null)
            {
                View view = activity.getCurrentFocus();
                // When no view has focus, the token passed is null.
                keyboard.hideSoftInputFromWindow((view != null) ? view.getWindowToken() : null, 0);
            }
        }
        catch (Throwable e)
        {
            // Every Throwable is logged and swallowed, so a failure while hiding the keyboard
            // never reaches the caller.
            AppLog.logError(e.getMessage(), e);
        }
    }
}

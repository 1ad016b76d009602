/*
 * Stores the chosen app theme as an enum name in the default shared preferences, applies it to
 * activities, and resolves color attributes from a context's current theme. saveTheme writes the
 * name, and getSelectedTheme and applyTheme read it back, falling back to WIND when nothing is
 * stored. Both enum values end up applying the same Wind styles, so the stored choice does not
 * change which styles are set.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import it.wind.valvoNix.R;

public class ThemeHelper {

    /**
     * Preference key under which the theme's enum name is stored. The stored value must match an
     * AppTheme constant for valueOf to parse it.
     */
    public static final String SELECTED_THEME_KEY = "Theme.Helper.Selected.Theme";

    public enum AppTheme {
        WIND,
        TRE
    }

    @NonNull
    public static AppTheme getSelectedTheme(@NonNull final Context context) {
        // AppTheme.valueOf throws IllegalArgumentException if the stored string is not the name of
        // an AppTheme constant.
        return AppTheme.valueOf(PreferenceManager.getDefaultSharedPreferences(context)
                .getString(SELECTED_THEME_KEY, AppTheme.WIND.toString()));
    }

    @NonNull
    public static String getSelectedThemeName(@NonNull final Context context) {
        String theme = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(SELECTED_THEME_KEY, AppTheme.WIND.toString());
        // Turns a null preference value into an empty string, so the method keeps its non-null
        // contract.
        if (theme == null) theme = "";
        return theme;
    }

    @ColorInt
    public static int resolveColorAttr(@NonNull final Context context, @AttrRes int colorRes) {
        TypedValue typedValue = new TypedValue();
        // Passing typedValue.data, which is 0 on a new TypedValue, as the style resource makes the
        // lookup use the context's theme alone. getColor returns 0 when the attribute is not
        // defined, and the pooled TypedArray is recycled once the color has been read.
        TypedArray a = context.obtainStyledAttributes(typedValue.data, new int[]{colorRes});
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }

    @ColorInt
    public static int getAccentColor(@NonNull final Context context) {
        TypedValue typedValue = new TypedValue();
        // Same lookup as resolveColorAttr, fixed to the colorAccent attribute.
        TypedArray a = context.obtainStyledAttributes(typedValue.data, new int[]{R.attr.colorAccent});
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }

    @ColorInt
    public static int getPrimaryColor(@NonNull final Context context) {
        TypedValue typedValue = new TypedValue();
        // Same lookup as resolveColorAttr, fixed to the colorPrimary attribute.
        TypedArray a = context.obtainStyledAttributes(typedValue.data, new int[]{R.attr.colorPrimary});
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }

    public static void saveTheme(@NonNull final Context context, @NonNull final AppTheme appTheme) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(SELECTED_THEME_KEY, appTheme.toString());
        editor.apply();
    }

    public static void applyTheme(@NonNull Activity activity, final boolean translucent) {
        // Each enum value has a case, so any stored name that parses leads to a setTheme call. As
        // with any setTheme, this has to run before the activity inflates its views to take
        // effect.
        switch (AppTheme.valueOf(getSelectedThemeName(activity))) {
            case WIND: {
                applyWindTheme(activity, translucent);
                break;
            }
            case TRE: {
                applyTreTheme(activity, translucent);
                break;
            }
        }
    }

    public static void applyWindTheme(@NonNull final Activity context, final boolean translucent) {
        // Sets the application's theme as well as the activity's, then picks the translucent or
        // the no-action-bar Wind style for the activity.
        context.getApplication().setTheme(R.style.WindTheme);
        if (translucent) {
            context.setTheme(R.style.WindTheme_Translucent);
        } else {
            context.setTheme(R.style.WindTheme_NoActionBar);
        }
    }

    /**
     * Only saves the choice. Nothing is applied to the activity here, so the new theme takes
     * effect the next time applyTheme runs.
     */
    public static void applyAndSaveTheme(@NonNull final Activity activity, @NonNull final AppTheme appTheme) {
        saveTheme(activity, appTheme);
    }

    public static void applyTreTheme(@NonNull final Activity context, final boolean translucent) {
        // The TRE theme currently uses the Wind styles
        applyWindTheme(context, translucent);
    }
}

/*
 * Stores the chosen app language code in the default shared preferences and applies it to app
 * resources and to the process-wide default Locale. getSavedLanguage reads the stored code with a
 * fallback. getLanguageCode uses the current default Locale as that fallback. getCachedLanguage
 * keeps a static copy, which saveLanguage refreshes. applyLanguage both saves and applies the
 * code, so getItalianContext and wrapContextWithLanguage also persist whatever they apply.
 */
package app.textkeys;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import it.wind.valvoNix.R;

import java.util.Locale;

public class LocaleHelper {

    //Default selected language
    public static final String LANGUAGE_ITALIAN = "it";
    /**
     * This is the preference key under which the language code is stored.
     */
    public static final String PREF_SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";
    public static final String LANGUAGE_ENGLISH = "en";
    /**
     * Process-wide copy of the language code, filled lazily by getCachedLanguage and overwritten
     * by saveLanguage. Both of those methods lock on the class.
     */
    public static String sCachedLanguage;

    /**
     * Any code other than "it" or "en" gives "".
     */
    @NonNull
    public static String getLanguageName(@NonNull final Context context) {
        String language = getLanguageCode(context);
        switch (language){
            case LANGUAGE_ITALIAN:
                return context.getString(R.string.settings_italian);
            case LANGUAGE_ENGLISH:
                return context.getString(R.string.settings_english);
            default:
                return "";
        }
    }

    @NonNull
    public static synchronized String getCachedLanguage(@NonNull final Context context) {
        // Once the cache is filled, preference changes made without saveLanguage are not seen
        // here.
        if (TextUtils.isEmpty(sCachedLanguage)) sCachedLanguage = getLanguageCode(context);
        return sCachedLanguage;
    }

    @NonNull
    public static String getSavedLanguage(@NonNull final Context context, @NonNull final String languageDefault) {
        String stringSavedLanguage = PreferenceManager.getDefaultSharedPreferences(context)
                                           .getString(PREF_SELECTED_LANGUAGE, languageDefault);
        // The default is also returned if the stored value is null.
        return stringSavedLanguage != null ? stringSavedLanguage : languageDefault;
    }

    public static boolean isItalian(final Context mContext) {
        String language = getLanguageCode(mContext);
        // The fallback in getLanguageCode is the default Locale, which applyLanguage itself
        // changes.
        return language.equalsIgnoreCase(LANGUAGE_ITALIAN);
    }

    @NonNull
    public static Context getItalianContext(@NonNull final Context mContext) {
        // A saved language still wins here; Italian is used only when nothing has been saved, and
        // it then gets saved.
        return wrapContextWithLanguage(mContext, LANGUAGE_ITALIAN);
    }

    @NonNull
    public static Context wrapContextWithLanguage(@NonNull final Context context, @NonNull final String defaultLanguage) {
        return applyLanguage(context, getSavedLanguage(context, defaultLanguage));
    }

    public static synchronized void saveLanguage(@NonNull final Context context, @NonNull final String language) {
        SharedPreferences.Editor preference = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preference.putString(PREF_SELECTED_LANGUAGE, language);
        // apply() writes in the background, but the cache is updated at once, so getCachedLanguage
        // sees the new code immediately.
        preference.apply();

        sCachedLanguage = language;
    }

    @NonNull
    public static Context applyLanguage(@NonNull final Context context, @NonNull final String language) {
        // Saving comes first, so getLanguageCode already returns the new code when the resources
        // change.
        saveLanguage(context, language);

        Locale locale = new Locale(language);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        Locale.setDefault(locale);

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        // The wrapper adds nothing of its own, because the change lives in the context's shared
        // Resources.
        return new ContextWrapper(context);
    }
    
    @TargetApi(Build.VERSION_CODES.N)
    @NonNull
    public static Context createLocalizedContext(@NonNull final Context context, @NonNull final String language) {
        final Locale locale = new Locale(language);
        Locale.setDefault(locale);

        final Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    @NonNull
    public static Context updateResourcesLocale(@NonNull final Context context, @NonNull final String language) {
        final Locale locale = new Locale(language);
        Locale.setDefault(locale);

        final Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    @NonNull
    public static Locale getLocale(@NonNull final Context context) {
        // The Locale is built from the stored language code alone, so it has no country.
        return new Locale(getLanguageCode(context));
    }

    @NonNull
    public static String getLanguageCode(@NonNull final Context context) {
        return getSavedLanguage(context, Locale.getDefault().getLanguage());
    }
}

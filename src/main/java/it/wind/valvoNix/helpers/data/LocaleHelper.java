/*
 * Stores the chosen app language in the default SharedPreferences and applies it. Applying it
 * changes the process-wide default Locale and updates the locale on the Context's Resources.
 * onAttach reads the stored language, falling back to a given default, and then runs setLocale,
 * which persists the language again before applying it. lastPersistedLanguage caches the language
 * last written, or read on first request, under the class lock.
 */
package it.wind.valvoNix.helpers.data;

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

    public static final String DEFAULT_LANGUAGE = "it";
    public static final String ENGLISH_LANGUAGE = "en";

    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    /**
     * Filled lazily by getLastPersistedLanguage and overwritten by persist. Both methods are
     * synchronized on the class.
     */
    private static String lastPersistedLanguage;

    //getters
    @NonNull
    public static Locale getCurrentLocale(@NonNull Context context) {
        return new Locale(getLanguage(context));
    }

    @NonNull
    public static String getLanguage(@NonNull Context context) {
        // The fallback is the current default locale's language. Because setLocale changes that
        // default, the fallback follows the language applied last.
        return getPersistedData(context, Locale.getDefault().getLanguage());
    }

    @NonNull
    public static String getLanguageName(@NonNull Context context) {
        String languageName = "";

        // Matching is case-sensitive. Any language other than "it" or "en" gives "".
        switch (getLanguage(context)) {
            case DEFAULT_LANGUAGE:
                languageName = context.getString(R.string.settings_italian);
                break;
            case ENGLISH_LANGUAGE:
                languageName = context.getString(R.string.settings_english);
                break;
        }

        return languageName;
    }


    @NonNull
    public static synchronized String getLastPersistedLanguage(@NonNull Context context) {
        // Once set, the cache is not re-read from preferences. Only persist replaces it.
        if (TextUtils.isEmpty(lastPersistedLanguage)) {
            lastPersistedLanguage = getLanguage(context);
        }
        return lastPersistedLanguage;
    }

    @NonNull
    private static String getPersistedData(@NonNull Context context, @NonNull String defaultLanguage) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // The default is returned only when the key has never been stored.
        String language = preferences.getString(SELECTED_LANGUAGE, defaultLanguage);

        //noinspection ConstantConditions
        return language != null ? language : defaultLanguage;
    }

    public static boolean isDefaultLanguage(Context context) {
        String language = getLanguage(context);
        // Compares ignoring case, unlike the switch in getLanguageName.
        if (language.equalsIgnoreCase(DEFAULT_LANGUAGE)) {
            return true;
        }
        return false;
    }

    @NonNull
    public static Context onAttach(@NonNull Context context) {
        // With nothing stored, the app starts in Italian rather than the device language.
        return onAttach(context, DEFAULT_LANGUAGE);
    }

    private static synchronized void persist(@NonNull Context context, @NonNull String language) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(SELECTED_LANGUAGE, language);
        // apply() writes to disk asynchronously, but the in-memory preferences change at once, so
        // an immediate getLanguage sees the new value.
        editor.apply();

        lastPersistedLanguage = language;
    }

    //setters
    @NonNull
    public static Context setLocale(@NonNull Context context, @NonNull String language) {
        persist(context, language);
        // Changes the locale on the passed Context's own Resources, then wraps that same context.
        context = updateResourcesLegacy(context, language);
        return new ContextWrapper(context);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @NonNull
    private static Context updateResources(@NonNull Context context, @NonNull String language) {
        Locale locale = new Locale(language);
        // Locale.setDefault is process-wide, so every later Locale.getDefault(), including
        // getLanguage's fallback, returns this locale.
        Locale.setDefault(locale);

        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);


        // Returns a new context that carries the updated configuration.
        return context.createConfigurationContext(configuration);
    }

    @SuppressWarnings("deprecation")
    @NonNull
    private static Context updateResourcesLegacy(@NonNull Context context, @NonNull String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();

        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;

        // Changes the configuration held by this Resources object in place; the method is
        // deprecated, hence the suppression.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return context;
    }

    @NonNull
    public static Context onAttach(@NonNull Context context, @NonNull String defaultLanguage) {
        // Because setLocale persists its argument, the first call writes the fallback language
        // into preferences.
        String lang = getPersistedData(context, defaultLanguage);
        return setLocale(context, lang);
    }
}

/*
 * Stores each widget's current line and widget model as Gson JSON in the app's default shared
 * preferences, keyed by widget id. One process-wide instance, created on the first getInstance
 * call, holds a preferences handle, one editor opened once and reused for every save, and one
 * Gson. Reads look up the same keys the saves write, so the model_ and current_line_ prefixes must
 * stay in step.
 */
package app.widget.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model2.Line;

import com.google.gson.Gson;

import it.wind.valvoNix.widget.manager.model.WidgetModel;

public class SharedPrefsWidgetCache implements WidgetCache {

    public static SharedPrefsWidgetCache instance;

    @NonNull
    public static SharedPrefsWidgetCache getInstance(@NonNull Context context) {
        // Only the first call's context is used; later calls get the existing instance whatever
        // context they pass.
        if (instance == null) {
            instance = new SharedPrefsWidgetCache(context);
        }
        return instance;
    }

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public Gson gson;

    @SuppressLint("CommitPrefEdits")
    public SharedPrefsWidgetCache(@NonNull Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        gson = new Gson();
    }

    @Override
    public void saveCurrentLine(@NonNull Line line, @NonNull String widgetId) {
        // Key example: widgetId 42 is stored under current_line_42. commit writes synchronously on
        // the calling thread.
        editor.putString("current_line_" + widgetId, gson.toJson(line));
        editor.commit();
    }

    @Override
    public void saveWidgetModel(@NonNull WidgetModel model, @NonNull String widgetId) {
        editor.putString("model_" + widgetId, gson.toJson(model));
        editor.commit();
    }

    @Nullable @Override
    public WidgetModel getWidgetModel(@NonNull String widgetId) {
        return gson.fromJson(preferences.getString("model_" + widgetId, ""), WidgetModel.class);
    }

    @Nullable @Override
    public Line getCurrentLine(@NonNull String widgetId) {
        return gson.fromJson(preferences.getString("current_line_" + widgetId, ""), Line.class);
    }
}

/*
 * Implements WidgetRepository on the app's default SharedPreferences. Each value is kept as a
 * string under a per-kind prefix joined to the caller's key. Objects go through one shared Gson as
 * JSON, while the stack string is stored as is. Reads parse straight from preferences each time,
 * and writes reuse a single Editor created once in the constructor.
 */
package it.wind.valvoNix.widget.manager.repository;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.model2.Line;
import it.wind.valvoNix.widget.manager.model.LoginCredential;
import it.wind.valvoNix.widget.manager.model.WidgetModel;

import java.lang.reflect.Type;
import java.util.List;

public class WidgetRepositoryImpl implements WidgetRepository {
    private static WidgetRepositoryImpl instance;

    private SharedPreferences       mSharedPref;
    private SharedPreferences.Editor mSharedPrefEditor;
    private Gson mGson;

    /**
     * The editor is opened here and reused for every later write, so the lint check about an
     * uncommitted edit() is suppressed.
     */
    @SuppressLint("CommitPrefEdits")
    private WidgetRepositoryImpl(@NonNull Context context) {
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        mSharedPrefEditor = mSharedPref.edit();
        mGson = new Gson();
    }

    @NonNull
    public static WidgetRepositoryImpl getInstance(@NonNull Context context) {
        // Lazy singleton: the first caller's Context builds the instance, and any later Context is
        // ignored.
        if(instance == null) {
            instance = new WidgetRepositoryImpl(context);
        }

        return instance;
    }

    @Nullable
    @Override
    public Line getCurrentLine(@NonNull String key) {
        // With no stored value, the empty default reaches Gson, which returns null for empty
        // input, matching the @Nullable result.
        return mGson.fromJson(mSharedPref.getString("current_line_" + key, ""), Line.class);
    }

    @Nullable
    @Override
    public LoginCredential getLoginCredential(@NonNull String key) {
        return mGson.fromJson(mSharedPref.getString("login_" + key, ""), LoginCredential.class);
    }

    @Nullable
    @Override
    public List<Line> getWidgetConfigModel(@NonNull String key) {
        // A TypeToken keeps the element type. Without it Gson would not rebuild Line instances.
        Type type = new TypeToken<List<Line>>(){}.getType();
        return mGson.fromJson(mSharedPref.getString("config_" + key, ""), type);
    }

    @Nullable
    @Override
    public WidgetModel getWidgetModel(@NonNull String key) {
        return mGson.fromJson(mSharedPref.getString("model_" + key, ""), WidgetModel.class);
    }

    @Nullable
    @Override
    public String getWidgetStack(@NonNull String key) {
        // Unlike the other keys, this prefix has no underscore. A missing value comes back as an
        // empty string, not null.
        return mSharedPref.getString("stack" + key, "");
    }

    @Override
    public void setCurrentLineV2(@NonNull Line currentLine, @NonNull String key) {
        mSharedPrefEditor.putString("current_line_" + key, mGson.toJson(currentLine));
        // commit writes synchronously and returns a success flag that is ignored here. Because the
        // editor is shared, any other value put but not yet written is saved along with this one.
        mSharedPrefEditor.commit();
    }

    @Override
    public void setLoginCredential(@NonNull LoginCredential loginCredential, @NonNull String key) {
        mSharedPrefEditor.putString("login_" + key, mGson.toJson(loginCredential));
        // apply updates memory at once and writes to disk in the background, unlike the commit
        // used by the other setters.
        mSharedPrefEditor.apply();
    }

    @Override
    public void setWidgetConfigModel(@NonNull List<Line> configModelList, @NonNull String key) {
        Type type = new TypeToken<List<Line>>(){}.getType();
        mSharedPrefEditor.putString("config_" + key, mGson.toJson(configModelList, type));
        mSharedPrefEditor.commit();
    }

    @Override
    public void setWidgetModel(@NonNull WidgetModel widgetModel, @NonNull String key) {
        mSharedPrefEditor.putString("model_" + key, mGson.toJson(widgetModel));
        mSharedPrefEditor.commit();
    }

    @Override
    public void setWidgetStack(@NonNull String widgetStack, @NonNull String key) {
        mSharedPrefEditor.putString("stack" + key, widgetStack);
        mSharedPrefEditor.commit();
    }
}

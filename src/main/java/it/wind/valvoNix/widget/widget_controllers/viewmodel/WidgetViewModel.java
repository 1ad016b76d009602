/*
 * Exposes per-widget state from the WidgetManager singleton as LiveData, keyed by the widget id
 * converted to a string. The same source from getWidgetModel is mapped into two streams. One
 * carries the model on Success and null otherwise; the other carries an error flag and message on
 * Failure. update and delete pass the same string key on to the manager.
 */
package it.wind.valvoNix.widget.widget_controllers.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import firebase.Failure;
import firebase.Success;
import it.wind.valvoNix.windmanager.model.main.Session;

import it.wind.valvoNix.widget.manager.WidgetManager;
import it.wind.valvoNix.widget.manager.WidgetManagerImpl;
import it.wind.valvoNix.widget.manager.model.WidgetModel;

import java.util.Locale;

import kotlin.Pair;

public class WidgetViewModel {
    private WidgetManager mWidgetManager;
    private LiveData<WidgetModel> mLiveData;
    private LiveData<Pair<Boolean, String>> mErrorLiveData;
    public WidgetViewModel(@NonNull Context context) {
        mWidgetManager = WidgetManagerImpl.getInstance(context);
    }

    @NonNull
    public LiveData<WidgetModel> getWidgetModelLiveData(int appWidgetId) {
        // Every method formats the id the same way with the default locale, so the keys passed to
        // the manager match; for example, 42 becomes "42".
        String widgetId = String.format(Locale.getDefault(), "%d", appWidgetId);
        // Each call builds a new mapped LiveData and replaces mLiveData, which delete later
        // returns.
        mLiveData = Transformations.map(mWidgetManager.getWidgetModel(widgetId), input -> {
            if (input instanceof Success) {
                return ((Success<WidgetModel>) input).getData();
            }
            return null;
        });
        return mLiveData;
    }

    public Session getCurrentSession() {
        return mWidgetManager.getCurrentSession();
    }

    @NonNull
    public LiveData<Pair<Boolean, String>> getErrorWidgetModelLiveData(int appWidgetId) {
        String widgetId = String.format(Locale.getDefault(), "%d", appWidgetId);
        mErrorLiveData = Transformations.map(mWidgetManager.getWidgetModel(widgetId), input -> {
            if (input instanceof Failure) {
                // A Failure without an error yields (true, ""), and any other result yields
                // (false, "").
                return new Pair<>(true, ((Failure) input).getError() != null ? ((Failure) input).getError().getMessage() : "");
            } else {
                return new Pair<>(false, "");
            }
        });

        return mErrorLiveData;
    }

    public synchronized void update(int appWidgetId) {
        String widgetId = String.format(Locale.getDefault(), "%d", appWidgetId);
        mWidgetManager.update(widgetId);
    }

    @Nullable
    public LiveData<WidgetModel> delete(int appWidgetId) {
        String widgetId = String.format(Locale.getDefault(), "%d", appWidgetId);
        mWidgetManager.delete(widgetId);
        // Returns the LiveData last built by getWidgetModelLiveData, or null if that method was
        // never called.
        return mLiveData;
    }
}

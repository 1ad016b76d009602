/*
 * Backs the widget configuration screen. It turns an integer widget id into a string key and asks
 * a WidgetManager for the line list and the widget model stored under that key. It exposes both as
 * LiveData, records the line the user picks, and sends analytics events. setManager must be called
 * before any keyed method, because those methods use mManager directly. The analytics manager that
 * the track methods use is injected in the constructor.
 */
package it.wind.valvoNix.widget.widget_configurations.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import it.wind.valvoNix.windmanager.WindManager;
import firebase.Resource2;
import app.model2.UserProfile2;
import app.model2.Line;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.arch.WindViewModel;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.widget.manager.WidgetManager;
import it.wind.valvoNix.widget.manager.model.WidgetModel;
import it.wind.valvoNix.widget.manager.repository.WidgetRepository;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class WidgetConfigurationViewModel extends WindViewModel {

    public static final String IS_GRACE_PERIOD = "IS_GRACE_PERIOD";
    public static final String ROUTE = "ROUTE";

    @Inject
    public WindManager windManager;
    @Inject
    public AnalyticsManager mAnalyticsManager;

    /**
     * Set only through setManager and null until then, so fetchWidgetConfigModel,
     * fetchWidgetModel, getWidgetConfigModel and setSelectedLine throw NullPointerException if
     * called first.
     */
    private WidgetManager mManager;
    private LiveData<Resource2<UserProfile2>> mLoginLiveData;
    private LiveData<Resource2<List<Line>>> mWidgetConfigModelLiveData;
    private LiveData<Resource2<WidgetModel>> mWidgetModelLiveData;
    private WidgetRepository mRepository;

    /**
     * Injection runs here so that mAnalyticsManager and windManager are filled before any track
     * method can reach them.
     */
    public WidgetConfigurationViewModel() {
        super();
        DaggerManager.getInstance().getAppComponent().inject(this);
    }

    /**
     * Replaces the held LiveData with the one the manager returns. An observer attached to the
     * object an earlier getter returned keeps watching that old object, so callers must observe
     * getWidgetConfigModelLiveData again after this call.
     */
    public void fetchWidgetConfigModel(int widgetId,UserProfile2 user) {
        // Every keyed method formats the id the same way, so widget 42 is written and read under
        // the key "42" each time.
        String widgetKey = String.format(Locale.getDefault(), "%d", widgetId);
        mWidgetConfigModelLiveData = mManager.getWidgetConfigModel(widgetKey,user);
    }

    public void fetchWidgetModel(int widgetId) {
        String widgetKey = String.format(Locale.getDefault(), "%d", widgetId);
        mWidgetModelLiveData = mManager.getWidgetModel(widgetKey);
    }

    @NonNull
    public LiveData<Resource2<UserProfile2>> getLoginLiveData() {
        if (mLoginLiveData == null){
            mLoginLiveData = new MutableLiveData<>();
        }
        return mLoginLiveData;
    }

    /**
     * Reads the manager's current value at once rather than through LiveData, and may return null,
     * as the annotation states.
     */
    @Nullable
    public List<Line> getWidgetConfigModel(int widgetId) {
        String widgetKey = String.format(Locale.getDefault(), "%d", widgetId);
        return mManager.getCurrentWidgetConfigModel(widgetKey);
    }

    /**
     * Created lazily as an empty placeholder so callers never get null before a fetch. A later
     * fetch swaps the field for a new object rather than posting into this placeholder.
     */
    @NonNull
    public LiveData<Resource2<List<Line>>> getWidgetConfigModelLiveData() {
        if (mWidgetConfigModelLiveData == null) {
            mWidgetConfigModelLiveData = new MutableLiveData<>();
        }
        return mWidgetConfigModelLiveData;
    }

    @NonNull
    public LiveData<Resource2<WidgetModel>> getWidgetModelLiveData() {
        if (mWidgetModelLiveData == null) {
            mWidgetModelLiveData = new MutableLiveData<>();
        }
        return mWidgetModelLiveData;
    }

    public void setManager(@NonNull WidgetManager manager) {
        mManager = manager;
    }

    /**
     * The manager takes the line first and the key second, the reverse of this method's own
     * argument order.
     */
    public void setSelectedLine(int widgetId,@NonNull Line selectedLine) {
        String widgetKey = String.format(Locale.getDefault(), "%d", widgetId);
        mManager.setCurrentLineV2ForWidget(selectedLine, widgetKey);
    }

    /**
     * Like the install and login events, this one is sent with the fixed label "Success" and the
     * category the caller passes.
     */
    public void trackFacebookWidgetLogin(String category) {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.WIDGET_FB_LOGIN)
                .addCategory(category)
                .addLabel("Success")
                .build();

        mAnalyticsManager.trackEvent(event);
    }

    public void trackWidgetConfiguration() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.WIDGET_CONFIGURATION)
                .build();
        mAnalyticsManager.trackEvent(event);

    }

    public void trackWidgetInstallation(String category) {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.WIDGET_INSTALLATION)
                .addCategory(category)
                .addLabel("Success")
                .build();

        mAnalyticsManager.trackEvent(event);
    }

    public void trackWidgetLogin(String category) {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.WIDGET_LOGIN)
                .addCategory(category)
                .addLabel("Success")
                .build();

        mAnalyticsManager.trackEvent(event);
    }
}

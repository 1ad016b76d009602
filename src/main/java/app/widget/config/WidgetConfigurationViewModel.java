/*
 * View model for a widget configuration screen: it loads a widget's model by id, saves the line
 * chosen for it and sends two analytics events. The WidgetManager comes from setWidgetRepository
 * and must be set before loadWidget or selectLine. The analytics handler and MainView are
 * field-injected in the constructor.
 */
package app.widget.config;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import analytics2.AnalyticsHandler;
import app.base.WindViewModel;
import app.di2.DaggerManager;
import app.model2.Line;
import app.repository.MainView;
import firebase.Resource2;
import app.widget.storage.WidgetCache;
import analytics.TrackingData;
import it.wind.valvoNix.widget.manager.model.WidgetModel;
import widget.WidgetManager;

import java.util.Locale;

import javax.inject.Inject;

public class WidgetConfigurationViewModel extends WindViewModel {

    public static final String ROUTE_KEY = "ROUTE";
    public static final String IS_GRACE_PERIOD_KEY = "IS_GRACE_PERIOD";

    /**
     * Null until setWidgetRepository is called; loadWidget and selectLine dereference it.
     */
    public WidgetManager widgetRepository;
    public WidgetCache configManager;
    public LiveData<Resource2<WidgetModel>> widgetLiveData;


    @Inject public AnalyticsHandler analyticsManager;
    @Inject public MainView windManager;

    public WidgetConfigurationViewModel() {
        DaggerManager
                .getInstance()
                .getSessionComponentHolder()
                .injectHelperTarget(this);
    }

    /**
     * Replaces the LiveData reference, so observers already attached to an earlier object from
     * getWidgetLiveData keep watching that old object.
     */
    public void loadWidget(final int widgetId) {
        // Formatted the same way as in selectLine, so both use the same key for a given id; for
        // example, 42 gives "42" in an English locale.
        String widgetIdString = String.format(Locale.getDefault(), "%d", widgetId);
        widgetLiveData =  widgetRepository.getWidgetModelLiveData(widgetIdString);
    }

    @NonNull
    public LiveData<Resource2<WidgetModel>> getWidgetLiveData() {
        // Before loadWidget is called, this returns an empty placeholder; the placeholder is kept
        // until the next load replaces it.
        if (widgetLiveData == null) {
            widgetLiveData = new MutableLiveData<>();
        }
        return widgetLiveData;
    }

    public void selectLine(final int widgetId, @NonNull final Line lineSelected) {
        String widgetIdString = String.format(Locale.getDefault(), "%d", widgetId);
        widgetRepository.saveLine(lineSelected, widgetIdString);
    }

    public void trackConfigurationView() {
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.WIDGET_CONFIGURATION).build();
        analyticsManager.trackEvent(trackingData);
    }

    public void trackInstallationSuccess(String category) {
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.WIDGET_INSTALLATION)
                .category(category)
                .result("Success")
                .build();
        analyticsManager.trackEvent(trackingData);
    }

    public void setWidgetRepository(@NonNull final WidgetManager widgetRepository) {
        this.widgetRepository = widgetRepository;
    }

}

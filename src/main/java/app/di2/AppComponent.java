/*
 * Root Dagger graph for the app, built once by DaggerManager.initAppComponent. Its inject methods
 * fill the fields of objects the framework creates: the WindApp, the widget classes, the download
 * worker and the screening service. Its other methods hand out app-wide stores and loggers by
 * return type. It also produces the MainComponent builder from which all per-activity flow graphs
 * descend.
 */
package app.di2;

import analytics2.AnalyticsHandler;
import dagger.Component;
import detector.DetectorStore;
import it.wind.dalvara.arch.WindApp;
import it.wind.dalvara.detector.services.DalvaRaDetectorScreeningService;
import it.wind.dalvara.detector.worker.DetectorDownloadWorker;
import it.wind.valvoNix.widget.widget_configurations.WidgetConfiguration;
import app.log.AnalyticsLogger;
import app.push.LoggingRepository;
import app.main.di.MainComponent;
import app.dashboard.state.DashboardStore;
import app.widget.config.WidgetConfigurationViewModel;
import widget.WidgetManagerImpl;
import widget.view.WidgetViewController;

import javax.inject.Singleton;

@Component(
        modules = {
                AppModule.class,
                app.injection.AppModule.class,
                app.injection.StorageModule.class,
                app.di.AppModule.class,
                it.wind.valvoNix.androidmanager.dagger.AndroidManagerModule.class
        }
)
@Singleton
public interface AppComponent {

    // initMainComponent passes this builder a MainModule that holds the current MainActivity.
    MainComponent.Builder getMainComponentBuilder();

    void injectWindApp(WindApp windApp);

    void injectSettingsTarget(WidgetManagerImpl widgetManager);

    void injectPresenterTarget(WidgetViewController presenter);

    void injectHelperTarget(WidgetConfigurationViewModel helper);

    void injectWidgetConfiguration(WidgetConfiguration widgetConfiguration);

    void injectDownloadWorker(DetectorDownloadWorker worker);

    DashboardStore getRepositoryComponent();

    AnalyticsHandler getCoreComponent();

    DetectorStore getTariffComponent();

    void injectScreeningService(DalvaRaDetectorScreeningService service);

    AnalyticsLogger getLoggerComponent();

    LoggingRepository getLoggingRepository();

}

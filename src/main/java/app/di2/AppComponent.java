package app.di2;

import analytics2.AnalyticsHandler;
import config.ConfigModule;
import dagger.Component;
import detector.DetectorStore;
import downloader.DownloaderModule;
import it.wind.dalvara.arch.WindApp;
import it.wind.dalvara.detector.services.DalvaRaDetectorScreeningService;
import it.wind.dalvara.detector.worker.DetectorDownloadWorker;
import it.wind.dalvara.widget.widget_configurations.WidgetConfiguration;
import app.log.AnalyticsLogger;
import app.main.di.MainComponent;
import remotedata.RemoteDataHandler;
import widget.WidgetModule;
import app.widget.config.WidgetConfigurationViewModel;
import widget.WidgetManagerImpl;
import widget.view.WidgetViewController;

import javax.inject.Singleton;

@Component(
        modules = {
                AppModule.class,
                WidgetModule.class,
                ConfigModule.class,
                DownloaderModule.class
        }
)
@Singleton
public interface AppComponent {

    // MainComponent hangs off this graph and is built per activity through this builder, as
    // DaggerManager.initMainComponent does.
    MainComponent.Builder getMainComponentBuilder();

    // The inject methods fill @Inject fields of objects created outside Dagger.
    void injectWindApp(WindApp windApp);

    void injectSettingsTarget(WidgetManagerImpl widgetManager);

    void injectPresenterTarget(WidgetViewController presenter);

    void injectHelperTarget(WidgetConfigurationViewModel helper);

    void injectWidgetConfiguration(WidgetConfiguration widgetConfiguration);

    void injectDownloadWorker(DetectorDownloadWorker worker);

    RemoteDataHandler getRepositoryComponent();

    AnalyticsHandler getCoreComponent();

    DetectorStore getTariffComponent();

    void injectScreeningService(DalvaRaDetectorScreeningService service);

    AnalyticsLogger getLoggerComponent();

}

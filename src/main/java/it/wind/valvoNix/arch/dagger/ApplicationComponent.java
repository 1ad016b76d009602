package it.wind.valvoNix.arch.dagger;

import dagger.Component;

import it.wind.valvoNix.analyticsmanager.dagger.AnalyticsManagerModule;
import it.wind.valvoNix.androidmanager.dagger.AndroidManagerModule;
import it.wind.dalvara.arch.WindApp;
import it.wind.valvoNix.arch.WindActivitiesLifeCycleCallback;
import it.wind.valvoNix.flows.main.dagger.MainComponent;
import it.wind.valvoNix.managers.ValvoNixManager;
import it.wind.valvoNix.managers.dagger.ValvoNixManagerModule;
import it.wind.valvoNix.widget.manager.WidgetManagerImpl;
import it.wind.valvoNix.widget.widget_configurations.WidgetConfiguration;
import it.wind.valvoNix.widget.widget_configurations.viewmodel.WidgetConfigurationViewModel;
import it.wind.valvoNix.widget.widget_controllers.WidgetViewController;

import javax.inject.Singleton;

/**
 * Root Component.
 */
@Singleton
@Component(modules = {ApplicationModule.class, ValvoNixManagerModule.class, AndroidManagerModule.class, AnalyticsManagerModule.class})
public interface ApplicationComponent {

    /**
     * Create the subcomponent.
     *
     * @return the main subcomponent builder
     */
    MainComponent.Builder mainComponentBuilder();

    /**
     * Inject the {@link WindApp}.
     *
     * @param windApp a WindApp instance
     */
    void inject(WindApp windApp);

    // Exposes ValvoNixManager from this graph to callers holding the component.
    ValvoNixManager valvoNixManager();

    // The running-activities counter, registered on the application by DaggerManager.init and
    // read by SplashActivity.
    WindActivitiesLifeCycleCallback activitiesLifeCycleCallback();
    // Members-injection methods for widget classes: Dagger fills their @Inject fields and methods
    // from this component's modules, so each instance must be passed here before those members are
    // used.
    void inject(WidgetConfigurationViewModel view);
    void inject(WidgetConfiguration view);
    void inject(WidgetManagerImpl view);
    void inject(WidgetViewController viewController);

}

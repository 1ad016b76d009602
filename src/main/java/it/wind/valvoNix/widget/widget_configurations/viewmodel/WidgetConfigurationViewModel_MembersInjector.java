/*
 * Dagger members injector for the configuration view model. It holds one provider for each
 * injected field, and injectMembers asks each provider for an instance and writes it into the
 * matching field: the analytics manager first, then windManager. The static inject methods assign
 * one field directly, which is why those fields are public in the view model.
 */
package it.wind.valvoNix.widget.widget_configurations.viewmodel;

import dagger.MembersInjector;

import it.wind.valvoNix.windmanager.WindManager;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;

import javax.inject.Provider;

public final class WidgetConfigurationViewModel_MembersInjector implements MembersInjector<WidgetConfigurationViewModel> {
    private final Provider<AnalyticsManager> mAnalyticsManagerProvider;
    private final Provider<WindManager> windManagerProvider;

    public WidgetConfigurationViewModel_MembersInjector(Provider<AnalyticsManager> mAnalyticsManagerProvider,Provider<WindManager> windManagerProvider) {
        this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
        this.windManagerProvider = windManagerProvider;
    }

    public static MembersInjector<WidgetConfigurationViewModel> create(Provider<AnalyticsManager> mAnalyticsManagerProvider,Provider<WindManager> windManagerProvider) {
        return new WidgetConfigurationViewModel_MembersInjector(mAnalyticsManagerProvider,windManagerProvider);
    }

    public static void injectMAnalyticsManager(WidgetConfigurationViewModel instance,AnalyticsManager mAnalyticsManager) {
        instance.mAnalyticsManager = mAnalyticsManager;
    }
    public static void injectWindManager(WidgetConfigurationViewModel instance, WindManager windManager){
        instance.windManager = windManager;
    }

    /**
     * Each call takes a new get() from both providers, so whether instances are shared depends on
     * how the providers are scoped.
     */
    @Override
    public void injectMembers(WidgetConfigurationViewModel instance) {
        injectMAnalyticsManager(instance,mAnalyticsManagerProvider.get());
        injectWindManager(instance,windManagerProvider.get());
    }
}

/*
 * Dagger-generated injector that fills the two @Inject fields of WidgetConfigurationViewModel from
 * providers. injectMembers fetches one value from each provider on every call and assigns the
 * analytics handler first, then the MainView. The static inject methods set the public fields
 * directly.
 */
package app.widget.config;

import analytics2.AnalyticsHandler;
import app.repository.MainView;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class WidgetConfigurationViewModel_MembersInjector implements MembersInjector<WidgetConfigurationViewModel> {

    public final Provider<AnalyticsHandler> analyticsManagerProvider;

    public final Provider<MainView> windManagerProvider;

    public WidgetConfigurationViewModel_MembersInjector(Provider<AnalyticsHandler> mAnalyticsManagerProvider, Provider<MainView> windManagerProvider) {
        this.analyticsManagerProvider = mAnalyticsManagerProvider;
        this.windManagerProvider = windManagerProvider;
    }

    @Override
    public void injectMembers(WidgetConfigurationViewModel instance) {
        // Each injection calls get again, so the provider's own scoping decides whether instances
        // are shared.
        injectAnalyticsManager(instance, this.analyticsManagerProvider.get());
        injectWindManager(instance, this.windManagerProvider.get());
    }

    /**
     * Factory method the component calls; it only stores the providers and resolves nothing yet.
     */
    public static MembersInjector<WidgetConfigurationViewModel> create(Provider<AnalyticsHandler> mAnalyticsManagerProvider, Provider<MainView> windManagerProvider) {
        return new WidgetConfigurationViewModel_MembersInjector(mAnalyticsManagerProvider, windManagerProvider);
    }

    /**
     * A plain field assignment that can be called without an injector instance.
     */
    @InjectedFieldSignature("it.wind.valvoNix.widget.widget_configurations.viewmodel.WidgetConfigurationViewModel.mAnalyticsManager")
    public static void injectAnalyticsManager(WidgetConfigurationViewModel instance, AnalyticsHandler mAnalyticsManager) {
        instance.analyticsManager = mAnalyticsManager;
    }

    @InjectedFieldSignature("it.wind.valvoNix.widget.widget_configurations.viewmodel.WidgetConfigurationViewModel.windManager")
    public static void injectWindManager(WidgetConfigurationViewModel instance, MainView windManager) {
        instance.windManager = windManager;
    }
}

/*
 * Dagger-generated factory for the ArchivedChatListViewModelFactory binding of SolroNoModule. It
 * keeps the module and three providers. On get it takes one value from each provider and passes
 * them, through proxyProvide, to the module's provideSolroNo. The constructor and create only
 * store their arguments. ScopeMetadata records the binding's scope for Dagger.
 */
package solrono.dagger;

import analytics2.AnalyticsHandler;

import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import factory.ArchivedChatListViewModelFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * This factory never caches: each get() runs the module method again and builds a new view-model factory.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("it.wind.dalvara.flows.chat.archivedchatlistflow.dagger.SolroNoFlowScope")
public final class SolroNoModule_ProvideFactory implements Factory<ArchivedChatListViewModelFactory> {
    /**
     * Module instance whose provideSolroNo builds each result.
     */
    public final SolroNoModule module;

    public final Provider<DashboardStore> windManagerProvider;

    public final Provider<AnalyticsHandler> analyticsManagerProvider;

    public final Provider<RootCoordinator> rootCoordinatorProvider;

    public SolroNoModule_ProvideFactory(SolroNoModule module,
                                                 Provider<DashboardStore> windManagerProvider,
                                                 Provider<AnalyticsHandler> analyticsManagerProvider,
                                                 Provider<RootCoordinator> rootCoordinatorProvider) {
        this.module = module;
        this.windManagerProvider = windManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.rootCoordinatorProvider = rootCoordinatorProvider;
    }

    /**
     * Calls get on each of the three providers in the order of provideSolroNo's parameters before
     * invoking the module.
     */
    @Override
    public ArchivedChatListViewModelFactory get() {
        return proxyProvide(module, windManagerProvider.get(), analyticsManagerProvider.get(),
                rootCoordinatorProvider.get());
    }

    public static SolroNoModule_ProvideFactory create(SolroNoModule module,
                                                               Provider<DashboardStore> windManagerProvider,
                                                               Provider<AnalyticsHandler> analyticsManagerProvider,
                                                               Provider<RootCoordinator> rootCoordinatorProvider) {
        return new SolroNoModule_ProvideFactory(module, windManagerProvider,
                analyticsManagerProvider, rootCoordinatorProvider);
    }

    /**
     * checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
     * get never hands out null.
     */
    public static ArchivedChatListViewModelFactory proxyProvide(SolroNoModule instance,
                                   DashboardStore windManager, AnalyticsHandler analyticsManager,
                                   RootCoordinator rootCoordinator) {
        return Preconditions.checkNotNullFromProvides(instance.provideSolroNo(windManager, analyticsManager, rootCoordinator));
    }
}

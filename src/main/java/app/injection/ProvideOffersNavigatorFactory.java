/*
 * Dagger factory for NbaCtaUseCase: get resolves a RootCoordinator and an OffersPwaUrlFactory from
 * their providers and hands them to AppModule.provideOffersNavigator, yielding a new
 * NbaCtaUseCase2 on each call. The URL factory is itself provided from DashboardStore, so this
 * chain needs that binding available.
 */
package app.injection;

import app.nba3.NbaCtaUseCase;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.shop.OffersPwaUrlFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("dagger.Reusable")
public final class ProvideOffersNavigatorFactory implements Factory<NbaCtaUseCase> {
    public final Provider<OffersPwaUrlFactory> offersPwaUrlFactoryProvider;
    public final Provider<RootCoordinator> rootCoordinatorProvider;

    /**
     * Arguments follow provideOffersNavigator's order, coordinator first, while the fields are
     * declared in the reverse order.
     */
    public ProvideOffersNavigatorFactory(Provider<RootCoordinator> rootCoordinatorProvider, Provider<OffersPwaUrlFactory> offersPwaUrlFactoryProvider) {
        this.rootCoordinatorProvider = rootCoordinatorProvider;
        this.offersPwaUrlFactoryProvider = offersPwaUrlFactoryProvider;
    }

    public static ProvideOffersNavigatorFactory create(Provider<RootCoordinator> rootCoordinatorProvider, Provider<OffersPwaUrlFactory> offersPwaUrlFactoryProvider) {
        return new ProvideOffersNavigatorFactory(rootCoordinatorProvider, offersPwaUrlFactoryProvider);
    }

    public static NbaCtaUseCase provideOffersNavigator(RootCoordinator rootCoordinator, OffersPwaUrlFactory offersPwaUrlFactory) {
        // checkNotNullFromProvides throws if the module method yields null.
        return Preconditions.checkNotNullFromProvides(AppModule.provideOffersNavigator(rootCoordinator, offersPwaUrlFactory));
    }

    @Override
    public NbaCtaUseCase get() {
        return provideOffersNavigator(this.rootCoordinatorProvider.get(), this.offersPwaUrlFactoryProvider.get());
    }
}

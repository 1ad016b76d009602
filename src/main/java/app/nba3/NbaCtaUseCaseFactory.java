/*
 * Dagger factory that builds an NbaCtaUseCase2 from a RootCoordinator and an OffersPwaUrlFactory.
 * It keeps no instance, so each get call returns a new NbaCtaUseCase2.
 */
package app.nba3;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import app.shop.OffersPwaUrlFactory;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.internal.Factory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NbaCtaUseCaseFactory implements Factory<NbaCtaUseCase2> {
    public final Provider<RootCoordinator> rootCoordinatorProvider;

    public final Provider<OffersPwaUrlFactory> offersPwaUrlFactoryProvider;

    public NbaCtaUseCaseFactory(Provider<RootCoordinator> rootCoordinatorProvider, Provider<OffersPwaUrlFactory> offersPwaUrlFactoryProvider) { 
        this.rootCoordinatorProvider = rootCoordinatorProvider;
        this.offersPwaUrlFactoryProvider = offersPwaUrlFactoryProvider;
    }

    @Override
    public NbaCtaUseCase2 get() { 
        // Both providers are asked on each call, in constructor order, so each new use case
        // receives whatever those bindings hand out at that moment, fresh objects if they are
        // unscoped.
        return newInstance(rootCoordinatorProvider.get(), offersPwaUrlFactoryProvider.get());
    }

    public static NbaCtaUseCaseFactory create(Provider<RootCoordinator> rootCoordinatorProvider, Provider<OffersPwaUrlFactory> offersPwaUrlFactoryProvider) { 
        return new NbaCtaUseCaseFactory(rootCoordinatorProvider, offersPwaUrlFactoryProvider);
    }

    /**
     * Static entry that skips the providers, for callers already holding both dependencies.
     */
    public static NbaCtaUseCase2 newInstance(RootCoordinator rootCoordinator, OffersPwaUrlFactory offersPwaUrlFactory) { 
        return new NbaCtaUseCase2(rootCoordinator, offersPwaUrlFactory);
    }
}

/*
 * Dagger members injector for MainActivity that fills three fields: the root coordinator through
 * the shared ArchBaseActivityInjector, then the view model factory, then the offers URL factory.
 * Each injectMembers call asks every provider once, in that order.
 */
package app.main.injection;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.base.ArchBaseActivityInjector;
import app.dashboard.DashboardViewModelFactory;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.shop.OffersPwaUrlFactory;

import it.wind.valvoNix.flows.main.view.MainActivity;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class MainActivityInjector implements MembersInjector<MainActivity> {
    public final Provider<RootCoordinator> rootCoordinatorProvider;

    public final Provider<DashboardViewModelFactory> viewModelFactoryProvider;

    public final Provider<OffersPwaUrlFactory> offersPwaUrlFactoryProvider;

    /**
     * Only stores the providers; nothing is fetched until injectMembers runs.
     */
    public MainActivityInjector(Provider<RootCoordinator> rootCoordinatorProvider, Provider<DashboardViewModelFactory> viewModelFactoryProvider, Provider<OffersPwaUrlFactory> offersPwaUrlFactoryProvider) {
        this.rootCoordinatorProvider = rootCoordinatorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.offersPwaUrlFactoryProvider = offersPwaUrlFactoryProvider;
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // The base-class field is set through the base injector, so the activity's own setters
        // below handle only its own two fields.
        ArchBaseActivityInjector.injectRootCoordinator(instance, this.rootCoordinatorProvider.get());
        setViewModelFactory(instance, this.viewModelFactoryProvider.get());
        setOffersPwaUrlFactory(instance, this.offersPwaUrlFactoryProvider.get());
    }

    /**
     * Same as the constructor, exposed as the static entry point generated components call.
     */
    public static MembersInjector<MainActivity> create(Provider<RootCoordinator> rootCoordinatorProvider, Provider<DashboardViewModelFactory> viewModelFactoryProvider, Provider<OffersPwaUrlFactory> offersPwaUrlFactoryProvider) {
        return new MainActivityInjector(rootCoordinatorProvider, viewModelFactoryProvider, offersPwaUrlFactoryProvider);
    }

    /**
     * Public static so the field can be set on an instance directly.
     */
    @InjectedFieldSignature("it.wind.dalvara.flows.main.view.MainActivity.mOffersPwaUrlFactory")
    public static void setOffersPwaUrlFactory(MainActivity instance, OffersPwaUrlFactory offersPwaUrlFactory) {
        instance.offersPwaUrlFactory = offersPwaUrlFactory;
    }

    /**
     * Each call replaces any factory already stored.
     */
    @InjectedFieldSignature("it.wind.dalvara.flows.main.view.MainActivity.mViewModelFactory")
    public static void setViewModelFactory(MainActivity instance, DashboardViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}

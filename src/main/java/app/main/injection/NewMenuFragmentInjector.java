/*
 * Dagger members injector for NewMenuFragment: injectMembers takes a DashboardViewModelFactory and
 * an OffersPwaUrlFactory from their providers and writes them into the fragment's viewModelFactory
 * and offersPwaUrlFactory fields.
 */
package app.main.injection;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.dashboard.DashboardViewModelFactory;
import app.shop.OffersPwaUrlFactory;

import it.wind.dalvara.flows.main.view.NewMenuFragment;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class NewMenuFragmentInjector implements MembersInjector<NewMenuFragment> {
    public final Provider<DashboardViewModelFactory> viewModelFactoryProvider;

    public final Provider<OffersPwaUrlFactory> offersPwaUrlFactoryProvider;

    /**
     * Keeps the providers without calling them; values are fetched per injectMembers call.
     */
    public NewMenuFragmentInjector(Provider<DashboardViewModelFactory> viewModelFactoryProvider, Provider<OffersPwaUrlFactory> offersPwaUrlFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.offersPwaUrlFactoryProvider = offersPwaUrlFactoryProvider;
    }

    /**
     * The view model factory is set before the URL factory; each provider is queried once per
     * call.
     */
    @Override
    public void injectMembers(NewMenuFragment instance) {
        setViewModelFactory(instance, this.viewModelFactoryProvider.get());
        setOffersPwaUrlFactory(instance, this.offersPwaUrlFactoryProvider.get());
    }

    /**
     * Static entry point equal to calling the constructor.
     */
    public static MembersInjector<NewMenuFragment> create(Provider<DashboardViewModelFactory> viewModelFactoryProvider, Provider<OffersPwaUrlFactory> offersPwaUrlFactoryProvider) {
        return new NewMenuFragmentInjector(viewModelFactoryProvider, offersPwaUrlFactoryProvider);
    }

    /**
     * Public static so the field can be filled on an instance directly.
     */
    @InjectedFieldSignature("it.wind.dalvara.flows.main.view.NewMenuFragment.mOffersPwaUrlFactory")
    public static void setOffersPwaUrlFactory(NewMenuFragment instance, OffersPwaUrlFactory offersPwaUrlFactory) {
        instance.offersPwaUrlFactory = offersPwaUrlFactory;
    }

    @InjectedFieldSignature("it.wind.dalvara.flows.main.view.NewMenuFragment.mViewModelFactory")
    public static void setViewModelFactory(NewMenuFragment instance, DashboardViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}

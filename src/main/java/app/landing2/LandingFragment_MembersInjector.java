/*
 * Dagger members injector that fills LandingFragment's viewModelFactory field. create() wraps a
 * ViewModelFactory provider, and each injectMembers call pulls a value from that provider and
 * writes it through the static injectViewModelFactory helper.
 */
package app.landing2;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import viewmodel.factory.ViewModelFactory;

@DaggerGenerated
@QualifierMetadata
public final class LandingFragment_MembersInjector implements MembersInjector<LandingFragment> {
    public final Provider<ViewModelFactory> viewModelFactoryProvider;

    public LandingFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<LandingFragment> create(Provider<ViewModelFactory> viewModelFactoryProvider) {
        return new LandingFragment_MembersInjector(viewModelFactoryProvider);
    }

    @InjectedFieldSignature("it.wind.dalvara.flows.landing.view.LandingFragment.viewModelFactory")
    public static void injectViewModelFactory(LandingFragment instance, ViewModelFactory viewModelFactory) {
        // Assigns the field directly rather than through a setter, so
        // LandingFragment.viewModelFactory must stay visible to package app.landing2.
        instance.viewModelFactory = viewModelFactory;
    }

    @Override
    public void injectMembers(LandingFragment instance) {
        // The provider is queried on every call; nothing is cached in this injector.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }
}

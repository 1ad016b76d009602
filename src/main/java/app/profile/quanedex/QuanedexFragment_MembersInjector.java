/*
 * Dagger members injector for QuanedexFragment. create() wraps a HomeViewModelFactory provider,
 * and injectMembers pulls one value from it on each call and assigns it through the static helper.
 * QuanedexFragment.onAttachInit passes that value to ViewModelProvider, so this injection has to
 * run before it.
 */
package app.profile.quanedex;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import app.home.factories.HomeViewModelFactory;

import javax.inject.Provider;

/**
 * Sets QuanedexFragment.viewModelFactory directly, so the field must stay non-private. The fragment
 * is only populated when this injector runs.
 */
@DaggerGenerated
@QualifierMetadata
public final class QuanedexFragment_MembersInjector implements MembersInjector<QuanedexFragment> {
    /**
     * Queried once per injectMembers call; this injector caches nothing.
     */
    public final Provider<HomeViewModelFactory> viewModelFactoryProvider;

    public QuanedexFragment_MembersInjector(Provider<HomeViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<QuanedexFragment> create(Provider<HomeViewModelFactory> viewModelFactoryProvider) {
        return new QuanedexFragment_MembersInjector(viewModelFactoryProvider);
    }

    @InjectedFieldSignature("it.wind.dalvara.flows.profile.econtoflow.view.QuanedexFragment.mViewModelFactory")
    public static void injectViewModelFactory(QuanedexFragment instance, HomeViewModelFactory viewModelFactory) {
        // Assigns the field directly, so a second injection overwrites the earlier factory.
        instance.viewModelFactory = viewModelFactory;
    }

    @Override
    public void injectMembers(QuanedexFragment instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }
}

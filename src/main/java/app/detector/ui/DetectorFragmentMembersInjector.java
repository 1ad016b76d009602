/*
 * Dagger members injector that sets the viewModelFactory field of a SpamDetectorFragment. It keeps
 * a Provider of ObleLioFactory, and create is the static entry point that wraps such a provider.
 * Each injectMembers call asks that provider for a factory and hands it to the static
 * injectViewModelFactory, which assigns the field directly. The field therefore cannot be private
 * on the fragment.
 */
package app.detector.ui;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import oblelio.ObleLioFactory;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DetectorFragmentMembersInjector implements MembersInjector<SpamDetectorFragment> {
    public final Provider<ObleLioFactory> viewModelFactoryProvider;

    public DetectorFragmentMembersInjector(Provider<ObleLioFactory> mViewModelFactoryProvider) {
        this.viewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<SpamDetectorFragment> create(Provider<ObleLioFactory> mViewModelFactoryProvider) {
        return new DetectorFragmentMembersInjector(mViewModelFactoryProvider);
    }

    @InjectedFieldSignature("it.wind.dalvara.flows.detectoronboarding.view.DetectorFragment.mViewModelFactory")
    public static void injectViewModelFactory(SpamDetectorFragment instance, ObleLioFactory mViewModelFactory) {
        instance.viewModelFactory = mViewModelFactory;
    }

    @Override
    public void injectMembers(SpamDetectorFragment instance) {
        // The provider is queried on every call rather than once, so whether instances are shared
        // depends on how the provider is bound.
        injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
    }
}

/*
 * Dagger members injector that sets the viewModelFactory field of a DetectorNumberReportSheet. It
 * stores a Provider of ObleLioFactory, and create is the static entry point that wraps such a
 * provider. Each injectMembers call takes a factory from that provider and passes it to the static
 * injectViewModelFactory, which assigns the field directly. The field therefore has to be visible
 * to this class.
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
public final class DetectorNumberReportBottomSheetMembersInjector implements MembersInjector<DetectorNumberReportSheet> {
    public final Provider<ObleLioFactory> viewModelFactoryProvider;

    public DetectorNumberReportBottomSheetMembersInjector(Provider<ObleLioFactory> mViewModelFactoryProvider) {
        this.viewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<DetectorNumberReportSheet> create(Provider<ObleLioFactory> mViewModelFactoryProvider) {
        return new DetectorNumberReportBottomSheetMembersInjector(mViewModelFactoryProvider);
    }

    @InjectedFieldSignature("it.wind.dalvara.flows.detectoronboarding.view.DetectorNumberReportBottomSheet.mViewModelFactory")
    public static void injectViewModelFactory(DetectorNumberReportSheet instance, ObleLioFactory mViewModelFactory) {
        instance.viewModelFactory = mViewModelFactory;
    }

    @Override
    public void injectMembers(DetectorNumberReportSheet instance) {
        // The provider is asked again on each injection, so sharing of the factory is decided by
        // the provider's binding.
        injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
    }
}

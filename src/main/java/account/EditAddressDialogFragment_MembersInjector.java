/*
 * Dagger members injector whose only work is writing the landing view model factory into the
 * fragment's field; the constructor and create both just keep the provider.
 */
package account;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.landing.viewmodel.LandingViewModelFactory;

/**
 * Sets mViewModelFactory on an AddressEditFragment from the provider. A new get is made on
 * every injectMembers call.
 */
@DaggerGenerated
@QualifierMetadata
public final class EditAddressDialogFragment_MembersInjector implements MembersInjector<AddressEditFragment> {
    public final Provider<LandingViewModelFactory> viewModelFactoryProvider;

    public EditAddressDialogFragment_MembersInjector(Provider<LandingViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<AddressEditFragment> create(Provider<LandingViewModelFactory> viewModelFactoryProvider) {
        return new EditAddressDialogFragment_MembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(AddressEditFragment instance) {
        injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * Kept static so other generated code can set the field without building an injector; an
     * earlier value is replaced and the value passed is not checked.
     */
    @InjectedFieldSignature("it.wind.dalvara.flows.myline.account.view.EditAddressDialogFragment.mViewModelFactory")
    public static void injectMViewModelFactory(AddressEditFragment instance, LandingViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}

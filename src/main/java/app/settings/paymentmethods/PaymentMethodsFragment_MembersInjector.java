/*
 * Dagger members injector for PaymentMethodsFragment. It holds a WindViewModelFactory provider,
 * and on injectMembers it resolves that provider and writes the result into the fragment's
 * viewModelFactory field through the static helper.
 */
package app.settings.paymentmethods;

import app.wind.viewmodel.WindViewModelFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class PaymentMethodsFragment_MembersInjector
        implements MembersInjector<PaymentMethodsFragment> {
    public final Provider<WindViewModelFactory> viewModelFactoryProvider;

    public PaymentMethodsFragment_MembersInjector(
            Provider<WindViewModelFactory> mViewModelFactoryProvider) {
        this.viewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<PaymentMethodsFragment> create(
            Provider<WindViewModelFactory> mViewModelFactoryProvider) {
        return new PaymentMethodsFragment_MembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(PaymentMethodsFragment instance) {
        // The provider is asked again on every injectMembers call, so injecting the same fragment
        // twice replaces the field with whatever the provider returns the second time.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    @InjectedFieldSignature("it.wind.dalvara.flows.profile.paymentmethodsflow.view.PaymentMethodsFragment.mViewModelFactory")
    public static void injectViewModelFactory(PaymentMethodsFragment instance,
                                              WindViewModelFactory mViewModelFactory) {
        // Direct assignment with no null check; the fragment reads this field in onAttachInit to
        // build its view model.
        instance.viewModelFactory = mViewModelFactory;
    }
}

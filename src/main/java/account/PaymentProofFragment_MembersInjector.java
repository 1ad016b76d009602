package account;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.e_2;
import dagger.internal.r_2;

import e4.g_2;

import javax.inject.Provider;

import app.landing.viewmodel.LandingViewModelFactory;

/**
 * Sets mViewModelFactory on a PaymentProofFragment. Each injectMembers call takes a fresh value
 * from the provider.
 */
@e_2
@r_2
public final class PaymentProofFragment_MembersInjector implements g_2<PaymentProofFragment> {
    public final Provider<LandingViewModelFactory> viewModelFactoryProvider;

    public PaymentProofFragment_MembersInjector(Provider<LandingViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static g_2<PaymentProofFragment> create(Provider<LandingViewModelFactory> viewModelFactoryProvider) {
        return new PaymentProofFragment_MembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(PaymentProofFragment instance) {
        injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * The string names the field written here, and it must match that field.
     */
    @InjectedFieldSignature("it.wind.dalvara.flows.myline.account.view.PaymentProofFragment.mViewModelFactory")
    public static void injectMViewModelFactory(PaymentProofFragment instance, LandingViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}

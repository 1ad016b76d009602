/*
 * Dagger members injector for PaymentProofFragment. Each injectMembers call takes a new factory
 * from the provider and writes it into mViewModelFactory.
 */
package account;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.landing.viewmodel.LandingViewModelFactory;

@DaggerGenerated
@QualifierMetadata
public final class PaymentProofFragment_MembersInjector implements MembersInjector<PaymentProofFragment> {
    public final Provider<LandingViewModelFactory> viewModelFactoryProvider;

    public PaymentProofFragment_MembersInjector(Provider<LandingViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    /**
     * Static factory used by Dagger; it just wraps the provider.
     */
    public static MembersInjector<PaymentProofFragment> create(Provider<LandingViewModelFactory> viewModelFactoryProvider) {
        return new PaymentProofFragment_MembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(PaymentProofFragment instance) {
        injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    @InjectedFieldSignature("it.wind.dalvara.flows.myline.account.view.PaymentProofFragment.mViewModelFactory")
    public static void injectMViewModelFactory(PaymentProofFragment instance, LandingViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}

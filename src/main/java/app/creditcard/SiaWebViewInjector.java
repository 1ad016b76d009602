/*
 * Fills two factory fields of a SiaWebViewNewCreditCardFragment as a Dagger members injector. Each
 * injectMembers call takes one value from each of the two providers held since construction. The
 * dashboard factory is set through SiaWebViewFragmentInjector.setVMFactory, and the top-up factory
 * through the static injectMTopUpViewModelFactory in this class.
 */
package app.creditcard;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import app.dashboard.DashboardViewModelFactory;
import app.main.injection.SiaWebViewFragmentInjector;
import app.viewmodel.factory.MultiViewModelFactory;
import dagger.MembersInjector;
import it.wind.dalvara.flows.topup.elnovia.view.paymentmethods.SiaWebViewNewCreditCardFragment;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class SiaWebViewInjector implements MembersInjector<SiaWebViewNewCreditCardFragment> {
  public final Provider<DashboardViewModelFactory> mVMFactoryProvider;

  public final Provider<MultiViewModelFactory> mTopUpViewModelFactoryProvider;

  public SiaWebViewInjector(Provider<DashboardViewModelFactory> mVMFactoryProvider,
      Provider<MultiViewModelFactory> mTopUpViewModelFactoryProvider) {
    this.mVMFactoryProvider = mVMFactoryProvider;
    this.mTopUpViewModelFactoryProvider = mTopUpViewModelFactoryProvider;
  }

  @Override
  public void injectMembers(SiaWebViewNewCreditCardFragment instance) {
    // The dashboard factory is set by a helper in another class rather than written here, so
    // renaming or moving that field means changing that helper too.
    SiaWebViewFragmentInjector.setVMFactory(instance, mVMFactoryProvider.get());
    injectMTopUpViewModelFactory(instance, mTopUpViewModelFactoryProvider.get());
  }

  public static MembersInjector<SiaWebViewNewCreditCardFragment> create(
      Provider<DashboardViewModelFactory> mVMFactoryProvider,
      Provider<MultiViewModelFactory> mTopUpViewModelFactoryProvider) {
    return new SiaWebViewInjector(mVMFactoryProvider, mTopUpViewModelFactoryProvider);
  }

  @InjectedFieldSignature(
      "it.wind.dalvara.flows.topup.elnovia.view.paymentmethods.SiaWebViewNewCreditCardFragment.mTopUpViewModelFactory")
  public static void injectMTopUpViewModelFactory(SiaWebViewNewCreditCardFragment instance,
      MultiViewModelFactory mTopUpViewModelFactory) {
    // The field is written directly, with no null check on the supplied factory.
    instance.mTopUpViewModelFactory = mTopUpViewModelFactory;
  }
}

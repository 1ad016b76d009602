/*
 * Dagger members injector for an already constructed BaseWebViewFragment: injectMembers takes a
 * PaymentViewModelFactory from the provider and passes it to the static injectMViewModelFactory,
 * which assigns the public field directly.
 */
package app.offers;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.payment3.PaymentViewModelFactory;

/**
 * Fills the view-model factory field of a BaseWebViewFragment (the offer web pages' base) after it is created.
 */
@DaggerGenerated
@QualifierMetadata
public final class AbstractOfferWebViewMembersInjector implements MembersInjector<BaseWebViewFragment> {
  public final Provider<PaymentViewModelFactory> viewModelFactoryProvider;

  public AbstractOfferWebViewMembersInjector(
      Provider<PaymentViewModelFactory> mViewModelFactoryProvider) {
    this.viewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<BaseWebViewFragment> create(
      Provider<PaymentViewModelFactory> mViewModelFactoryProvider) {
    return new AbstractOfferWebViewMembersInjector(mViewModelFactoryProvider);
  }

  /**
   * Static, so the field can be set with any value without building an injector or going through a
   * provider.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.offer.valmenex.view.AbstractOfferWebView.mViewModelFactory")
  public static void injectMViewModelFactory(BaseWebViewFragment instance,
      PaymentViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(BaseWebViewFragment instance) {
    // Each call draws a new value from the provider, so injecting the same fragment twice replaces
    // the field with whatever the provider returns the second time.
    injectMViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}

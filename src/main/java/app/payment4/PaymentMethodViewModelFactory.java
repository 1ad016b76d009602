/*
 * Builds a PaymentMethodViewModel from a navigator Provider. get() asks the provider for a
 * navigator on each call and passes it to newInstance, so every call yields a new view model.
 * newInstance can be used directly when a navigator is already at hand.
 */
package app.payment4;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PaymentMethodViewModelFactory implements Factory<PaymentMethodViewModel> {
  public final Provider<PaymentMethodNavigator> navigatorProvider;

  public PaymentMethodViewModelFactory(Provider<PaymentMethodNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static PaymentMethodViewModelFactory create(
      Provider<PaymentMethodNavigator> navigatorProvider) {
    return new PaymentMethodViewModelFactory(navigatorProvider);
  }

  public static PaymentMethodViewModel newInstance(PaymentMethodNavigator navigator) {
    return new PaymentMethodViewModel(navigator);
  }

  @Override
  public PaymentMethodViewModel get() {
    return newInstance(navigatorProvider.get());
  }
}

/*
 * Dagger members injector that fills the viewModelFactory field of an already built
 * PaymentMethodsWidget. create wraps a provider in a new injector. Each injectMembers call asks
 * that provider for a factory and passes it to the static setter.
 */
package app.payment.ui;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import it.wind.dalvara.helpers.wind.pmw.PaymentMethodsWidget;

import javax.inject.Provider;

import app.viewmodel2.ViewModelFactory;

@DaggerGenerated
@QualifierMetadata
public final class PaymentMethodsWidgetMembersInjector
    implements MembersInjector<PaymentMethodsWidget> {
  /**
   * Queried once per injectMembers call; whether each call gets the same factory depends on how
   * the provider is bound.
   */
  public final Provider<ViewModelFactory> viewModelFactoryProvider;

  public PaymentMethodsWidgetMembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PaymentMethodsWidget> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new PaymentMethodsWidgetMembersInjector(viewModelFactoryProvider);
  }

  /**
   * Sets PaymentMethodsWidget.viewModelFactory directly, so that field must stay non-private. The
   * annotation string names the field and must follow any rename.
   */
  @InjectedFieldSignature("it.wind.dalvara.helpers.wind.pmw.PaymentMethodsWidget.viewModelFactory")
  public static void injectViewModelFactory(PaymentMethodsWidget instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(PaymentMethodsWidget instance) {
    // Overwrites any factory set by an earlier injection of the same widget.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}

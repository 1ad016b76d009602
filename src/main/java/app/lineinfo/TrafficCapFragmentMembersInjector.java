/*
 * Dagger members injector for TrafficCapFragment that takes two providers of the same factory type
 * and sends each one to a different place. The first goes straight into the public
 * viewModelFactory field, and the second is passed to setSecondaryFactory. injectMembers writes
 * the field before calling the setter and gets a value from each provider separately, so the two
 * may or may not be the same instance, depending on how the providers are scoped.
 */
package app.lineinfo;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import lineinfo.factory.CyviVoViewModelFactoryImpl;

import javax.inject.Provider;

@dagger.internal.e_2
@QualifierMetadata
public final class TrafficCapFragmentMembersInjector implements
    MembersInjector<TrafficCapFragment> {
  public final Provider<CyviVoViewModelFactoryImpl> viewModelFactoryProvider;

  public final Provider<CyviVoViewModelFactoryImpl> factoryProvider;

  public TrafficCapFragmentMembersInjector(
      Provider<CyviVoViewModelFactoryImpl> viewModelFactoryProvider,
      Provider<CyviVoViewModelFactoryImpl> factoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public void injectMembers(TrafficCapFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // Goes through the setter rather than a field write, so any logic in setSecondaryFactory runs
    // after the primary factory is already set.
    injectSecondaryFactory(instance, factoryProvider.get());
  }

  public static MembersInjector<TrafficCapFragment> create(
      Provider<CyviVoViewModelFactoryImpl> viewModelFactoryProvider,
      Provider<CyviVoViewModelFactoryImpl> factoryProvider) {
    // The argument order must match the constructor: the first provider fills the field and the
    // second feeds the setter.
    return new TrafficCapFragmentMembersInjector(viewModelFactoryProvider, factoryProvider);
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.myline.lineinfoflow.view.TrafficCapFragment.mViewModelFactory")
  public static void injectViewModelFactory(TrafficCapFragment instance,
      CyviVoViewModelFactoryImpl mViewModelFactory) {
    instance.viewModelFactory = mViewModelFactory;
  }

  public static void injectSecondaryFactory(TrafficCapFragment instance,
      CyviVoViewModelFactoryImpl factory) {
    instance.setSecondaryFactory(factory);
  }
}

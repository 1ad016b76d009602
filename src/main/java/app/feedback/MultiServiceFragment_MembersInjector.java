/*
 * Dagger members injector that supplies a MultiServiceFragment with its NbaViewModelFactory.
 * create wraps a provider, and each injectMembers call takes one factory from that provider and
 * passes it to the static injectFactory, which writes it straight into the fragment's
 * viewModelFactory field.
 */
package app.feedback;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.nba2.NbaViewModelFactory;

/**
 * A members injector implementation for {@link MultiServiceFragment}.
 *
 */
@DaggerGenerated
@QualifierMetadata
public final class MultiServiceFragment_MembersInjector implements MembersInjector<MultiServiceFragment> {
  public final Provider<NbaViewModelFactory> factoryProvider;

  public MultiServiceFragment_MembersInjector(Provider<NbaViewModelFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<MultiServiceFragment> create(
      Provider<NbaViewModelFactory> factoryProvider) {
    return new MultiServiceFragment_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(MultiServiceFragment instance) {
    injectFactory(instance, factoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.dashboard.dashboardflow.view.MultiServiceFragment.factory")
  public static void injectFactory(MultiServiceFragment instance, NbaViewModelFactory factory) {
    // This is a plain field assignment, so viewModelFactory must stay visible to this package for
    // the injector to compile.
    instance.viewModelFactory = factory;
  }
}

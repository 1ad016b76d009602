/*
 * Dagger members injector that supplies an OptionsInsightsFragment with its NbaViewModelFactory.
 * create wraps a provider, and each injectMembers call takes one factory from that provider and
 * hands it to the static injectViewModelFactory. That method writes the factory straight into the
 * fragment's public viewModelFactory field, which onAttachInit then passes to ViewModelProvider.
 */
package app.feedback;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.nba2.NbaViewModelFactory;

/**
 * A members injector implementation for {@link OptionsInsightsFragment}.
 *
 */
@DaggerGenerated
@QualifierMetadata
public final class OptionsInsightsFragment_MembersInjector implements MembersInjector<OptionsInsightsFragment> {
  public final Provider<NbaViewModelFactory> viewModelFactoryProvider;

  public OptionsInsightsFragment_MembersInjector(
      Provider<NbaViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<OptionsInsightsFragment> create(
      Provider<NbaViewModelFactory> viewModelFactoryProvider) {
    return new OptionsInsightsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OptionsInsightsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.dashboard.dashboardflow.view.OptionsInsightsFragment.mViewModelFactory")
  public static void injectViewModelFactory(OptionsInsightsFragment instance,
      NbaViewModelFactory viewModelFactory) {
    // This is a plain field assignment, so viewModelFactory must stay non-private for the injector
    // to compile.
    instance.viewModelFactory = viewModelFactory;
  }
}

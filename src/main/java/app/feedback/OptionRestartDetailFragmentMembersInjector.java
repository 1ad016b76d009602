/*
 * Supplies OptionRestartDetailFragment with its viewModelFactory. Each injectMembers call takes
 * one NbaViewModelFactory from the stored provider and passes it to the static
 * injectViewModelFactory, which assigns the field.
 */
package app.feedback;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.nba2.NbaViewModelFactory;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class OptionRestartDetailFragmentMembersInjector implements MembersInjector<OptionRestartDetailFragment> {
  public final Provider<NbaViewModelFactory> viewModelFactoryProvider;

  /**
   * The parameter named dashboardViewModelFactoryProvider is stored in viewModelFactoryProvider,
   * the field that injectMembers reads.
   */
  public OptionRestartDetailFragmentMembersInjector(
      Provider<NbaViewModelFactory> dashboardViewModelFactoryProvider) {
    this.viewModelFactoryProvider = dashboardViewModelFactoryProvider;
  }

  public static MembersInjector<OptionRestartDetailFragment> create(
      Provider<NbaViewModelFactory> dashboardViewModelFactoryProvider) {
    return new OptionRestartDetailFragmentMembersInjector(dashboardViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OptionRestartDetailFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.dashboard.dashboardflow.view.OptionRestartDetailFragment.dashboardViewModelFactory")
  public static void injectViewModelFactory(
      OptionRestartDetailFragment instance, NbaViewModelFactory dashboardViewModelFactory) {
    // The fragment's onAttachInit builds its DashboardViewModel from this field, so it must be set
    // before that runs.
    instance.viewModelFactory = dashboardViewModelFactory;
  }
}

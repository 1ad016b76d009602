/*
 * Fills the viewModelFactory field of ShareDataDetailFragment. The constructor and create store a
 * provider, and each injectMembers call pulls one NbaViewModelFactory from it and hands it to the
 * static injectViewModelFactory for a plain field write.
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
public final class ShareDataDetailFragmentMembersInjector implements MembersInjector<ShareDataDetailFragment> {
  /**
   * Read once per injectMembers call.
   */
  public final Provider<NbaViewModelFactory> viewModelFactoryProvider;

  public ShareDataDetailFragmentMembersInjector(
      Provider<NbaViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ShareDataDetailFragment> create(
      Provider<NbaViewModelFactory> viewModelFactoryProvider) {
    return new ShareDataDetailFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ShareDataDetailFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.dashboard.dashboardflow.view.ShareDataDetailFragment.mViewModelFactory")
  public static void injectViewModelFactory(
      ShareDataDetailFragment instance, NbaViewModelFactory mViewModelFactory) {
    // onAttachInit passes this field to ViewModelProvider, so injection must run first. A null
    // value is stored without a check.
    instance.viewModelFactory = mViewModelFactory;
  }
}

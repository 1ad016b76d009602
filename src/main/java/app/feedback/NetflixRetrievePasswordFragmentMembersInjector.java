/*
 * Writes an NbaViewModelFactory into the mViewModelFactory field of a NetflixCardFragment. create
 * and the constructor only store the provider. Each injectMembers call fetches one value from the
 * provider and passes it to the static injectViewModelFactory, which can also be called directly
 * with a ready factory.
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
public final class NetflixRetrievePasswordFragmentMembersInjector implements MembersInjector<NetflixCardFragment> {
  public final Provider<NbaViewModelFactory> viewModelFactoryProvider;

  public NetflixRetrievePasswordFragmentMembersInjector(
      Provider<NbaViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<NetflixCardFragment> create(
      Provider<NbaViewModelFactory> viewModelFactoryProvider) {
    return new NetflixRetrievePasswordFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NetflixCardFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.dashboard.dashboardflow.view.NetflixRetrievePasswordFragment.mViewModelFactory")
  public static void injectViewModelFactory(
      NetflixCardFragment instance, NbaViewModelFactory mViewModelFactory) {
    // A direct assignment, so the field must be visible from this package. No null check is made.
    instance.mViewModelFactory = mViewModelFactory;
  }
}

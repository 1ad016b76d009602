/*
 * Dagger MembersInjector that sets BaseNavigator's activity field from an ArchBaseActivity
 * provider. BaseNavigator asks for injection in its constructor, and that fills the same field
 * this class writes.
 */
package navigation;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import it.wind.dalvara.arch.ArchBaseActivity;

@DaggerGenerated
@QualifierMetadata
public final class BaseNavigatorMembersInjector implements MembersInjector<BaseNavigator> {
  public final javax.inject.Provider<ArchBaseActivity> activityProvider;

  public BaseNavigatorMembersInjector(javax.inject.Provider<ArchBaseActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static MembersInjector<BaseNavigator> create(
      javax.inject.Provider<ArchBaseActivity> activityProvider) {
    return new BaseNavigatorMembersInjector(activityProvider);
  }

  @Override
  public void injectMembers(BaseNavigator instance) {
    // Asks the provider once per call, so the navigator gets whatever activity is bound at that
    // moment.
    injectActivity(instance, activityProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.arch.navigator.BaseNavigator.mActivityReference")
  public static void injectActivity(BaseNavigator instance, ArchBaseActivity activity) {
    instance.activity = activity;
  }
}

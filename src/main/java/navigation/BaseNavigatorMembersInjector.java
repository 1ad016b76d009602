package navigation;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.e_2;
import dagger.internal.r_2;

import e4.g_2;

import it.wind.dalvara.arch.ArchBaseActivity;

@e_2
@r_2
public final class BaseNavigatorMembersInjector implements g_2<BaseNavigator> {
  public final javax.inject.Provider<ArchBaseActivity> activityProvider;

  public BaseNavigatorMembersInjector(javax.inject.Provider<ArchBaseActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static g_2<BaseNavigator> create(
      javax.inject.Provider<ArchBaseActivity> activityProvider) {
    return new BaseNavigatorMembersInjector(activityProvider);
  }

  /**
   * The provider is queried on every call, so each injection gets whatever activity it yields at
   * that time.
   */
  @Override
  public void injectMembers(BaseNavigator instance) {
    injectActivity(instance, activityProvider.get());
  }

  /**
   * Writes the public field directly, so BaseNavigator must keep activity public and non-final.
   */
  @InjectedFieldSignature("it.wind.dalvara.arch.navigator.BaseNavigator.mActivityReference")
  public static void injectActivity(BaseNavigator instance, ArchBaseActivity activity) {
    instance.activity = activity;
  }
}

/*
 * Field injector for BaseNavigator. injectMembers takes one ArchBaseActivity from the provider and
 * assigns it straight to mActivityReference, so that field has to stay non-private and in this
 * package for the assignment to compile.
 */
package it.wind.valvoNix.arch.navigator;

import dagger.MembersInjector;

import it.wind.valvoNix.arch.ArchBaseActivity;

import javax.inject.Provider;

public final class BaseNavigator_MembersInjector implements MembersInjector<BaseNavigator> {
  private final Provider<ArchBaseActivity> mActivityReferenceProvider;

  public BaseNavigator_MembersInjector(Provider<ArchBaseActivity> mActivityReferenceProvider) {
    this.mActivityReferenceProvider = mActivityReferenceProvider;
  }

  public static MembersInjector<BaseNavigator> create(
      Provider<ArchBaseActivity> mActivityReferenceProvider) {
    return new BaseNavigator_MembersInjector(mActivityReferenceProvider);
  }

  @Override
  public void injectMembers(BaseNavigator instance) {
    injectMActivityReference(instance, mActivityReferenceProvider.get());
  }

  public static void injectMActivityReference(BaseNavigator instance,
      ArchBaseActivity mActivityReference) {
    instance.mActivityReference = mActivityReference;
  }
}

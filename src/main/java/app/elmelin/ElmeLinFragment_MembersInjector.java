/*
 * Sets the viewModelFactory field of an ElmeLinFragment from a provider. create wraps the
 * provider, and on every call injectMembers takes a value from it and passes that value to
 * injectViewModelFactory.
 */
package app.elmelin;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.viewmodel.factory.MultiViewModelFactory;

import javax.inject.Provider;

/**
 * Injection for {@link ElmeLinFragment}.
 */
@DaggerGenerated
@QualifierMetadata
public final class ElmeLinFragment_MembersInjector implements MembersInjector<ElmeLinFragment> {
  public final Provider<MultiViewModelFactory> viewModelFactoryProvider;

  public ElmeLinFragment_MembersInjector(
      Provider<MultiViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static entry point with the same effect as calling the constructor.
   */
  public static MembersInjector<ElmeLinFragment> create(
      Provider<MultiViewModelFactory> viewModelFactoryProvider) {
    return new ElmeLinFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ElmeLinFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.topup.elnovia.view.auto.ElmeLinFragment.mViewModelFactory")
  public static void injectViewModelFactory(ElmeLinFragment instance,
      MultiViewModelFactory viewModelFactory) {
    // Assigns the field directly, so viewModelFactory must stay reachable from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}

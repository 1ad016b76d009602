/*
 * Sets the viewModelFactory field of an ElmeLinThresholdFragment from a provider. create wraps the
 * provider, and each injectMembers call takes a value from it and hands it to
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
 * Injection for {@link ElmeLinThresholdFragment}.
 */
@DaggerGenerated
@QualifierMetadata
public final class ElmeLinThresholdFragment_MembersInjector implements MembersInjector<ElmeLinThresholdFragment> {
  public final Provider<MultiViewModelFactory> viewModelFactoryProvider;

  public ElmeLinThresholdFragment_MembersInjector(
      Provider<MultiViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static entry point with the same effect as calling the constructor.
   */
  public static MembersInjector<ElmeLinThresholdFragment> create(
      Provider<MultiViewModelFactory> viewModelFactoryProvider) {
    return new ElmeLinThresholdFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ElmeLinThresholdFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.topup.elnovia.view.auto.ElmeLinThresholdFragment.mViewModelFactory")
  public static void injectViewModelFactory(ElmeLinThresholdFragment instance,
      MultiViewModelFactory viewModelFactory) {
    // Assigns the field directly, so the fragment's viewModelFactory must stay reachable from this
    // package.
    instance.viewModelFactory = viewModelFactory;
  }
}

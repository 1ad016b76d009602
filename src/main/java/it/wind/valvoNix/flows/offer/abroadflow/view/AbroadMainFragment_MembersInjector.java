/*
 * Sets the public mViewModelFactory field of AbroadMainFragment from a Provider. create and the
 * constructor only keep the provider. Each injectMembers call asks it for a factory and writes it
 * through injectMViewModelFactory, which can also be called directly with a ready factory.
 */
package it.wind.valvoNix.flows.offer.abroadflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.offer.abroadflow.viewmodel.factory.AbroadViewModelFactory;

import javax.inject.Provider;

public final class AbroadMainFragment_MembersInjector
        implements MembersInjector<AbroadMainFragment> {
  private final Provider<AbroadViewModelFactory> mViewModelFactoryProvider;

  public AbroadMainFragment_MembersInjector(
      Provider<AbroadViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<AbroadMainFragment> create(
      Provider<AbroadViewModelFactory> mViewModelFactoryProvider) {
    return new AbroadMainFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AbroadMainFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(
      AbroadMainFragment instance, AbroadViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}

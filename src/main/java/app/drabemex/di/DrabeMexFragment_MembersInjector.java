/*
 * Dagger members injector that fills a DrabeMexFragment's mViewModelFactory field. injectMembers
 * pulls one factory from the provider on each call and hands it to the static
 * injectMViewModelFactory. Other generated code can also call that method directly when it already
 * holds a factory.
 */
package app.drabemex.di;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import drabemex.factory.DrabeMexViewModelFactory;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DrabeMexFragment_MembersInjector implements MembersInjector<DrabeMexFragment> {
  public final Provider<DrabeMexViewModelFactory> mViewModelFactoryProvider;

  public DrabeMexFragment_MembersInjector(
      Provider<DrabeMexViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<DrabeMexFragment> create(
      Provider<DrabeMexViewModelFactory> mViewModelFactoryProvider) {
    return new DrabeMexFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DrabeMexFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * The annotation records the injected field's qualified name as metadata for Dagger; the method
   * itself just assigns the given factory to the fragment's field.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.drabemex.ournetworkflow.view.DrabeMexFragment.mViewModelFactory")
  public static void injectMViewModelFactory(DrabeMexFragment instance,
      DrabeMexViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}

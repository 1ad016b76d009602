/*
 * Injects a MainViewModelFactory into a LinesBottomSheetDialog's mViewModelFactory field. create
 * wraps a Provider. Each injectMembers call asks that provider for a factory and writes it through
 * injectMViewModelFactory, which can also be called directly with a factory already in hand.
 */
package app.lines;

import it.wind.valvoNix.flows.main.viewmodel.factory.MainViewModelFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class LinesBottomSheetDialogMembersInjector implements MembersInjector<LinesBottomSheetDialog> {
  public final Provider<MainViewModelFactory> viewModelFactoryProvider;

  public LinesBottomSheetDialogMembersInjector(
      Provider<MainViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LinesBottomSheetDialog> create(
      Provider<MainViewModelFactory> viewModelFactoryProvider) {
    return new LinesBottomSheetDialogMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LinesBottomSheetDialog instance) {
    // The provider is queried on every call, so whether dialogs share one factory depends on how
    // that provider is scoped.
    injectMViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.main.view.ui.LinesBottomSheetDialog.mViewModelFactory")
  public static void injectMViewModelFactory(LinesBottomSheetDialog instance,
      MainViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}

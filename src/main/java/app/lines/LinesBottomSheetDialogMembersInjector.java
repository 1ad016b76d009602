package app.lines;

import app.dashboard.DashboardViewModelFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injectable field of a LinesBottomSheetDialog. The provider is asked again on every
 * injectMembers call instead of once at construction.
 */
@DaggerGenerated
@QualifierMetadata
public final class LinesBottomSheetDialogMembersInjector implements MembersInjector<LinesBottomSheetDialog> {
  public final Provider<DashboardViewModelFactory> viewModelFactoryProvider;

  public LinesBottomSheetDialogMembersInjector(
      Provider<DashboardViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LinesBottomSheetDialog> create(
      Provider<DashboardViewModelFactory> viewModelFactoryProvider) {
    return new LinesBottomSheetDialogMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LinesBottomSheetDialog instance) {
    injectMViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The annotation records which field this setter writes. Keep it in step with the dialog's
   * mViewModelFactory field if that field is renamed or moved.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.main.view.ui.LinesBottomSheetDialog.mViewModelFactory")
  public static void injectMViewModelFactory(LinesBottomSheetDialog instance,
      DashboardViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}

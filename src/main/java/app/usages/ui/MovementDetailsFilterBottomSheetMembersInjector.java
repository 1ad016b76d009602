/*
 * Fills the ViewModelFactory dependency of MovementDetailsFilterBottomSheet as a Dagger
 * MembersInjector. injectMembers takes a value from the Provider on each call and writes it into
 * the sheet's public mViewModelFactory field through the static helper. The sheet uses that field
 * to build its view model.
 */
package app.usages.ui;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import app.viewmodel2.ViewModelFactory;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class MovementDetailsFilterBottomSheetMembersInjector implements MembersInjector<MovementDetailsFilterBottomSheet> {
  public final Provider<ViewModelFactory> viewModelFactoryProvider;

  public MovementDetailsFilterBottomSheetMembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MovementDetailsFilterBottomSheet> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new MovementDetailsFilterBottomSheetMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MovementDetailsFilterBottomSheet instance) {
    // Provider.get() runs on every injection, so whether instances are shared depends on the
    // binding's scope, not on this class.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.myline.selsanex.view.newui.MovementDetailsFilterBottomSheet.mViewModelFactory")
  public static void injectViewModelFactory(MovementDetailsFilterBottomSheet instance,
      ViewModelFactory viewModelFactory) {
    instance.mViewModelFactory = viewModelFactory;
  }
}

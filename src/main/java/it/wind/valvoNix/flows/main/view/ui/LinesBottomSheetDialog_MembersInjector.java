/*
 * Fills the mViewModelFactory field of a LinesBottomSheetDialog from a Dagger provider.
 * injectMembers asks the provider for a value on every call and passes it to the static setter,
 * which can also be called directly with a ready factory.
 */
package it.wind.valvoNix.flows.main.view.ui;

import app.lines.LinesBottomSheetDialog;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.main.viewmodel.factory.MainViewModelFactory;

import javax.inject.Provider;

public final class LinesBottomSheetDialog_MembersInjector implements MembersInjector<LinesBottomSheetDialog> {
    private final Provider<MainViewModelFactory> mViewModelFactoryProvider;

    public LinesBottomSheetDialog_MembersInjector(Provider<MainViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<LinesBottomSheetDialog> create(Provider<MainViewModelFactory> mViewModelFactoryProvider) {
        return new LinesBottomSheetDialog_MembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(LinesBottomSheetDialog instance) {
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }

    public static void injectMViewModelFactory(LinesBottomSheetDialog instance, MainViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}

/*
 * Supplies SettingsFragment's view model factory: injectMembers gets a factory from the stored
 * Provider and writes it into the fragment's public mViewModelFactory field through
 * injectMViewModelFactory.
 */
package it.wind.valvoNix.flows.settings.settingsflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.settings.settingsflow.viewmodel.factory.SettingsViewModelFactory;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
    private final Provider<SettingsViewModelFactory> mViewModelFactoryProvider;

    public SettingsFragment_MembersInjector(Provider<SettingsViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    /**
     * Factory method that only wraps the given provider; no factory is requested until
     * injectMembers runs.
     */
    public static MembersInjector<SettingsFragment> create(Provider<SettingsViewModelFactory> mViewModelFactoryProvider) {
        return new SettingsFragment_MembersInjector(mViewModelFactoryProvider);
    }

    public static void injectMViewModelFactory(SettingsFragment instance, SettingsViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }

    @Override
    public void injectMembers(SettingsFragment instance) {
        // Calls the provider once for each fragment injected.
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }
}

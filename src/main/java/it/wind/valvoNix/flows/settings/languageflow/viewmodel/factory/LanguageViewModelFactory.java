/*
 * ViewModelProvider.Factory that builds the LanguageViewModel from the four managers it receives
 * and caches it, so every create call on one factory instance returns the same view model. Any
 * other requested class is rejected with an IllegalStateException.
 */
package it.wind.valvoNix.flows.settings.languageflow.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.settings.languageflow.viewmodel.LanguageViewModel;
import it.wind.valvoNix.windmanager.WindManager;

import javax.inject.Inject;

public class LanguageViewModelFactory implements ViewModelProvider.Factory {

    private WindManager mWindManager;
    private AndroidManager mAndroidManager;
    private RootCoordinator mRootCoordinator;
    private AnalyticsManager mAnalyticsManager;
    private LanguageViewModel mViewModel;

    @Inject
    public LanguageViewModelFactory(@NonNull WindManager windManager,
                                    @NonNull AndroidManager androidManager,
                                    @NonNull AnalyticsManager analyticsManager,
                                    @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;
        mAndroidManager = androidManager;
        mRootCoordinator = rootCoordinator;
        mAnalyticsManager = analyticsManager;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom is true for LanguageViewModel and for its supertypes, ViewModel
        // included, so a request for ViewModel.class also returns the language view model.
        if (modelClass.isAssignableFrom(LanguageViewModel.class)) {
            // Created on the first request; later requests reuse it, even when they come from a
            // new fragment.
            if (mViewModel == null) {
                mViewModel = new LanguageViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            }
            // The cast is unchecked; it holds because T is LanguageViewModel or one of its
            // supertypes.
            return (T) mViewModel;
        } else {
            throw new IllegalStateException("modelClass is not assignable from");
        }
    }
}

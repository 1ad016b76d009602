/*
 * Supplies AboutViewModel instances to a ViewModelProvider. It keeps the four dependencies passed
 * in by injection and builds one view model from them on the first matching create call. It then
 * returns that same object for every later request through this factory. Requests for unrelated
 * classes end in an IllegalStateException.
 */
package it.wind.valvoNix.flows.settings.aboutflow.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.settings.aboutflow.viewmodel.AboutViewModel;
import it.wind.valvoNix.windmanager.WindManager;

import javax.inject.Inject;

public class AboutViewModelFactory implements ViewModelProvider.Factory
{
    private WindManager         mWindManager;
    private AnalyticsManager    mAnalyticsManager;
    private AndroidManager      mAndroidManager;
    private RootCoordinator     mRootCoordinator;
    private AboutViewModel      mViewModel;

    @Inject
    public AboutViewModelFactory(@NonNull WindManager windManager,
                                 @NonNull AndroidManager androidManager,
                                 @NonNull AnalyticsManager analyticsManager,
                                 @NonNull RootCoordinator rootCoordinator)
    {
        mWindManager        = windManager;
        mAndroidManager     = androidManager;
        mRootCoordinator    = rootCoordinator;
        mAnalyticsManager   = analyticsManager;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom accepts AboutViewModel or any of its supertypes. For example,
        // create(ViewModel.class) also returns the cached AboutViewModel, while an unrelated
        // ViewModel subclass falls through to the exception.
        if (modelClass.isAssignableFrom(AboutViewModel.class)) {
            // The unchecked cast matches T because the check above proved that T is AboutViewModel
            // or a supertype of it.
            return (T) getModelInstance();
        }

        throw new IllegalStateException("modelClass is not assignable from");
    }

    // The view model is created once and reused by this factory
    private AboutViewModel getModelInstance()
    {
        if (mViewModel == null)
        {
            mViewModel = new AboutViewModel(mWindManager, mAndroidManager,
                    mAnalyticsManager, mRootCoordinator);
        }

        return mViewModel;
    }
}

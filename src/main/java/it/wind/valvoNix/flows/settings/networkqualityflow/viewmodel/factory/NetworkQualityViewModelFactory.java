/*
 * Supplies NetworkQualityViewModel to the androidx ViewModelProvider. The constructor only stores
 * the four dependencies, and the first create call builds the view model from them and caches it.
 * Later create calls on the same factory object return that cached instance, so the view model
 * lives as long as this factory object does.
 */
package it.wind.valvoNix.flows.settings.networkqualityflow.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.settings.networkqualityflow.viewmodel.NetworkQualityViewModel;
import it.wind.valvoNix.windmanager.WindManager;

import javax.inject.Inject;

public class NetworkQualityViewModelFactory implements ViewModelProvider.Factory {

    // -----------------------------------------------------------------------------------------------------------------
    //+Fields
    // -----------------------------------------------------------------------------------------------------------------

    private WindManager mWindManager;

    private AndroidManager mAndroidManager;

    private RootCoordinator mRootCoordinator;
    
    /**
     * Null until the first successful create; from then on every create call returns this one
     * instance.
     */
    private NetworkQualityViewModel mViewModel;
    private AnalyticsManager mAnalyticsManager;

    // -----------------------------------------------------------------------------------------------------------------
    //+Constructors
    // -----------------------------------------------------------------------------------------------------------------

    @Inject
    public NetworkQualityViewModelFactory(
            @NonNull WindManager windManager,
            @NonNull AndroidManager androidManager,
            @NonNull AnalyticsManager analyticsManager,
            @NonNull RootCoordinator rootCoordinator) {
        this.mWindManager = windManager;
        this.mAndroidManager = androidManager;
        this.mAnalyticsManager = analyticsManager;
        this.mRootCoordinator = rootCoordinator;
    }

    // -----------------------------------------------------------------------------------------------------------------
    //+Factory Override
    // -----------------------------------------------------------------------------------------------------------------

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {

        // True when modelClass is NetworkQualityViewModel or one of its supertypes. For example,
        // NetworkQualityViewModel.class and ViewModel.class both pass, while an unrelated view
        // model class fails.
        boolean isAssignableFrom = modelClass.isAssignableFrom(NetworkQualityViewModel.class);

        if (isAssignableFrom) {
            if ( mViewModel == null ) {
                mViewModel = new NetworkQualityViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            }
            // Unchecked cast; it holds because the check above showed that modelClass accepts a
            // NetworkQualityViewModel.
            return (T) mViewModel;
        } else {
            // Any other class is rejected with IllegalStateException instead of being built.
            throw new IllegalStateException("modelClass is not assignable from");
        }
    }

}

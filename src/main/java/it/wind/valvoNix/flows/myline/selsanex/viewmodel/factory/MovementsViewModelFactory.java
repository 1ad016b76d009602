package it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.MovementsViewModel;
import it.wind.valvoNix.helpers.wind.pmw.viewmodel.PMWViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Inject;

/**
 * <p>
 *     Factory for the {@link MovementsViewModel} and the {@link PMWViewModel}
 * </p>
 */
public class MovementsViewModelFactory implements ViewModelProvider.Factory  {

    /**
     * Instance of {@link MovementsViewModel}
     */
    private MovementsViewModel mViewModel;

    /**
     * Instance of {@link PMWViewModel}
     */
    private PMWViewModel mPMWViewModel;

    /**
     * Instance of {@link ValvoNixManager}
     */
    private ValvoNixManager mWindManager;

    /**
     * Instance of {@link AndroidManager}
     */
    private AndroidManager mAndroidManager;

    /**
     * Instance of {@link AnalyticsManager}
     */
    private AnalyticsManager mAnalyticsManager;

    /**
     * Instance of {@link RootCoordinator}
     */
    private RootCoordinator mRootCoordinator;

    /**
     * Constructor with given injectable parameters
     *
     * @param windManager the {@link ValvoNixManager} instance
     * @param androidManager the {@link AndroidManager} instance
     * @param analyticsManager the {@link AnalyticsManager} instance
     * @param rootCoordinator the {@link RootCoordinator} instance
     */
    @Inject
    public MovementsViewModelFactory(@NonNull ValvoNixManager windManager,
                                     @NonNull AndroidManager androidManager,
                                     @NonNull AnalyticsManager analyticsManager,
                                     @NonNull RootCoordinator rootCoordinator) {
        // These four dependencies are shared by both view models the factory creates.
        this.mWindManager = windManager;
        this.mAndroidManager = androidManager;
        this.mAnalyticsManager = analyticsManager;
        this.mRootCoordinator = rootCoordinator;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The check runs against the requested class, so a request for a supertype such as
        // ViewModel itself matches this first branch. Keep this branch ahead of the PMW one, or
        // such requests would change target.
        if (modelClass.isAssignableFrom(MovementsViewModel.class)) {
            // One instance per factory. Repeated create calls for this class return the same
            // object, even when different owners use this factory.
            if (mViewModel == null) {
                mViewModel = new MovementsViewModel(
                        mWindManager,
                        mAndroidManager,
                        mAnalyticsManager,
                        mRootCoordinator);
            }
            // This unchecked cast holds because the test above only passes when T is
            // MovementsViewModel or one of its supertypes.
            return (T) mViewModel;
        } else if (modelClass.isAssignableFrom(PMWViewModel.class)) {
            if (mPMWViewModel == null) {
                mPMWViewModel = new PMWViewModel(
                        mWindManager,
                        mAndroidManager,
                        mAnalyticsManager,
                        mRootCoordinator);
            }
            return (T) mPMWViewModel;
        }

        // Any other class ends here; this factory builds only these two view models.
        throw new IllegalStateException("modelClass is not assignable from");
    }
}

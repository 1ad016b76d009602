/*
 * Gives ViewModelProvider a SolroNoViewModel built from three injected dependencies. The instance
 * is built on the first matching request and returned again for every later one. Because the
 * factory holds the instance, it lives as long as the factory does, even across separate
 * ViewModelStores.
 */
package it.wind.valvoNix.flows.chat.archivedchatlistflow.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.viewmodel.SolroNoViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Inject;

public class SolroNoViewModelFactory implements ViewModelProvider.Factory {

    private ValvoNixManager mWindManager;
    private AnalyticsManager mAnalyticsManager;
    private RootCoordinator mRootCoordinator;
    /**
     * Null until the first matching create call, then reused.
     */
    private SolroNoViewModel mViewModel;

    @Inject
    public SolroNoViewModelFactory(@NonNull ValvoNixManager windManager,
                                            @NonNull AnalyticsManager analyticsManager,
                                            @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;
        mRootCoordinator = rootCoordinator;
        mAnalyticsManager = analyticsManager;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts any superclass of SolroNoViewModel, such as
        // ViewModel itself.
        if (modelClass.isAssignableFrom(SolroNoViewModel.class)) {
            if (mViewModel == null) {
                mViewModel = new SolroNoViewModel(mWindManager, mAnalyticsManager, mRootCoordinator);
            }

            // This unchecked cast holds because modelClass is SolroNoViewModel or one of its
            // supertypes.
            return (T) mViewModel;
        }

        // Any other requested class, such as an unrelated view model, ends here.
        throw new IllegalStateException("modelClass is not assignable from");
    }
}

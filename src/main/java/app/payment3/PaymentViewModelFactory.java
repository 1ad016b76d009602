package app.payment3;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import analytics2.AnalyticsHandler;
import app.dashboard.state.DashboardStore;
import app.offers2.OffersViewModel;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import javax.inject.Inject;

/**
 * View-model factory of the G3 offers flow (offer web pages, second SIM, landline): builds the
 * offers view model from the four flow dependencies once and hands the same instance to every
 * screen that asks this factory.
 */
public class PaymentViewModelFactory implements ViewModelProvider.Factory {

    private final DashboardStore mWindManager;
    private final AndroidManager mAndroidManager;
    private final AnalyticsHandler mAnalyticsManager;
    private final RootCoordinator mRootCoordinator;

    private OffersViewModel mOffersViewModel;

    @Inject
    public PaymentViewModelFactory(@NonNull DashboardStore windManager, @NonNull AndroidManager androidManager,
                                   @NonNull AnalyticsHandler analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;
        mAndroidManager = androidManager;
        mAnalyticsManager = analyticsManager;
        mRootCoordinator = rootCoordinator;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (modelClass.isAssignableFrom(OffersViewModel.class)) {
            if (mOffersViewModel == null) {
                mOffersViewModel = new OffersViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            }
            return (T) mOffersViewModel;
        }
        throw new IllegalStateException("modelClass is not assignable from");
    }
}

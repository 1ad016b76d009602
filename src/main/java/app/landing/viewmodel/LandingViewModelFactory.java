/*
 * Hands out four view model types, building each on its first request from the dashboard store,
 * analytics handler and root coordinator, and caching it in a field. Later requests for the same
 * type return that cached object for the life of this factory, so every caller using one factory
 * shares one instance per type. The requested class is tested against the four types in a fixed
 * order with isAssignableFrom. Anything that matches none of them raises IllegalStateException.
 */
package app.landing.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import account2.AccountViewModel;
import account2.AddCreditCardPresenter;
import account2.CollectionEditPresenter;
import account2.CollectionPickerPresenter;

import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import analytics2.AnalyticsHandler;

public class LandingViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Lazy caches, one per supported type; each stays null until its create branch first runs,
     * then never changes.
     */
    public AccountViewModel firstViewModel;
    public CollectionPickerPresenter secondViewModel;
    public CollectionEditPresenter thirdViewModel;
    public AddCreditCardPresenter fourthViewModel;
    public final DashboardStore windManager;
    public final RootCoordinator rootCoordinator;
    public AndroidManager androidManager;
    public final AnalyticsHandler analyticsManager;

    public LandingViewModelFactory(@NonNull final DashboardStore windManager, @NonNull final AndroidManager androidManager, @NonNull final AnalyticsHandler analyticsManager, @NonNull final RootCoordinator rootCoordinator) {
        this.windManager = windManager;
        this.androidManager = androidManager;
        this.rootCoordinator = rootCoordinator;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        return ViewModelProvider.Factory.super.create(modelClass, extras);
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom is true when modelClass is AccountViewModel or one of its supertypes,
        // so a request for a supertype it shares with the later classes stops at this first
        // branch.
        if (modelClass.isAssignableFrom(AccountViewModel.class)) {
            if (firstViewModel == null) {
                // Built once, from the three final fields; androidManager is not passed to any of
                // the four types.
                firstViewModel = new AccountViewModel(windManager, analyticsManager, rootCoordinator);
            }
            // Unchecked cast; the branch test guarantees AccountViewModel is assignable to T, so
            // it cannot fail at runtime.
            return (T) firstViewModel;
        } else if (modelClass.isAssignableFrom(CollectionPickerPresenter.class)) {
            if (secondViewModel == null) {
                secondViewModel = new CollectionPickerPresenter(windManager, analyticsManager, rootCoordinator);
            }
            return (T) secondViewModel;
        } else if (modelClass.isAssignableFrom(CollectionEditPresenter.class)) {
            if (thirdViewModel == null) {
                thirdViewModel = new CollectionEditPresenter(windManager, analyticsManager, rootCoordinator);
            }
            return (T) thirdViewModel;
        } else if (modelClass.isAssignableFrom(AddCreditCardPresenter.class)) {
            if (fourthViewModel == null) {
                fourthViewModel = new AddCreditCardPresenter(windManager, analyticsManager, rootCoordinator);
            }
            return (T) fourthViewModel;
        } else {
            // Reached for any class that none of the four types can be assigned to, such as an
            // unrelated view model subclass.
            throw new IllegalStateException("modelClass is not assignable from");
        }
    }
}

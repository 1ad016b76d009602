/*
 * Creates the four top-up view models for Android's ViewModelProvider. Each one is built on first
 * request from the same four dependencies given to the constructor and is then cached in a field.
 * Later requests for the same class return that cached instance, so every ViewModelProvider using
 * this factory object shares it. The extras overload defers to the interface default, which ends
 * in the single-argument create.
 */
package app.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import analytics2.AnalyticsHandler;
import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.androidmanager.AndroidManager;
import app.topup2.ElmeLinViewModel;
import app.topup2.Psd2ViewModel;
import app.topup2.SingleTopUpPsd2ViewModel;
import app.topup2.TopUpViewModel;

public class MultiViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Cached instances, null until first requested through create.
     */
    public TopUpViewModel bViewModel;
    public ElmeLinViewModel cViewModel;
    public SingleTopUpPsd2ViewModel dViewModel;
    public Psd2ViewModel eViewModel;

    /**
     * Dependencies handed unchanged to every view model's constructor.
     */
    public DashboardStore windManager;
    public RootCoordinator rootCoordinator;
    public AnalyticsHandler analyticsManager;
    public AndroidManager androidManager;

    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        return ViewModelProvider.Factory.super.create(modelClass, extras);
    }

    public MultiViewModelFactory(@NonNull DashboardStore windManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsHandler analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        this.windManager = windManager;
        this.androidManager = androidManager;
        this.rootCoordinator = rootCoordinator;
        this.analyticsManager = analyticsManager;
    }

    /**
     * The checks run in order and use isAssignableFrom, so a request for a supertype matches the
     * first subclass listed; e.g. asking for ViewModel.class returns the SingleTopUpPsd2ViewModel.
     * A class matching none of the four throws IllegalStateException.
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {

        // dViewModel
        if (modelClass.isAssignableFrom(SingleTopUpPsd2ViewModel.class)){
            // Built once, on first request, and reused afterwards.
            if (dViewModel == null){
                dViewModel = new SingleTopUpPsd2ViewModel(windManager, androidManager, analyticsManager, rootCoordinator);
            }
            // This unchecked cast holds because modelClass is SingleTopUpPsd2ViewModel or one of
            // its supertypes.
            return (T) dViewModel;
        }

        // cViewModel
        if (modelClass.isAssignableFrom(ElmeLinViewModel.class)){
            if (cViewModel == null){
                cViewModel = new ElmeLinViewModel(windManager, androidManager, analyticsManager, rootCoordinator);
            }
            return (T) cViewModel;
        }

        // bViewModel
        if (modelClass.isAssignableFrom(TopUpViewModel.class)){
            if (bViewModel == null){
                bViewModel = new TopUpViewModel(windManager, androidManager, analyticsManager, rootCoordinator);
            }
            return (T) bViewModel;
        }

        // eViewModel
        if (modelClass.isAssignableFrom(Psd2ViewModel.class)){
            if (eViewModel == null){
                eViewModel = new Psd2ViewModel(windManager, androidManager, analyticsManager, rootCoordinator);
            }
            return (T) eViewModel;
        }

        throw new IllegalStateException("modelClass is not assignable from");

    }
}

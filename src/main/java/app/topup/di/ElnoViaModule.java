package app.topup.di;

import androidx.annotation.NonNull;

import e4.h_2;
import e4.i_2;

import app.dashboard.state.DashboardStore;
import app.root.RootCoordinator;
import app.state2.AndroidManager;
import analytics2.AnalyticsHandler;
import app.viewmodel.factory.MultiViewModelFactory;

@h_2
public class ElnoViaModule {

    /**
     * Builds a new MultiViewModelFactory from the four injected dependencies, passed in this
     * order. The scope annotation marks it for sharing within the flow.
     */
    @ElnoViaScope
    @i_2
    public MultiViewModelFactory provideFlow (
            @NonNull final DashboardStore windManager,
            @NonNull final AndroidManager androidManager,
            @NonNull final AnalyticsHandler analyticsManager,
            @NonNull final RootCoordinator rootCoordinator
    ){
        return new MultiViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator);
    }
}

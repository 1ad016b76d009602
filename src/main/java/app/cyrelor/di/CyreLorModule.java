package app.cyrelor.di;

import androidx.annotation.NonNull;

import app.presenter.CyreLorPresenter;

import analytics2.AnalyticsHandler;

import app.dashboard.state.DashboardStore;
import app.root.RootCoordinator;

import e4.h_2;
import e4.i_2;

@h_2
public class CyreLorModule {

    /**
     * With this scope, one presenter is built per component instance and shared by every injection
     * of it.
     */
    @i_2
    @CyreLorScope
    public CyreLorPresenter provideCyreLorPresenter(@NonNull final DashboardStore windManager,
                                                          @NonNull final AnalyticsHandler analyticsManager,
                                                          @NonNull final RootCoordinator rootCoordinator) {
        return new CyreLorPresenter(windManager, analyticsManager, rootCoordinator);
    }
}

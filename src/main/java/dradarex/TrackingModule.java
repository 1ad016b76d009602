package dradarex;

import androidx.annotation.NonNull;

import analytics2.AnalyticsHandler;

import dagger.Module;
import dagger.Provides;

import app.dashboard.state.DashboardStore;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import app.security.viewmodel.AnalyticsRootCoordinatorFactory;

@Module
public class TrackingModule {

    /**
     * FeatureScope gives one AnalyticsRootCoordinatorFactory per component. The method is static, so no
     * module instance is needed to call it.
     */
    @Provides
    @FeatureScope
    public static AnalyticsRootCoordinatorFactory provideTrackingManager(@NonNull final DashboardStore windManager,
                                                                  @NonNull final AnalyticsHandler analyticsManager,
                                                                  @NonNull final RootCoordinator rootCoordinator) {
        return new AnalyticsRootCoordinatorFactory(windManager, analyticsManager, rootCoordinator );
    }

}

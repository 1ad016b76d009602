/*
 * Dagger module that builds the three notification view-model factories from the dashboard store,
 * analytics handler and root coordinator. Two of them also take the MainActivity, and one also
 * takes the NBA call-to-action use case. Every provides method is scoped to ZalsaViaScope, so one
 * component builds each factory at most once and reuses it.
 */
package app.zalsavia.di;

import androidx.annotation.NonNull;

import analytics2.AnalyticsHandler;
import app.dashboard.state.DashboardStore;
import app.nba3.NbaCtaUseCase;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.viewmodel.factory2.NotificationCenterViewModelFactory;
import app.viewmodel.factory2.NotificationPermissionBottomSheetViewModelFactory;
import app.viewmodel.factory2.UploadDocumentCardViewModelFactory;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.flows.main.view.MainActivity;

@Module
public class ZalsaViaModule {

  @ZalsaViaScope
  @Provides
  public UploadDocumentCardViewModelFactory provideNewsPresenter(
      @NonNull final DashboardStore windManager,
      @NonNull final AnalyticsHandler analyticsManager,
      @NonNull final RootCoordinator rootCoordinator) {
    return new UploadDocumentCardViewModelFactory(windManager, analyticsManager, rootCoordinator);
  }

  @ZalsaViaScope
  @Provides
  public NotificationCenterViewModelFactory provideNbaCtaPresenter(
      @NonNull final DashboardStore windManager,
      @NonNull final AnalyticsHandler analyticsManager,
      @NonNull final RootCoordinator rootCoordinator,
      @NonNull final NbaCtaUseCase nbaCtaUseCase,
      @NonNull MainActivity context) {
    // The constructor takes the root coordinator before the analytics handler, the reverse of this
    // method's parameters, so the arguments here follow the constructor's order.
    return new NotificationCenterViewModelFactory(
        windManager,rootCoordinator,  analyticsManager,nbaCtaUseCase,context);
  }
  @ZalsaViaScope
  @Provides
  public NotificationPermissionBottomSheetViewModelFactory provideMainActivityPresenter(
      @NonNull final DashboardStore windManager,
      @NonNull final AnalyticsHandler analyticsManager,
      @NonNull final RootCoordinator rootCoordinator,
      @NonNull MainActivity context) {
    // Arguments again follow the constructor, which takes the coordinator ahead of the analytics
    // handler.
    return new NotificationPermissionBottomSheetViewModelFactory(windManager, rootCoordinator,analyticsManager,  context);
  }

}

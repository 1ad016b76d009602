/*
 * Provides the TopUpViewModelFactory for VelbeLorComponent, built from the dashboard store,
 * analytics handler and root coordinator. The VelbeLorScope annotation makes Dagger keep one
 * instance per component.
 */
package velbelor;

import analytics2.AnalyticsHandler;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import dagger.Module;
import dagger.Provides;

import app.dashboard.state.DashboardStore;

import app.viewmodel3.TopUpViewModelFactory;

@Module
public class VelbeLorModule {
  @VelbeLorScope
  @Provides
  public static TopUpViewModelFactory provideVelbeLor(
      @NonNull DashboardStore windManager,
      @NonNull AnalyticsHandler analyticsManager,
      @NonNull RootCoordinator rootCoordinator) {
    return new TopUpViewModelFactory(windManager, analyticsManager, rootCoordinator);
  }
}

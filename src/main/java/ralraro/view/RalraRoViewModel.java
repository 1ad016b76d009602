/*
 * Navigation view model for a web-view screen. The constructor stores the DashboardStore and
 * coordinator in fields inherited from NavigationViewModel. It then looks up the RalraRoWebView
 * coordinator and reads its activity once. URL loads are delegated to that web view, while the
 * progress flag and location-request flag are read and written on the repository.
 */
package ralraro.view;

import androidx.annotation.NonNull;

import app.model2.WindSession;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.androidmanager.AndroidManager;
import analytics2.AnalyticsHandler;

import it.wind.dalvara.arch.ArchBaseActivity;
import it.wind.dalvara.arch.NavigationViewModel;

import ralraro.web.RalraRoWebView;

public class RalraRoViewModel extends NavigationViewModel {

    public RalraRoWebView viewModel;
    public ArchBaseActivity activity;

    public AndroidManager androidManager;
    public AnalyticsHandler analyticsManager;

    public RalraRoViewModel(@NonNull final DashboardStore windManager, @NonNull final AndroidManager androidManager, @NonNull final AnalyticsHandler analyticsManager, @NonNull final RootCoordinator coordinator) {
        super();
        this.repository = windManager;
        this.androidManager = androidManager;
        this.analyticsManager = analyticsManager;

        this.coordinator = coordinator;
        // Must run after the coordinator is stored, and before the next line, which reads the
        // activity through this web view's component.
        this.viewModel = coordinator.getCoordinator(RalraRoWebView.class);
        // Read once here, so later changes to the component's activity are not seen.
        this.activity = viewModel.getComponent().getActivity();
    }

    public WindSession getUserInfo() {
        return this.repository.getCurrentUser();
    }

    public void openUrl(@NonNull final String url) {
        this.viewModel.loadUrl(url);
    }

    public void hideProgress() {
        // The class name is passed as the caller tag with the visibility flag; showProgress uses
        // the same tag with true.
        this.repository.setCallerVisible(false, "RalraRoViewModel");
    }

    public void showProgress() {
        this.repository.setCallerVisible(true, "RalraRoViewModel");
    }

    /** Whether the page has already asked for the location permission (so a refusal now is permanent). */
    public boolean isLocationPermissionRequested() {
        return this.repository.isLocationRequested();
    }

    /**
     * Records the request in the repository, the same store that isLocationPermissionRequested
     * reads.
     */
    public void onLocationPermissionRequested() {
        this.repository.setLocationRequested();
    }

}

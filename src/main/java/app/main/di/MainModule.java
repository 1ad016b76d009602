/*
 * Dagger module backing the main component. It holds the activity passed to its constructor and
 * serves that one object as ArchBaseActivity, MainActivity and ContentController. Other methods
 * build the root navigator, the credentials manager, the analytics tracker and the dashboard view
 * model factory from injected dependencies. The root coordinator is fetched from the main
 * component held by DaggerManager. Every provides method is MainScope, so each runs at most once
 * per component.
 */
package app.main.di;

import androidx.annotation.NonNull;
import dagger.Module;
import dagger.Provides;

import it.wind.dalvara.arch.ArchBaseActivity;
import it.wind.valvoNix.flows.main.view.MainActivity;

import app.base.ContentController;
import app.log.AppLog;
import navigation.EmptyNavigator;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.dashboard.state.DashboardStore;
import app.shop.OffersPwaUrlFactory;
import app.biometric.FlowManager;
import app.biometric.BiometricTracker;
import app.biometric.BiometricAnalyticsTracker;
import app.securestore.SecureCredentialsManager;
import analytics2.AnalyticsHandler;
import it.wind.valvoNix.androidmanager.AndroidManager;
import app.dashboard.DashboardViewModelFactory;
import detector.DetectorStore;
import app.nba3.NbaCtaUseCase;

/**
 * MainActivity Module
 **/
@Module
public class MainModule {

    /**
     * Log tag for the warning lines written by the provides methods.
     */
    public static final String TAG = "MainModule";

    /**
     * The activity given here is later handed out under three types; a null one makes
     * checkNotNullFromProvides throw when those bindings are resolved.
     */
    public MainModule(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Read whenever a provides method runs, but scoped results already cached by the component
     * keep the value seen at that time.
     */
    public MainActivity activity;

    /**
     * The activity's RootCoordinatorImpl is built by the activity's own (G2) main graph over its
     * root navigator and store; the screens of this graph route through that same coordinator.
     */
    @MainScope
    @Provides
    public RootCoordinator provideRootCoordinator(@NonNull final EmptyNavigator navigator,
                                           @NonNull final DashboardStore manager,
                                           @NonNull final ContentController navigationCallback,
                                           @NonNull final OffersPwaUrlFactory offersPwaUrlFactory) {
        // DaggerManager must already hold a main component; otherwise calling rootCoordinator() on
        // null throws NullPointerException.
        RootCoordinator coordinator = it.wind.valvoNix.arch.dagger.DaggerManager.getInstance().getMainComponent().rootCoordinator();
        // A line is logged per component. With the scope in effect that is once per component.
        AppLog.logWarning(TAG, "provideRootCoordinator() -> " + coordinator);
        return coordinator;
    }


    @MainScope
    @Provides
    public EmptyNavigator provideRootNavigator() {
        // A new navigator on each call; under the scope, every consumer in one component gets the
        // same one.
        EmptyNavigator navigator = new EmptyNavigator();
        AppLog.logWarning(TAG, "provideRootNavigator() -> " + navigator);
        return navigator;
    }



    @MainScope
    @Provides
    public ArchBaseActivity provideArchBaseActivity() {
        return activity;
    }

    @MainScope
    @Provides
    public MainActivity provideMainActivity() {
        return activity;
    }

    @MainScope
    @Provides
    public ContentController provideNavigationCallback() {
        return activity;
    }

    @MainScope
    @Provides
    public FlowManager provideBiometricManager(
            DashboardStore windManager) {
        // Reads the activity field at the moment this runs and combines it with the store.
        return new SecureCredentialsManager(activity, windManager);
    }

    @MainScope
    @Provides
    public BiometricTracker provideBiometricTracker(
            AnalyticsHandler analyticsManager) {
        return new BiometricAnalyticsTracker(analyticsManager);
    }

    @MainScope
    @Provides
    public DashboardViewModelFactory provideBiometricLogin(
            @NonNull final DashboardStore windManager,
            @NonNull final AndroidManager androidManager,
            @NonNull final AnalyticsHandler analyticsManager,
            @NonNull final RootCoordinator rootCoordinator,
            @NonNull final FlowManager biometricManager,
            @NonNull final BiometricTracker biometricTracker,
            @NonNull final DetectorStore detectorRepository,
            @NonNull final NbaCtaUseCase nbaCtaUseCase) {
        // The argument order differs from the parameter order: the constructor takes the
        // coordinator third and the analytics handler fourth, so keep that order if the parameter
        // list changes.
        return new DashboardViewModelFactory(windManager,
                androidManager,
                rootCoordinator,
                analyticsManager,
                biometricManager,
                biometricTracker,
                detectorRepository,
                nbaCtaUseCase);
    }
}

/*
 * Supplies the main-scope bindings around one MainActivity. The activity is handed out as
 * MainActivity, NavigationCallback and ArchBaseActivity, and the navigator, coordinator, biometric
 * helpers and main view-model factory are built from it and from bindings supplied elsewhere.
 * Every provider method is @MainScope, so within one component each result is made once and
 * reused. The RootCoordinator is built on the scoped RootNavigator, and the view-model factory is
 * built on the scoped coordinator and biometric objects.
 */
package it.wind.valvoNix.flows.main.dagger;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.NavigationCallback;
import it.wind.valvoNix.arch.navigator.RootNavigator;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinatorImpl;
import it.wind.valvoNix.biometrics.DalvaRaBiometricManager;
import it.wind.valvoNix.biometrics.DalvaRaBiometricsTracker;
import it.wind.valvoNix.biometrics.DalvaRaBiometricsTrackerImpl;
import it.wind.valvoNix.biometrics.encryptedpref.DalvaRaBiometricPrefsManagerImpl;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.main.viewmodel.factory.MainViewModelFactory;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.managers.ValvoNixManager;

@Module
public class MainModule {

    private static final String LOG_TAG = "MainModule";

    /**
     * Set once in the constructor. All three activity-typed bindings return this object, and the
     * biometric manager is built on it.
     */
    private MainActivity mainActivity;

    public MainModule(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Provides
    @MainScope
    public MainActivity mainActivity() {
        return mainActivity;
    }

    @Provides
    @MainScope
    public NavigationCallback navigationCallback() {
        return mainActivity;
    }

    @Provides
    @MainScope
    RootNavigator provideRootNavigator() {
        RootNavigator navigator = new RootNavigator();
        // Logs the new navigator's identity text, and because the method is scoped it runs once
        // per component.
        LoggerHelper.windLog(LOG_TAG, "provideRootNavigator() -> " + navigator);
        return navigator;
    }

    @Provides
    @MainScope
    RootCoordinator provideRootCoordinator(@NonNull RootNavigator navigator, @NonNull ValvoNixManager manager, @NonNull NavigationCallback callback) {
        // The activity arrives here as the NavigationCallback, so the coordinator reports back to
        // the same activity the module holds.
        RootCoordinator coordinator = new RootCoordinatorImpl(navigator, manager, callback);
        LoggerHelper.windLog(LOG_TAG, "provideRootCoordinator() -> " + coordinator);
        return coordinator;
    }

    @Provides
    @MainScope
    public ArchBaseActivity archBaseActivity() {
        return mainActivity;
    }

    @Provides
    @MainScope
    MainViewModelFactory provideMainViewModelFactory(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator, @NonNull DalvaRaBiometricManager biometricManager, @NonNull DalvaRaBiometricsTracker biometricsTracker) {
        return new MainViewModelFactory(windManager, androidManager, rootCoordinator, analyticsManager, biometricManager, biometricsTracker);
    }

    @Provides
    @MainScope
    DalvaRaBiometricsTracker provideBiometricsTracker(AnalyticsManager analyticsManager) {
        return new DalvaRaBiometricsTrackerImpl(analyticsManager);
    }

    @Provides
    @MainScope
    DalvaRaBiometricManager provideBiometricManager(ValvoNixManager valvoNixManager) {
        // Builds the prefs-backed manager on the stored activity, so the manager refers to the
        // same activity for as long as the component keeps it.
        return new DalvaRaBiometricPrefsManagerImpl(mainActivity,valvoNixManager);
    }

}

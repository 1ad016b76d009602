/*
 * View model for the language screen that turns fragment calls into actions on shared managers.
 * Language changes go to AndroidManager, the title and current menu item go to WindManager,
 * navigation goes to RootCoordinator, and screen tracking goes to AnalyticsManager. It keeps only
 * references to these and to the LanguageCoordinator it looks up when it is built.
 */
package it.wind.valvoNix.flows.settings.languageflow.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.settings.languageflow.arch.LanguageCoordinator;
import it.wind.valvoNix.windmanager.WindManager;

import java.util.Locale;

public class LanguageViewModel extends ViewModel {
    private WindManager mWindManager;
    private AndroidManager mAndroidManager;
    private RootCoordinator mRootCoordinator;
    private AnalyticsManager mAnalyticsManager;
    private LanguageCoordinator mCoordinator;
    private ArchBaseActivity mActivity;

    public LanguageViewModel(@NonNull WindManager windManager,
                             @NonNull AndroidManager androidManager,
                             @NonNull AnalyticsManager analyticsManager,
                             @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;
        mAndroidManager = androidManager;
        mRootCoordinator = rootCoordinator;
        mAnalyticsManager = analyticsManager;

        // mCoordinator is dereferenced on the next line, so this lookup must not return null.
        mCoordinator = mRootCoordinator.getChildCoordinator(LanguageCoordinator.class);
        mCoordinator.getNavigator().getActivity();
    }

    public void goToDashboard() {
        // Leaves this flow by switching the root coordinator to the DASHBOARD route.
        mRootCoordinator.switchFlowByItem(RootCoordinator.Route.DASHBOARD);
    }

    public void setChangeLanguageLikeCurrentItem() {
        mWindManager.setCurrentMenuItem(RootCoordinator.Route.CHANGE_LANGUAGE);
    }

    public void setEngLanguage() {
        // Passes the fixed Locale.ENGLISH; the Italian setter below does the same with
        // Locale.ITALIAN.
        mAndroidManager.setLanguage(Locale.ENGLISH);
    }

    public void setItaLanguage() {
        mAndroidManager.setLanguage(Locale.ITALIAN);
    }

    public void setTitle(@NonNull String title) {
        mWindManager.setCurrentTitle(title);
    }

    public void trackLanguageScreen() {
        // Every call builds a fresh event of type SETTINGS_LANGUAGE with no other fields set.
        AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.SETTINGS_LANGUAGE).build();
        mAnalyticsManager.trackEvent(analyticsEvent);
    }
}

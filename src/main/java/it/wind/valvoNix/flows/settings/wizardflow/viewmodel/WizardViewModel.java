/*
 * Serves the wizard flow screen: it passes through the tutorial LiveData from the manager, picks
 * from a loaded tutorial the page that matches the section in a WizardFlowParameter, and sends an
 * analytics event. mWindManager is not declared here, so it is an inherited field that the
 * constructor fills. Both getTutorial and getTutorialPage depend on that field, and
 * getTutorialPage takes the kind of value that getTutorial emits.
 */
package it.wind.valvoNix.flows.settings.wizardflow.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import firebase.Resource2;
import tutorial.TutorialPage;
import tutorial.TutorialResponse;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.arch.WindViewModel;
import it.wind.valvoNix.flows.settings.wizardflow.arch.WizardFlowParameter;
import it.wind.valvoNix.managers.ValvoNixManager;

public class WizardViewModel extends WindViewModel {

    private AnalyticsManager mAnalyticsManager;

    public WizardViewModel(@NonNull ValvoNixManager windManager,
                           @NonNull AnalyticsManager analyticsManager) {
        this.mWindManager = windManager;
        this.mAnalyticsManager = analyticsManager;
    }

    /**
     * Returns the manager's LiveData as is, with no mapping or caching in this view model.
     */
    public LiveData<Resource2<TutorialResponse>> getTutorial() {
        return mWindManager.getTutorial();
    }

    /**
     * Returns null when tutorial or its getData() is null, or when the section matches none of the four
     * cases. Once both are present, a null section throws NullPointerException from the enum
     * switch.
     */
    public TutorialPage getTutorialPage(Resource2<TutorialResponse> tutorial, WizardFlowParameter parameter) {
        TutorialPage tutorialPage = null;
        if (tutorial != null && tutorial.getData() != null) {
            // Each of the four sections reads a different page from the same nested response; for
            // example a LOGGED section yields getLoggedTutorial().
            switch (parameter.getSection()) {
                case WIFII:
                    tutorialPage = tutorial.getData().getData().getWifiTutorial();
                    break;
                case EX_TRE:
                    tutorialPage = tutorial.getData().getData().getExTreTutorial();
                    break;
                case EX_WIND:
                    tutorialPage = tutorial.getData().getData().getExWindTutorial();
                    break;
                case LOGGED:
                    tutorialPage = tutorial.getData().getData().getLoggedTutorial();
                    break;
            }
        }

        return tutorialPage;
    }

    public void trackTutorial() {
        // The event carries only the FUX type, with no extra attributes, and is handed straight to
        // the analytics manager.
        AnalyticsEvent analyticsEvent = new AnalyticsEvent.
                Builder(AnalyticsEvent.AnalyticsEventType.FUX).
                build();
        mAnalyticsManager.trackEvent(analyticsEvent);
    }

}

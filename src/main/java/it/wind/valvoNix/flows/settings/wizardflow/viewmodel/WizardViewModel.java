package it.wind.valvoNix.flows.settings.wizardflow.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import c.a.a.p0.l;
import c.a.a.t0.x.e_2;
import c.a.a.t0.x.f_2;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.arch.WindViewModel;
import it.wind.valvoNix.flows.settings.wizardflow.arch.WizardFlowParameter;
import it.wind.valvoNix.managers.ValvoNixManager;

public class WizardViewModel extends WindViewModel {

    private AnalyticsManager mAnalyticsManager;

    public WizardViewModel(@NonNull ValvoNixManager windManager,
                           @NonNull AnalyticsManager analyticsManager) {
        // mWindManager is the field inherited from WindViewModel; getTutorial reads it.
        this.mWindManager = windManager;
        this.mAnalyticsManager = analyticsManager;
    }

    public LiveData<l<f_2>> getTutorial() {
        return mWindManager.getTutorial();
    }

    /**
     * Returns null when tutorial or its b() is null, or when the section matches none of the four
     * cases. Once both are present, a null section throws NullPointerException from the enum
     * switch.
     */
    public e_2 getTutorialPage(l<f_2> tutorial, WizardFlowParameter parameter) {
        e_2 tutorialPage = null;
        if (tutorial != null && tutorial.b() != null) {
            switch (parameter.getSection()) {
                case WIFII:
                    tutorialPage = tutorial.b().b().h();
                    break;
                case EX_TRE:
                    tutorialPage = tutorial.b().b().e();
                    break;
                case EX_WIND:
                    tutorialPage = tutorial.b().b().f();
                    break;
                case LOGGED:
                    tutorialPage = tutorial.b().b().g();
                    break;
            }
        }

        return tutorialPage;
    }

    /**
     * The event carries only the FUX type; nothing about the shown page is attached.
     */
    public void trackTutorial() {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent.
                Builder(AnalyticsEvent.AnalyticsEventType.FUX).
                build();
        mAnalyticsManager.trackEvent(analyticsEvent);
    }

}

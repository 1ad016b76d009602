/*
 * Backs the logged-in tutorial: it forwards tutorial loading and the first-login flag to
 * ValvoNixManager and turns the screen's actions into navigation through the RootCoordinator. The
 * constructor resolves the WizardLoggedCoordinator child and reads its flow listener once, so
 * close and onBackPressed use the listener held at construction, not a later one.
 */
package it.wind.valvoNix.flows.settings.wizardLoggedFlow.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import firebase.Resource2;
import tutorial.TutorialResponse;

import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.FlowListener;
import it.wind.valvoNix.arch.NavigationViewModel;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.onboarding.OnBoardingFlowParam;
import app.onboarding.OnBoardingMode;
import it.wind.valvoNix.flows.settings.wizardLoggedFlow.arch.WizardLoggedCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

public class WizardLoggedViewModel extends NavigationViewModel {
    private static final int TOTAL_STEP_NUMBER = 5;
    private static final String EN = "EN";
    private static final String IT = "IT";
    private WizardLoggedCoordinator mCoordinator;
    private Context mActivityContext;
    private FlowListener mFlowListener;
    private AnalyticsManager mAnalyticsManager;

    /**
     * mWindManager and mRootCoordinator are inherited fields; the root coordinator has to be
     * assigned before the child lookup uses it.
     */
    public WizardLoggedViewModel(@NonNull ValvoNixManager mWindManager, @NonNull RootCoordinator mRootCoordinator, @NonNull AnalyticsManager mAnalyticsManager) {
        this.mWindManager = mWindManager;
        this.mRootCoordinator = mRootCoordinator;
        this.mAnalyticsManager = mAnalyticsManager;
        mCoordinator = this.mRootCoordinator.getChildCoordinator(WizardLoggedCoordinator.class);
        mActivityContext = mCoordinator.getNavigator().getActivity().getApplicationContext();
        mFlowListener = mCoordinator.getFlowListener();
    }

    public void close() {
        if (mFlowListener != null) {
            mFlowListener.onFlowBack();
        }
    }

    public LiveData<Resource2<TutorialResponse>> getTutorial() {
        return mWindManager.getTutorial();
    }

    /**
     * Clears the first-login flag before switching, then routes to ON_BOARDING through the
     * inherited goTo.
     */
    public void goToSignIn() {
        mWindManager.setFirstLoginLogged(false);
        goTo(RootCoordinator.Route.ON_BOARDING);
    }

    /**
     * Opens the same ON_BOARDING route but passes OnBoardingFlowParam in REGISTRATION mode.
     */
    public void goToSignUp() {
        mRootCoordinator.switchFlowByItemWithFlowParam(RootCoordinator.Route.ON_BOARDING, new NavigationFlowParam<>(new OnBoardingFlowParam(OnBoardingMode.REGISTRATION)));

    }

    public void loadTutorial(String brand, String env){
        mWindManager.getTutorial(brand,env);
    }

    /**
     * Does nothing without a flow listener; otherwise it routes to SPLASH before telling the
     * listener the flow went back.
     */
    public void onBackPressed() {
        if (mFlowListener != null) {
            goTo(RootCoordinator.Route.SPLASH);
            mFlowListener.onFlowBack();
        }
    }

    public void setFirstLoginLogged() {
        mWindManager.setFirstLoginLogged( false);
    }
}

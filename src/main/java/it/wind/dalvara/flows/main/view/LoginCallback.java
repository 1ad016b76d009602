/*
 * Handles the dialog that the menu fragment shows when a menu item needs login. Confirm closes the
 * drawer, then either opens login onboarding for a user who already has credentials or starts
 * session registration and watches its result. Cancel closes the drawer and returns to the
 * dashboard. The registration result decides the session state that is stored and which onboarding
 * mode opens.
 */
package it.wind.dalvara.flows.main.view;

import androidx.lifecycle.Observer;

import app.dialog.WindDialog;

import app.config2.SimpleValueHolder;

import app.onboarding.OnBoardingFlowParam;
import app.onboarding.OnBoardingMode;

import api.request.RegistrationResponse;
import api.request.SessionState;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

class LoginCallback implements WindDialog.OnDialogActionListener {

    private final NewMenuFragment fragment;
    private final boolean alreadyRegistered;
    /**
     * Held in a field so that every observe call made by this callback passes the same observer
     * instance.
     */
    private final Observer<Resource2> registrationObserver = this::handleRegistrationResult;

    LoginCallback(NewMenuFragment fragment, boolean alreadyRegistered) {
        this.fragment = fragment;
        this.alreadyRegistered = alreadyRegistered;
    }

    /**
     * A Success resets the session state before it stores the sid from the response and sets
     * onboarding type 1, then starts registration-logged onboarding. A Failure is tracked as
     * false. A result that is neither Success nor Failure is ignored.
     */
    private void handleRegistrationResult(Resource2 result) {
        if (result instanceof Success) {
            fragment.viewModel.trackRegisterLogged(true);
            SessionState.getInstance().resetInstance();
            SessionState.getInstance().setSid(((RegistrationResponse) result.getData()).component9());
            SessionState.getInstance().setOnBoardingType(1);
            fragment.viewModel.navigateToOnBoarding(new SimpleValueHolder<>(new OnBoardingFlowParam(OnBoardingMode.REGISTRATION_LOGGED)));
        } else if (result instanceof Failure) {
            fragment.viewModel.trackRegisterLogged(false);
            // Only the ERR-REG-05 code copies the usernames from the response data into the
            // session, records the code and opens email-already-used onboarding before posting the
            // error. The null check keeps getCode from running on a missing error. Any other
            // failure only posts the error.
            if (result.getError() != null && result.getError().getCode().equals("ERR-REG-05")) {
                SessionState.getInstance().setUsernames(((RegistrationResponse) result.getData()).component5());
                SessionState.getInstance().setErrorCode(result.getError().getCode());
                fragment.viewModel.navigateToOnBoarding(new SimpleValueHolder<>(new OnBoardingFlowParam(OnBoardingMode.EMAIL_ALREADY_USED)));
                fragment.viewModel.postErrorAndRemove(fragment.getContext(), result, true);
            } else {
                fragment.viewModel.postError(fragment.getContext(), result);
            }
        }
    }

    @Override
    public void onConfirm(boolean checked, String editTextValue) {
        fragment.activity.closeNavigationDrawer();
        // alreadyRegistered is true when the active session's profile has credentials, as decided
        // by the fragment before the dialog was built.
        if (alreadyRegistered) {
            fragment.viewModel.navigateToOnBoarding(new SimpleValueHolder<>(new OnBoardingFlowParam(OnBoardingMode.LOGIN_LOGGED)));
        } else {
            fragment.viewModel.registerSession();
            // A single observer is kept, also across dialogs. It is tied to this fragment's view lifecycle.
            fragment.viewModel.getHeaderStateLiveData().removeObservers(fragment.getViewLifecycleOwner());
            fragment.viewModel.getHeaderStateLiveData().observe(fragment.getViewLifecycleOwner(), registrationObserver);
        }
    }

    @Override
    public void onCancel(boolean checked, String editTextValue) {
        fragment.activity.closeNavigationDrawer();
        fragment.viewModel.navigateTo(RootCoordinator.Route.DASHBOARD);
    }
}

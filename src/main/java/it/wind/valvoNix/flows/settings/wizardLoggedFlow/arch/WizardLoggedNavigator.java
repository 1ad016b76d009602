/*
 * Starts the logged-in wizard by showing a LoggedTutorialFragment, but only when isMain reports
 * true.
 */
package it.wind.valvoNix.flows.settings.wizardLoggedFlow.arch;

import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.settings.wizardLoggedFlow.view.LoggedTutorialFragment;

public class WizardLoggedNavigator extends BaseNavigator {

    private LoggedTutorialFragment mLoggedTutorialFragment;

    void showWizardLogged(){
        // The fragment is created on first use and the same instance is shown on every later call.
        if (mLoggedTutorialFragment == null){
            mLoggedTutorialFragment = new LoggedTutorialFragment();
        }
        getActivity().showView(mLoggedTutorialFragment);
    }

    @Override
    public void startFlow() {
        if (this.isMain()) {
            showWizardLogged();
        }
    }
}

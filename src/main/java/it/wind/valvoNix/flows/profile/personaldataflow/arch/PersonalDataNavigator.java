/*
 * Navigator for the personal data flow that shows a single PersonalDataFragment when the flow
 * starts as main.
 */
package it.wind.valvoNix.flows.profile.personaldataflow.arch;

import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.profile.personaldataflow.view.PersonalDataFragment;

public class PersonalDataNavigator extends BaseNavigator {

    private PersonalDataFragment mPersonalDataFragment;

    private void showPersonalData() {
        // The fragment is created lazily once and reused, so repeated starts on this navigator
        // show the same instance.
        if (mPersonalDataFragment == null) {
            mPersonalDataFragment = new PersonalDataFragment();
        }
        getActivity().showView(mPersonalDataFragment);
    }

    @Override
    public void startFlow() {
        // When isMain is false, startFlow does nothing.
        if (isMain()) {
            showPersonalData();
        }
    }
}

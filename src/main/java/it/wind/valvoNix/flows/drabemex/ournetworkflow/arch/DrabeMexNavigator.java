package it.wind.valvoNix.flows.drabemex.ournetworkflow.arch;

import androidx.annotation.NonNull;

import app.drabemex.di.DrabeMexFragment;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.navigator.BaseNavigator;

/**
 * Shows the network coverage screen in the main activity. The flow takes no parameter.
 */
public class DrabeMexNavigator extends BaseNavigator {

    private DrabeMexFragment mDrabeMexFragment;

    void showDrabeMex() {
        mDrabeMexFragment = DrabeMexFragment.newInstance();
        getActivity().showView(mDrabeMexFragment, true);
    }

    @Override
    public void startFlow() {
        if (isMain()) showDrabeMex();
    }

    @Override
    public void startFlow(@NonNull FlowParam param) {
        startFlow();
    }
}

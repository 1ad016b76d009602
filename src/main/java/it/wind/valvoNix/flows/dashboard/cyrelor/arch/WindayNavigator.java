/*
 * Opens the Winday screen as a WindayFragment and picks the fragment's boolean argument from the
 * flow parameter. Both startFlow variants act only when isMain() is true and otherwise do nothing.
 * Each show method builds a new fragment, keeps it in mWindayFragment and passes it to the
 * activity's showView with true.
 */
package it.wind.valvoNix.flows.dashboard.cyrelor.arch;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.dashboard.cyrelor.model.WindaySectionFlowParam;
import it.wind.valvoNix.flows.dashboard.cyrelor.view.WindayFragment;

public class WindayNavigator extends BaseNavigator {

    /**
     * Holds the fragment most recently shown by either show method; it is replaced on every call.
     */
    private WindayFragment mWindayFragment;


    //Naviga alla schermata di Winday.
    void showWinday() {
        mWindayFragment = WindayFragment.newInstance(false);
        getActivity().showView(mWindayFragment, true);
    }

    //Naviga alla schermata di Winday passando il flag attivo.
    void showWindayAndPassQueryParam() {
        mWindayFragment = WindayFragment.newInstance(true);
        getActivity().showView(mWindayFragment, true);
    }

    @Override
    public void startFlow() {
        if (isMain()) showWinday();
    }

    @Override
    public void startFlow(@NonNull FlowParam param) {
        if (isMain()) {
            // A null param, or a param whose payload is null, falls back to showWinday, which
            // passes the flag false.
            if (param != null && param.getParam() != null) {

                Object iParam = param.getParam();

                // Only a WindaySectionFlowParam whose getGoToCard is true produces the flag true.
                // Any other payload type opens the default screen.
                if (iParam instanceof WindaySectionFlowParam) {
                    boolean goToElenco = ((WindaySectionFlowParam) iParam).getGoToCard();
                    if (goToElenco) {
                        showWindayAndPassQueryParam();
                    } else {
                        showWinday();
                    }
                } else {
                    showWinday();
                }
            } else {
                showWinday();
            }
        }
    }
}

/*
 * Holds one int tab value, which AbroadNavigator passes to AbroadMainFragment.newInstance.
 */
package it.wind.valvoNix.flows.offer.abroadflow.arch.data;

public class AbroadFlowParam {

    private int mTab;

    public AbroadFlowParam(int tab) {
        mTab = tab;
    }

    public int getTab() {
        return mTab;
    }
}

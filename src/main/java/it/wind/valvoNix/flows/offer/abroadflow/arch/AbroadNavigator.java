package it.wind.valvoNix.flows.offer.abroadflow.arch;

import androidx.annotation.NonNull;

import app.roaming.Country;

import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.offer.abroadflow.arch.data.AbroadFlowParam;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadItalyFixFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadItalyMobileFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadMainFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadProviderDetailFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadProviderFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadWebViewFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadZonesFragment;

/**
 * Maps each abroad screen to a fragment and hands it to the activity. showView replaces the
 * current view, and addView stacks the detail and zone dialogs on top. startFlow picks the main
 * screen. An AbroadFlowParam builds a fresh AbroadMainFragment from it. A null or other param
 * reuses one cached main fragment. A stored param is used once and then cleared, so the next
 * startFlow() falls back to the cached fragment.
 */
public class AbroadNavigator extends BaseNavigator {

    private FlowParam mFlowParam;
    private AbroadMainFragment mAbroadFragment;

    void showFromAbroad(@NonNull Country abroadParam) {
        getActivity().showView(AbroadFragment.newInstance(abroadParam));
    }

    void showFromAbroadDialog(@NonNull Country abroadParam) {
        getActivity().addView(AbroadZonesFragment.newInstance(abroadParam));
    }

    void showFromItaly(@NonNull Country abroadParam) {
        getActivity().showView(AbroadItalyMobileFragment.newInstance(abroadParam));
    }

    void showFromAbroadDetail(@NonNull Country abroadParam) {
        getActivity().showView(AbroadProviderFragment.newInstance(abroadParam));
    }

    void showFromAbroadDetailDialog(@NonNull String providerId) {
        getActivity().addView(AbroadProviderDetailFragment.newInstance(providerId));
    }

    void showFromAbroadWebView(@NonNull String urlFragment) {
        getActivity().showView(AbroadWebViewFragment.newInstance(urlFragment));
    }

    void showFromItalyFix(@NonNull Country abroadParam) {
        getActivity().showView(AbroadItalyFixFragment.newInstance(abroadParam));
    }

    /**
     * If isMain() returns false, the param stays stored and is applied by the next startFlow()
     * call that runs while isMain() is true.
     */
    @Override
    public void startFlow(@NonNull FlowParam flowParam) {
        mFlowParam = flowParam;
        if (isMain()) {
            // Despite the annotation, a null param is handled and leads to the cached main
            // fragment.
            if (mFlowParam == null) {
                showAbroad();
            } else {
                if (mFlowParam.getParam() instanceof AbroadFlowParam) {
                    showAbroad((AbroadFlowParam) mFlowParam.getParam());
                } else {
                    showAbroad();
                }

                // Cleared after use, so a later startFlow() with no argument does not reopen the
                // same tab again.
                mFlowParam = null;
            }
        }
    }

    @Override
    public void startFlow() {
        if (isMain()) {
            if (mFlowParam == null) {
                showAbroad();
            } else {
                if (mFlowParam.getParam() instanceof AbroadFlowParam) {
                    showAbroad((AbroadFlowParam) mFlowParam.getParam());
                } else {
                    showAbroad();
                }

                mFlowParam = null;
            }
        }
    }

    private void showAbroad() {
        // Created on first use and reused, so repeated starts without a param show the same
        // fragment instance.
        if (mAbroadFragment == null) {
            mAbroadFragment = new AbroadMainFragment();
        }
        getActivity().showView(mAbroadFragment);
    }

    private void showAbroad(AbroadFlowParam abroadFlowParam) {
        // A new fragment is built for each param and not cached, so the cached instance above
        // keeps its own state.
        getActivity().showView(AbroadMainFragment.newInstance(abroadFlowParam));
    }

}

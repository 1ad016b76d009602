/*
 * Dagger component of the interstitial flow, bound to InterstitialFlowScope and built from an
 * InterstitialModule given to its builder; it fills the injected members of an
 * InterstitialFragment.
 */
package it.wind.valvoNix.flows.dashboard.interstitialflow.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.dashboard.interstitialflow.view.InterstitialFragment;

@InterstitialFlowScope
@Component(modules = {InterstitialModule.class})
public interface InterstitialFlowComponent {

    void inject(InterstitialFragment fragment);

    @Component.Builder
    interface Builder {

        InterstitialFlowComponent build();

        Builder setModule(InterstitialModule module);
    }
}

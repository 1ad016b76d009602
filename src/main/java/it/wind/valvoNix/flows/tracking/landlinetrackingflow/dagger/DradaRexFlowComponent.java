package it.wind.valvoNix.flows.tracking.landlinetrackingflow.dagger;

import e.k;

import it.wind.valvoNix.flows.tracking.landlinetrackingflow.view.DradaRexFragment;

/**
 * Carries the same scope annotation as the module's provider method.
 */
@DradaRexDataFlowScope
@k(modules = {DradaRexModule.class})
public interface DradaRexFlowComponent {
    // Sets the injected fields of the fragment passed in.
    void inject(DradaRexFragment landingTrackingFragment);

    @k.a
    interface Builder {
        DradaRexFlowComponent build();

        Builder setModule(DradaRexModule dradaRexModule);
    }
}

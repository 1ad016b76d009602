/*
 * Dagger component for the flow's scope that is built from a supplied module and fills the
 * fragment's injected fields.
 */
package it.wind.valvoNix.flows.tracking.landlinetrackingflow.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.tracking.landlinetrackingflow.view.DradaRexFragment;

@DradaRexDataFlowScope
@Component(modules = {DradaRexModule.class})
public interface DradaRexFlowComponent {
    // Fills only the fragment's annotated fields; the fragment itself is created by the navigator.
    void inject(DradaRexFragment landingTrackingFragment);

    @Component.Builder
    interface Builder {
        DradaRexFlowComponent build();

        Builder setModule(DradaRexModule dradaRexModule);
    }
}

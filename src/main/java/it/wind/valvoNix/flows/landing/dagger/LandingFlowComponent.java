package it.wind.valvoNix.flows.landing.dagger;

import e.k;

import it.wind.valvoNix.flows.landing.view.LandingFragment;

@LandingDataFlowScope
@k(
        modules = {
                LandingModule.class,
        }
)
public interface LandingFlowComponent {

    // Fills the fragment's injected fields, including the view model factory from LandingModule.
    void inject(LandingFragment landingFragment);

    @k.a
    interface Builder {
        LandingFlowComponent build();

        /**
         * The module has to be set before build is called.
         */
        Builder setModule(LandingModule landingModule);
    }
}

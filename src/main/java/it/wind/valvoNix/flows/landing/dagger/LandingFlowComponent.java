package it.wind.valvoNix.flows.landing.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.landing.view.LandingFragment;

@LandingDataFlowScope
@Component(
        modules = {
                LandingModule.class,
        }
)
public interface LandingFlowComponent {

    // Fills the fragment's injected fields, including the view model factory from LandingModule.
    void inject(LandingFragment landingFragment);

    @Component.Builder
    interface Builder {
        LandingFlowComponent build();

        /**
         * The module has to be set before build is called.
         */
        Builder setModule(LandingModule landingModule);
    }
}

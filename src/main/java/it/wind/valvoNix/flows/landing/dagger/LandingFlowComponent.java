/*
 * Dagger component under LandingDataFlowScope that is built with a LandingModule and injects a
 * LandingFragment with the bindings that module provides.
 */
package it.wind.valvoNix.flows.landing.dagger;

import dagger.Component;

import app.landing2.LandingFragment;

@LandingDataFlowScope
@Component(
        modules = {
                LandingModule.class,
        }
)
public interface LandingFlowComponent {

    void inject(LandingFragment landingFragment);

    @Component.Builder
    interface Builder {
        LandingFlowComponent build();

        Builder setModule(LandingModule landingModule);
    }
}

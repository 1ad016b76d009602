package app.landing;

import e4.k;

import app.landing2.LandingFragment;

@k(
    modules = {LandingDataModule.class}
)
@LandingDataFlowScope
public interface LandingDataComponent {
    // LandingFragment is the only injection target this component offers.
    void inject(LandingFragment fragment);

    @k.a_2
    interface Builder {
        LandingDataComponent.Builder setModule(LandingDataModule module);

        LandingDataComponent build();
    }
}

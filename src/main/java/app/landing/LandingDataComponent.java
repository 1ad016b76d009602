/*
 * Dagger component under LandingDataFlowScope that injects LandingFragment from LandingDataModule
 * bindings; its builder takes a module instance before build.
 */
package app.landing;

import dagger.Component;

import app.landing2.LandingFragment;

@Component(
    modules = {LandingDataModule.class}
)
@LandingDataFlowScope
public interface LandingDataComponent {
    void inject(LandingFragment fragment);

    @Component.Builder
    interface Builder {
        LandingDataComponent.Builder setModule(LandingDataModule module);

        LandingDataComponent build();
    }
}

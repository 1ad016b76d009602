/*
 * Connects the splash flow's two fragments and two activities to the SplashModule bindings, so
 * each inject call fills that screen's fields. The builder needs a SplashModule from setModule
 * before build().
 */
package it.wind.valvoNix.flows.dashboard.drasatix.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.dashboard.drasatix.view.EnvironmentSelectorFragment;
import it.wind.valvoNix.flows.dashboard.drasatix.view.SecondSplashActivity;
import it.wind.valvoNix.flows.dashboard.drasatix.view.SplashActivity;
import it.wind.valvoNix.flows.dashboard.drasatix.view.SplashFragment;

@Component(modules = SplashModule.class)
@DrasaTixScope
public interface DrasaTixComponent {
    void inject(EnvironmentSelectorFragment fragment);

    void inject(SplashFragment fragment);

    void inject(SplashActivity activity);

    void inject(SecondSplashActivity activity);

    @Component.Builder
    interface Builder {
        Builder setModule(SplashModule module);

        DrasaTixComponent build();
    }
}

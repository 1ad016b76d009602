/*
 * Dagger component scoped to DrasaTixScope that builds its graph from the DrasaTixModule passed to
 * its builder and fills the injected members of two fragments.
 */
package app.drasatix.di;

import dagger.Component;

import app.splash.EnvironmentFragment;
import app.splash.SplashFragment;

@Component(modules = DrasaTixModule.class)
@app.drasatix.di.DrasaTixScope
public interface DrasaTixComponent {

    @Component.Builder
    interface Builder {

        app.drasatix.di.DrasaTixComponent build();

        /**
         * The module passed here supplies the DrasaTixModule bindings for the component that
         * build() returns.
         */
        app.drasatix.di.DrasaTixComponent.Builder setModule(app.drasatix.di.DrasaTixModule module);
    }

    void injectDrasaTix(EnvironmentFragment environmentFragment);

    void injectSplashScreen(SplashFragment splashFragment);
}

/*
 * Dagger component bound to CyreLorScope. It is built from a WindayModule passed through the
 * builder's setModule, and it injects fields into a WindayFragment.
 */
package it.wind.valvoNix.flows.dashboard.cyrelor.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.dashboard.cyrelor.view.WindayFragment;

@CyreLorScope
@Component(modules = WindayModule.class)
public interface CyreLorComponent {
    @Component.Builder
    interface Builder {
        CyreLorComponent build();
        Builder setModule(WindayModule module);
    }

    void inject(WindayFragment windayFragment);
}

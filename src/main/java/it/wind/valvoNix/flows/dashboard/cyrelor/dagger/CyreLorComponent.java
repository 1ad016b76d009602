package it.wind.valvoNix.flows.dashboard.cyrelor.dagger;

import e.k;

import it.wind.valvoNix.flows.dashboard.cyrelor.view.WindayFragment;

@CyreLorScope
@k(modules = WindayModule.class)
public interface CyreLorComponent {
    @k.a
    interface Builder {
        CyreLorComponent build();
        Builder setModule(WindayModule module);
    }

    /**
     * Fills the fragment's injected members from WindayModule's bindings.
     */
    void inject(WindayFragment windayFragment);
}

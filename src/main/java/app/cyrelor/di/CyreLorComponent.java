package app.cyrelor.di;

import app.webview3.WindayFragment;

import e4.k;

/**
 * Only entry point: the fragment's fields are filled from CyreLorModule's providers.
 */
@CyreLorScope
@k(modules = CyreLorModule.class)
public interface CyreLorComponent {
    @k.a_2
    interface Builder{
        Builder setModule(CyreLorModule module);

        CyreLorComponent build();
    }

    void inject(WindayFragment windayFragment);
}

package app.cyrelor.di;

import app.webview3.WindayFragment;

import dagger.Component;

/**
 * Only entry point: the fragment's fields are filled from CyreLorModule's providers.
 */
@CyreLorScope
@Component(modules = CyreLorModule.class)
public interface CyreLorComponent {
    @Component.Builder
    interface Builder{
        Builder setModule(CyreLorModule module);

        CyreLorComponent build();
    }

    void inject(WindayFragment windayFragment);
}

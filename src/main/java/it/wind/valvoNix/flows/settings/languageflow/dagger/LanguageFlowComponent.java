/*
 * Dagger component for the language screen, scoped by LanguageFlowScope; it is built from a
 * LanguageModule through its builder and fills a LanguageFragment's injected fields.
 */
package it.wind.valvoNix.flows.settings.languageflow.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.settings.languageflow.view.LanguageFragment;

@LanguageFlowScope
@Component(modules = LanguageModule.class)
public interface LanguageFlowComponent {
    void inject(LanguageFragment languageFragment);

    @Component.Builder
    interface Builder {
        Builder setModule(LanguageModule module);

        LanguageFlowComponent build();
    }
}

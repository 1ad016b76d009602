/*
 * Dagger component for the about flow that injects AboutFragment from AboutModule; its builder
 * takes the module instance through setModule.
 */
package it.wind.valvoNix.flows.settings.aboutflow.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.settings.aboutflow.view.AboutFragment;

@AboutFlowScope
@Component(modules = {AboutModule.class})
public interface AboutFlowComponent {

    void inject(AboutFragment aboutFragment);

    @Component.Builder
    interface Builder{
        AboutFlowComponent build();
        Builder setModule(AboutModule module);
    }

}

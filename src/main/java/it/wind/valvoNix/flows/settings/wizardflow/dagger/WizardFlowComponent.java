/*
 * Component for the wizard flow, bound to WizardFlowScope. It is assembled from a WizardModule
 * through its Builder and fills the injected fields of WizardActivity.
 */
package it.wind.valvoNix.flows.settings.wizardflow.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.settings.wizardflow.view.WizardActivity;

@Component(modules = WizardModule.class)
@WizardFlowScope
public interface WizardFlowComponent {

    void inject(WizardActivity activity);

    @Component.Builder
    interface Builder {
        WizardFlowComponent build();
        Builder setModule(WizardModule module);
    }
}

/*
 * Dagger component for the logged-in wizard flow: its builder takes a WizardLoggedModule, and
 * inject fills MainActivity's @Inject members from that module's bindings.
 */
package it.wind.valvoNix.flows.settings.wizardLoggedFlow.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.main.view.MainActivity;

@WizardLoggedFlowScope
@Component(
        modules = {
                WizardLoggedModule.class
        }
)
public interface WizardLoggedFlowComponent {


    @Component.Builder
    interface Builder {
        WizardLoggedFlowComponent build();

        Builder setModule(WizardLoggedModule module);
    }

    void inject(MainActivity activity);
}

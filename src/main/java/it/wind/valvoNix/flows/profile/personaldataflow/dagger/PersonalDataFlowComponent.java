/*
 * Dagger component for the personal data flow, bound to PersonalDataFlowScope, that injects
 * PersonalDataFragment from PersonalDataModule's bindings; its builder takes the module before
 * build.
 */
package it.wind.valvoNix.flows.profile.personaldataflow.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.profile.personaldataflow.view.PersonalDataFragment;

@PersonalDataFlowScope
@Component(modules = PersonalDataModule.class)
public interface PersonalDataFlowComponent {

    void inject(PersonalDataFragment personalDataFragment);

    @Component.Builder
    interface Builder {
        PersonalDataFlowComponent build();
        Builder setModule(PersonalDataModule module);
    }
}

/*
 * Declares the profile flow's injection component, built with a ProfileModule and bound to
 * ProfileFlowScope, so objects provided in that scope are shared within one component instance.
 */
package it.wind.valvoNix.flows.profile.profileflow.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.profile.profileflow.view.ChangePswFragment;
import it.wind.valvoNix.flows.profile.profileflow.view.DeleteAccountFragment;
import it.wind.valvoNix.flows.profile.profileflow.view.ManageAccountFragment;

@ProfileFlowScope
@Component(modules = ProfileModule.class)
public interface ProfileFlowComponent {

    /**
     * Each inject method fills the injectable members of one of the three profile fragments.
     */
    void inject(ChangePswFragment changePswFragment);
    void inject(ManageAccountFragment manageAccountFragment);
    void inject(DeleteAccountFragment deleteAccountFragment);


    @Component.Builder
    interface Builder {
        ProfileFlowComponent.Builder setModule(ProfileModule module);
        ProfileFlowComponent build();
    }
}

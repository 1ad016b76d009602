/*
 * Dagger component in ProfileFlowScope, built through its Builder from a ProfileFlowModule. It
 * injects the three profile fragments: manage account, change password and delete account.
 */
package profile.flow.di;

import dagger.Component;

import profile.ChangePswFragment;
import profile.DeleteAccountFragment;
import profile.ManageAccountFragment;

@ProfileFlowScope
@Component(modules = {ProfileFlowModule.class})
public interface ProfileFlowComponent {

    void injectManageAccountFragment(ManageAccountFragment fragment);

    void injectChangePswFragment(ChangePswFragment fragment);

    void injectDeleteAccountFragment(DeleteAccountFragment fragment);


    @Component.Builder
    interface Builder {

        Builder setModule(ProfileFlowModule module);

        ProfileFlowComponent build();
    }
}

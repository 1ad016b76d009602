/*
 * Declares the injector for the forgot-password screens. A builder takes a ForgotPswModule, and
 * the built component fills the injected fields of the three fragments.
 */
package it.wind.valvoNix.flows.onboarding.forgotpswflow.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.onboarding.forgotpswflow.view.ForgotPswNoSmsFragment;
import it.wind.valvoNix.flows.onboarding.forgotpswflow.view.ForgotPswStep1Fragment;
import it.wind.valvoNix.flows.onboarding.forgotpswflow.view.ForgotPswStep2Fragment;

@ForgotPswFlowScope
@Component(modules = ForgotPswModule.class)
public interface ForgotPswFlowComponent {

    @Component.Builder
    interface Builder {
        Builder setModule(ForgotPswModule module);
        ForgotPswFlowComponent build();
    }

    void inject (
            ForgotPswStep1Fragment forgotPswFragment);
    void inject (
            ForgotPswStep2Fragment forgotPswStep2Fragment);
    void inject(
            ForgotPswNoSmsFragment forgotPswNoSmsFragment);
}

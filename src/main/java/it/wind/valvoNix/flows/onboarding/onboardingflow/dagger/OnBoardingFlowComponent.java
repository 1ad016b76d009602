/*
 * Dagger component for the onboarding flow: its builder takes an OnBoardingModule, and each inject
 * overload fills the injected members of one onboarding screen fragment, or the login fragment,
 * from the component's bindings. Bindings marked @OnBoardingFlowScope are created once per built
 * component, so fragments injected by the same component instance share them.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.onboarding.onboardingflow.view.LoginFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingCreatePasswordFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingEmailAlreadyUsedFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingFixFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingInsertEmailFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingInsertNumberFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingInsertPasswordFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingNoSMSFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingOtpVerifyFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingResetPasswordEmailSent;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingVerifyEmailFragment;

@OnBoardingFlowScope
@Component(modules = {
        OnBoardingModule.class
})
public interface OnBoardingFlowComponent {

    // Dagger implements this builder; setModule hands in the module instance used for provisions
    // and returns the builder so it can be chained before build.
    @Component.Builder
    interface Builder {

        OnBoardingFlowComponent build();

        Builder setModule(OnBoardingModule module);
    }

    // Dagger picks the overload by the argument's static type, so a fragment calling inject(this)
    // must match one of these exact classes.
    void inject(OnBoardingInsertNumberFragment fragment);

    void inject(OnBoardingOtpVerifyFragment fragment);

    void inject(OnBoardingFixFragment fragment);

    void inject(OnBoardingEmailAlreadyUsedFragment fragment);

    void inject(OnBoardingInsertEmailFragment fragment);

    void inject(OnBoardingNoSMSFragment fragment);

    void inject(OnBoardingInsertPasswordFragment fragment);

    void inject(OnBoardingCreatePasswordFragment fragment);

    void inject(LoginFragment fragment);

    void inject(OnBoardingResetPasswordEmailSent fragment);

    void inject(OnBoardingVerifyEmailFragment fragment);

}

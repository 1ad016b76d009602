/*
 * Declares the Dagger component for the onboarding flow, scoped with OnBoardingFlowScope and built
 * from OnboardingFlowModule. Within one component instance, the scoped SettingsViewModelFactory
 * binding is therefore created at most once. Callers build the component through the nested
 * Builder, then pass each fragment or dialog to its matching inject method to fill that object's
 * @Inject members.
 */
package onboarding.di;

import app.onboarding2.CreatePasswordFragment;
import app.onboarding2.EmailAlreadyUsedFragment;
import app.onboarding2.InsertPasswordFragment;
import app.onboarding2.LoginFragment;
import app.onboarding2.NoSmsFragment;
import app.onboarding2.OnBoardingInsertEmailFragment;
import app.onboarding2.OnBoardingInsertNumberFragment;
import app.onboarding2.OnBoardingInsertPasswordFragment;
import app.onboarding2.OnBoardingResetPasswordEmailSentFragment;
import app.onboarding2.VerifyEmailFragment;
import app.onboarding2.ViewModelFragment;

import app.twofactor.TwoFactorBaseFragment;
import app.twofactor.TwoFactorLinesDialog;

import dagger.Component;

import org.jetbrains.annotations.NotNull;

import it.wind.dalvara.flows.onboarding.onboardingflow.view.OnBoardingOtpVerifyFragment;

@OnBoardingFlowScope
@Component(modules = OnboardingFlowModule.class)
public interface OnboardingFlowComponent {

    /**
     * Members injection follows the declared parameter type. A subclass passed here only gets the
     * fields this type and its supertypes declare, so a new fragment type needs its own method.
     */
    void injectFlowViewModel(OnBoardingInsertPasswordFragment onBoardingInsertPasswordFragment);

    void injectSplashFragment(InsertPasswordFragment fragment);

    void injectContentFragment(LoginFragment fragment);

    void injectOptionFragment(OnBoardingInsertNumberFragment fragment);

    void injectStatusFragment(EmailAlreadyUsedFragment fragment);

    void injectSummaryFragment(VerifyEmailFragment fragment);

    void injectActivity(@NotNull ViewModelFragment fragment);

    void injectOnboardingFragment(OnBoardingOtpVerifyFragment fragment);

    void injectWelcomeFragment(OnBoardingInsertEmailFragment fragment);

    void injectPresenter(OnBoardingResetPasswordEmailSentFragment fragment);

    void injectCheckoutFragment(NoSmsFragment fragment);

    void injectDialog(TwoFactorBaseFragment dialog);

    void injectAdapter(TwoFactorLinesDialog adapter);

    void injectStepViewModel(CreatePasswordFragment fragment);

    /**
     * module() can be skipped because OnboardingFlowModule has a no-argument constructor Dagger
     * can call itself. Each build() returns a new component with its own scoped instances.
     */
    @Component.Builder
    interface Builder {
        OnboardingFlowComponent build();

        Builder module(OnboardingFlowModule module);
    }
}

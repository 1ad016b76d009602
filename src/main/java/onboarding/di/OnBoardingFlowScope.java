package onboarding.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope annotation for {@link OnboardingFlowComponent} and the bindings of
 * {@link OnboardingFlowModule}.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface OnBoardingFlowScope {
}

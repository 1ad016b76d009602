/*
 * Dagger scope: a binding marked with it exists once per OnBoardingFlowComponent instance.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface OnBoardingFlowScope {
}

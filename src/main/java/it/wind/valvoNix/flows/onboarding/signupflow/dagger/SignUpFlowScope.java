package it.wind.valvoNix.flows.onboarding.signupflow.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Describes scope for the sign up flow.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface SignUpFlowScope {}

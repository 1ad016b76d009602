/*
 * Scope annotation that makes a ForgotPswFlowComponent keep one instance of each provision marked
 * with it.
 */
package it.wind.valvoNix.flows.onboarding.forgotpswflow.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface ForgotPswFlowScope {}

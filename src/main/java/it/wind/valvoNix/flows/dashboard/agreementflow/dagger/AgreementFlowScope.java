/*
 * Dagger scope annotation: a binding marked with it gets one instance per component that carries
 * the scope.
 */
package it.wind.valvoNix.flows.dashboard.agreementflow.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface AgreementFlowScope {
}

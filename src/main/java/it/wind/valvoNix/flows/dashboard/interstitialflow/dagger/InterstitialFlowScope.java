/*
 * Runtime-retained Dagger scope that makes each InterstitialFlowComponent create its scoped
 * bindings once.
 */
package it.wind.valvoNix.flows.dashboard.interstitialflow.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface InterstitialFlowScope {
}

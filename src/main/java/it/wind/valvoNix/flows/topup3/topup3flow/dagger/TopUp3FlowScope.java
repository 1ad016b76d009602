/*
 * Marks bindings that are cached once per component carrying this same scope.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface TopUp3FlowScope {
}

/*
 * Scope annotation, so bindings marked with it exist once per AboutFlowComponent instance.
 */
package it.wind.valvoNix.flows.settings.aboutflow.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(value= RetentionPolicy.RUNTIME)
@interface AboutFlowScope {
}

/*
 * Dagger scope annotation, kept at runtime, that ties provided objects to one component instance.
 */
package it.wind.valvoNix.flows.tracking.landlinetrackingflow.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(value = RetentionPolicy.RUNTIME)
@interface DradaRexDataFlowScope {
}

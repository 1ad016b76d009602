/*
 * Scope for bindings kept as one instance per AbroadFlowComponent.
 */
package it.wind.valvoNix.flows.offer.abroadflow.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface AbroadFlowScope {
}

/*
 * Scope annotation kept at runtime. Dagger keeps one instance of each binding tagged with it per
 * component instance.
 */
package it.wind.valvoNix.flows.chat.archivedchatlistflow.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface SolroNoFlowScope {
}

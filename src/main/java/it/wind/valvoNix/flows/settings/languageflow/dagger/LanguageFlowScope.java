/*
 * Runtime-retained Dagger scope; a binding marked with it is kept once per LanguageFlowComponent
 * instance.
 */
package it.wind.valvoNix.flows.settings.languageflow.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface LanguageFlowScope {
}

/*
 * Scope annotation, kept at runtime, under which a component keeps one instance of each binding it
 * marks.
 */
package it.wind.valvoNix.flows.settings.wizardLoggedFlow.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface WizardLoggedFlowScope {
}

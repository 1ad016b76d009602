/*
 * Runtime-retained scope marking bindings that exist once per WizardFlowComponent instance.
 */
package it.wind.valvoNix.flows.settings.wizardflow.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface WizardFlowScope {
}

/*
 * Dagger scope annotation for the settings flow; it is package-private, so only types in this
 * package can use it.
 */
package it.wind.valvoNix.flows.settings.settingsflow.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface SettingsFlowScope {
}

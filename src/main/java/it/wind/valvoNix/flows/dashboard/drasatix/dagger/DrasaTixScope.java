/*
 * Scope that keeps one instance of a binding for each DrasaTixComponent.
 */
package it.wind.valvoNix.flows.dashboard.drasatix.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Retention(RetentionPolicy.RUNTIME)
@Scope
@interface DrasaTixScope {
}

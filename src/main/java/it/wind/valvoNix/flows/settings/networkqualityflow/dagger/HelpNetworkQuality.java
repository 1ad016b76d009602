/*
 * Scope annotation for the network quality component; a binding marked with it is created once per
 * component instance.
 */
package it.wind.valvoNix.flows.settings.networkqualityflow.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface HelpNetworkQuality {
}

/*
 * Scope annotation for the profile flow component, kept at runtime.
 */
package it.wind.valvoNix.flows.profile.profileflow.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface ProfileFlowScope {
}

/*
 * Scope annotation that ties bindings to the life of one AccountFlowComponent instance.
 */
package it.wind.valvoNix.flows.myline.account.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface AccountFlowScope {
}

/*
 * Scope annotation that ties bindings to the lifetime of one news details component instance.
 */
package it.wind.valvoNix.flows.newsdetails.newsdetailsflow.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface NewsDetailsFlowScope {
}
